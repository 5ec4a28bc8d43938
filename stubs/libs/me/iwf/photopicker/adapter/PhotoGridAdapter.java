// Stand-in for PhotoGridAdapter of donglua's PhotoPicker library (me.iwf.photopicker), which no registry serves:
// the grid of photos (a camera tile first when asked); a tap ticks or unticks a photo, a long press previews it.
package me.iwf.photopicker.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.event.OnItemCheckListener;

public class PhotoGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_PHOTO = 1;

    private final List<Photo> photos;
    private final List<String> selectedPhotos = new ArrayList<>();
    private final boolean showCamera;
    private final boolean previewEnabled;
    private View.OnClickListener onCameraClickListener;
    private OnItemCheckListener onItemCheckListener;

    public PhotoGridAdapter(List<Photo> photos, boolean showCamera, boolean previewEnabled) {
        this.photos = photos;
        this.showCamera = showCamera;
        this.previewEnabled = previewEnabled;
    }

    public void setOnCameraClickListener(View.OnClickListener onCameraClickListener) {
        this.onCameraClickListener = onCameraClickListener;
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public List<String> getSelectedPhotos() {
        return selectedPhotos;
    }

    @Override
    public int getItemViewType(int position) {
        return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
    }

    @Override
    public int getItemCount() {
        return photos.size() + (showCamera ? 1 : 0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(2, 2, 2, 2);
        if (viewType == TYPE_CAMERA) {
            view.setImageResource(android.R.drawable.ic_menu_camera);
            view.setScaleType(ImageView.ScaleType.CENTER);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ImageView view = (ImageView) holder.itemView;
        if (getItemViewType(position) == TYPE_CAMERA) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCameraClickListener != null) {
                        onCameraClickListener.onClick(v);
                    }
                }
            });
            return;
        }
        final Photo photo = photos.get(position - (showCamera ? 1 : 0));
        Glide.with(view.getContext()).load(photo.getPath()).into(view);
        // A picked photo gets a pink background here instead of the library's check box on the
        // tile.
        view.setBackgroundColor(selectedPhotos.contains(photo.getPath()) ? Color.parseColor("#FF4081") : Color.TRANSPARENT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                boolean selected = selectedPhotos.contains(photo.getPath());
                int count = selectedPhotos.size() + (selected ? -1 : 1);
                if (onItemCheckListener == null || onItemCheckListener.onItemCheck(adapterPosition, photo, count)) {
                    if (selected) {
                        selectedPhotos.remove(photo.getPath());
                    } else {
                        selectedPhotos.add(photo.getPath());
                    }
                    notifyItemChanged(adapterPosition);
                }
            }
        });
        // Preview is a long press that shows only this one photo in a full-screen dialog; in the
        // library, when preview is enabled, a tap opens a paged preview instead.
        view.setOnLongClickListener(previewEnabled ? new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Dialog dialog = new Dialog(v.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView image = new ImageView(v.getContext());
                Glide.with(v.getContext()).load(photo.getPath()).into(image);
                dialog.setContentView(image);
                dialog.show();
                return true;
            }
        } : null);
    }
}

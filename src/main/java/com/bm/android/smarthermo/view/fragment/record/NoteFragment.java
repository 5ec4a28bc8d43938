/*
 * Lets the user write a daily note of up to 500 characters and attach up to nine pictures, then
 * hands the note on as a DailyNotes. Pictures chosen in the photo picker come back through
 * onActivityResult and are compressed on a background thread into localUrlList. setPics then
 * rebuilds the grid from remoteUrlList followed by localUrlList. uploadImage moves each uploaded
 * file from localUrlList to remoteUrlList. getNotes reports only remoteUrlList, so pictures still
 * held locally are left out until they have been uploaded. setNotes loads an existing note by
 * replacing remoteUrlList.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.bodystatus.DailyNotes;

import com.basic.util.Callback;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.widgets.ImageViewWithDelete;
import com.bm.android.smarthermo.view.widgets.WrapLayout;
import com.bm.android.thermometer.business.RemoteFileStorageManager;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.sys.widgets.preview.LollyPreviewManager;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoteFragment extends BaseRecordFragment {
    /**
     * One square layout, imageTagWidth on each side, shared by the add tile and every picture
     * tile.
     */
    LinearLayout.LayoutParams params;
    private EditText editNote;
    private TextView textRemain;
    private WrapLayout wrapLayout;
    private View addView;
    private LayoutInflater inflater;
    private int imageTagWidth;
    private int imageTagMargin;
    /**
     * Set by onVisible and onInvisible; onActivityResult ignores picker results while this is
     * false.
     */
    private boolean isVisible;
    /**
     * Caps the remote and local pictures together; the picker is asked only for the remaining
     * room.
     */
    private final int maxPicCount = 9;
    /**
     * Remote urls first, then local paths, rebuilt by setPics; tile clicks use positions in this
     * list for the preview.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> localUrlList = new ArrayList<>();
    private List<String> remoteUrlList = new ArrayList<>();
    /**
     * Compared with the size of the picked batch to detect when compression of that batch is over;
     * setPics resets it to zero.
     */
    private int count = 0;
    private UploadInfo uploadInfo;
    /**
     * localSize and successCount feed the "done/total" progress text when several files upload at
     * once.
     */
    private int localSize = 0;
    private int successCount = 1;
    /**
     * Used only when a single file is uploaded: msg.obj is a fraction, so 0.37 becomes 37 and
     * shows "37%" before the uploading text. Updates stop once the activity is finishing or
     * destroyed.
     */
    private final Handler percentHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (activity.isFinishing() || activity.isDestroyed()) return false;
            int percent = Double.valueOf((double) msg.obj * 100).intValue();
            setMessage(percent + "%  " + getString(R.string.remind_uploading_pic));
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Tiles are 65 dp with 5 dp margins, converted to pixels; these values must be set before
        // initView builds params and the grid margins.
        imageTagWidth = DisplayUtil.dip2px(activity, 65);
        imageTagMargin = DisplayUtil.dip2px(activity, 5);
        initView();
        return mainView;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        isVisible = true;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        isVisible = false;
    }

    private void initView() {
        inflater = LayoutInflater.from(activity);
        editNote = (EditText) mainView.findViewById(R.id.edit);
        textRemain = (TextView) mainView.findViewById(R.id.text_remain);
        wrapLayout = (WrapLayout) mainView.findViewById(R.id.wrap_layout);
        wrapLayout.setMargin(imageTagMargin, imageTagMargin, imageTagMargin, imageTagMargin);
        timeDescribe.setText(getString(R.string.record_note_time));
        setTextLengthLimit(editNote, textRemain, 500, R.string.record_input_less_than_500);
        // The add tile is inflated once and reused; setPics removes it with the other views and
        // adds it back last.
        addView = inflater.inflate(R.layout.note_add_view, null);
        params = new LinearLayout.LayoutParams(imageTagWidth, imageTagWidth);
        addView.setLayoutParams(params);
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showGallery();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        addImage();
    }

    private void addImage() {
        wrapLayout.addView(addView);
    }

    /**
     * Asks for only the free slots, e.g. with three pictures shown the picker allows six more.
     */
    private void showGallery() {
        BelvatixPhotoPicker.builder()
                .setPhotoCount(maxPicCount - urlList.size())
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(activity);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_note;
    }

    /**
     * Returns null when the text is empty and no picture has been uploaded; local-only pictures do
     * not count.
     */
    public DailyNotes getNotes() {
        if (TextUtils.isEmpty(editNote.getText().toString()) && remoteUrlList.size() == 0)
            return null;
        DailyNotes dailyNotes = new DailyNotes();
        dailyNotes.setContent(editNote.getText().toString());
        dailyNotes.setImageUrls(remoteUrlList);
        return dailyNotes;
    }

    /**
     * Local pictures already picked are kept, so the grid shows them after the loaded remote ones.
     */
    public void setNotes(DailyNotes dailyNotes, int time) {
        editNote.setText(dailyNotes.getContent());
        remoteUrlList = dailyNotes.getImageUrls();
        setPics();
        timePicker.setText(TimeFormatUtil.formatTime(time));
    }

    /**
     * cb gets (true, false) when there is nothing to upload, (true, true) after every local file
     * is uploaded, and (false, false) on the first failed file or after the toast of a failed token
     * request.
     */
    public void uploadImage(final Callback cb) {
        // With nothing local, no upload token is requested.
        if (localUrlList.size() == 0) {
            cb.doCallback(true, false);
            return;
        }
        // Every path that ends the upload hides this dialog before calling cb.
        showPd(getString(R.string.remind_uploading_pic));
        // One token request covers all files; the returned UploadInfo is stored and reused for
        // each file in startUpload.
        RemoteFileStorageManager.getInstance().getOneTokenUploadFiles(activity, UserBusinessManager.getInstance().getUserId(getContext()), UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(),
                new Callback() {
                    @Override
                    public void doCallback(Boolean isSuccess, Object info) {
                        if (isSuccess) {
                            uploadInfo = (UploadInfo) info;
                            startUpload(cb);
                        } else {
                            hidePd();
                            Toast.makeText(activity, info.toString(), Toast.LENGTH_SHORT).show();
                            cb.doCallback(false, false);
                        }
                    }
                });
    }

    /**
     * Starts one upload per local file without waiting for the previous one. A single file reports
     * percentages through percentHandler; several report counts such as "0/3", then "1/3" and so
     * on. A finished file is moved from localUrlList to remoteUrlList, so when localUrlList is
     * empty every file is done. After a failure, files already uploaded stay in remoteUrlList, so
     * a retry sends only the rest.
     */
    private void startUpload(final Callback cb) {
        successCount = 0;
        localSize = localUrlList.size();
        Handler handler = null;
        // A one-element array lets the callbacks flip the flag, so only the first failure reaches
        // cb.
        final boolean[] failed = {false};
        if (localSize == 1)
            handler = percentHandler;
        else
            setMessage("0/" + localSize + " " + getString(R.string.remind_uploading_pic));
        for (final String url : localUrlList) {
            RemoteFileStorageManager.getInstance().uploadFileAfterHasToken(url, uploadInfo, handler, new Callback() {
                @Override
                public void doCallback(Boolean isSuccess, Object info) {
                    if (isSuccess) {
                        if (localSize > 1) {
                            successCount++;
                            setMessage(successCount + "/" + localSize + " " + getString(R.string.remind_uploading_pic));
                        }
                        localUrlList.remove(url);
                        remoteUrlList.add(info.toString());
                        if (localUrlList.size() == 0) {
                            hidePd();
                            cb.doCallback(true, true);
                        }
                    } else {
                        if (failed[0]) return;
                        failed[0] = true;
                        hidePd();
                        cb.doCallback(false, false);
                    }
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are dropped if no data came back or the fragment is not the visible one.
        if (data == null || !isVisible) return;
        if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
            final ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            showPd(getString(R.string.remind_please_wait));
            // Compression runs off the main thread while the "please wait" dialog is shown.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressImages(photos);
                }
            }).start();
        }
    }

    /**
     * A compressed file is added only while remote plus local stays under nine; files beyond that
     * are dropped. Errors also count toward the batch, so a failed image does not keep the dialog
     * open. When count reaches photos.size(), the dialog is hidden and the grid rebuilt.
     */
    private void compressImages(final ArrayList<String> photos) {
        BelvatixImageUtils.compressMulti(activity, photos, new BelvatixImageUtils.CompressListener() {
            @Override
            public void doCompressSuccess(File file) {
                if (localUrlList.size() + remoteUrlList.size() < maxPicCount) {
                    localUrlList.add(file.getPath());
                    count++;
                }
                if (count == photos.size()) {
                    hidePd();
                    setPics();
                }
            }

            @Override
            public void doCompressError(Throwable e) {
                count++;
                if (count == photos.size()) {
                    hidePd();
                    setPics();
                }
            }
        });
    }

    /**
     * Each url is shown through UriUtil.getFullString if one of its "/" segments equals the user
     * id; otherwise it is shown as a local path. For example, with user id 123, "x/123/a.jpg" is
     * expanded, while a path without that segment is shown as it is. Each tile keeps the raw url
     * so that delete can find it.
     */
    private void setPics() {
        count = 0;
        wrapLayout.removeAllViews();
        urlList.clear();
        urlList.addAll(remoteUrlList);
        urlList.addAll(localUrlList);
        for (final String url : urlList) {
            String urlFull = url;
            String[] strings = url.split("/");
            for (String aString : strings) {
                if (aString.equals(String.valueOf(UserBusinessManager.getInstance().getUserId(getContext())))) {
                    urlFull = UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), url);
                    break;
                }
            }
            final ImageViewWithDelete view = new ImageViewWithDelete(activity);
            view.setUrl(url);
            view.setImage(urlFull);
            view.setLayoutParams(params);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    preview(urlList, urlList.indexOf(url));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // obj is the tile's raw url. It is removed from localUrlList if present there,
            // otherwise from remoteUrlList. The grid is then rebuilt.
            view.setOnDeleteListen(new Callback() {
                @Override
                public void doCallback(Boolean isSuccess, Object obj) {
                    String url1 = "";
                    for (String temp : urlList)
                        if (temp.equals(obj.toString()))
                            url1 = temp;
                    if (localUrlList.contains(url1)) {
                        localUrlList.remove(url1);
                    } else if (remoteUrlList.contains(url1)) {
                        remoteUrlList.remove(url1);
                        setPics();
                    }
                    setPics();
                }
            });
            wrapLayout.addView(view);
        }
        // The add tile appears only while there is room for another picture.
        if (urlList.size() < maxPicCount)
            wrapLayout.addView(addView);
    }

    /**
     * Each url adds exactly one entry: the full string on the first segment that matches the user
     * id, or the raw url after the last segment fails to match. A url with no "/" splits into one
     * segment and is added as it is. This keeps index aligned with viewUrlList.
     */
    private void preview(List<String> viewUrlList, int index) {
        List<String> list = new ArrayList<>();
        for (String url : viewUrlList) {
            String[] strings = url.split("/");
            for (int i = 0; i < strings.length; i++) {
                String aString = strings[i];
                if (aString.equals(String.valueOf(UserBusinessManager.getInstance().getUserId(getContext())))) {
                    list.add(UriUtil.getFullString(UploadInfo.Type.DAILY_NOTES_IMAGES.getValue(), url));
                    break;
                } else {
                    if (i == strings.length - 1)
                        list.add(url);
                }
            }
        }
        LollyPreviewManager.preview(activity, list, index);
    }
}

/*
 * A form for recording one stool entry: the user picks one of six textures and one of eight
 * colours, may attach a photo, and may type a note of up to 100 characters. Clicks go through
 * onClick to setStatus or setColor, which store the chosen enum and swap the preview drawables,
 * then to selectStatus or selectColor, which clear the whole group before marking the chosen one.
 * A photo goes from the picker through onActivityResult to ClipPictureActivity, and the clipped
 * path becomes pooUrl. setPoo fills the form from a saved record, and checkValidate and getPoo
 * read it back; both treat an untouched form as empty.
 */
package com.bm.android.smarthermo.view.fragment.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.bodystatus.PooPoo;

import com.basic.util.Constants;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.utils.DisplayUtil;
import com.bm.android.smarthermo.utils.TimeFormatUtil;
import com.bm.android.smarthermo.view.activity.ClipPictureActivity;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.photopicker.BelvatixPhotoPicker;
import com.bm.android.thermometer.sys.widgets.preview.LollyPreviewManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PooFragment extends BaseRecordFragment implements View.OnClickListener {

    private ScrollView scrollView;
    private EditText editPoo;
    private TextView textRemain;
    /**
     * Icons for the option cells. The first six are textures and the last eight are colours; they
     * are grouped into statusIvs and colorIvs in initView.
     */
    private ImageView ivWater, ivRunny, ivMushy, ivSmooth, ivFirm, ivHard, ivGolden, ivYellow, ivYellowGreen, ivGreenBlack, ivBrown, ivRed, ivWhite, ivBlack;
    private ImageView pooCamera, pooPic, pooPicSmall;
    private View waterLayout, runnyLayout, mushyLayout, smoothLayout, firmLayout, hardLayout;
    private TextView tvWater, tvRunny, tvMushy, tvSmooth, tvFirm, tvHard, tvGolden, tvYellow, tvYellowGreen, tvGreenBlack, tvBrown, tvRed, tvWhite, tvBlack;

    /**
     * Arrays of each option group, built in initView. The select methods use them only to clear
     * every member before marking one, so their order has no effect.
     */
    private ImageView[] statusIvs;
    private TextView[] statusTvs;
    private View[] statusLayouts;
    private ImageView[] colorIvs;
    private TextView[] colorTvs;
    /**
     * Corner radius in pixels for the loaded photo. It is converted from 6 dp once in onCreateView
     * and reused by setPoo and updatePooImage.
     */
    private float cameraRadius;
    /**
     * Height share passed to ClipPictureActivity as HEIGHT_PER: 3f / 8f = 0.375.
     */
    private static final float clipRadio = 3f / 8f;
    /**
     * Set by onVisible and onInvisible. onActivityResult drops every result while this is false.
     */
    private boolean isVisible;

    /**
     * UNKNOWN marks an option the user has not picked yet. checkValidate and getPoo use it to tell
     * an untouched form from a filled one.
     */
    private PooPoo.Color currentColor = PooPoo.Color.UNKNOWN;
    private PooPoo.Texture currentStatus = PooPoo.Texture.UNKNOWN;
    /**
     * Image path as returned by the clip screen or stored in a record, not a full URI. It is
     * joined with the POO_POO upload type through UriUtil.getFullString before display.
     */
    private String pooUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads mainView and the inherited timeDescribe, so it runs after the superclass
        // call.
        super.onCreateView(inflater, container, savedInstanceState);
        // This must be set before setPoo or updatePooImage load a photo, because both pass it as
        // the corner radius.
        cameraRadius = DisplayUtil.dip2px(activity, 6);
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
        editPoo = (EditText) mainView.findViewById(R.id.edit);
        textRemain = (TextView) mainView.findViewById(R.id.text_remain);

        waterLayout = mainView.findViewById(R.id.water_layout);
        runnyLayout = mainView.findViewById(R.id.runny_layout);
        mushyLayout = mainView.findViewById(R.id.mushy_layout);
        smoothLayout = mainView.findViewById(R.id.smooth_layout);
        firmLayout = mainView.findViewById(R.id.firm_layout);
        hardLayout = mainView.findViewById(R.id.hard_layout);
        tvWater = (TextView) mainView.findViewById(R.id.tv_water);
        tvRunny = (TextView) mainView.findViewById(R.id.tv_runny);
        tvMushy = (TextView) mainView.findViewById(R.id.tv_mushy);
        tvSmooth = (TextView) mainView.findViewById(R.id.tv_smooth);
        tvFirm = (TextView) mainView.findViewById(R.id.tv_firm);
        tvHard = (TextView) mainView.findViewById(R.id.tv_hard);

        tvGolden = (TextView) mainView.findViewById(R.id.tv_golden);
        tvYellow = (TextView) mainView.findViewById(R.id.tv_yellow);
        tvYellowGreen = (TextView) mainView.findViewById(R.id.tv_yellow_green);
        tvGreenBlack = (TextView) mainView.findViewById(R.id.tv_green_black);
        tvBrown = (TextView) mainView.findViewById(R.id.tv_brown);
        tvRed = (TextView) mainView.findViewById(R.id.tv_red);
        tvWhite = (TextView) mainView.findViewById(R.id.tv_white);
        tvBlack = (TextView) mainView.findViewById(R.id.tv_black);

        pooCamera = (ImageView) mainView.findViewById(R.id.poo_camera);
        pooPic = (ImageView) mainView.findViewById(R.id.poo_pic);
        pooPicSmall = (ImageView) mainView.findViewById(R.id.poo_pic_small);

        ivWater = (ImageView) mainView.findViewById(R.id.iv_water);
        ivRunny = (ImageView) mainView.findViewById(R.id.iv_runny);
        ivMushy = (ImageView) mainView.findViewById(R.id.iv_mushy);
        ivSmooth = (ImageView) mainView.findViewById(R.id.iv_smooth);
        ivFirm = (ImageView) mainView.findViewById(R.id.iv_firm);
        ivHard = (ImageView) mainView.findViewById(R.id.iv_hard);

        ivGolden = (ImageView) mainView.findViewById(R.id.iv_golden);
        ivYellow = (ImageView) mainView.findViewById(R.id.iv_yellow);
        ivYellowGreen = (ImageView) mainView.findViewById(R.id.iv_yellow_green);
        ivGreenBlack = (ImageView) mainView.findViewById(R.id.iv_green_black);
        ivBrown = (ImageView) mainView.findViewById(R.id.iv_brown);
        ivRed = (ImageView) mainView.findViewById(R.id.iv_red);
        ivWhite = (ImageView) mainView.findViewById(R.id.iv_white);
        ivBlack = (ImageView) mainView.findViewById(R.id.iv_black);
        scrollView = (ScrollView) mainView.findViewById(R.id.scroll_view);

        // The group arrays are built only after every view above has been looked up, so they hold
        // the bound views.
        statusLayouts = new View[]{waterLayout, runnyLayout, mushyLayout, smoothLayout, firmLayout, hardLayout};
        statusIvs = new ImageView[]{ivWater, ivRunny, ivMushy, ivSmooth, ivFirm, ivHard};
        statusTvs = new TextView[]{tvWater, tvRunny, tvMushy, tvSmooth, tvFirm, tvHard};
        colorIvs = new ImageView[]{ivGolden, ivYellow, ivYellowGreen, ivGreenBlack, ivBrown, ivRed, ivWhite, ivBlack};
        colorTvs = new TextView[]{tvGolden, tvYellow, tvYellowGreen, tvGreenBlack, tvBrown, tvRed, tvWhite, tvBlack};

        // For colours, the whole cell layouts are the click targets. For textures, the layout
        // fields themselves take the clicks.
        mainView.findViewById(R.id.camera_layout).setOnClickListener(this);
        mainView.findViewById(R.id.golden_layout).setOnClickListener(this);
        mainView.findViewById(R.id.yellow_layout).setOnClickListener(this);
        mainView.findViewById(R.id.yellow_green_layout).setOnClickListener(this);
        mainView.findViewById(R.id.green_black_layout).setOnClickListener(this);
        mainView.findViewById(R.id.brown_layout).setOnClickListener(this);
        mainView.findViewById(R.id.red_layout).setOnClickListener(this);
        mainView.findViewById(R.id.white_layout).setOnClickListener(this);
        mainView.findViewById(R.id.black_layout).setOnClickListener(this);
        waterLayout.setOnClickListener(this);
        runnyLayout.setOnClickListener(this);
        mushyLayout.setOnClickListener(this);
        smoothLayout.setOnClickListener(this);
        firmLayout.setOnClickListener(this);
        hardLayout.setOnClickListener(this);
        // Tapping the photo opens a preview, while tapping camera_layout opens the picker.
        pooCamera.setOnClickListener(this);

        timeDescribe.setText(getString(R.string.record_poop_time));
        // Limits the note to 100 characters and shows the remaining count in textRemain.
        setTextLengthLimit(editPoo, textRemain, 100, R.string.record_input_less_than_100);
        scrollView.smoothScrollTo(0, 20);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // View ids map to enum values whose names differ from the ids, for example golden_layout
        // gives MUSTARD and yellow_green_layout gives GREEN.
        switch (v.getId()) {
            case R.id.camera_layout:
                showGallery();
                break;

            case R.id.golden_layout:
                setColor(PooPoo.Color.MUSTARD);
                break;
            case R.id.yellow_layout:
                setColor(PooPoo.Color.TAN);
                break;
            case R.id.yellow_green_layout:
                setColor(PooPoo.Color.GREEN);
                break;
            case R.id.green_black_layout:
                setColor(PooPoo.Color.DARK_GREEN);
                break;
            case R.id.brown_layout:
                setColor(PooPoo.Color.BROWN);
                break;
            case R.id.red_layout:
                setColor(PooPoo.Color.RED);
                break;
            case R.id.white_layout:
                setColor(PooPoo.Color.WHITE);
                break;
            case R.id.black_layout:
                setColor(PooPoo.Color.BLACK);
                break;

            case R.id.water_layout:
                setStatus(PooPoo.Texture.WATERY);
                break;
            case R.id.runny_layout:
                setStatus(PooPoo.Texture.RUNNY);
                break;
            case R.id.mushy_layout:
                setStatus(PooPoo.Texture.MUSHY);
                break;
            case R.id.smooth_layout:
                setStatus(PooPoo.Texture.SMOOTH);
                break;
            case R.id.firm_layout:
                setStatus(PooPoo.Texture.FIRM);
                break;
            case R.id.hard_layout:
                setStatus(PooPoo.Texture.HARD);
                break;
            case R.id.poo_camera:
                // With no photo yet, tapping the image does nothing. Otherwise the full URI is
                // previewed as a one-item list starting at index 0.
                if (!TextUtils.isEmpty(pooUrl)) {
                    String path = UriUtil.getFullString(UploadInfo.Type.POO_POO.getValue(), pooUrl);
                    List<String> list = new ArrayList<>();
                    list.add(path);
                    LollyPreviewManager.preview(activity, list, 0);
                }
                break;
            default:
                break;
        }
        // Runs for every click, including ids that fall to default, after the switch has handled
        // it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the texture first, so currentStatus changes even for a value with no case. In the
     * default branch no view is touched, and any earlier highlight stays on screen.
     */
    private void setStatus(PooPoo.Texture texture) {
        currentStatus = texture;
        switch (texture) {
            case WATERY:
                pooPicSmall.setImageResource(R.drawable.poop_icon_watery);
                selectStatus(waterLayout, ivWater, tvWater);
                break;
            case RUNNY:
                pooPicSmall.setImageResource(R.drawable.poop_icon_runny);
                selectStatus(runnyLayout, ivRunny, tvRunny);
                break;
            case MUSHY:
                pooPicSmall.setImageResource(R.drawable.poop_icon_mushy);
                selectStatus(mushyLayout, ivMushy, tvMushy);
                break;
            case SMOOTH:
                pooPicSmall.setImageResource(R.drawable.poop_icon_smooth);
                selectStatus(smoothLayout, ivSmooth, tvSmooth);
                break;
            case FIRM:
                pooPicSmall.setImageResource(R.drawable.poop_icon_firm);
                selectStatus(firmLayout, ivFirm, tvFirm);
                break;
            case HARD:
                pooPicSmall.setImageResource(R.drawable.poop_icon_hard);
                selectStatus(hardLayout, ivHard, tvHard);
                break;
            default:
                break;
        }
    }

    /**
     * Stores the colour and replaces the large illustration with the matching drawable. A value
     * with no case, such as UNKNOWN, updates currentColor but leaves the image and highlight as
     * they were.
     */
    private void setColor(PooPoo.Color color) {
        currentColor = color;
        switch (color) {
            case MUSTARD:
                pooPic.setImageResource(R.drawable.poop_pic_mustard);
                selectColor(ivGolden, tvGolden);
                break;
            case TAN:
                pooPic.setImageResource(R.drawable.poop_pic_tan);
                selectColor(ivYellow, tvYellow);
                break;
            case GREEN:
                pooPic.setImageResource(R.drawable.poop_pic_green);
                selectColor(ivYellowGreen, tvYellowGreen);
                break;
            case DARK_GREEN:
                pooPic.setImageResource(R.drawable.poop_pic_darkgreen);
                selectColor(ivGreenBlack, tvGreenBlack);
                break;
            case BROWN:
                pooPic.setImageResource(R.drawable.poop_pic_brown);
                selectColor(ivBrown, tvBrown);
                break;
            case RED:
                pooPic.setImageResource(R.drawable.poop_pic_red);
                selectColor(ivRed, tvRed);
                break;
            case WHITE:
                pooPic.setImageResource(R.drawable.poop_pic_white);
                selectColor(ivWhite, tvWhite);
                break;
            case BLACK:
                pooPic.setImageResource(R.drawable.poop_pic_black);
                selectColor(ivBlack, tvBlack);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps exactly one texture selected: all six layouts, icons and labels are cleared, then the
     * given triple is marked. Clearing first is what removes the earlier choice.
     */
    private void selectStatus(View layout, ImageView iv, TextView tv) {
        for (View statusLayout : statusLayouts) {
            statusLayout.setSelected(false);
        }
        for (ImageView statusIv : statusIvs) {
            statusIv.setSelected(false);
        }
        for (TextView statusTv : statusTvs) {
            statusTv.setSelected(false);
        }
        layout.setSelected(true);
        iv.setSelected(true);
        tv.setSelected(true);
    }

    /**
     * Besides toggling the selected state, this resizes the swatches. Each is reset to 15 dp
     * square and centred in its parent, and only the chosen one is set to 30 dp, twice the size.
     */
    private void selectColor(ImageView iv, TextView tv) {
        for (ImageView colorIv : colorIvs) {
            colorIv.setSelected(false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(activity, 15), DisplayUtil.dip2px(activity, 15));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            colorIv.setLayoutParams(params);
        }
        for (TextView colorTv : colorTvs) {
            colorTv.setSelected(false);
        }
        iv.setSelected(true);
        // These new params carry no CENTER_IN_PARENT rule, unlike the reset ones above.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtil.dip2px(activity, 30), DisplayUtil.dip2px(activity, 30));
        iv.setLayoutParams(params);
        tv.setSelected(true);
    }

    /**
     * Asks for exactly one photo, with the camera and preview enabled. The choice comes back
     * through onActivityResult under BelvatixPhotoPicker.REQUEST_CODE.
     */
    private void showGallery() {
        BelvatixPhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(true)
                .start(activity);
    }

    /**
     * Accepts either a fully empty form or one with both colour and texture chosen. Some cases:
     * nothing set gives true; a note only gives false; colour without texture gives false; colour
     * and texture with no note or photo give true.
     */
    public boolean checkValidate() {
        if (TextUtils.isEmpty(pooUrl) && TextUtils.isEmpty(editPoo.getText().toString()) &&
                currentColor == PooPoo.Color.UNKNOWN && currentStatus == PooPoo.Texture.UNKNOWN) {
                return true;
        }
        return currentColor != PooPoo.Color.UNKNOWN && currentStatus != PooPoo.Texture.UNKNOWN;
    }

    /**
     * Returns null for an untouched form. Otherwise it copies all four fields, converting the
     * enums with getValue, so an UNKNOWN value is written as it is.
     */
    public PooPoo getPoo() {
        if (TextUtils.isEmpty(pooUrl) && TextUtils.isEmpty(editPoo.getText().toString()) &&
                currentColor == PooPoo.Color.UNKNOWN && currentStatus == PooPoo.Texture.UNKNOWN) {
            return null;
        }
        PooPoo poo = new PooPoo();
        poo.setImageUrl(pooUrl);
        poo.setNote(editPoo.getText().toString());
        poo.setColor(currentColor.getValue());
        poo.setTexture(currentStatus.getValue());
        return poo;
    }

    /**
     * Loads a saved record into the form. If there is no image URL, pooUrl and the illustrations
     * are left alone, and the drawables picked by setStatus and setColor stay visible.
     */
    public void setPoo(PooPoo poo, int time) {
        editPoo.setText(poo.getNote());
        if (!TextUtils.isEmpty(poo.getImageUrl())) {
            // A real photo replaces both illustrations, so they are hidden before it loads.
            pooPic.setVisibility(View.GONE);
            pooPicSmall.setVisibility(View.GONE);
            pooUrl = poo.getImageUrl();
            String path = UriUtil.getFullString(UploadInfo.Type.POO_POO.getValue(), pooUrl);
            BelvatixImageUtils.loadAsCornerRadiusImage(activity, cameraRadius, path, pooCamera);
        }
        // Texture and colour go through the same setters as clicks, so both the stored enums and
        // the highlights follow the record.
        setStatus(PooPoo.Texture.fromValue(poo.getTexture()));
        setColor(PooPoo.Color.fromValue(poo.getColor()));
        // The time value is formatted by TimeFormatUtil into the inherited timePicker text.
        timePicker.setText(TimeFormatUtil.formatTime(time));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, as from a cancelled screen, ends handling here, as does any result that
        // arrives while the fragment is hidden.
        if (data == null || !isVisible) {
            return;
        }
        if (requestCode == BelvatixPhotoPicker.REQUEST_CODE) {
            List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // Only the first entry is read, since the picker was limited to one photo.
            String result = photos.get(0);
            if (!TextUtils.isEmpty(result)) {
                Intent intent = new Intent(activity, ClipPictureActivity.class);
                intent.putExtra(ClipPictureActivity.PATH, result);
                // The clipped file always goes to the same name, poo.jpg, in the app image
                // directory, so each new clip replaces the last one.
                String savePath = Constants.getImagePath(activity) + "poo.jpg";
                intent.putExtra(ClipPictureActivity.SAVE_PATH, savePath);
                intent.putExtra(ClipPictureActivity.HEIGHT_PER, clipRadio);
                intent.putExtra(ClipPictureActivity.UPLOAD_TYPE, UploadInfo.Type.POO_POO.getValue());
                // Started from the fragment so that the clip result comes back to this
                // onActivityResult under ClipPictureActivity.REQUEST_CODE.
                this.startActivityForResult(intent, ClipPictureActivity.REQUEST_CODE);
            }
        } else if (requestCode == ClipPictureActivity.REQUEST_CODE) {
            // The clip screen returns the image path in RESULT_DATA, and it becomes the new
            // pooUrl.
            String uri = data.getStringExtra(ClipPictureActivity.RESULT_DATA);
            updatePooImage(uri);
        }

    }

    /**
     * Stores the raw path for getPoo, shows the full URI with rounded corners in the camera slot,
     * and hides both illustrations, just as setPoo does for a saved image.
     */
    private void updatePooImage(String path) {
        pooUrl = path;
        String uri = UriUtil.getFullString(UploadInfo.Type.POO_POO.getValue(), path);
        BelvatixImageUtils.loadAsCornerRadiusImage(activity, cameraRadius, uri, pooCamera);
        pooPic.setVisibility(View.GONE);
        pooPicSmall.setVisibility(View.GONE);
    }

    /**
     * Layout resource used by the base fragment to build mainView.
     */
    @Override
    public int getLayout() {
        return R.layout.fragment_poo;
    }
}

/*
 * Lets the user crop an image given by path, saves the cropped bitmap to a second path and uploads
 * it with RemoteFileStorageManager. Tapping save shows a non-cancelable progress dialog, and the
 * crop, save and upload start 500 ms later. belvatixHandler writes upload progress into the
 * dialog. cb either returns the remote result under RESULT_DATA with RESULT_OK or shows a network
 * toast, and in both cases closes the activity. Back presses are ignored while the dialog is
 * showing.
 */
package com.bm.android.smarthermo.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import cn.belvatix.be.model.UploadInfo;

import com.basic.thread.BelvatixHandler;
import com.basic.thread.BelvatixHandlerInterface;
import com.basic.util.BitmapUtil;
import com.basic.util.Callback;
import com.basic.util.CommonUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.business.RemoteFileStorageManager;
import com.bm.android.thermometer.sys.widgets.ToolbarUtils;
import com.bm.android.thermometer.sys.widgets.buttons.ImageViewButton;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixProgressDialog;
import com.bm.android.thermometer.sys.widgets.imageview.ClipPicture;
import com.bm.android.thermometer.user.controller.UserBusinessManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ClipPictureActivity extends SmarthermoBaseActivity implements View.OnClickListener {
    /**
     * Extra keys for the source image path, the save path, the crop height ratio and the upload
     * type; RESULT_DATA carries the upload result back to the caller.
     */
    public static String PATH = "clip_img_path";
    public static String SAVE_PATH = "save_img_path";
    public static String RESULT_DATA = "RESULT_DATA";
    public static int REQUEST_CODE = 509;
    public static String HEIGHT_PER = "height_per";
    public static String UPLOAD_TYPE = "upload_type";

    private ImageView srcPic;

    private final ClipPicture clipPicture = new ClipPicture();
    private String savePicPath;

    /**
     * Runs when the upload finishes. On failure no result is set, so the caller receives
     * RESULT_CANCELED. Either way the dialog is dismissed and the activity finishes.
     */
    private final Callback cb = new Callback() {
        @Override
        public void doCallback(Boolean resultCode, Object obj) {
            if (resultCode) {
                Intent result = new Intent();
                result.putExtra(RESULT_DATA, obj.toString());
                setResult(RESULT_OK, result);
            } else {
                Toast.makeText(ClipPictureActivity.this, getString(R.string.remind_network_not_connected), Toast.LENGTH_SHORT).show();
            }
            pd.dismiss();
            finish();
        }
    };

    /**
     * msg.obj must be a boxed Double holding a fraction, e.g. 0.42 becomes "42%" before the
     * uploading text. Messages that arrive after the activity is finishing or destroyed are
     * dropped, so the dialog is not touched.
     */
    private final BelvatixHandler belvatixHandler = new BelvatixHandler(new BelvatixHandlerInterface() {
        @Override
        public void handleMessage(Message msg) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            double value = (double) msg.obj;
            int percent = Double.valueOf(value * 100).intValue();
            pd.setMessage(percent + "%  " + getString(R.string.remind_uploading_pic));
        }
    });
    private BelvatixProgressDialog pd;
    /**
     * Upload type passed to uploadFiles, taken from UPLOAD_TYPE or defaulting to avatar.
     */
    private int value;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip);
        savePicPath = getIntent().getStringExtra(SAVE_PATH);
        // -1 marks a missing extra; only a positive ratio selects the init overload that takes a
        // crop height ratio.
        float heightPer = getIntent().getFloatExtra(HEIGHT_PER, -1);
        value = getIntent().getIntExtra(UPLOAD_TYPE, -1);

        srcPic = findViewById(R.id.clip_img);

        String srcIconPath = this.getIntent().getStringExtra(PATH);

        if (heightPer > 0) {
            clipPicture.init(this, srcPic, srcIconPath, heightPer);
        } else {
            clipPicture.init(this, srcPic, srcIconPath);
        }
        if (value < 0) {
            value = UploadInfo.Type.AVATAR.getValue();
        }

        ToolbarUtils.setTitle(this, (Toolbar) findViewById(R.id.toolbar), getString(R.string.baby_add_profile_pic));
        ImageViewButton save = findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are ignored, so only one upload starts.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // The dialog is created once and reused on later taps; it cannot be cancelled by back or
        // by touching outside it.
        if (pd == null) {
            pd = new BelvatixProgressDialog(this);
            pd.setCancelable(false);
            pd.setCanceledOnTouchOutside(false);
        }
        pd.setMessage(getString(R.string.remind_uploading_pic));
        pd.show();
        // The Handler is bound to the current thread's looper, so delayShow runs on the UI thread
        // 500 ms after the dialog is shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                delayShow();
            }
        }, 500);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void delayShow() {
        // When cropping yields no bitmap, the dialog closes and the activity finishes without a
        // result.
        Bitmap img = clipPicture.getBitmap();
        if (img != null) {
            BitmapUtil.savePic(img, savePicPath);
            // The bitmap is written to savePicPath before it is recycled, and the upload reads
            // that file path, so saving must stay ahead of recycle and destroy.
            img.recycle();
            clipPicture.destroy();
            RemoteFileStorageManager.getInstance().uploadFiles(this, savePicPath, UserBusinessManager.getInstance().getUserId(context), value, belvatixHandler, cb);
        } else {
            pd.dismiss();
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        // Back is swallowed until cb or delayShow dismisses the dialog, so the screen cannot be
        // left mid-upload.
        if (pd != null && pd.isShowing()) {
            return;
        }
        super.onBackPressed();
    }
}

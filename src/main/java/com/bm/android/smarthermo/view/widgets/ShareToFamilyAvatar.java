/*
 * Circular slot for a WeChat subscriber. setData picks its look: an add-family icon when the
 * subscriber has no openId, otherwise the loaded avatar. A click on an empty slot opens
 * ShareToFamilyAddActivity. A long press on a filled slot asks for confirmation, then calls
 * BelvatixBusiness.deleteSubscriber and shows a progress dialog until the callback arrives.
 * setData must run before any click, since both handlers read wechatSubscriber.
 */
package com.bm.android.smarthermo.view.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import cn.belvatix.be.model.UploadInfo;
import cn.belvatix.be.model.WechatSubscriber;

import com.basic.util.CommonUtil;
import com.basic.util.UriUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.smarthermo.view.activity.settings.ShareToFamilyAddActivity;
import com.bm.android.thermometer.business.BelvatixBusiness;
import com.bm.android.thermometer.network.basic.ICallback;
import com.bm.android.thermometer.network.basic.Response;
import com.bm.android.thermometer.sys.widgets.BelvatixCircleView;
import com.bm.android.thermometer.sys.widgets.BelvatixImageUtils;
import com.bm.android.thermometer.sys.widgets.dialog.BelvatixProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ShareToFamilyAvatar extends BelvatixCircleView implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Set by setData and null until then.
     */
    private WechatSubscriber wechatSubscriber;
    /**
     * Created once in init and reused for each delete.
     */
    private BelvatixProgressDialog pd;

    public ShareToFamilyAvatar(Context context) {
        super(context);
        init();
    }

    public ShareToFamilyAvatar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShareToFamilyAvatar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void init() {
        super.init();
        // These are ARGB values: the pressed color is opaque, and the normal one is the same hue
        // with alpha 0x29.
        bgPressedColor = 0xff29c7bd;
        bgNormalColor = 0x2929c7bd;
        // The base view's label is hidden, so only the icon shows.
        textView.setVisibility(INVISIBLE);
        setOnClickListener(this);
        setOnLongClickListener(this);
        pd = new BelvatixProgressDialog(getContext());
    }

    public void setData(WechatSubscriber wechatSubscriber) {
        super.setData(bgNormalColor, bgPressedColor);
        this.wechatSubscriber = wechatSubscriber;
        if (TextUtils.isEmpty(wechatSubscriber.getOpenId())) {
            icon.setImageResource(R.drawable.connect_btn_add_family);
        } else {
            BelvatixImageUtils.loadAsRoundImage(getContext(), UriUtil.getFullString(UploadInfo.Type.AVATAR, wechatSubscriber.getAvatar()), icon, R.drawable.default_avatar);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Rapid repeat clicks are ignored but still tracked, so the add screen opens only once.
        if (CommonUtil.isFastDoubleClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (TextUtils.isEmpty(wechatSubscriber.getOpenId())) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ShareToFamilyAddActivity.class);
            getContext().startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so the click is still delivered on
        // release; for an empty slot that opens the add screen.
        if (TextUtils.isEmpty(wechatSubscriber.getOpenId())) {return false;}

        // The prompt names the subscriber by nickname, and Cancel closes the dialog with no
        // action.
        new AlertDialog.Builder(getContext())
            .setMessage("确定删除 " + wechatSubscriber.getNickname() + " 吗？")
            .setNegativeButton(R.string.common_cancel, null)
            .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    // Avoids showing the dialog a second time while an earlier delete is still
                    // pending.
                    if (!pd.isShowing()) {pd.show();}
                    BelvatixBusiness.deleteSubscriber(getContext(), wechatSubscriber.getOpenId(), new ICallback<Void>() {
                        @Override
                        public void onResponse(Void result, Response response) {
                            if (response.isSuccessful()) {
                                // On success the dialog closes after a delay; the slot's own data
                                // is not changed here.
                                pd.dismissDelay();
                            } else {
                                pd.dismiss();
                                // Unsuccessful responses show the server message, and thrown
                                // failures show the exception message in onFailure.
                                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            pd.dismiss();
                            Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            })
            .show();
        // Same unconsumed return as above, so release also runs onClick, which does nothing for a
        // filled slot.
        return false;
    }
}

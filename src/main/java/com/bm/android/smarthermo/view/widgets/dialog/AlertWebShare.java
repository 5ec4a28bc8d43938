/*
 * Shows a share sheet with two share icons that slides in from below, and hands the tapped icon's
 * view id to the callback. init inflates a layout without a title, wires both icons to onClick and
 * keeps the container that the animations move. show opens the base dialog and slides the
 * container up after its first layout, while dismissByAnimation slides it down, restores its Y and
 * dismisses. doConfirm does nothing, so the icons are the only route to the callback.
 */
package com.bm.android.smarthermo.view.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.basic.util.AnimationUtil;
import com.bm.android.smarthermo.R;
import com.bm.android.thermometer.sys.widgets.dialog.AlertBaseView;
import com.bm.android.thermometer.sys.widgets.dialog.BaseAlertCallback;

public class AlertWebShare extends AlertBaseView implements View.OnClickListener{

    private View container;

    public AlertWebShare(Context context) {
        super(context);
        init();
    }

    private void init(){
        initNoTitleView(R.layout.alert_share_web);
        ImageView wechat = (ImageView) findViewById(R.id.share_wechat_icon);
        wechat.setOnClickListener(this);
        ImageView moments = (ImageView) findViewById(R.id.share_moments_icon);
        moments.setOnClickListener(this);

        container = findViewById(R.id.container);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the icon ids are checked after.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.share_wechat_icon){
            dismiss();
            callback.doCallback(R.id.share_wechat_icon);
        }else if (id == R.id.share_moments_icon){
            dismiss();
            callback.doCallback(R.id.share_moments_icon);
        }
    }

    @Override
    public void show(BaseAlertCallback alertCallback) {
        super.showByAnimation(alertCallback, 0, null);
        // Hidden so it does not appear at its final spot before the slide starts.
        container.setVisibility(View.INVISIBLE);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so later layout passes do not restart the slide.
                container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                container.setVisibility(View.VISIBLE);
                // Starts one container height below its laid-out Y and moves up to it in 200 ms.
                AnimationUtil.moveVertical(container, container.getY() + container.getHeight(), container.getY(),200, new AnimationUtil.AnimationCallback() {
                    @Override
                    public void animationEnd() {

                    }
                });
            }
        });


    }

    @Override
    public void dismissByAnimation(final int id) {
        AnimationUtil.moveVertical(container, container.getY(), container.getY() + container.getHeight(), 200, new AnimationUtil.AnimationCallback() {
            @Override
            public void animationEnd() {
                container.setVisibility(View.INVISIBLE);
                // Moves Y back up by one height so the next show slides to the laid-out spot
                // rather than below it.
                container.setY(container.getY() - container.getHeight());
                dismiss();
            }
        });
    }

    @Override
    protected void doConfirm() {

    }
}

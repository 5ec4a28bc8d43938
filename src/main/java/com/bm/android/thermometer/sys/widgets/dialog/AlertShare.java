/*
 * Share sheet with sina, weixin, friends and an optional mail entry. show opens the popup with the
 * container hidden, then slides it up from below once its size is known. dismissByAnimation slides
 * it down, hides it, moves it back and dismisses. A tap on an entry dismisses at once without the
 * slide and passes the tapped view's id to the popup callback, which is used without a null check.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.basic.util.AnimationUtil;
import com.bm.android.thermometer.sys.widgets.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AlertShare extends AlertBaseView implements View.OnClickListener {

    /**
     * The panel that slides; its Y position and height drive both animations.
     */
    private View container;
    private ViewGroup email;

    public AlertShare(Context context) {
        super(context);
        this.init();
    }

    private void init() {
        this.initNoTitleView(R.layout.alert_share);
        final LinearLayout sina = (LinearLayout) findViewById(R.id.share_sina);
        sina.setOnClickListener(this);
        final LinearLayout weixin = (LinearLayout) findViewById(R.id.share_weixin);
        weixin.setOnClickListener(this);
        final LinearLayout frinds = (LinearLayout) findViewById(R.id.share_frinds);
        frinds.setOnClickListener(this);
        container = findViewById(R.id.container);
        email = (ViewGroup) findViewById(R.id.share_mail);
        email.setOnClickListener(this);
    }

    /**
     * Reveals the mail entry; nothing here hides it again.
     */
    public void showEmail() {
        email.setVisibility(View.VISIBLE);
    }

    @Override
    protected void doConfirm() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        final int vId = v.getId();
        // Each branch passes its own view id, so callers branch on R.id.share_frinds, share_sina,
        // share_weixin or share_mail.
        if (vId == R.id.share_frinds) {
            this.dismiss();
            this.callback.doCallback(R.id.share_frinds);
        } else if (vId == R.id.share_sina) {
            this.dismiss();
            this.callback.doCallback(R.id.share_sina);
        } else if (vId == R.id.share_weixin) {
            this.dismiss();
            this.callback.doCallback(R.id.share_weixin);
        } else if (vId == R.id.share_mail) {
            this.dismiss();
            this.callback.doCallback(R.id.share_mail);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void show(BaseAlertCallback callback2) {
        super.showByAnimation(callback2, 0, null);
        // Kept invisible until the layout pass gives it a height, so it does not flash at its
        // resting place before sliding in.
        container.setVisibility(View.INVISIBLE);
        container.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first, so later layout passes do not start the slide again.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        container.setVisibility(View.VISIBLE);
                        // Slides from one panel height below up to the resting Y. Example: Y 1000
                        // and height 400 moves it from 1400 to 1000 over a duration of 200.
                        AnimationUtil.moveVertical(container,
                                container.getY() + container.getHeight(),
                                container.getY(), 200, new AnimationUtil.AnimationCallback() {
                                    @Override
                                    public void animationEnd() {
                                    }
                                });
                    }
                });
    }

    @Override
    public void dismissByAnimation(int outAnimation) {
        // Slides from the resting Y down by one panel height. Example: Y 1000 and height 400 moves
        // it to 1400.
        AnimationUtil.moveVertical(container, container.getY(),
                container.getY() + container.getHeight(), 200,
                new AnimationUtil.AnimationCallback() {
                    @Override
                    public void animationEnd() {
                        container.setVisibility(View.INVISIBLE);
                        // Subtracts the height the slide added, so the next show starts its slide
                        // from the resting place.
                        container.setY(container.getY() - container.getHeight());
                        // Dismisses only once the slide ends, so the panel stays visible while it
                        // moves out.
                        dismiss();
                    }
                });
    }
}

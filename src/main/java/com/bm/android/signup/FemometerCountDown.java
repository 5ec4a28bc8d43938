/*
 * Runs a 60-second resend countdown on a TextView. doCountDown disables the view and gives it the
 * disabled colour. A Runnable on countHandler then lowers count once a second and updates the
 * text. At zero it restores the resend text, clickability, colour and canResend. pause stops the
 * loop at its next tick, since the Runnable then neither updates the view nor posts itself again.
 */
package com.bm.android.signup;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.widget.TextView;

import com.basic.util.CommonUtil;
import com.bm.android.thermometer.sys.widgets.skin.SkinUtil;

public class FemometerCountDown {

    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that builds this
     * object, and every view update runs on that thread.
     */
    protected Handler countHandler = new Handler();
    protected TextView resend;
    protected int count;
    protected int clickColor;
    protected int disableColor;
    protected boolean pause;
    protected boolean canResend;
    protected Context context;

    public boolean isCanResend() {
        return canResend;
    }

    public FemometerCountDown(Context context, TextView resend, int clickColor, int disableColor) {
        this.resend = resend;
        this.clickColor = clickColor;
        this.disableColor = disableColor;
        this.context = context;
        resend.setTextColor(CommonUtil.getColor(context, clickColor));
        canResend = true;
    }

    public void doCountDown() {
        count = 60;
        canResend = false;
        resend.setText(String.format(
                context.getString(R.string.common_second),
                count));
        resend.setClickable(false);
        resend.setTextColor(SkinUtil.getColor(context, disableColor));
        countHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!pause) {
                    // The first run happens right after post, so the text goes from 60 to 59 with
                    // no one-second wait, and zero is reached about 59 seconds later.
                    if (count > 0) {
                        count--;
                        resend.setText(String.format(
                                context.getString(R.string.common_second),
                                count));
                        countHandler.postDelayed(this, 1000);
                    } else {
                        resend.setText(context.getString(R.string.common_resend));
                        resend.setClickable(true);
                        canResend = true;
                        resend.setTextColor(CommonUtil.getColor(context, clickColor));
                    }
                }

            }
        });
    }

    public void pause() {
        pause = true;
    }

    protected String colorIntToString(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        String A, R, G, B;
        // Each channel becomes two lowercase hex digits, so 0xFF102030 gives "#ff102030".
        A = String.format("%02x", alpha);
        R = String.format("%02x", red);
        G = String.format("%02x", green);
        B = String.format("%02x", blue);
        // 把ARGB四个分量连接起来
        String color16 = "#" + A + R + G + B;
        return color16;
    }

}

// Stand-in for the Android-skin-support library (skin.support.widget.SkinCompatLinearLayout), which no registry serves:
// a LinearLayout that takes part in skin switching; with the default skin it draws as the plain view.
package skin.support.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.util.AttributeSet;

public class SkinCompatLinearLayout extends LinearLayout {
    public SkinCompatLinearLayout(Context context) {
        super(context);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

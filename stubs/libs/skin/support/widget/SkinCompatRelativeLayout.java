// Stand-in for the Android-skin-support library (skin.support.widget.SkinCompatRelativeLayout), which no registry serves:
// a RelativeLayout that takes part in skin switching; with the default skin it draws as the plain view.
package skin.support.widget;

import android.content.Context;
import android.widget.RelativeLayout;
import android.util.AttributeSet;

public class SkinCompatRelativeLayout extends RelativeLayout {
    public SkinCompatRelativeLayout(Context context) {
        super(context);
    }

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

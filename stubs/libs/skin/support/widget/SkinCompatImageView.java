// Stand-in for the Android-skin-support library (skin.support.widget.SkinCompatImageView), which no registry serves:
// a AppCompatImageView that takes part in skin switching; with the default skin it draws as the plain view.
package skin.support.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class SkinCompatImageView extends AppCompatImageView {
    public SkinCompatImageView(Context context) {
        super(context);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

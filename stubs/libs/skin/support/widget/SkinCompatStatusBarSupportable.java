// Stand-in for the Android-skin-support library (skin.support.widget.SkinCompatStatusBarSupportable), which no registry serves:
// an activity tells whether its status bar colour follows the skin.
package skin.support.widget;

public interface SkinCompatStatusBarSupportable {
    boolean isSupportStatusBar();
}

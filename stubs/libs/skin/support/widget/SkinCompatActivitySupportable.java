// Stand-in for the Android-skin-support library (skin.support.widget.SkinCompatActivitySupportable), which no registry serves:
// an activity tells whether it takes part in skin switching.
package skin.support.widget;

public interface SkinCompatActivitySupportable {
    boolean isSupportSkin();
}

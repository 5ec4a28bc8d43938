// Stand-in for the Android-skin-support library (skin.support.app.SkinAppCompatViewInflater), which no registry serves:
// the inflater of skinnable AppCompat views; with the default skin the normal views are used.
package skin.support.app;

public class SkinAppCompatViewInflater implements SkinLayoutInflater {
}

// Stand-in for the Android-skin-support library (skin.support.app.SkinLayoutInflater), which no registry serves:
// a factory of skinnable views, registered with SkinCompatManager.addInflater.
package skin.support.app;

public interface SkinLayoutInflater {
}

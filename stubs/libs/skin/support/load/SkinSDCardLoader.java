// Stand-in for the Android-skin-support library (skin.support.load.SkinSDCardLoader), which no registry serves:
// a skin loader for skin packages stored as files.
package skin.support.load;

import android.content.Context;

import skin.support.SkinCompatManager;

public abstract class SkinSDCardLoader implements SkinCompatManager.SkinLoaderStrategy {

    protected abstract String getSkinPath(Context context, String skinName);
}

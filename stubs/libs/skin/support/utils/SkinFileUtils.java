// Stand-in for the Android-skin-support library (skin.support.utils.SkinFileUtils), which no registry serves.
package skin.support.utils;

import android.content.Context;

import java.io.File;

public class SkinFileUtils {

    /**
     * The "skins" folder in the app's cache directory, made if missing.
     */
    public static String getSkinDir(Context context) {
        File dir = new File(context.getCacheDir(), "skins");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}

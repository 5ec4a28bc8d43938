// Stand-in for the Android-skin-support library (skin.support.SkinCompatManager), which no registry serves.
// Skin packages are not decoded here: the app keeps its default skin, so loading a skin and
// restoring the default leave the built-in resources in use.
package skin.support;

import android.app.Application;
import android.util.SparseArray;

import skin.support.app.SkinLayoutInflater;

import java.util.ArrayList;
import java.util.List;

public class SkinCompatManager {
    private static SkinCompatManager instance;

    private final Application application;
    private final List<SkinLayoutInflater> inflaters = new ArrayList<>();
    private final SparseArray<SkinLoaderStrategy> strategies = new SparseArray<>();
    private boolean skinAllActivityEnable = true;
    private boolean skinStatusBarColorEnable;
    private boolean skinWindowBackgroundEnable;

    private SkinCompatManager(Application application) {
        this.application = application;
    }

    public static SkinCompatManager init(Application application) {
        if (instance == null) {
            instance = new SkinCompatManager(application);
        }
        return instance;
    }

    public static SkinCompatManager withoutActivity(Application application) {
        return init(application);
    }

    public static SkinCompatManager getInstance() {
        return instance;
    }

    public SkinCompatManager addInflater(SkinLayoutInflater inflater) {
        inflaters.add(inflater);
        return this;
    }

    public SkinCompatManager addStrategy(SkinLoaderStrategy strategy) {
        strategies.put(strategy.getType(), strategy);
        return this;
    }

    public SkinCompatManager setSkinAllActivityEnable(boolean enable) {
        skinAllActivityEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinStatusBarColorEnable(boolean enable) {
        skinStatusBarColorEnable = enable;
        return this;
    }

    public SkinCompatManager setSkinWindowBackgroundEnable(boolean enable) {
        skinWindowBackgroundEnable = enable;
        return this;
    }

    /**
     * Loads the saved skin; none is ever saved here, so the default skin stays.
     */
    public void loadSkin() {
    }

    /**
     * The skin named is not decoded, so the default skin stays.
     */
    public void loadSkin(String skinName, int strategy) {
    }

    public void restoreDefaultTheme() {
    }

    /**
     * Where a kind of skin package is read from.
     */
    public interface SkinLoaderStrategy {
        int getType();
    }
}

/*
 * Keeps the app's own locale apart from the system setting. The chosen language, country and
 * script are stored in a private preferences file named after TAG. Whenever a context attaches,
 * that stored locale is compared with the context's configuration and applied if the two differ.
 * On Android N and later this returns a new configuration context; earlier versions update the
 * existing resources in place and set a LANGUAGE_CHANGED flag. A registered broadcast receiver
 * reapplies the stored locale when the system locale changes, or else hands the event to a
 * callback. Other methods read the language of the active resource set and keep country and
 * translation flags.
 */
package com.basic.controller;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;

import cn.belvatix.be.model.Language;

import com.base.libs.R;
import com.basic.util.SharePrefsWithCacheUtil;
import com.orhanobut.logger.Logger;

import java.util.Locale;

public class LanguageManager {

    public static final String TAG = "LanguageManager";
    /**
     * Key names inside the TAG preferences file that hold the app locale written by saveLocale.
     */
    private static final String LANGUAGE = "Language";
    private static final String COUNTRY = "country";
    private static final String SCRIPT = "script";

    /**
     * Used both as the preferences file name and as the key inside it, so it is kept separately
     * from the COUNTRY entry of the app locale.
     */
    public static final String COUNTRY_KEY = "country";
    private static final String TRANSLATE_KEY = "cache_needTranslate";

    public static final String LANGUAGE_CHANGED = "LANGUAGE_CHANGED";

    private static LanguageManager instance = new LanguageManager();
    private BroadcastReceiver receiver = new LocaleChangeReceiver();
    /**
     * Set by initAttach before the receiver is registered there. LocaleChangeReceiver calls it
     * when a system locale change needs no correction.
     */
    private LanguageChangeReceiver languageChangeReceiver;

    private LanguageManager() {
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    /**
     * Stores the callback, registers the shared receiver for ACTION_LOCALE_CHANGED on the given
     * context, and then applies the stored locale exactly as onAttach does.
     */
    public Context initAttach(Context context, LanguageChangeReceiver receiver) {
        this.languageChangeReceiver = receiver;
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        context.registerReceiver(this.receiver, filter);

        if (checkDiff(context)) {
            // Callers must use the returned context: on N and later the new locale exists only in
            // the configuration context that updateResources creates.
            context = changeAppLanguage(context, getAppLocale(context));
        }
        return context;
    }

    /**
     * 语言设置：应用内语言与当前配置不同时切换
     *
     * @param base context
     * @return 切换语言后的 context
     */
    public Context onAttach(Context base) {

        // When the stored locale already matches the configuration, base is returned untouched and
        // no preferences or flags are written.
        if (checkDiff(base)) {
            return changeAppLanguage(base, getAppLocale(base));
        }
        return base;
    }

    @TargetApi(Build.VERSION_CODES.N)
    private Context updateResources(Context context, Locale locale) {
        Resources res = context.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        configuration.setLayoutDirection(locale);
        res.updateConfiguration(configuration, res.getDisplayMetrics());
        return context.createConfigurationContext(configuration);
    }

    /**
     * Before N, the configuration can only be changed in place, so the same context object is
     * returned with its resources already switched.
     */
    private Context updateResourcesLegacy(Context context, Locale locale) {
        Resources resources = context.getResources();

        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        configuration.setLayoutDirection(locale);

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }

    public Context changeAppLanguage(Context context, Locale locale) {
        // The locale is persisted first so that later getAppLocale calls and checkDiff see it.
        // Setting the JVM default keeps Locale.getDefault() fallbacks and default formatting in
        // line with the app language.
        saveLocale(context, locale);
        Locale.setDefault(locale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateResources(context, locale);
        }

        // Only on the pre-N path is the LANGUAGE_CHANGED flag raised. A failure to store it is
        // printed and ignored, so the resource update still happens.
        try {
            saveChangeLanguage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return updateResourcesLegacy(context, locale);
    }

    private void saveLocale(Context context, Locale locale) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LANGUAGE, locale.getLanguage());
        editor.putString(COUNTRY, locale.getCountry());
        // The script is only read and written from Lollipop on, where Locale.getScript exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            editor.putString(SCRIPT, locale.getScript());
        }
        editor.apply();
    }

    /**
     * Missing preferences fall back to the current default locale's parts, so a first run compares
     * the default locale against the configuration. Stored values zh, CN and Hans give
     * zh_CN_#Hans, while an empty script leaves none set.
     */
    private Locale getAppLocale(Context context) {
        Locale locale = new Locale(getAppLanguage(context), getAppCountry(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return new Locale.Builder().setLocale(locale).setScript(getAppScript(context)).build();
        }
        return locale;
    }

    private String getAppLanguage(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sp.getString(LANGUAGE, Locale.getDefault().getLanguage());
    }

    private String getAppCountry(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        return sp.getString(COUNTRY, Locale.getDefault().getCountry());
    }

    /**
     * The below-Lollipop branch returns an empty script, but getAppLocale only calls this method
     * on Lollipop or later.
     */
    private String getAppScript(Context context) {
        SharedPreferences sp = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return sp.getString(SCRIPT, Locale.getDefault().getScript());
        }
        return "";
    }

    /**
     * Returns true when the stored app locale differs from the first locale of the context's
     * configuration. It also returns true when no configuration locale can be read, which forces
     * the stored locale to be applied.
     */
    private boolean checkDiff(Context context) {
        Locale app = getAppLocale(context);
        Configuration configuration = context.getResources().getConfiguration();
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (configuration.getLocales().size() > 0) {
                locale = configuration.getLocales().get(0);
            }
        } else {
            locale = configuration.locale;
        }

        if (null == locale) {
            return true;
        }

        // Locale.equals also compares the script, so a configuration of zh_CN against a stored
        // zh_CN_#Hans counts as different and triggers a switch.
        boolean b = !app.equals(locale);
        Logger.d("Language checkDiff : app = " + app.getLanguage() + ", locale = " + locale + ", b = " + b);
        return b;
    }

    /**
     * An inner class so it can call the manager's methods. After a system locale change, it
     * reapplies the stored locale if the new configuration no longer matches it. The returned
     * context is discarded, so the effect comes from the in-place resource update. Only a matching
     * configuration is passed on to the callback.
     */
    class LocaleChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
                return;
            }
            if (checkDiff(context)) {
                changeAppLanguage(context, getAppLocale(context));
            } else {
                languageChangeReceiver.onReceive(context, intent);
            }
        }
    }

    public interface LanguageChangeReceiver {
        void onReceive(Context context, Intent intent);
    }

    public boolean isChinese(Context context) {
        // The language is detected from the a_base_lang resource string, which Android resolves
        // from the active resource set. It therefore reflects the applied configuration, not the
        // stored preference.
        String lang = context.getString(R.string.a_base_lang);
        return "zh".equals(lang);
    }

    public boolean isTurkish(Context context) {
        String lang = context.getString(R.string.a_base_lang);
        return "tr".equals(lang);
    }

    public boolean isEnglish(Context context) {
        // Each language check requires an exact match against that language's marker string. Each
        // check is independent of the others.
        return "default".equals(context.getString(R.string.a_base_lang));
    }

    public boolean isGerman(Context context) {
        String lang = context.getString(R.string.a_base_lang);
        return "de".equals(lang);
    }

    public boolean isSpanish(Context context) {
        String lang = context.getString(R.string.a_base_lang);
        return "defecto".equals(lang);
    }

    public boolean isFrench(Context context) {
        String lang = context.getString(R.string.a_base_lang);
        return "par défaut".equals(lang);
    }

    public boolean isItalian(Context context) {
        String str = context.getString(R.string.a_base_lang);
        return "Predefinita".equals(str);
    }

    /**
     * Checks run in a fixed order and the first match wins. A marker matching no check falls back
     * to ENGLISH.
     */
    public int getLanguage(Context context) {
        if (isChinese(context)) {
            return Language.CHINESE.getValue();
        } else if (isEnglish(context)) {
            return Language.ENGLISH.getValue();
        }else if (isTurkish(context)){
            return Language.TURKISH.getValue();
        } else if (isGerman(context)) {
            return Language.GERMAN.getValue();
        } else if (isSpanish(context)) {
            return Language.SPANISH.getValue();
        } else if (isFrench(context)) {
            return Language.FRENCH.getValue();
        } else if (isItalian(context)) {
            return Language.ITALIAN.getValue();
        }
        return Language.ENGLISH.getValue();
    }

    /**
     * Uses the same order and fallback as getLanguage. Chinese maps to the simplified Chinese
     * locale zh_CN, and Turkish and Spanish are built from bare language codes.
     */
    public Locale getLocale(Context context) {
        if (isChinese(context)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if (isEnglish(context)) {
            return Locale.ENGLISH;
        }else if (isTurkish(context)){
            return new Locale("tr");
        } else if (isGerman(context)) {
            return Locale.GERMAN;
        } else if (isSpanish(context)) {
            return new Locale("es");
        } else if (isFrench(context)) {
            return Locale.FRENCH;
        } else if (isItalian(context)) {
            return Locale.ITALIAN;
        }
        return Locale.ENGLISH;
    }


    public static String getCountry(Context context) {
        // Uses its own preferences file and returns an empty string when no country has been
        // saved.
        SharedPreferences sp = context.getSharedPreferences(COUNTRY_KEY, Context.MODE_PRIVATE);
        return sp.getString(COUNTRY_KEY, "");
    }

    public static void saveCountry(Context context, String country) {
        SharedPreferences sp = context.getSharedPreferences(COUNTRY_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString(COUNTRY_KEY, country).apply();
    }

    /**
     * Raised only by changeAppLanguage on versions before N, and lowered by clearChangeLanguage.
     * Reads go through SharePrefsWithCacheUtil rather than the TAG file.
     */
    public boolean getChangeLanguage() {
        return SharePrefsWithCacheUtil.getInstance().getBoolean(LANGUAGE_CHANGED, false);
    }

    public void saveChangeLanguage() {
        SharePrefsWithCacheUtil.getInstance().setBoolean(LANGUAGE_CHANGED, true);
    }

    public void clearChangeLanguage() {
        SharePrefsWithCacheUtil.getInstance().setBoolean(LANGUAGE_CHANGED, false);
    }

    public boolean needTranslated(Context context) {
        // Chinese and English never need translation whatever is stored. Any other language
        // returns the saved flag, which defaults to false.
        if (getInstance().isChinese(context) || getInstance().isEnglish(context)) {
            return false;
        }
        return SharePrefsWithCacheUtil.getInstance().getBoolean(TRANSLATE_KEY, false);
    }

    public void saveTranslated(boolean needTranslate) {
        SharePrefsWithCacheUtil.getInstance().setBoolean(TRANSLATE_KEY, needTranslate);
    }
}

/*
 * Robolectric test that a language chosen with changeAppLanguage survives a switch of the system
 * locale back to English and is applied again by initAttach. It also checks that a later
 * changeAppLanguage returns a context already in the new language.
 */
package com.basic.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    /**
     * Captured when the test object is built, so restoreLocale can undo the test's
     * Locale.setDefault; the default is JVM-wide and would otherwise leak into later tests.
     */
    private final Locale defaultLocale = Locale.getDefault();

    /**
     * No-op receiver: initAttach needs one, and the test checks only the returned context.
     */
    private final LanguageManager.LanguageChangeReceiver receiver = new LanguageManager.LanguageChangeReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @After
    public void restoreLocale() {
        Locale.setDefault(defaultLocale);
    }

    @Test
    public void chosenLanguageIsAppliedByNextInitAttach() {
        Application app = RuntimeEnvironment.getApplication();
        LanguageManager manager = LanguageManager.getInstance();
        // Robolectric starts in English, so this fixes the starting point before the switch.
        assertTrue(manager.isEnglish(app));

        manager.changeAppLanguage(app, new Locale("tr"));
        // A new start comes up in the system language again.
        RuntimeEnvironment.setQualifiers("en");
        Locale.setDefault(Locale.ENGLISH);
        assertFalse(manager.isTurkish(app));

        // At this point both the qualifiers and the default locale say English, so the Turkish
        // result can only come from the stored choice.
        Context attached = manager.initAttach(app, receiver);

        assertEquals("tr", attached.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertTrue(manager.isTurkish(attached));
        assertFalse(manager.isChinese(attached));

        // Called on app rather than on attached, and still yields Chinese with Turkish gone, so
        // the result follows the locale given, not the context passed.
        Context chinese = manager.changeAppLanguage(app, Locale.SIMPLIFIED_CHINESE);
        assertTrue(manager.isChinese(chinese));
        assertFalse(manager.isTurkish(chinese));
    }
}

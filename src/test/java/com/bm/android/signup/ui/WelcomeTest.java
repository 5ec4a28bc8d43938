/*
 * Checks the welcome screens and the legal links. IndexActivity shows three banner pages with a
 * dot that follows the page, and its register button leads to e-mail sign-up by default or to
 * phone sign-up under the zh locale. VideoIndexActivity plays the video resource named in its
 * intent or shows a background image, and in both cases its buttons lead to e-mail sign-up and
 * login. The declaration text on RegisterEmailActivity has two clickable spans that open
 * WebViewActivity; with no active network, a tap only shows a toast.
 */
package com.bm.android.signup.ui;

import static com.bm.android.smarthermo.ShellTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.android.signup.R;
import com.bm.android.signup.SignupScreenTest;
import com.bm.android.signup.ui.login.LoginEmailActivity;
import com.bm.android.signup.ui.register.RegisterEmailActivity;
import com.bm.android.signup.ui.register.RegisterPhoneActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 2, 3 and 17: the welcome screens and the legal links under the sign-up form.
 */
public class WelcomeTest extends SignupScreenTest {

    @Test
    public void welcome_showsTheBannersAndLeadsToEmailSignUpOrLogin() throws Exception {
        IndexActivity screen = open(IndexActivity.class);
        ViewPager pager = screen.findViewById(R.id.index_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to page index 2 checks the third dot, so the dots follow the pager.
        pager.setCurrentItem(2);
        assertEquals(R.id.rb_dot_3, ((android.widget.RadioGroup) screen.findViewById(R.id.rg_dot)).getCheckedRadioButtonId());
        assertTrue(((TextView) screen.findViewById(R.id.login_direct)).getText().toString().contains(context.getString(R.string.common_log_in)));

        // nextStarted consumes each intent, so the login check below sees only the screen started
        // by the login tap.
        tap(screen.findViewById(R.id.btn_register));
        assertEquals(RegisterEmailActivity.class.getName(), nextStarted(screen));
        tap(screen.findViewById(R.id.ll_login));
        assertEquals(LoginEmailActivity.class.getName(), nextStarted(screen));
    }

    @Test
    @Config(qualifiers = "zh")
    public void welcome_inChineseSignsUpByPhone() throws Exception {
        IndexActivity screen = open(IndexActivity.class);
        tap(screen.findViewById(R.id.btn_register));
        assertEquals(RegisterPhoneActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void videoWelcome_playsTheVideoBehindTheButtons() throws Exception {
        VideoIndexActivity screen = open(VideoIndexActivity.class,
                new Intent(context, VideoIndexActivity.class).putExtra(VideoIndexActivity.INTENT_VIDEO_RES, 7));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vbv).getVisibility());
        assertEquals("android.resource://" + context.getPackageName() + "/7",
                shadowOf((android.widget.VideoView) screen.findViewById(R.id.vbv)).getVideoURIString());
        tap(screen.findViewById(R.id.btn_register));
        assertEquals(RegisterEmailActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void imageWelcome_buttonsStillLeadToSignUpAndLogin() throws Exception {
        // With a background image (no video set up) register and login must still open their screens.
        VideoIndexActivity screen = open(VideoIndexActivity.class,
                new Intent(context, VideoIndexActivity.class).putExtra(VideoIndexActivity.INTENT_BACKGROUND_SOURCE, R.drawable.start_pic_1_en));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_background).getVisibility());
        tap(screen.findViewById(R.id.btn_register));
        assertEquals(RegisterEmailActivity.class.getName(), nextStarted(screen));
        tap(screen.findViewById(R.id.ll_login));
        assertEquals(LoginEmailActivity.class.getName(), nextStarted(screen));
    }

    @Test
    public void declaration_linksOpenThePagesInTheWebView() throws Exception {
        RegisterEmailActivity screen = open(RegisterEmailActivity.class);
        TextView link = screen.findViewById(R.id.link_tv);
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        // Two spans: the first opens the privacy page by URL, and the second opens the service
        // terms by title.
        assertEquals(2, spans.length);

        spans[0].onClick(link);
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The first span passes the privacy URL in WEBVIEW_URL; the second passes the service
        // title in WEBVIEW_TITLE.
        assertEquals(context.getString(R.string.privacy_url), page.getStringExtra("WEBVIEW_URL"));
        spans[1].onClick(link);
        page = shadowOf(screen).getNextStartedActivity();
        assertEquals(context.getString(R.string.service_item), page.getStringExtra("WEBVIEW_TITLE"));

        // Opening WebViewActivity with the second span's intent puts that title in the toolbar and
        // loads service_item_url, read back through the WebView shadow.
        WebViewActivity web = open(WebViewActivity.class, page);
        assertEquals(context.getString(R.string.service_item),
                ((TextView) web.findViewById(R.id.toolbar).findViewById(R.id.tv_title)).getText().toString());
        assertEquals(context.getString(R.string.service_item_url),
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void declaration_withoutNetworkOnlySaysSo() throws Exception {
        RegisterEmailActivity screen = open(RegisterEmailActivity.class);
        // With setActiveNetworkInfo(null) there is no active network, so the device reads as
        // offline to the screen.
        shadowOf((ConnectivityManager) context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TextView link = screen.findViewById(R.id.link_tv);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);

        // Offline, the span starts no screen and shows only the cannot-open toast.
        assertNull(nextStarted(screen));
        assertEquals(context.getString(R.string.remind_cannnot_open), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of WebviewActivity, which is started with a url extra. They cover the
 * WebView's settings, loading the extra, following links in place, back navigation through
 * history, banner size, forwarding the lifecycle to the WebView, and the shared banner retry
 * checks. reader() also runs the tasks already due, so the first banner load has reported.
 */
package in.dramevio.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 13 to 15: the reader, its back button and its banner. */
@RunWith(RobolectricTestRunner.class)
public class ReaderTest {

    private static final String PAGE = "file:///android_asset/gpx.html";
    private static final String LINK = "file:///android_asset/mcq/index.html";

    private static ActivityController<WebviewActivity> reader(String url) {
        // A null url is passed the same way, so the no-url test goes through this path too.
        Intent intent = new Intent().putExtra("url", url);
        ActivityController<WebviewActivity> controller = Robolectric.buildActivity(WebviewActivity.class, intent).setup();
        Banners.idle(0);
        return controller;
    }

    private static WebView webView(ActivityController<WebviewActivity> controller) {
        return controller.get().findViewById(R.id.webViewGpx);
    }

    @Test
    public void readerLoadsUrlAndFollowsLinksInPlace() {
        WebView webView = webView(reader(PAGE));
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        // The client returns true and loads the link in the same WebView, so links stay in the
        // reader and do not go to another app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, LINK));
        assertEquals(LINK, shadow.getLastLoadedUrl());
    }

    @Test
    public void readerWithoutUrlStaysBlank() {
        assertNull(shadowOf(webView(reader(null))).getLastLoadedUrl());
    }

    @Test
    public void backGoesThroughHistoryThenLeaves() {
        ActivityController<WebviewActivity> controller = reader(PAGE);
        WebView webView = webView(controller);
        // The page and a followed link, as the WebView records them once they have loaded.
        shadowOf(webView).pushEntryToHistory(PAGE);
        // With two entries the WebView can go back, so the first back press goes through history
        // and does not leave.
        shadowOf(webView).pushEntryToHistory(LINK);
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(controller.get().isFinishing());
        controller.get().getOnBackPressedDispatcher().onBackPressed();
        // The count stays at 1, so the second press did not call goBack again but finished the
        // screen.
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void bannerIsBannerSizeAndWebViewFollowsTheScreen() {
        ActivityController<WebviewActivity> controller = reader(PAGE);
        View ad = Banners.banner(controller.get()).getChildAt(0);
        float dp = controller.get().getResources().getDisplayMetrics().density;
        // 320 by 50 dp is the standard banner size, smaller than the home screen's 300 by 250.
        assertEquals((int) (320 * dp), ad.getLayoutParams().width);
        assertEquals((int) (50 * dp), ad.getLayoutParams().height);
        WebView webView = webView(controller);
        // Each pause and resume of the screen must reach the WebView.
        controller.pause();
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        controller.resume();
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());
        // A null parent shows the WebView was removed from its layout when the screen was
        // destroyed.
        assertNull(webView.getParent());
    }

    @Test
    public void bannerRetriesWithBackoffThenStops() {
        Banners.assertBackoffAndStop(WebviewActivity.class);
    }

    @Test
    public void bannerBackoffResetsOnSuccessAndStopsOnDestroy() {
        Banners.assertResetOnSuccessAndDropOnDestroy(WebviewActivity.class);
    }
}

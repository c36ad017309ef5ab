/*
 * Robolectric tests of MainActivity. Each test builds a fresh home screen through home(), which
 * also runs the tasks already due so the banner's first load has reported. The tests cover the
 * first-launch preference, the pages the reader buttons open, the rate fallback, the banner's size
 * and retries, and the exit dialog. What the exit dialog's Yes button does depends on how many
 * days first_launch_date lies in the past.
 */
package in.dramevio.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.TimeUnit;

/** Jobs 3 to 12: the home screen, its banner and its exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * ContactTest also uses these. They hold the app's package id as a fixed value.
     */
    static final String MARKET = "market://details?id=in.dramevio.lite";
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=in.dramevio.lite";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the preferences in which the tests read and write first_launch_date.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);

    private MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Banners.idle(0);
        return home;
    }

    private String nextStartedUri(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only activities
        // started since the last call. It gives null when nothing was started.
        return next == null ? null : next.getDataString();
    }

    /** With no store app, only the https page resolves, and a market intent has no taker. */
    static void noStoreApp() {
        // With this check on, startActivity throws ActivityNotFoundException for any intent that
        // nothing resolves. The setting lasts for the rest of the test. Only the https store page
        // is registered below, so market intents fail and the fallback runs.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_PAGE)), browser);
    }

    @Test
    public void firstLaunchDateIsWrittenOnceAndKept() {
        home();
        long first = prefs.getLong("first_launch_date", 0);
        assertTrue(first > 0);
        // Writing 42 and then building the screen again shows that an existing date is kept, not
        // overwritten.
        prefs.edit().putLong("first_launch_date", 42).commit();
        home();
        assertEquals(42, prefs.getLong("first_launch_date", 0));
    }

    @Test
    public void readerButtonsOpenTheirPages() throws Exception {
        MainActivity home = home();
        int[] buttons = {R.id.btn_ganit_prakash, R.id.btn_previous_years, R.id.btn_mcq_test};
        String[] pages = {"gpx.html", "year/index.html", "mcq/index.html"};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(WebviewActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("file:///android_asset/" + pages[i], next.getStringExtra("url"));
            // open throws if the asset is missing, so this fails when a button points at a page
            // that does not exist.
            app.getAssets().open(pages[i]).close();
        }
    }

    @Test
    public void helpOpensContactScreen() {
        MainActivity home = home();
        home.findViewById(R.id.btn_help_support).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rateOpensStoreAppElseStorePage() {
        MainActivity home = home();
        home.findViewById(R.id.btn_rate).performClick();
        // Before noStoreApp, Robolectric does not check that an intent resolves, so the market
        // intent is simply recorded.
        assertEquals(MARKET, nextStartedUri(home));
        noStoreApp();
        home.findViewById(R.id.btn_rate).performClick();
        assertEquals(STORE_PAGE, nextStartedUri(home));
    }

    @Test
    public void bannerIsMediumRectangleAndLoads() {
        MainActivity home = home();
        LevelPlayBannerAdView banner = Banners.banner(home);
        View ad = banner.getChildAt(0);
        float dp = home.getResources().getDisplayMetrics().density;
        // 300 by 250 dp, converted with truncation as the banner does. At density 1 this gives 300
        // by 250 pixels.
        assertEquals((int) (300 * dp), ad.getLayoutParams().width);
        assertEquals((int) (250 * dp), ad.getLayoutParams().height);
        // Exactly one success, because home() already ran the due load report and the network was
        // not turned off.
        assertEquals(1, Banners.logged("Banner Loaded"));
    }

    @Test
    public void bannerRetriesWithBackoffThenStops() {
        Banners.assertBackoffAndStop(MainActivity.class);
    }

    @Test
    public void bannerBackoffResetsOnSuccessAndStopsOnDestroy() {
        Banners.assertResetOnSuccessAndDropOnDestroy(MainActivity.class);
    }

    private AlertDialog exitDialog(MainActivity home) {
        // Back goes through the dispatcher, which the screen answers by showing its exit dialog.
        // It is the latest dialog shown.
        home.getOnBackPressedDispatcher().onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitDialogNoClosesAndRateOpensStore() {
        MainActivity home = home();
        // No closes the dialog and leaves the screen open.
        exitDialog(home).findViewById(R.id.btn_no).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(home.isFinishing());
        AlertDialog dialog = exitDialog(home);
        noStoreApp();
        // The dialog's rate button uses the same store fallback and also closes the dialog.
        dialog.findViewById(R.id.btn_rate).performClick();
        assertEquals(STORE_PAGE, nextStartedUri(home));
        assertFalse(dialog.isShowing());
    }

    private MainActivity yesAfterDays(long days) {
        MainActivity home = home();
        // The extra second sets the date just past the given number of whole days. For example, 7
        // gives a little more than seven days, so a check of at least seven days passes.
        prefs.edit().putLong("first_launch_date", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days) - 1000).commit();
        exitDialog(home).findViewById(R.id.btn_yes).performClick();
        return home;
    }

    @Test
    public void yesClosesWithoutReviewBeforeSevenDays() {
        // Before seven days, Yes finishes at once, and after a second nothing has been started.
        MainActivity home = yesAfterDays(6);
        assertTrue(home.isFinishing());
        Banners.idle(1000);
        assertNull(nextStartedUri(home));
    }

    @Test
    public void yesAsksForReviewFromSevenDaysAndFallsBackToStore() {
        MainActivity home = yesAfterDays(7);
        // The screen stays open while the review is requested, so the review can show over it.
        assertFalse(home.isFinishing());
        // The real review request fails with no Play Store here, so the store page opens.
        Banners.idle(1000);
        // The fallback opens the market link, because the store check is off in this test, and
        // then the screen finishes.
        assertEquals(MARKET, nextStartedUri(home));
        assertTrue(home.isFinishing());
    }
}

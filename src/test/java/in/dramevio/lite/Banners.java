/*
 * Test helpers shared by the home and reader tests for their banners. network sets Robolectric's
 * active network, which the banner checks on each load. idle runs the main looper, where both the
 * banner's reports and the screens' retry timers run. logged counts GPX-tag log lines by prefix.
 * The two assert routines check the retry schedule on any screen with a bannerContainer.
 */
package in.dramevio.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.ViewGroup;

import com.unity3d.mediation.banner.LevelPlayBannerAdView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/** Checks the banner retry policy that MainActivity and WebviewActivity each hold. */
final class Banners {

    private Banners() {
    }

    static void network(boolean connected) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes every later banner load report onAdLoadFailed until the
        // network is set again.
        shadowOf(cm).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static void idle(long millis) {
        // idleFor runs only the tasks that fall due within the span. So idle(0) runs tasks already
        // due, such as the first load's report, and fires no timers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static long logged(String prefix) {
        return ShadowLog.getLogsForTag("GPX").stream().filter(l -> l.msg.startsWith(prefix)).count();
    }

    /** The banner in the screen's bannerContainer, checked to be its only child. */
    static LevelPlayBannerAdView banner(Activity activity) {
        ViewGroup container = activity.findViewById(R.id.bannerContainer);
        // A second child here, such as a banner added again on reload, fails the check.
        assertEquals(1, container.getChildCount());
        return (LevelPlayBannerAdView) container.getChildAt(0);
    }

    /** Retries after 5, 10, 20, 40 and 60 s, then stops. */
    static void assertBackoffAndStop(Class<? extends Activity> screen) {
        network(false);
        Robolectric.buildActivity(screen).setup();
        // This delivers the first load's failure, which starts the backoff.
        idle(0);
        assertEquals(1, logged("Banner Load Failed"));
        for (long delay : new long[] {5000, 10000, 20000, 40000, 60000}) {
            long before = logged("Banner Load Failed");
            // Idling one millisecond short and then the last millisecond shows that each retry
            // fires exactly at its delay. For example, the first retry has not happened at 4999 ms
            // but has at 5000 ms.
            idle(delay - 1);
            assertEquals(before, logged("Banner Load Failed"));
            idle(1);
            assertEquals(before + 1, logged("Banner Load Failed"));
        }
        // Six failures in all: the first load plus five retries.
        assertEquals(1, logged("Max banner ad retries reached. Stopping."));
        idle(600_000);
        // After ten more minutes there is still no seventh failure, so no retry is scheduled once
        // the stop is logged.
        assertEquals(6, logged("Banner Load Failed"));
    }

    /** A success starts the next failure's backoff at 5 s again; closing the screen drops retries. */
    static void assertResetOnSuccessAndDropOnDestroy(Class<? extends Activity> screen) {
        network(false);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        idle(0);
        network(true);
        // The network returns before the first 5 s retry, so that retry succeeds.
        idle(5000);
        assertEquals(1, logged("Banner Loaded"));
        network(false);
        // A new failure after a success must retry after 5 s, not 10 s. At 4999 ms only this
        // load's failure is logged (count 2); at 5000 ms the retry fails too (count 3).
        banner(controller.get()).loadAd();
        idle(4999);
        assertEquals(2, logged("Banner Load Failed"));
        idle(1);
        assertEquals(3, logged("Banner Load Failed"));
        controller.pause().stop().destroy();
        // Once the screen is destroyed, ten minutes pass with no new failure, which shows that
        // pending retries were dropped.
        idle(600_000);
        assertEquals(3, logged("Banner Load Failed"));
        assertEquals(1, logged("Destroying banner"));
    }
}

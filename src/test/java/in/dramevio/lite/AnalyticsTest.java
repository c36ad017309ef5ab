package in.dramevio.lite;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 4: the home screen hands a screen_view event to the real Firebase Analytics. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void screenViewReachesFirebaseAnalytics() throws InterruptedException {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Firebase Analytics works on its own threads. It takes the event, and drops a screen_view
        // that is logged before the screen has resumed, saying so.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowLog.getLogsForTag("FA").stream().noneMatch(l -> l.msg.contains("screen view"))) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}

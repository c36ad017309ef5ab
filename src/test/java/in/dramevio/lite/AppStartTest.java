/*
 * Robolectric tests of the application class and the splash screen. The splash test pauses the
 * Choreographer and then moves the main looper on in 10 ms steps, so the progress bar's animation
 * tracks simulated time rather than real time.
 */
package in.dramevio.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

/** Jobs 1 and 2: the application's start and the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationInitialisesInMobi() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GanitPrakash);
        // The message must match exactly, so this passes only if the InMobi listener reported
        // success and logged that text.
        assertTrue(ShadowLog.getLogsForTag("InMobi").stream().anyMatch(l -> l.msg.equals("SDK initialized successfully")));
    }

    @Test
    public void splashAnimatesForThreeSecondsThenOpensHome() {
        // Frames follow the clock, so the animation takes the time it is given.
        ShadowChoreographer.setPaused(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ProgressBar bar = splash.findViewById(R.id.progressBar);
        frames(1500);
        // At 1500 ms into a three second splash the bar should be near half. The 30 to 70 range
        // allows for frame timing.
        assertTrue(bar.getProgress() > 30 && bar.getProgress() < 70);
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This makes 3100 ms in all, which is past the 3 s mark. By then the bar is full,
        // MainActivity has been started and the splash is finishing.
        frames(1600);
        assertEquals(100, bar.getProgress());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void frames(int millis) {
        // Each step runs the tasks due within 10 ms, so frames(1500) makes 150 calls to idle.
        for (int t = 0; t < millis; t += 10) Banners.idle(10);
    }
}

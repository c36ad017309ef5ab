/*
 * Robolectric test of the help and support screen. It clicks its six rows in order, checks each
 * row's label text, and checks the action and URI prefix of the intent each click starts. It then
 * removes the store app and clicks the rate row again to check its fallback.
 */
package in.dramevio.lite;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 16: the help and support rows. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Test
    public void eachRowStartsItsIntent() {
        ContactActivity contact = Robolectric.buildActivity(ContactActivity.class).setup().get();
        int[] rows = {R.id.layoutEmail, R.id.layoutWhatsApp, R.id.layoutFacebook, R.id.layoutWebsite, R.id.layoutPrivacy, R.id.layoutRate};
        int[] labels = {R.string.string_email, R.string.string_whatsapp, R.string.string_facebook,
                R.string.string_website, R.string.string_privacy, R.string.string_rate};
        // The website and privacy rows are checked only for an https prefix.
        String[] uris = {"mailto:", "https://wa.me/", "https://www.facebook.com/", "https://", "https://", HomeTest.MARKET};
        for (int i = 0; i < rows.length; i++) {
            TextView row = contact.findViewById(rows[i]);
            assertEquals(contact.getString(labels[i]), row.getText().toString());
            row.performClick();
            Intent next = shadowOf(contact).getNextStartedActivity();
            assertEquals(i == 0 ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, next.getAction());
            // This compares only the prefix. A data string shorter than the prefix throws, which
            // also fails the test.
            assertEquals(uris[i], next.getDataString().substring(0, uris[i].length()));
        }
        // With no store app, the market intent no longer resolves, so the rate row takes its catch
        // branch.
        HomeTest.noStoreApp();
        contact.findViewById(R.id.layoutRate).performClick();
        assertEquals(HomeTest.STORE_PAGE, shadowOf(contact).getNextStartedActivity().getDataString());
    }
}

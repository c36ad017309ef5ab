/*
 * Builds the help and support screen from activity_contact_us and gives each of its six rows a
 * click action that starts an activity. The email row starts an ACTION_SENDTO intent with a mailto
 * URI. The WhatsApp, Facebook, website and privacy rows pass a fixed URL to openUrl. The rate row
 * first tries the store app's market link and falls back to the https store page.
 */
package in.dramevio.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Help and support screen. Each row opens its contact or information page; the rate row opens the
 * store page like the home screen's rate button.
 */
public class ContactActivity extends AppCompatActivity {

    private static final String SUPPORT_EMAIL = "YOUR_SUPPORT_EMAIL@example.com";
    private static final String WHATSAPP_URL = "https://wa.me/YOUR_WHATSAPP_NUMBER";
    private static final String FACEBOOK_URL = "https://www.facebook.com/YOUR_FACEBOOK_PAGE";
    private static final String WEBSITE_URL = "https://example.com/YOUR_WEBSITE_PAGE";
    private static final String PRIVACY_URL = "https://example.com/YOUR_PRIVACY_POLICY_PAGE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        findViewById(R.id.layoutEmail).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL))));
        findViewById(R.id.layoutWhatsApp).setOnClickListener(v -> openUrl(WHATSAPP_URL));
        findViewById(R.id.layoutFacebook).setOnClickListener(v -> openUrl(FACEBOOK_URL));
        findViewById(R.id.layoutWebsite).setOnClickListener(v -> openUrl(WEBSITE_URL));
        findViewById(R.id.layoutPrivacy).setOnClickListener(v -> openUrl(PRIVACY_URL));
        findViewById(R.id.layoutRate).setOnClickListener(v -> {
            String appPackageName = getPackageName();
            try {
                openUrl("market://details?id=" + appPackageName);
            } catch (ActivityNotFoundException anfe) {
                openUrl("https://play.google.com/store/apps/details?id=" + appPackageName);
            }
        });
    }

    /**
     * ACTION_VIEW lets the system pick the handler for the URI scheme. A failure to resolve is not
     * caught here but thrown to the caller, and the rate row relies on that to reach its fallback.
     */
    private void openUrl(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

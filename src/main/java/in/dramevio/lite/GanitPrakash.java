package in.dramevio.lite;

import android.app.Application;
import android.util.Log;

import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;

import org.json.JSONObject;

/**
 * Runs once per process before any activity starts, so the InMobi SDK is initialised a single time
 * for the whole app.
 */
public class GanitPrakash extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        // --- InMobi SDK Initialization ---
        try {
            // Consent preferences passed to the InMobi SDK.
            JSONObject consentObject = new JSONObject();

            consentObject.put("gdpr_consent_available", true);

            // "0" means no GDPR consent applies.
            consentObject.put("gdpr", "0");

            // The result arrives later through the listener. A null error means success. A failure
            // is only logged, and app startup carries on either way.
            InMobiSdk.init(this, "YOUR_INMOBI_ACCOUNT_ID", consentObject, new SdkInitializationListener() {
                @Override
                public void onInitializationComplete(Error error) {
                    if (error == null) {
                        // SDK initialized successfully
                        Log.d("InMobi", "SDK initialized successfully");
                    } else {
                        // SDK initialization failed
                        Log.e("InMobi", "SDK init failed: " + error.getMessage());
                    }
                }
            });

        } catch (Exception e) {
            // Handle any potential exceptions during JSON creation.
            e.printStackTrace();
        }
    }
}

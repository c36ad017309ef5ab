/*
 * Home screen: logs a Firebase screen view, wires five buttons to bundled HTML pages in
 * WebviewActivity, to the contact screen or to the Play Store, and hosts a LevelPlay
 * medium-rectangle banner. onCreate stores the first-launch time, routes the back gesture to an
 * exit dialog and starts LevelPlay last. A successful init builds the banner, and its listener
 * retries failed loads with doubling delays on a main-thread handler. The exit dialog uses the
 * stored launch time to choose between an in-app review and closing the task. onDestroy cancels
 * queued retries and releases the banner.
 */
package in.dramevio.lite;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

public class MainActivity extends AppCompatActivity {

    Button btnGanit, btnPrevious, btnMCQ, btnHelp, btnRate;

    private static final String APP_KEY = "YOUR_LEVELPLAY_APP_KEY";
    private LevelPlayBannerAdView banner;
    public static final String TAG = "GPX";

    // Banner IDs
    public static final String BANNER_MEDIUM_ID = "YOUR_BANNER_AD_UNIT_ID";
    public static final String MEDIUM_PLACEMENT_NAME = "banner_medium";

    /**
     * Bound to the main looper, so delayed banner retries run on the UI thread, and onDestroy can
     * clear every pending retry in one call.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper());
    /**
     * Retry state shared by the banner listener: the count caps attempts at MAX_BANNER_RETRIES,
     * and the delay doubles after each failure up to MAX_RETRY_DELAY. A successful load resets
     * both.
     */
    private int bannerRetryCount = 0;
    private long currentRetryDelay = INITIAL_RETRY_DELAY;
    private static final long INITIAL_RETRY_DELAY = 5000;
    private static final long MAX_RETRY_DELAY = 60000;
    private static final int MAX_BANNER_RETRIES = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Runs before anything else so the date is stored on the very first launch and
        // isEligibleForReview always finds it.
        saveFirstLaunchDate();

        FirebaseApp.initializeApp(this);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "MainActivity");
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);

        // The callback is created enabled, so while this activity is shown, back opens the exit
        // dialog instead of closing the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                showExitDialog();
            }
        });

        btnGanit = findViewById(R.id.btn_ganit_prakash);
        btnPrevious = findViewById(R.id.btn_previous_years);
        btnMCQ = findViewById(R.id.btn_mcq_test);
        btnHelp = findViewById(R.id.btn_help_support);
        btnRate = findViewById(R.id.btn_rate);

        // These metadata values are set before setupLevelPlaySdk runs at the end of onCreate.
        IronSource.setMetaData("Meta_IS_CacheFlag", "IMAGE");
        IronSource.setMetaData("META_Mixed_Audience", "true");
        IronSource.setMetaData("InMobi_AgeRestricted", "false");

        // The three content buttons share WebviewActivity and differ only in the asset page passed
        // through the "url" extra.
        btnGanit.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, WebviewActivity.class);
            i.putExtra("url", "file:///android_asset/gpx.html");
            startActivity(i);
        });

        btnPrevious.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, WebviewActivity.class);
            i.putExtra("url", "file:///android_asset/year/index.html");
            startActivity(i);
        });

        btnMCQ.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, WebviewActivity.class);
            i.putExtra("url", "file:///android_asset/mcq/index.html");
            startActivity(i);
        });

        btnHelp.setOnClickListener(v -> {
            Intent i = new Intent(MainActivity.this, ContactActivity.class);
            startActivity(i);
        });

        btnRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPlayStoreForRating();
            }
        });
        setupLevelPlaySdk();
    }

    private void setupLevelPlaySdk() {
        LevelPlay.init(this, new LevelPlayInitRequest.Builder(APP_KEY).build(), new LevelPlayInitListener() {
            @Override
            public void onInitSuccess(LevelPlayConfiguration configuration) {
                createAndLoadBanner();
            }

            @Override
            public void onInitFailed(LevelPlayInitError error) {
            }
        });
    }

    private void createAndLoadBanner() {
        // The init callback may arrive on any thread, so view work is posted to the UI thread. The
        // activity may already be destroyed by then, in which case nothing is built.
        runOnUiThread(() -> {
            if (isDestroyed()) return;
            LevelPlayAdSize adSize = LevelPlayAdSize.MEDIUM_RECTANGLE;
            LevelPlayBannerAdView.Config config = new LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(adSize)
                    .setPlacementName(MEDIUM_PLACEMENT_NAME)
                    .build();
            banner = new LevelPlayBannerAdView(this, BANNER_MEDIUM_ID, config);

            ViewGroup container = findViewById(R.id.bannerContainer);
            // Clears any earlier banner so a rebuild does not stack a second ad view in the
            // container.
            container.removeAllViews();

            container.addView(banner);

            banner.setBannerListener(new LevelPlayBannerAdViewListener() {
                @Override
                public void onAdLoaded(LevelPlayAdInfo adInfo) {
                    // Resetting here means a later failure starts again from the 5 s delay with a
                    // full set of retries.
                    bannerRetryCount = 0;
                    Log.d(TAG, "Banner Loaded");
                    currentRetryDelay = INITIAL_RETRY_DELAY;
                }

                @Override
                public void onAdLoadFailed(LevelPlayAdError error) {
                    Log.e(TAG, "Banner Load Failed: " + error);
                    // With the defaults, the five retries wait 5 s, 10 s, 20 s, 40 s and 60 s, the
                    // last one capped at MAX_RETRY_DELAY. A sixth failure only logs.
                    if (bannerRetryCount < MAX_BANNER_RETRIES) {
                        // Retry with exponential backoff, capped at MAX_RETRY_DELAY
                        bannerHandler.postDelayed(() -> runOnUiThread(() -> {
                            // Reuses the existing view when there is one. Otherwise it rebuilds
                            // the banner, which also re-adds it to the container.
                            if (banner != null) banner.loadAd();
                            else createAndLoadBanner();
                        }), currentRetryDelay);

                        // The delay and count are updated after the post is queued, so the queued
                        // retry keeps the delay that was current when it was scheduled.
                        currentRetryDelay = Math.min(currentRetryDelay * 2, MAX_RETRY_DELAY);
                        bannerRetryCount++;
                    } else {
                        Log.e(TAG, "Max banner ad retries reached. Stopping.");
                    }
                }

                @Override public void onAdClicked(LevelPlayAdInfo adInfo) {}
                @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}
                @Override public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError adError) {}
                @Override public void onAdLeftApplication(LevelPlayAdInfo adInfo) {}
                @Override public void onAdCollapsed(LevelPlayAdInfo levelPlayAdInfo) {

                }

                @Override
                public void onAdExpanded(LevelPlayAdInfo levelPlayAdInfo) {

                }
            });

            banner.loadAd();
        });
    }

    @Override
    protected void onDestroy() {
        bannerRetryCount = 0;
        Log.d(TAG, "onDestroy: cleaning up resources");
        // Drops queued retries so none of them reaches a destroyed activity or a released banner.
        bannerHandler.removeCallbacksAndMessages(null);

        if (banner != null) {
            Log.d(TAG, "Destroying banner");
            // The listener is detached before destroy so no callback can schedule a new retry
            // while the view is released.
            banner.setBannerListener(null);
            banner.destroy();
            banner = null;
        }
        super.onDestroy();
    }

    /**
     * On success it launches the review flow and finishes the activity once that flow completes,
     * whatever the outcome. If the request fails, it opens the Play Store page instead and closes
     * the task.
     */
    private void requestInAppReview() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(reviewTask -> {
                    finish();
                });
            } else {
                openPlayStoreForRating();
                finishAffinity();
            }
        });
    }

    /**
     * The market scheme is handled by a store app. If no activity can handle it,
     * ActivityNotFoundException makes it fall back to the web listing for the same package.
     */
    private void openPlayStoreForRating() {
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    private void saveFirstLaunchDate() {
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // Only the first call writes the date, so later launches leave the original timestamp in
        // place.
        if (!prefs.contains("first_launch_date")) {
            long today = System.currentTimeMillis();
            prefs.edit().putLong("first_launch_date", today).apply();
        }
    }

    private boolean isEligibleForReview() {
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // If the key were missing, the default of 0 would give a very large difference and count
        // as eligible.
        long firstLaunch = prefs.getLong("first_launch_date", 0);
        long now = System.currentTimeMillis();
        // The divisor is 86,400,000 ms, one day, and integer division truncates. For example, 6.9
        // days gives 6, which is not eligible, while 8 days gives 691,200,000 / 86,400,000 = 8,
        // which is eligible.
        long diffDays = (now - firstLaunch) / (1000 * 60 * 60 * 24);
        return diffDays >= 7;
    }

    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Each back press inflates a new dialog view, so the button listeners below are bound
        // fresh every time.
        View view = getLayoutInflater().inflate(R.layout.dialog_exit, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();

        Button btnYes = view.findViewById(R.id.btn_yes);
        Button btnNo = view.findViewById(R.id.btn_no);
        Button btnRate = view.findViewById(R.id.btn_rate);

        btnYes.setOnClickListener(v -> {
            // The review request is asynchronous, so the task is closed only when it completes.
            if (isEligibleForReview()) {
                requestInAppReview();
            } else {
                finishAffinity();
            }
            // The dialog is dismissed right away, even while an asynchronous review request is
            // still pending.
            dialog.dismiss();
        });

        // Only closes the dialog and leaves the activity running.
        btnNo.setOnClickListener(v -> dialog.dismiss());

        // Repeats the same market-then-web fallback as openPlayStoreForRating before dismissing.
        btnRate.setOnClickListener(v -> {
            String appPackageName = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            dialog.dismiss();
        });

        // The dialog is not shown once the activity is finishing. The transparent window
        // background lets the inflated layout supply the visible background.
        if (!isFinishing() && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
        }
    }
}

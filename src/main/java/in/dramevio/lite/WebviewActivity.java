/*
 * Shows a web page from the launching intent's "url" extra in a WebView, with an ad banner below
 * it. Every link opens inside the same WebView, and Back steps through that WebView's history
 * before leaving the screen. The ad SDK is initialized first, and the banner is built only after
 * init succeeds. Failed banner loads are retried on a main-thread handler with a doubling delay.
 * onDestroy cancels pending retries and destroys the banner and the WebView.
 */
package in.dramevio.lite;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.sdk.InMobiSdk;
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

public class WebviewActivity extends AppCompatActivity {

    private static final String TAG = "GPX";

    // -------- LevelPlay / InMobi --------
    private static final String APP_KEY = "YOUR_LEVELPLAY_APP_KEY";
    private static final String BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID";
    private static final String BANNER_PLACEMENT_NAME = "banner_gpx";

    // Retry policy: exponential backoff capped at MAX_RETRY_DELAY
    private static final int MAX_BANNER_RETRIES = 5;
    /**
     * Delays are in milliseconds. Across the five retries the waits are 5000, 10000, 20000, 40000,
     * then 60000, because 80000 is capped to MAX_RETRY_DELAY.
     */
    private static final long INITIAL_RETRY_DELAY = 5000L;
    private static final long MAX_RETRY_DELAY = 60000L;

    private WebView webView;
    private LevelPlayBannerAdView banner;

    /**
     * Bound to the main looper, so retry callbacks run on the UI thread. onDestroy drops
     * everything queued here.
     */
    private final Handler bannerHandler = new Handler(Looper.getMainLooper());
    private int bannerRetryCount = 0;
    /**
     * Holds the wait for the next scheduled retry; it is not the wait of the one already queued.
     */
    private long currentRetryDelay = INITIAL_RETRY_DELAY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        setContentView(R.layout.activity_gpx);

        // setupWebView assigns webView before the back handler can read it. The ad SDK starts
        // last, so the page load is not held up by it.
        setupWebView();
        setupBackPressHandler();
        setupLevelPlaySdk();
    }

    /**
     * Configure and load the WebView.
     */
    private void setupWebView() {
        webView = findViewById(R.id.webViewGpx);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Both overloads call loadUrl on the same view and return true. This keeps every
        // navigation in this WebView instead of passing it to another app. Older platform versions
        // call the String overload and newer ones call the request overload.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });

        // When the extra is absent, url is null and the WebView stays blank.
        String url = getIntent().getStringExtra("url");
        // Clearing history, form data and cache together with LOAD_NO_CACHE makes each launch
        // fetch the page fresh from the network.
        webView.clearHistory();
        webView.clearFormData();
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.clearCache(true);

        if (url != null) {
            webView.loadUrl(url);
        }

        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    }

    /**
     * Handle back presses with a modern dispatcher.
     */
    private void setupBackPressHandler() {
        // Registering with this activity as owner ties the callback to the activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    // Disabling the callback first lets the re-dispatched press reach the default
                    // handling, which leaves the screen. Without it, onBackPressed would call this
                    // same callback again in a loop.
                    setEnabled(false);
                    getOnBackPressedDispatcher().onBackPressed();
                }
            }
        });
    }

    // -------------------- LevelPlay (InMobi) --------------------

    /**
     * Initialize LevelPlay and create/load banner.
     */
    private void setupLevelPlaySdk() {
        LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(APP_KEY).build();
        // Init runs asynchronously. On failure the error is only logged, and no banner is ever
        // created.
        LevelPlay.init(this, initRequest, new LevelPlayInitListener() {
            @Override
            public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
                createAndLoadBanner();
            }

            @Override
            public void onInitFailed(LevelPlayInitError error) {
                Log.e(TAG, "LevelPlay Init Failed: " + error);
            }
        });
    }

    /**
     * Create the banner, attach it, set listener, and load the ad.
     */
    private void createAndLoadBanner() {
        runOnUiThread(() -> {
            // The init callback can arrive after the activity is gone. This check stops views from
            // being built on a destroyed activity.
            if (isDestroyed()) return;
            LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;

            LevelPlayBannerAdView.Config bannerConfig = new LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(adSize)
                    .setPlacementName(BANNER_PLACEMENT_NAME)
                    .build();

            banner = new LevelPlayBannerAdView(this, BANNER_AD_UNIT_ID, bannerConfig);

            // Attach banner into the layout's container
            ViewGroup adContainer = findViewById(R.id.bannerContainer);
            // Clearing the container means a repeated call replaces the old banner instead of
            // stacking a second one.
            adContainer.removeAllViews();
            adContainer.addView(banner);

            banner.setBannerListener(new LevelPlayBannerAdViewListener() {
                @Override public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
                    // Reset retry counters on successful load
                    bannerRetryCount = 0;
                    Log.d(TAG, "Banner Loaded");
                    // A later failure therefore starts again at 5000 ms.
                    currentRetryDelay = INITIAL_RETRY_DELAY;
                }

                @Override public void onAdDisplayed(LevelPlayAdInfo adInfo) {}

                @Override
                public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {

                }

                @Override public void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError adError) {}

                @Override public void onAdLeftApplication(LevelPlayAdInfo adInfo) {}
                @Override public void onAdExpanded(LevelPlayAdInfo adInfo) {}
                @Override public void onAdCollapsed(LevelPlayAdInfo adInfo) {}

                // ---- retry behavior
                @Override
                public void onAdLoadFailed(LevelPlayAdError error) {
                    Log.e(TAG, "Banner Load Failed: " + error);

                    // The count only resets on a successful load. After five failures in a row, no
                    // further loads are scheduled.
                    if (bannerRetryCount < MAX_BANNER_RETRIES) {
                        // The handler already runs on the main thread, so the inner runOnUiThread
                        // executes at once. A null banner leads to a full rebuild instead of a
                        // reload.
                        bannerHandler.postDelayed(() -> runOnUiThread(() -> {
                            if (banner != null) {
                                banner.loadAd();
                            } else {
                                createAndLoadBanner();
                            }
                        }), currentRetryDelay);

                        // The delay doubles after scheduling. For example, the first failure waits
                        // 5000 ms and sets the next wait to 10000 ms.
                        currentRetryDelay = Math.min(currentRetryDelay * 2, MAX_RETRY_DELAY);
                        bannerRetryCount++;
                    } else {
                        Log.e(TAG, "Max banner ad retries reached. Stopping.");
                    }
                }
            });

            // The load starts only after the listener is set, so the first result reaches
            // onAdLoaded or onAdLoadFailed.
            banner.loadAd();
        });
    }

    // -------------------- Lifecycle --------------------

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView's own work while the activity is in the background.
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView work that onPause stopped.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        // Reset retry count and clean up UI/resources

        bannerRetryCount = 0;

        // Stop any pending retries on the handler
        Log.d(TAG, "onDestroy: cleaning up resources");
        // A null token removes every pending retry, so no loadAd runs after the banner is
        // destroyed.
        bannerHandler.removeCallbacksAndMessages(null);

        // Destroy banner
        if (banner != null) {
            Log.d(TAG, "Destroying banner");
            // The listener is cleared first so that no late failure callback can schedule a new
            // retry.
            banner.setBannerListener(null);
            banner.destroy();
            banner = null;
        }

        // Clean and destroy WebView
        if (webView != null) {
            Log.d(TAG, "Destroying WebView");
            // Detach clients first
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            // The WebView is detached from its parent before destroy() so the view hierarchy no
            // longer holds it.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }

        // The superclass is called only after this activity's own cleanup is finished.
        super.onDestroy();
    }
}

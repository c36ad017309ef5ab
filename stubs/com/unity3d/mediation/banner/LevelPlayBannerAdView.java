// Stand-in for the LevelPlay ad SDK, which is not rebuilt here: only the members the app calls.
// It serves no real ads: a load shows a plain box of the ad's size, or fails with no network.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {

    private final Config config;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LevelPlayBannerAdViewListener listener;
    private boolean destroyed;

    /**
     * In this stub the ad unit id is neither stored nor used, unlike the real SDK, which loads ads
     * for that unit.
     */
    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.config = config;
    }

    public void setBannerListener(LevelPlayBannerAdViewListener listener) {
        this.listener = listener;
    }

    /** Reports on the main thread to the listener set by then. */
    public void loadAd() {
        handler.post(() -> {
            if (destroyed) return;
            ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();
            if (network == null || !network.isConnected()) {
                if (listener != null) listener.onAdLoadFailed(new LevelPlayAdError("No connected network"));
                return;
            }
            float dp = getResources().getDisplayMetrics().density;
            TextView ad = new TextView(getContext());
            ad.setText("Ad");
            ad.setGravity(Gravity.CENTER);
            ad.setTextColor(Color.WHITE);
            ad.setBackgroundColor(Color.DKGRAY);
            removeAllViews();
            addView(ad, new LayoutParams((int) (config.adSize.getWidth() * dp), (int) (config.adSize.getHeight() * dp)));
            if (listener != null) listener.onAdLoaded(new LevelPlayAdInfo());
        });
    }

    public void destroy() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
    }

    public static final class Config {

        private final LevelPlayAdSize adSize;

        private Config(LevelPlayAdSize adSize) {
            this.adSize = adSize;
        }

        public static final class Builder {

            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            /**
             * In this stub the placement name is ignored, unlike the real SDK, which sets it on
             * the banner config.
             */
            public Builder setPlacementName(String placementName) {
                return this;
            }

            public Config build() {
                return new Config(adSize);
            }
        }
    }
}

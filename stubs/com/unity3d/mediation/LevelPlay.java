// Stand-in for the LevelPlay ad SDK, which is not rebuilt here: only the members the app calls.
package com.unity3d.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LevelPlay {

    private LevelPlay() {
    }

    /** Reports on the main thread: a failure for an empty app key, else success. */
    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (request.getAppKey() == null || request.getAppKey().isEmpty()) {
                listener.onInitFailed(new LevelPlayInitError("LevelPlay app key is empty"));
            } else {
                listener.onInitSuccess(new LevelPlayConfiguration());
            }
        });
    }
}

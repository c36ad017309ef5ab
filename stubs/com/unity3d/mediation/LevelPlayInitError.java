// Stand-in for the LevelPlay ad SDK, which is not rebuilt here: only the members the app calls.
package com.unity3d.mediation;

public final class LevelPlayInitError {

    private final String reason;

    public LevelPlayInitError(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}

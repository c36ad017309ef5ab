// Stand-in for the LevelPlay ad SDK, which is not rebuilt here: only the members the app calls.
package com.unity3d.mediation;

public final class LevelPlayConfiguration {
}

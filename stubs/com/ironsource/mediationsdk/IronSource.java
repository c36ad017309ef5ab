// Stand-in for the IronSource ad SDK, which is not rebuilt here: only the members the app calls.
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

public final class IronSource {

    private static final Map<String, String> META_DATA = new HashMap<>();

    private IronSource() {
    }

    public static void setMetaData(String key, String value) {
        META_DATA.put(key, value);
    }
}

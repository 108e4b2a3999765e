// Stand-in for the Tellalin SDK, which no registry serves: only what the plug-in calls.
package com.tellalin.sdk.adnetworks;

public enum AdFormat {
    VIDEO(1),
    INTERSTITIAL(2);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

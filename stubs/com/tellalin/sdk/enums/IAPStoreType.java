// Stand-in for the Tellalin SDK, which no registry serves: only what the plug-in calls.
package com.tellalin.sdk.enums;

public enum IAPStoreType {
    GOOGLE_PLAY,
    AMAZON
}

// Stand-in for the Tellalin SDK, which no registry serves: only what the plug-in calls.
package com.tellalin.sdk.analytics;

/** The tracker that analytics events go to: one for each tracker whose id AnalyticsDetails carries. */
public enum AnalyticsType {
    NONE,
    GOOGLE,
    MIXPANEL,
    FLURRY
}

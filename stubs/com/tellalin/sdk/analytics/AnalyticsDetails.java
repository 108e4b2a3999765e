// Stand-in for the Tellalin SDK, which no registry serves: only what the plug-in calls.
package com.tellalin.sdk.analytics;

public class AnalyticsDetails {

    private AnalyticsType selectedAnalyticsType;
    private String googleAnalyticsID;
    private String mixPanelProjectToken;
    private String flurryApplicationKey;

    public AnalyticsType getSelectedAnalyticsType() {
        return selectedAnalyticsType;
    }

    public void setSelectedAnalyticsType(AnalyticsType selectedAnalyticsType) {
        this.selectedAnalyticsType = selectedAnalyticsType;
    }

    public String getGoogleAnalyticsID() {
        return googleAnalyticsID;
    }

    public void setGoogleAnalyticsID(String googleAnalyticsID) {
        this.googleAnalyticsID = googleAnalyticsID;
    }

    public void setMixPanelProjectToken(String mixPanelProjectToken) {
        this.mixPanelProjectToken = mixPanelProjectToken;
    }

    public void setFlurryApplicationKey(String flurryApplicationKey) {
        this.flurryApplicationKey = flurryApplicationKey;
    }
}

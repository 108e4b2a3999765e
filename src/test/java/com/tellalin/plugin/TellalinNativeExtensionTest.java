/*
 * Tests the plug-in from the host's side. Each test calls TellalinNativeExtension.notifyNative as
 * the game would and idles the main looper so work posted to the UI thread finishes. It then
 * checks either the state kept in TellalinAds or the events the shadow recorded. startGame runs
 * before every test, so each one starts with a fresh activity, a configured SDK and an empty event
 * list. Callback events carry JSON with SCREEN_NAME, IS_REWARDED, AD_FORMAT and sometimes ARGS,
 * which payload and assertAdEvents read by the event's index.
 */
package com.tellalin.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.analytics.AnalyticsType;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Each job through TellalinNativeExtension as the game calls it, with the example's shadow as the
 * native side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTellalinNativeExtension.class)
public class TellalinNativeExtensionTest {

    private Activity activity;

    @Before
    public void startGame() {
        // Cleared first so the list holds only this test's events and payload(0) is the first
        // event the test itself caused.
        ShadowTellalinNativeExtension.events.clear();
        activity = Robolectric.buildActivity(Cocos2dxActivity.class).setup().get();
        configure("app-1", "s3cret-key");
    }

    private static void configure(String appId, String securityKey) {
        // The JSON is built by plain concatenation, so the values must hold no quotes or
        // backslashes. configure("", "") gives empty ids, which isConfigured treats as not
        // configured.
        notifyNative("setTellalinConfig", "{\"appId\":\"" + appId + "\",\"securityKey\":\"" + securityKey + "\"}");
    }

    private static void notifyNative(String operation, String param) {
        TellalinNativeExtension.notifyNative(operation, param);
        // Idling runs what notifyNative posted to the main looper, so the assertions that follow
        // see its effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> operations() {
        List<String> operations = new ArrayList<>();
        for (String[] event : ShadowTellalinNativeExtension.events) {
            operations.add(event[0]);
        }
        return operations;
    }

    private static JSONObject payload(int index) throws JSONException {
        return new JSONObject(ShadowTellalinNativeExtension.events.get(index)[1]);
    }

    /** Checks that the host got these events, in order, each with the screen, rewarded state and format given. */
    private static void assertAdEvents(String screenName, boolean isRewarded, AdFormat adFormat, String... operations)
            throws JSONException {
        // The whole list is compared first, so an extra or missing event fails here and payload(i)
        // below never goes out of range.
        assertEquals(Arrays.asList(operations), operations());
        for (int i = 0; i < operations.length; i++) {
            assertEquals(screenName, payload(i).getString("SCREEN_NAME"));
            // The rewarded state and the format's getValue() are compared as text against the
            // payload's strings.
            assertEquals(isRewarded + "", payload(i).getString("IS_REWARDED"));
            assertEquals(adFormat.getValue() + "", payload(i).getString("AD_FORMAT"));
        }
    }

    @Test
    public void configureSetsTheSdkUpAndKeepsTheKeyOutOfTheLog() {
        assertTrue(TellalinAds.isConfigured());
        assertEquals("app-1", TellalinAds.getAppId());
        assertEquals("s3cret-key", TellalinAds.getSecurityKey());
        // Every captured Android log message is scanned for the key that startGame configured, so
        // a message that prints it fails the test.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("s3cret-key"));
        }
    }

    @Test
    public void sessionSettingsReachTheSdkParsed() {
        notifyNative("setThirdPartyUserId", "player-7");
        notifyNative("setAdViewConfig", "{\"shouldAllowSkip\":true,\"defaultSkipTime\":5,\"isAudioEnabled\":true}");
        notifyNative("setUserDetails", "{\"name\":\"Ann\",\"age\":\"30\"}");
        notifyNative("setCallbackExtraParams", "{\"source\":\"shop\"}");
        notifyNative("setDataAccessConsent", "{\"GDPRApplicable\":true,\"GDPRConsentAvailable\":false}");

        assertEquals("player-7", TellalinAds.getThirdPartyUserId());
        assertTrue(TellalinAds.getAdPlayerViewConfig().isShouldAllowSkip());
        assertEquals(5, TellalinAds.getAdPlayerViewConfig().getDefaultSkipTime());
        assertTrue(TellalinAds.getAdPlayerViewConfig().isAudioEnabled());
        assertEquals("Ann", TellalinAds.getUserDetails().getName());
        assertEquals("30", TellalinAds.getUserDetails().getAge());
        assertEquals("shop", TellalinAds.getCallbackExtraParams().get("source"));
        assertTrue(TellalinAds.getDataAccessConsent().isGDPRApplicable());
        assertFalse(TellalinAds.getDataAccessConsent().isGDPRConsentAvailable());
    }

    @Test
    public void rewardedVideoIsCachedShownAndGratified() throws JSONException {
        notifyNative("VideoAd_cacheRewarded", "home");
        notifyNative("VideoAd_showRewarded", "home");

        // Rewarded video gives five events, with AdGratified between AdCompleted and AdClosed.
        assertAdEvents("home", true, AdFormat.VIDEO,
                "AdCachingCompleted", "AdDisplayed", "AdCompleted", "AdGratified", "AdClosed");
        // ARGS carries the reward as text on the caching and gratified events, indexes 0 and 3,
        // where 1.0 is the reward for a rewarded ad; the displayed event has no ARGS.
        assertEquals("1.0", payload(0).getString("ARGS"));
        assertFalse(payload(1).has("ARGS"));
        assertEquals("1.0", payload(3).getString("ARGS"));
    }

    @Test
    public void nonRewardedInterstitialIsCachedAndShown() throws JSONException {
        notifyNative("Interstitial_cacheNonRewarded", "level-end");
        notifyNative("Interstitial_showNonRewarded", "level-end");

        // Without a reward there is no AdGratified, so there are four events, and the caching
        // event's reward is 0.0.
        assertAdEvents("level-end", false, AdFormat.INTERSTITIAL,
                "AdCachingCompleted", "AdDisplayed", "AdCompleted", "AdClosed");
        assertEquals("0.0", payload(0).getString("ARGS"));
    }

    @Test
    public void cachedStatusHoldsUntilTheAdIsShown() {
        notifyNative("VideoAd_cacheRewarded", "home");
        notifyNative("Interstitial_cacheNonRewarded", "home");
        // Cache state is kept per screen and per rewarded state: the rewarded video cached for
        // home does not make a non-rewarded one.
        assertTrue(TellalinNativeExtension.isVideoAdCachedOnNative("home", true));
        assertFalse(TellalinNativeExtension.isVideoAdCachedOnNative("home", false));
        assertTrue(TellalinNativeExtension.isInterstitialCachedOnNative("home", false));

        notifyNative("VideoAd_showRewarded", "home");
        notifyNative("Interstitial_showNonRewarded", "home");
        // Showing an ad uses up its cached entry, so both checks turn false.
        assertFalse(TellalinNativeExtension.isVideoAdCachedOnNative("home", true));
        assertFalse(TellalinNativeExtension.isInterstitialCachedOnNative("home", false));
    }

    @Test
    public void sdkVersionComesFromTheSdk() {
        assertEquals(TellalinAds.getSDKVersion(), TellalinNativeExtension.getSDKVersionOnNative());
    }

    @Test
    public void inGameAdsFetchTheDataGivenAndTrackClicks() {
        notifyNative("InGameAd_updateIGAData", "{\"poster\":\"sale.png\"}");
        notifyNative("InGameAd_fetchAssets", "lobby");
        notifyNative("InGameAd_trackFUClick", "{\"clickType\":2,\"assetType\":\"poster\"}");

        // Only fetchAssets sends an event. Its payload is the data given to updateIGAData,
        // unchanged, and the click's clickType and assetType are read from the tracking JSON.
        assertEquals(Arrays.asList("IGAAssetsReady"), operations());
        assertEquals("{\"poster\":\"sale.png\"}", ShadowTellalinNativeExtension.events.get(0)[1]);
        assertEquals(2, TellalinAds.InGameAd.getClickType());
        assertEquals("poster", TellalinAds.InGameAd.getAssetType());
    }

    @Test
    public void analyticsDetailsReachTheSdk() {
        notifyNative("Analytics_setAnalyticsDetails", "{\"selectedAnalyticsType\":\"GOOGLE\",\"googleAnalyticsID\":\"UA-1\"}");

        assertEquals(AnalyticsType.GOOGLE, TellalinAds.Analytics.getAnalyticsDetails().getSelectedAnalyticsType());
        assertEquals("UA-1", TellalinAds.Analytics.getAnalyticsDetails().getGoogleAnalyticsID());
    }

    @Test
    public void trackedPurchaseKeepsTheDecimalsOfItsPrice() {
        notifyNative("Analytics_trackIAP", "{\"productId\":\"gems\",\"price\":1.99,\"purchaseStore\":\"GOOGLE_PLAY\"}");

        // A zero delta makes this an exact comparison, so any rounding of the price on its way to
        // the SDK, such as to an int, fails it.
        assertEquals(1.99, TellalinAds.Analytics.getTrackedIAP().getPrice(), 0);
    }

    /**
     * True when any line under the SDK's log tag is at DEBUG level; this is how the test sees
     * whether debug lines are on.
     */
    private static boolean sdkDebugLogged() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[TELLALIN-SDK]")) {
            if (item.type == Log.DEBUG) return true;
        }
        return false;
    }

    @Test
    public void debuggingShowsExportsAndSwitchesDebugLines() {
        notifyNative("Debugging_showToast", "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        notifyNative("Debugging_exportLog", "");
        Intent shared = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("text/plain", shared.getType());
        assertNotNull(shared.getStringExtra(Intent.EXTRA_TEXT));

        notifyNative("Debugging_shouldDebug", "true");
        // An empty analytics details object is sent here only as a call expected to write a debug
        // line.
        notifyNative("Analytics_setAnalyticsDetails", "{}");
        assertTrue(sdkDebugLogged());
        // Clearing the log lets the next check see only lines written after debugging is switched
        // off.
        ShadowLog.clear();
        notifyNative("Debugging_shouldDebug", "false");
        notifyNative("Analytics_setAnalyticsDetails", "{}");
        assertFalse(sdkDebugLogged());
    }

    @Test
    public void bannerIsLaidOverTheGameAndTakenOff() throws JSONException {
        notifyNative("Banner_loadBanner", "menu");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // content is the activity's android.R.id.content FrameLayout, where addContentView puts
        // the banner.
        assertEquals(1, content.getChildCount());
        View banner = content.getChildAt(0);
        FrameLayout.LayoutParams bottom = (FrameLayout.LayoutParams) banner.getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, bottom.gravity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, bottom.width);
        assertEquals(Arrays.asList("BannerLoaded"), operations());
        assertEquals("menu", payload(0).getString("SCREEN_NAME"));

        banner.performClick();
        assertEquals(Arrays.asList("BannerLoaded", "BannerClicked"), operations());

        notifyNative("Banner_loadBannerWithRect", "{\"screenName\":\"menu\",\"x\":10,\"y\":20,\"width\":300,\"height\":60}");
        // Loading with a rectangle while a banner is shown replaces it, so there is still one
        // child, and the rectangle arrives as the margins and the size.
        assertEquals(1, content.getChildCount());
        FrameLayout.LayoutParams rect = (FrameLayout.LayoutParams) content.getChildAt(0).getLayoutParams();
        assertEquals(Arrays.asList(10, 20, 300, 60), Arrays.asList(rect.leftMargin, rect.topMargin, rect.width, rect.height));

        notifyNative("Banner_destroyBanner", "");
        assertEquals(0, content.getChildCount());

        // With empty ids the SDK's loadBanner returns null, so no view is added and
        // BannerLoadFailed is the last event.
        configure("", "");
        notifyNative("Banner_loadBanner", "menu");
        assertEquals(0, content.getChildCount());
        assertEquals("BannerLoadFailed", operations().get(operations().size() - 1));
    }

    @Test
    public void unconfiguredSdkFailsToCache() throws JSONException {
        configure("", "");
        // After the SDK is made unconfigured, a truncated setTellalinConfig JSON must leave it
        // unconfigured.
        notifyNative("setTellalinConfig", "{\"appId\":\"app-1\",");
        assertFalse(TellalinAds.isConfigured());

        notifyNative("VideoAd_cacheRewarded", "home");
        assertAdEvents("home", true, AdFormat.VIDEO, "AdCachingFailed");
        // The failure's error message travels in ARGS.
        assertFalse(payload(0).getString("ARGS").isEmpty());
    }

    @Test
    public void showingAnAdNotCachedFailsToShow() throws JSONException {
        // Nothing was cached for this screen, so showing reports AdFailedToShow with an error in
        // ARGS.
        notifyNative("Interstitial_showNonRewarded", "nowhere");

        assertAdEvents("nowhere", false, AdFormat.INTERSTITIAL, "AdFailedToShow");
        assertFalse(payload(0).getString("ARGS").isEmpty());
    }
}

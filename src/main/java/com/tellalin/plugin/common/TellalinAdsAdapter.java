/*
 * Routes operations that the cocos2d-x bridge names as strings to the Tellalin SDK, and sends SDK
 * events back to the framework. process switches on the operation name and parses JSON params
 * through Parsers where needed. It then calls the matching TellalinAds, TellalinBannerAdapter or
 * debugging method, and a few UI calls are posted to the activity's UI thread through
 * runOnUiHelper. In the other direction, the static initializer registers SDK delegates, and each
 * one packs its event into a JSON string for TellalinNativeExtension.notifyFramework. Video and
 * interstitial events share the same event names, so the framework can tell them apart only by the
 * AD_FORMAT key.
 */
package com.tellalin.plugin.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;

import com.tellalin.TellalinAds;
import com.tellalin.plugin.TellalinNativeExtension;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.debugging.Logger;

import java.util.AbstractMap;

import org.json.JSONObject;

/**
 * Class responsible for parsing and routing requests coming from the JNI layer.
 */
public final class TellalinAdsAdapter {

    static {
        // Runs once, when the class is first initialized, which happens on the first use of any
        // static member such as process. So the delegates are registered before any cache or show
        // request routed through this class reaches the SDK.
        initDelegates();
    }

    /**
     * Posts func to the activity's UI thread, so execute runs some time after this method returns,
     * not inside it. With a null activity, which TellalinNativeExtension.getActivity returns when
     * the context cannot be read, func is never run and only an error is logged.
     */
    public static void runOnUiHelper(final IUIHelperFunction func, Activity activity) {
        if (activity != null)
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    func.execute();
                }
            });
        else {
            Logger.e("activity not found!");
        }
    }

    @SuppressLint("MissingPermission")
    public static void process(String operation, String params, final Activity activity) {
        // A switch on a String compares with equals, so names must match exactly, case included.
        // Unknown names reach default and are dropped without any log, and a null operation throws
        // NullPointerException before any case is tried.
        switch (operation) {
            case "setTellalinConfig":
                String appId;
                String securityKey;
                try {
                    // A missing appId or securityKey is sent as "". On malformed JSON the error is
                    // logged and setTellalinConfig is not called at all.
                    JSONObject jsonObject = new JSONObject(params);
                    appId = jsonObject.optString("appId", "");
                    securityKey = jsonObject.optString("securityKey", "");

                    TellalinAds.setTellalinConfig(appId, securityKey, activity);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }

                break;
            case "setThirdPartyUserId":
                // params is handed over as the raw string, not parsed as JSON.
                TellalinAds.setThirdPartyUserId(params);
                break;

            case "setAdViewConfig":
                // Keys missing from the JSON come back as false, 0 or "" from the opt* defaults.
                // For example, {"defaultSkipTime":5} gives a skip time of 5 with shouldAllowSkip
                // false. Malformed JSON makes the parser return null, and that null is passed
                // straight to the SDK.
                TellalinAds.setAdPlayerViewConfig(Parsers.getAdViewConfigFromJSONString(params));
                break;

            case "setUserDetails":
                // Each user field is read with optString, so an absent field becomes "" rather
                // than null. Malformed JSON passes null to the SDK.
                TellalinAds.setUserDetails(Parsers.getUserDetailsFromJSONString(params));
                break;

            case "setCallbackExtraParams":
                // Each JSON value is flattened to its string form, so {"level":3} becomes the
                // entry "level" -> "3". Malformed JSON yields null instead of an empty map.
                TellalinAds.setCallbackExtraParams(Parsers.getExtraParamsFromJSONString(params));
                break;

            //////////tellalin video ad
            case "VideoAd_cacheRewarded":
                // The video and interstitial cache and show operations pass params through
                // unparsed. Their outcome comes back later, asynchronously, through the delegates
                // registered in initDelegates.
                TellalinAds.VideoAd.cacheRewarded(params);
                break;
            case "VideoAd_cacheNonRewarded":
                TellalinAds.VideoAd.cacheNonRewarded(params);
                break;
            case "VideoAd_showRewarded":
                TellalinAds.VideoAd.showRewarded(params);
                break;
            case "VideoAd_showNonRewarded":
                TellalinAds.VideoAd.showNonRewarded(params);
                break;

            ////////////tellalin interstitial ad
            case "Interstitial_cacheRewarded":
                TellalinAds.Interstitial.cacheRewarded(params);
                break;
            case "Interstitial_cacheNonRewarded":
                TellalinAds.Interstitial.cacheNonRewarded(params);
                break;
            case "Interstitial_showRewarded":
                TellalinAds.Interstitial.showRewarded(params);
                break;
            case "Interstitial_showNonRewarded":
                TellalinAds.Interstitial.showNonRewarded(params);
                break;

            /************ Banner Starts *****************/
            case "Banner_loadBanner":
                // The banner operations also receive the activity, because TellalinBannerAdapter
                // needs it to work with the banner.
                TellalinBannerAdapter.loadBanner(params, activity);
                break;
            case "Banner_loadBannerWithRect":
                TellalinBannerAdapter.loadBannerWithRect(params, activity);
                break;
            case "Banner_destroyBanner":
                TellalinBannerAdapter.destroyBanner(activity);
                break;
            /************ Banner Ends *****************/

            /*********** InGameAd starts ************/
            case "InGameAd_fetchAssets":
                TellalinAds.InGameAd.fetchAssets(params);
                break;
            case "InGameAd_trackFUClick":
                try {
                    // Reuses the name jsonObject inside its own case block. A missing clickType
                    // becomes 0 and a missing assetType becomes "". Malformed JSON is logged, and
                    // trackFUClick is then not called.
                    JSONObject jsonObject   = new JSONObject(params);
                    int clickType           = jsonObject.optInt("clickType");
                    String assetType        = jsonObject.optString("assetType");
                    TellalinAds.InGameAd.trackFUClick(clickType, assetType);
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
                break;
            case "InGameAd_updateIGAData":
                TellalinAds.InGameAd.updateIGAData(params);
                break;
            /*********** InGameAd ends **************/

            /************ Analytics starts ************/
            case "Analytics_setAnalyticsDetails":
                // The parser maps an absent or empty selectedAnalyticsType to "NONE" before
                // converting it to AnalyticsType, and a null result from bad JSON is passed on as
                // is.
                TellalinAds.Analytics.setAnalyticsDetails(Parsers.getAnalyticsDetailsFromJSONString(params));
                break;

            case "Analytics_trackIAP":
                // A missing price defaults to 0. A purchaseStore value is converted with
                // IAPStoreType.valueOf, so it has to match an enum constant name exactly.
                TellalinAds.Analytics.trackIAP(Parsers.getIAPDetailsFromJSONString(params));
                break;
            /************ Analytics ends **************/

            case "Debugging_shouldDebug":
                // Boolean.parseBoolean returns true only for "true" in any letter case. Any other
                // text, including null, turns debugging off.
                TellalinAds.Debugging.shouldDebug(activity, Boolean.parseBoolean(params));
                break;
            case "Debugging_exportLog":
                // exportLog, exportLogToCloud and showToast go through runOnUiHelper, so they are
                // skipped with a null activity. By contrast, shouldDebug and showLog run on the
                // calling thread.
                runOnUiHelper(new IUIHelperFunction() {
                    @Override
                    public void execute() {
                        TellalinAds.Debugging.exportLog(activity);
                    }
                }, activity);
                break;
            case "Debugging_exportLogToCloud":
                runOnUiHelper(new IUIHelperFunction() {
                    @Override
                    public void execute() {
                        TellalinAds.Debugging.exportLogToCloud(activity);
                    }
                }, activity);
                break;
            case "Debugging_showToast":
                runOnUiHelper(new IUIHelperFunction() {
                    @Override
                    public void execute() {
                        TellalinAds.Debugging.showToast(activity, params);
                    }
                }, activity);
                break;
            case "Debugging_showLog":
                TellalinAds.Debugging.showLog(params);
                break;

            case "setDataAccessConsent":
                // Both flags are read as strings and then parsed. An absent GDPRApplicable counts
                // as false and an absent GDPRConsentAvailable counts as true, and a JSON boolean
                // true also works because optString turns it into "true".
                TellalinAds.setDataAccessConsent(Parsers.getConsentInfoFromJSONString(params));
                break;

            default:
                break;
        }
    }

    /**
     * Called through TellalinNativeExtension.getSDKVersionOnNative; unlike process, the result is
     * returned directly to the framework.
     */
    public static String getSDKVersion() {
        return TellalinAds.getSDKVersion();
    }

    @SuppressLint("MissingPermission")
    public static boolean isVideoAdCached(String screenName, boolean isRewarded) {
        return TellalinAds.VideoAd.isAdCached(screenName, isRewarded);
    }

    @SuppressLint("MissingPermission")
    public static boolean isInterstitialCached(String screenName, boolean isRewarded) {
        return TellalinAds.Interstitial.isAdCached(screenName, isRewarded);
    }

    private static void initDelegates() {
        // Each video callback turns its arguments into a JSON string using
        // Parsers.getReturnParamsFromValues with AdFormat.VIDEO. It then forwards the result to
        // the framework under a fixed event name.
        TellalinAds.VideoAd.setDelegate(new TellalinAds.VideoAd.VideoAdDelegate() {

            @TargetApi(9)
            @Override
            public void videoAdCachingCompleted(String screenName, boolean isRewarded, double reward) {
                // The reward is stringified by concatenation, so a reward of 10 arrives as ARGS
                // "10.0". The resulting params are SCREEN_NAME, IS_REWARDED as "true" or "false",
                // AD_FORMAT as the format's value in text, and ARGS.
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward + "");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdCachingCompleted", params);
            }

            @TargetApi(9)
            @Override
            public void videoAdCachingFailed(String screenName, boolean isRewarded, String errorMessage) {
                // If errorMessage is null, JSONObject.put with a null value leaves the key out, so
                // the framework receives no ARGS key at all.
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", errorMessage);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdCachingFailed", params);
            }

            @Override
            public void videoAdDisplayed(String screenName, boolean isRewarded) {
                // With no extra entries the varargs array is empty, so the JSON holds only
                // SCREEN_NAME, IS_REWARDED and AD_FORMAT.
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdDisplayed", params);
            }

            @TargetApi(9)
            @Override
            public void videoAdFailedToShow(String screenName, boolean isRewarded, String errorMessage) {
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", errorMessage);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdFailedToShow", params);
            }

            @Override
            public void videoAdClosed(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdClosed", params);
            }

            @Override
            public void videoAdSkipped(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdSkipped", params);
            }

            @Override
            public void videoAdCompleted(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdCompleted", params);
            }

            @TargetApi(9)
            @Override
            public void videoAdGratified(String screenName, boolean isRewarded, double reward) {
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward + "");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO, entry);
                TellalinNativeExtension.notifyFramework("AdGratified", params);
            }

            @Override
            public void videoAdClicked(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.VIDEO);
                TellalinNativeExtension.notifyFramework("AdClicked", params);
            }
        });

        // Mirrors the video delegate callback for callback, using AdFormat.INTERSTITIAL but the
        // same event names, such as AdDisplayed and AdClosed.
        TellalinAds.Interstitial.setDelegate(new TellalinAds.Interstitial.InterstitialDelegate() {

            @TargetApi(9)
            @Override
            public void interstitialCachingCompleted(String screenName, boolean isRewarded, double reward) {
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward + "");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdCachingCompleted", params);
            }

            @TargetApi(9)
            @Override
            public void interstitialCachingFailed(String screenName, boolean isRewarded, String errorMessage) {
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", errorMessage);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdCachingFailed", params);
            }

            @Override
            public void interstitialDisplayed(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdDisplayed", params);
            }

            @TargetApi(9)
            @Override
            public void interstitialFailedToShow(String screenName, boolean isRewarded, String errorMessage) {
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", errorMessage);
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdFailedToShow", params);
            }

            @Override
            public void interstitialClosed(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdClosed", params);
            }

            @Override
            public void interstitialSkipped(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdSkipped", params);
            }

            @Override
            public void interstitialCompleted(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdCompleted", params);
            }

            @TargetApi(9)
            @Override
            public void interstitialGratified(String screenName, boolean isRewarded, double reward) {
                AbstractMap.Entry<String, String> entry = new AbstractMap.SimpleEntry<>("ARGS", reward + "");
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL, entry);
                TellalinNativeExtension.notifyFramework("AdGratified", params);
            }

            @Override
            public void interstitialClicked(String screenName, boolean isRewarded) {
                String params = Parsers.getReturnParamsFromValues(screenName, isRewarded, AdFormat.INTERSTITIAL);
                TellalinNativeExtension.notifyFramework("AdClicked", params);
            }
        });

        // Banner events build their JSON by hand instead of using getReturnParamsFromValues, so
        // they carry SCREEN_NAME and, on failure, ARGS, but no IS_REWARDED or AD_FORMAT.
        TellalinAds.Banner.setDelegate(new TellalinAds.Banner.BannerAdDelegate() {
            @Override
            public void bannerLoaded(String screenName) {
                try {
                    Logger.d("[TELLALIN-JAVA]: onBannerLoaded: " + screenName);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SCREEN_NAME", screenName);
                    TellalinNativeExtension.notifyFramework("BannerLoaded", jsonObject.toString());
                }
                catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
            @Override
            public void bannerLoadFailed(String screenName, String errorMessage) {
                try {
                    Logger.d("[TELLALIN-JAVA]: onBannerLoadFailed: " + screenName + " and message: " + errorMessage);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SCREEN_NAME", screenName);
                    jsonObject.put("ARGS", errorMessage);
                    TellalinNativeExtension.notifyFramework("BannerLoadFailed", jsonObject.toString());
                }
                catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }

            // Expanded, resized and collapsed banner events are received here but not forwarded to
            // the framework.
            @Override
            public void bannerExpanded(String screenName) {
            }

            @Override
            public void bannerResized(String screenName) {
            }

            @Override
            public void bannerCollapsed(String screenName) {
            }

            @Override
            public void bannerClicked(String screenName) {
                try {
                    Logger.d("[TELLALIN-JAVA]: onBannerClicked: " + screenName);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("SCREEN_NAME", screenName);
                    TellalinNativeExtension.notifyFramework("BannerClicked", jsonObject.toString());
                }
                catch (Exception e) {
                    Logger.printStackTrace(e);
                }

            }
        });

        TellalinAds.InGameAd.setDelegate(new TellalinAds.InGameAd.IGADelegate() {
            @Override
            public void igaAssetsReady(String screenName, String igaAssets) {
                // The asset string is forwarded unchanged as params, and screenName is dropped, so
                // the framework gets no screen name with these events.
                TellalinNativeExtension.notifyFramework("IGAAssetsReady", igaAssets);
            }

            @Override
            public void igaAssetsFailed(String screenName, String errorMessage) {
                // The error message itself becomes the params string, not a JSON object, unlike
                // the ad and banner events.
                TellalinNativeExtension.notifyFramework("IGAAssetsFailed", errorMessage);
            }
        });
    }

    /**
     * A single-method callback that runOnUiHelper runs on the UI thread. The Debugging cases
     * implement it with anonymous classes that capture the activity and params.
     */
    public interface IUIHelperFunction {
        void execute();
    }
}

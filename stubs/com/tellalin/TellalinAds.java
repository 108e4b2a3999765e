// Stand-in for the Tellalin ad SDK, which no registry serves: only what the plug-in calls. There
// is no ad server here: a configured SDK caches and shows ads at once, reports each step to the
// delegates, and keeps what the plug-in hands it so that it can be read back.
package com.tellalin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tellalin.sdk.analytics.AnalyticsDetails;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.models.InAppPurchaseDetail;
import com.tellalin.sdk.models.TellalinAdViewConfig;
import com.tellalin.sdk.models.TellalinUserDetails;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class TellalinAds {

    private static final String SDK_VERSION = "1.0.0-stand-in";
    private static final String NOT_CONFIGURED = "the SDK is not configured: set an appId and a securityKey first";

    private static String appId = "";
    private static String securityKey = "";
    private static String thirdPartyUserId;
    private static TellalinAdViewConfig adPlayerViewConfig;
    private static TellalinUserDetails userDetails;
    private static HashMap<String, String> callbackExtraParams;
    private static ConsentInfo dataAccessConsent;

    private TellalinAds() {
    }

    public static void setTellalinConfig(String appId, String securityKey, Activity activity) {
        TellalinAds.appId = appId;
        TellalinAds.securityKey = securityKey;
    }

    /** True once both an appId and a securityKey are set. */
    public static boolean isConfigured() {
        return appId != null && !appId.isEmpty() && securityKey != null && !securityKey.isEmpty();
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSecurityKey() {
        return securityKey;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    public static String getThirdPartyUserId() {
        return thirdPartyUserId;
    }

    public static void setThirdPartyUserId(String thirdPartyUserId) {
        TellalinAds.thirdPartyUserId = thirdPartyUserId;
    }

    public static TellalinAdViewConfig getAdPlayerViewConfig() {
        return adPlayerViewConfig;
    }

    public static void setAdPlayerViewConfig(TellalinAdViewConfig adPlayerViewConfig) {
        TellalinAds.adPlayerViewConfig = adPlayerViewConfig;
    }

    public static TellalinUserDetails getUserDetails() {
        return userDetails;
    }

    public static void setUserDetails(TellalinUserDetails userDetails) {
        TellalinAds.userDetails = userDetails;
    }

    public static HashMap<String, String> getCallbackExtraParams() {
        return callbackExtraParams;
    }

    public static void setCallbackExtraParams(HashMap<String, String> callbackExtraParams) {
        TellalinAds.callbackExtraParams = callbackExtraParams;
    }

    public static ConsentInfo getDataAccessConsent() {
        return dataAccessConsent;
    }

    public static void setDataAccessConsent(ConsentInfo dataAccessConsent) {
        TellalinAds.dataAccessConsent = dataAccessConsent;
    }

    private static double rewardFor(boolean isRewarded) {
        return isRewarded ? 1 : 0;
    }

    /**
     * The cache of one kind of full-screen ad, by screen and rewarded state. Subclasses pass each
     * step on to their own delegate.
     */
    private abstract static class AdCache {

        private final Set<String> cached = new HashSet<>();

        abstract void cachingCompleted(String screenName, boolean isRewarded, double reward);

        abstract void cachingFailed(String screenName, boolean isRewarded, String errorMessage);

        /** Displayed, completed, gratified (rewarded ads only) and closed, in that order. */
        abstract void shown(String screenName, boolean isRewarded, double reward);

        abstract void failedToShow(String screenName, boolean isRewarded, String errorMessage);

        private static String key(String screenName, boolean isRewarded) {
            return isRewarded + ":" + screenName;
        }

        void cache(String screenName, boolean isRewarded) {
            if (!isConfigured()) {
                cachingFailed(screenName, isRewarded, NOT_CONFIGURED);
                return;
            }
            cached.add(key(screenName, isRewarded));
            cachingCompleted(screenName, isRewarded, rewardFor(isRewarded));
        }

        void show(String screenName, boolean isRewarded) {
            if (cached.remove(key(screenName, isRewarded))) {
                shown(screenName, isRewarded, rewardFor(isRewarded));
            } else {
                failedToShow(screenName, isRewarded, "no ad is cached for screen " + screenName);
            }
        }

        boolean isCached(String screenName, boolean isRewarded) {
            return cached.contains(key(screenName, isRewarded));
        }
    }

    public static final class VideoAd {

        public interface VideoAdDelegate {
            void videoAdCachingCompleted(String screenName, boolean isRewarded, double reward);
            void videoAdCachingFailed(String screenName, boolean isRewarded, String errorMessage);
            void videoAdDisplayed(String screenName, boolean isRewarded);
            void videoAdFailedToShow(String screenName, boolean isRewarded, String errorMessage);
            void videoAdClosed(String screenName, boolean isRewarded);
            void videoAdSkipped(String screenName, boolean isRewarded);
            void videoAdCompleted(String screenName, boolean isRewarded);
            void videoAdGratified(String screenName, boolean isRewarded, double reward);
            void videoAdClicked(String screenName, boolean isRewarded);
        }

        private static VideoAdDelegate delegate;

        private static final AdCache cache = new AdCache() {
            @Override
            void cachingCompleted(String screenName, boolean isRewarded, double reward) {
                if (delegate != null) delegate.videoAdCachingCompleted(screenName, isRewarded, reward);
            }

            @Override
            void cachingFailed(String screenName, boolean isRewarded, String errorMessage) {
                if (delegate != null) delegate.videoAdCachingFailed(screenName, isRewarded, errorMessage);
            }

            @Override
            void shown(String screenName, boolean isRewarded, double reward) {
                if (delegate == null) return;
                delegate.videoAdDisplayed(screenName, isRewarded);
                delegate.videoAdCompleted(screenName, isRewarded);
                if (isRewarded) delegate.videoAdGratified(screenName, isRewarded, reward);
                delegate.videoAdClosed(screenName, isRewarded);
            }

            @Override
            void failedToShow(String screenName, boolean isRewarded, String errorMessage) {
                if (delegate != null) delegate.videoAdFailedToShow(screenName, isRewarded, errorMessage);
            }
        };

        private VideoAd() {
        }

        public static void setDelegate(VideoAdDelegate videoAdDelegate) {
            delegate = videoAdDelegate;
        }

        public static void cacheRewarded(String screenName) {
            cache.cache(screenName, true);
        }

        public static void cacheNonRewarded(String screenName) {
            cache.cache(screenName, false);
        }

        public static void showRewarded(String screenName) {
            cache.show(screenName, true);
        }

        public static void showNonRewarded(String screenName) {
            cache.show(screenName, false);
        }

        public static boolean isAdCached(String screenName, boolean isRewarded) {
            return cache.isCached(screenName, isRewarded);
        }
    }

    public static final class Interstitial {

        public interface InterstitialDelegate {
            void interstitialCachingCompleted(String screenName, boolean isRewarded, double reward);
            void interstitialCachingFailed(String screenName, boolean isRewarded, String errorMessage);
            void interstitialDisplayed(String screenName, boolean isRewarded);
            void interstitialFailedToShow(String screenName, boolean isRewarded, String errorMessage);
            void interstitialClosed(String screenName, boolean isRewarded);
            void interstitialSkipped(String screenName, boolean isRewarded);
            void interstitialCompleted(String screenName, boolean isRewarded);
            void interstitialGratified(String screenName, boolean isRewarded, double reward);
            void interstitialClicked(String screenName, boolean isRewarded);
        }

        private static InterstitialDelegate delegate;

        private static final AdCache cache = new AdCache() {
            @Override
            void cachingCompleted(String screenName, boolean isRewarded, double reward) {
                if (delegate != null) delegate.interstitialCachingCompleted(screenName, isRewarded, reward);
            }

            @Override
            void cachingFailed(String screenName, boolean isRewarded, String errorMessage) {
                if (delegate != null) delegate.interstitialCachingFailed(screenName, isRewarded, errorMessage);
            }

            @Override
            void shown(String screenName, boolean isRewarded, double reward) {
                if (delegate == null) return;
                delegate.interstitialDisplayed(screenName, isRewarded);
                delegate.interstitialCompleted(screenName, isRewarded);
                if (isRewarded) delegate.interstitialGratified(screenName, isRewarded, reward);
                delegate.interstitialClosed(screenName, isRewarded);
            }

            @Override
            void failedToShow(String screenName, boolean isRewarded, String errorMessage) {
                if (delegate != null) delegate.interstitialFailedToShow(screenName, isRewarded, errorMessage);
            }
        };

        private Interstitial() {
        }

        public static void setDelegate(InterstitialDelegate interstitialDelegate) {
            delegate = interstitialDelegate;
        }

        public static void cacheRewarded(String screenName) {
            cache.cache(screenName, true);
        }

        public static void cacheNonRewarded(String screenName) {
            cache.cache(screenName, false);
        }

        public static void showRewarded(String screenName) {
            cache.show(screenName, true);
        }

        public static void showNonRewarded(String screenName) {
            cache.show(screenName, false);
        }

        public static boolean isAdCached(String screenName, boolean isRewarded) {
            return cache.isCached(screenName, isRewarded);
        }
    }

    public static final class Banner {

        public interface BannerAdDelegate {
            void bannerLoaded(String screenName);
            void bannerLoadFailed(String screenName, String errorMessage);
            void bannerExpanded(String screenName);
            void bannerResized(String screenName);
            void bannerCollapsed(String screenName);
            void bannerClicked(String screenName);
        }

        private static BannerAdDelegate delegate;

        private Banner() {
        }

        public static void setDelegate(BannerAdDelegate bannerAdDelegate) {
            delegate = bannerAdDelegate;
        }

        /**
         * A placeholder banner, 320 by 50 dp at least, naming its screen. Unconfigured, it reports
         * bannerLoadFailed and returns null.
         */
        public static View loadBanner(Activity activity, final String screenName) {
            if (!isConfigured()) {
                if (delegate != null) delegate.bannerLoadFailed(screenName, NOT_CONFIGURED);
                return null;
            }
            float density = activity.getResources().getDisplayMetrics().density;
            TextView banner = new TextView(activity);
            banner.setText("Ad: " + screenName);
            banner.setTextColor(Color.WHITE);
            banner.setBackgroundColor(Color.rgb(21, 101, 192));
            banner.setGravity(Gravity.CENTER);
            banner.setMinWidth((int) (320 * density));
            banner.setMinHeight((int) (50 * density));
            banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (delegate != null) delegate.bannerClicked(screenName);
                }
            });
            if (delegate != null) delegate.bannerLoaded(screenName);
            return banner;
        }
    }

    public static final class InGameAd {

        public interface IGADelegate {
            void igaAssetsReady(String screenName, String igaAssets);
            void igaAssetsFailed(String screenName, String errorMessage);
        }

        private static IGADelegate delegate;
        private static String igaData;
        private static int clickType;
        private static String assetType;

        private InGameAd() {
        }

        public static void setDelegate(IGADelegate igaDelegate) {
            delegate = igaDelegate;
        }

        public static void updateIGAData(String data) {
            igaData = data;
        }

        /** Reports the data last kept by updateIGAData, or "{}" when there is none. */
        public static void fetchAssets(String screenName) {
            if (delegate == null) return;
            if (!isConfigured()) {
                delegate.igaAssetsFailed(screenName, NOT_CONFIGURED);
            } else {
                delegate.igaAssetsReady(screenName, igaData != null ? igaData : "{}");
            }
        }

        public static void trackFUClick(int clickType, String assetType) {
            InGameAd.clickType = clickType;
            InGameAd.assetType = assetType;
        }

        public static int getClickType() {
            return clickType;
        }

        public static String getAssetType() {
            return assetType;
        }
    }

    public static final class Analytics {

        private static AnalyticsDetails analyticsDetails;
        private static InAppPurchaseDetail trackedIAP;

        private Analytics() {
        }

        public static AnalyticsDetails getAnalyticsDetails() {
            return analyticsDetails;
        }

        public static void setAnalyticsDetails(AnalyticsDetails details) {
            analyticsDetails = details;
        }

        /** The purchase last tracked. */
        public static InAppPurchaseDetail getTrackedIAP() {
            return trackedIAP;
        }

        public static void trackIAP(InAppPurchaseDetail purchase) {
            trackedIAP = purchase;
        }
    }

    public static final class Debugging {

        private Debugging() {
        }

        public static void shouldDebug(Activity activity, boolean debug) {
            Logger.setDebug(debug);
        }

        public static void showLog(String message) {
            Logger.i(message);
        }

        public static void showToast(Activity activity, String message) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }

        /** Hands the kept log to whichever app the user picks to share text with. */
        public static void exportLog(Activity activity) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, Logger.getLog());
            activity.startActivity(intent);
        }

        public static void exportLogToCloud(Activity activity) {
            Logger.i("exportLogToCloud: no cloud here; would send " + Logger.getLog().length() + " characters");
        }
    }

    public static final class ConsentInfo {

        private boolean gdprApplicable;
        private boolean gdprConsentAvailable;

        public boolean isGDPRApplicable() {
            return gdprApplicable;
        }

        public void setGDPRApplicable(boolean gdprApplicable) {
            this.gdprApplicable = gdprApplicable;
        }

        public boolean isGDPRConsentAvailable() {
            return gdprConsentAvailable;
        }

        public void setGDPRConsentAvailable(boolean gdprConsentAvailable) {
            this.gdprConsentAvailable = gdprConsentAvailable;
        }
    }
}

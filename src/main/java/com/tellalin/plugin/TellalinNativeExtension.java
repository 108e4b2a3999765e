package com.tellalin.plugin;

import android.app.Activity;
import android.util.Log;

import com.tellalin.plugin.common.TellalinAdsAdapter;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Handling all the communication with the cocos2d-x framework
 */
public class TellalinNativeExtension {

    /**
     * Returns null, after logging, when the cocos2d-x context is not an Activity or cannot be
     * read. Callers pass that null straight on to TellalinAdsAdapter.process.
     */
    private static Activity getActivity() {
        try {
            return (Activity) Cocos2dxActivity.getContext();
        } catch (Exception e) {
            Log.e("[TELLALIN-JAVA]", "activity not found!");
        }
        return null;
    }

    /**
     * Native code binds to this method by class, name and signature, so moving or renaming the
     * class or method breaks the link. Calling it before the native library is loaded throws
     * UnsatisfiedLinkError.
     */
    public static native void notifyFramework(String operation, String params); //function to communicate with framework (cocos2d-x)

    public static void notifyNative(String operation, String param) {
        // the config params carry the security key, so they are kept out of the log
        String loggedParam = "setTellalinConfig".equals(operation) ? "<redacted>" : param;
        Log.e("[TELLALIN-JAVA]", "received from framework, operation: " + operation + ", param: " + loggedParam);
        TellalinAdsAdapter.process(operation, param, getActivity());
    }

    /**
     * Gets the SDK Version from the Native SDK back to the framework
     * @return the appropriate SDK Version
     */
    public static String getSDKVersionOnNative() {
        return TellalinAdsAdapter.getSDKVersion();
    }

    /**
     * Communicates with the native Ad SDK and return the result
     * @param screenName the screen name for which you need to check for cached status
     * @param isRewarded the rewarded status of the ad
     * @return boolean whether the ad of given screenName and rewarded state is cached or not
     */
    public static boolean isVideoAdCachedOnNative(String screenName, boolean isRewarded) {
        Log.e("[TELLALIN-JAVA]", "received from framework, operation: isVideoAdCachedOnNative, param: " + screenName);
        return TellalinAdsAdapter.isVideoAdCached(screenName, isRewarded);
    }

    /**
     * Communicates with the native Ad SDK and return the result
     * @param screenName the screen name for which you need to check for cached status
     * @param isRewarded the rewarded status of the ad
     * @return boolean whether the ad of given screenName and rewarded state is cached or not
     */
    public static boolean isInterstitialCachedOnNative(String screenName, boolean isRewarded) {
        Log.e("[TELLALIN-JAVA]", "received from framework, operation: isInterstitialCachedOnNative, param: " + screenName);
        return TellalinAdsAdapter.isInterstitialCached(screenName, isRewarded);
    }
}

/*
 * Puts the View returned by TellalinAds.Banner.loadBanner onto the activity's content view and
 * takes it off again, keeping at most one at a time in the static bannerView. The two public load
 * methods only build FrameLayout.LayoutParams, either centred at the bottom or at a pixel
 * rectangle, and pass them to showBanner. showBanner and destroyBanner both do their view work
 * through TellalinAdsAdapter.runOnUiHelper, and both start with removeBanner, so each load
 * replaces the banner shown.
 */
package com.tellalin.plugin.common;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.debugging.Logger;

import org.json.JSONObject;

/**
 * Lays the SDK's banner over the game's view, and takes it off again. Only one banner is shown at
 * a time.
 */
public final class TellalinBannerAdapter {

    // The banner that is shown, or null. It is only touched on the UI thread.
    private static View bannerView;

    /**
     * Shows the banner of the screen named by params at the bottom of the game's view, centred, at
     * the banner's own size.
     */
    public static void loadBanner(String params, Activity activity) {
        showBanner(params, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL), activity);
    }

    /**
     * params is JSON with screenName, x, y, width and height, in pixels. On malformed JSON the
     * error is logged and no banner is loaded.
     */
    public static void loadBannerWithRect(String params, Activity activity) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optInt gives 0 for a missing or non-numeric key, so a missing width or height makes
            // a zero-sized banner. For example, x 10, y 20, width 300 and height 60 give a 300 by
            // 60 pixel banner, 10 from the left and 20 from the top.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(jsonObject.optInt("width"),
                    jsonObject.optInt("height"), Gravity.TOP | Gravity.LEFT);
            layoutParams.leftMargin = jsonObject.optInt("x");
            layoutParams.topMargin = jsonObject.optInt("y");
            showBanner(jsonObject.optString("screenName"), layoutParams, activity);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void destroyBanner(Activity activity) {
        TellalinAdsAdapter.runOnUiHelper(new TellalinAdsAdapter.IUIHelperFunction() {
            @Override
            public void execute() {
                removeBanner();
            }
        }, activity);
    }

    private static void showBanner(final String screenName, final FrameLayout.LayoutParams layoutParams, final Activity activity) {
        TellalinAdsAdapter.runOnUiHelper(new TellalinAdsAdapter.IUIHelperFunction() {
            @Override
            public void execute() {
                // A new banner replaces the one shown; when it fails to load, none is left.
                removeBanner();
                View banner = TellalinAds.Banner.loadBanner(activity, screenName);
                if (banner != null) {
                    // addContentView adds the banner to the activity's content FrameLayout above
                    // the game's view, which is why FrameLayout gravity and margins take effect.
                    activity.addContentView(banner, layoutParams);
                    bannerView = banner;
                }
            }
        }, activity);
    }

    private static void removeBanner() {
        if (bannerView != null && bannerView.getParent() instanceof ViewGroup) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        // Cleared even when the banner had no ViewGroup parent, so a later call does not try to
        // remove it again.
        bannerView = null;
    }
}

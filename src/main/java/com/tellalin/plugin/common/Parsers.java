package com.tellalin.plugin.common;

import android.annotation.SuppressLint;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.analytics.AnalyticsDetails;
import com.tellalin.sdk.analytics.AnalyticsType;
import com.tellalin.sdk.debugging.Logger;
import com.tellalin.sdk.enums.IAPStoreType;
import com.tellalin.sdk.models.InAppPurchaseDetail;
import com.tellalin.sdk.models.TellalinAdViewConfig;
import com.tellalin.sdk.models.TellalinUserDetails;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the string converted JSON to the appropriate SDK related objects.
 */

class Parsers {

    /**
     * Builds the payload for video and interstitial callbacks, with every value stored as text.
     * For example, screenName "home", rewarded, reward 5.0 gives
     * {"SCREEN_NAME":"home","IS_REWARDED":"true","AD_FORMAT":the format value as
     * text,"ARGS":"5.0"}. Returns "" if building the JSON fails.
     */
    @SafeVarargs
    static String getReturnParamsFromValues(String screenName, boolean isRewarded, AdFormat adFormat, Map.Entry<String, String>... additionalParams) {
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SCREEN_NAME", screenName);
            jsonObject.put("IS_REWARDED", isRewarded + "");
            jsonObject.put("AD_FORMAT", adFormat.getValue() + "");
            // Extra entries are written after the fixed keys, so an entry named SCREEN_NAME,
            // IS_REWARDED or AD_FORMAT replaces the fixed value. An entry with a null value leaves
            // its key out, because org.json removes a key that is put with null.
            if (additionalParams != null) {
                for (Map.Entry<String, String> entry: additionalParams) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            params = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Any failure, including a null map or a non-String key, yields null instead of JSON.
     */
    static String getJSONStringIGAAssets(Map<String, String> contentMap) {
        try {
            JSONObject jsonObject = new JSONObject();
            Iterator<Map.Entry<String, String>> iterator = contentMap.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, String> mapEntry = iterator.next();
                jsonObject.put(mapEntry.getKey(), mapEntry.getValue());
            }
            return jsonObject.toString();
        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Gets the {@link TellalinAdViewConfig} object from the stringified json object sent by the framework.
     * @param jsonString string output of the JSON key value pairs to be decoded as {@link TellalinAdViewConfig}
     * @return the required {@link TellalinAdViewConfig} to be provided to the Ad SDK
     */
    static TellalinAdViewConfig getAdViewConfigFromJSONString(String jsonString) {
        // Malformed JSON yields null here and in the parsers below. The adapter hands that null to
        // the SDK setter unchanged.
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            return null;
        }

        // Absent keys take org.json defaults: false for booleans, 0 for defaultSkipTime and "" for
        // strings. A missing field therefore reads the same as an explicit false, 0 or empty
        // value.
        TellalinAdViewConfig adPlayerViewConfig = new TellalinAdViewConfig();
        adPlayerViewConfig.setShouldAllowSkip(jsonObject.optBoolean("shouldAllowSkip"));
        adPlayerViewConfig.setDefaultSkipTime(jsonObject.optInt("defaultSkipTime"));
        adPlayerViewConfig.setSkipConfirmMessage(jsonObject.optString("skipConfirmMessage"));
        adPlayerViewConfig.setBackButtonDisabled(jsonObject.optBoolean("backButtonDisabled"));
        adPlayerViewConfig.setShouldSkipConfirm(jsonObject.optBoolean("shouldSkipConfirm"));
        adPlayerViewConfig.setAudioEnabled(jsonObject.optBoolean("isAudioEnabled"));
        adPlayerViewConfig.setShouldCollectFeedback(jsonObject.optBoolean("shouldCollectFeedback"));
        adPlayerViewConfig.setSkipConfirmYesLabel(jsonObject.optString("skipConfirmYesLabel"));
        adPlayerViewConfig.setSkipConfirmNoLabel(jsonObject.optString("skipConfirmNoLabel"));
        adPlayerViewConfig.setSkipTimerMessage(jsonObject.optString("skipTimerMessage"));
        adPlayerViewConfig.setIncentiveMessage(jsonObject.optString("incentiveMessage"));
        adPlayerViewConfig.setShouldAllowMute(jsonObject.optBoolean("shouldAllowMute"));
        return adPlayerViewConfig;
    }

    /**
     * Gets the {@link TellalinUserDetails} object from the stringified json object sent by the framework.
     * @param jsonString string output of the JSON key value pairs to be decoded as {@link TellalinUserDetails}
     * @return the required {@link TellalinUserDetails} to be provided to the Ad SDK
     */
    static TellalinUserDetails getUserDetailsFromJSONString(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            return null;
        }

        // Every field, age included, is read as a string, and missing keys become "". The keys
        // mobileNo, education and employment do not match their setter names.
        TellalinUserDetails userDetails = new TellalinUserDetails();
        userDetails.setName(jsonObject.optString("name"));
        userDetails.setAge(jsonObject.optString("age"));
        userDetails.setSex(jsonObject.optString("sex"));
        userDetails.setMobileNumber(jsonObject.optString("mobileNo"));
        userDetails.setEmailAddress(jsonObject.optString("emailAddress"));
        userDetails.setLocation(jsonObject.optString("location"));
        userDetails.setBirthday(jsonObject.optString("birthday"));
        userDetails.setMaritalStatus(jsonObject.optString("maritalStatus"));
        userDetails.setFacebookId(jsonObject.optString("facebookId"));
        userDetails.setTwitterHandle(jsonObject.optString("twitterHandle"));
        userDetails.setEducationInformation(jsonObject.optString("education"));
        userDetails.setNationality(jsonObject.optString("nationality"));
        userDetails.setEmploymentStatus(jsonObject.optString("employment"));
        userDetails.setMaturityRating(jsonObject.optString("maturityRating"));

        return userDetails;
    }

    /**
     * Gets the {@link AnalyticsDetails} object from the stringified json object sent by the framework.
     * @param jsonString string output of the JSON key value pairs to be decoded as {@link AnalyticsDetails}
     * @return the required {@link AnalyticsDetails} object , as per the details returned by the json but if the json is unable to be parsed correctly,
     *          return NULL.
     */
    @SuppressLint("NewApi")
    static AnalyticsDetails getAnalyticsDetailsFromJSONString(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            return null;
        }


        // An empty or missing selectedAnalyticsType falls back to "NONE". Any other value must
        // exactly match an AnalyticsType constant name, since valueOf is case-sensitive and throws
        // IllegalArgumentException otherwise; that exception propagates to the caller.
        String analyticType = jsonObject.optString("selectedAnalyticsType").isEmpty() ? "NONE" : jsonObject.optString("selectedAnalyticsType");
        Logger.d("[TELLALIN-JAVA] analyticType: " + analyticType);
        if (analyticType != null && !analyticType.isEmpty()) {
            AnalyticsDetails analyticsDetails = new AnalyticsDetails();
            analyticsDetails.setSelectedAnalyticsType(AnalyticsType.valueOf(analyticType));
            analyticsDetails.setGoogleAnalyticsID(jsonObject.optString("googleAnalyticsID"));
            analyticsDetails.setMixPanelProjectToken(jsonObject.optString("mixPanelProjectToken"));
            analyticsDetails.setFlurryApplicationKey(jsonObject.optString("flurryApplicationKey"));
            return analyticsDetails;
        }
        return null;
    }

    /**
     * Gets the {@link InAppPurchaseDetail} object from the stringified json object sent by the framework.
     * @param jsonString string output of the JSON key value pairs to be decoded as {@link InAppPurchaseDetail}
     * @return the appropriate {@link InAppPurchaseDetail} (as per the JSONString)
     */
    static InAppPurchaseDetail getIAPDetailsFromJSONString(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            return null;
        }

        InAppPurchaseDetail iapDetail = new InAppPurchaseDetail();
        iapDetail.setProductId(jsonObject.optString("productId"));
        iapDetail.setPrice(jsonObject.optDouble("price", 0));
        iapDetail.setCurrencyCode(jsonObject.optString("currencyCode"));
        iapDetail.setTitle(jsonObject.optString("title"));
        iapDetail.setDescription(jsonObject.optString("description"));
        iapDetail.setPurchaseData(jsonObject.optString("purchaseData"));
        iapDetail.setPurchaseSignature(jsonObject.optString("purchaseSignature"));
        // purchaseStore must exactly match an IAPStoreType constant name. valueOf throws
        // IllegalArgumentException for anything else, including a missing key.
        iapDetail.setPurchaseStore(IAPStoreType.valueOf(jsonObject.optString("purchaseStore")));

        Logger.e("desc: " +iapDetail.getDescription()+ " prodId:" +iapDetail.getProductId()+ " price:" +iapDetail.getPrice()+ " curCode:" +iapDetail.getCurrencyCode()+
                " title:" +iapDetail.getTitle()+ " purDate:" +iapDetail.getPurchaseData()+ " purStore:" +iapDetail.getPurchaseStore());
        return iapDetail;
    }

    static TellalinAds.ConsentInfo getConsentInfoFromJSONString(String jsonString) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            Logger.printStackTrace(e);
            return null;
        }

        TellalinAds.ConsentInfo consentDetail = new TellalinAds.ConsentInfo();
        // A missing GDPRApplicable defaults to false, and a missing GDPRConsentAvailable defaults
        // to true. parseBoolean accepts only "true" in any case, so JSON true or "TRUE" reads as
        // true, while "yes" or 1 reads as false.
        consentDetail.setGDPRApplicable(Boolean.parseBoolean(jsonObject.optString("GDPRApplicable", "false")));
        consentDetail.setGDPRConsentAvailable(Boolean.parseBoolean(jsonObject.optString("GDPRConsentAvailable", "true")));

        Logger.i("GDPRApplicable: " + consentDetail.isGDPRApplicable() + ", GDPRConsentAvailable: " + consentDetail.isGDPRConsentAvailable());

        return consentDetail;
    }

    static HashMap<String, String> getExtraParamsFromJSONString(String jsonString) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            Logger.printStackTrace(e);
            return null;
        }
        // Each value is stored as its string form, so 5 becomes "5" and a nested object becomes
        // its JSON text. An empty object yields an empty map. Unparsable or null input yields
        // null.
        Iterator<String> itr = jsonObject.keys();
        HashMap<String, String> extraParamsMap = new HashMap<>();
        if (itr!=null)
            while (itr.hasNext()) {
                String key = itr.next();
                extraParamsMap.put(key, jsonObject.optString(key));
            }
        return extraParamsMap;
    }
}

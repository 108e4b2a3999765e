/*
 * Tests Parsers directly for how each setting's JSON becomes the SDK's model objects: which keys
 * are read, what missing keys default to, that malformed JSON gives null, and how callback
 * payloads are built. The shadow is installed because one test goes through
 * TellalinNativeExtension.notifyNative, whose native side the shadow stands in for.
 */
package com.tellalin.plugin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tellalin.TellalinAds;
import com.tellalin.plugin.ShadowTellalinNativeExtension;
import com.tellalin.plugin.TellalinNativeExtension;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.analytics.AnalyticsType;
import com.tellalin.sdk.models.TellalinAdViewConfig;
import com.tellalin.sdk.models.TellalinUserDetails;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.AbstractMap;
import java.util.Map;

/**
 * The rules by which the framework's JSON becomes the SDK's objects, and the callback payloads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowTellalinNativeExtension.class)
public class ParsersTest {

    @Test
    public void userDetailsReadTheFrameworksKeys() {
        // The number is read from mobileNo, so the mobileNumber key given as well is ignored, as
        // the 555 check shows. education and employment fill getEducationInformation and
        // getEmploymentStatus.
        TellalinUserDetails userDetails = Parsers.getUserDetailsFromJSONString(
                "{\"mobileNo\":\"555\",\"education\":\"MSc\",\"employment\":\"employed\",\"mobileNumber\":\"999\"}");

        assertEquals("555", userDetails.getMobileNumber());
        assertEquals("MSc", userDetails.getEducationInformation());
        assertEquals("employed", userDetails.getEmploymentStatus());
    }

    @Test
    public void missingKeysReadAsFalseZeroOrEmpty() {
        // With no keys, booleans read false, numbers 0 and strings "" rather than null.
        TellalinAdViewConfig adViewConfig = Parsers.getAdViewConfigFromJSONString("{}");

        assertFalse(adViewConfig.isShouldAllowSkip());
        assertEquals(0, adViewConfig.getDefaultSkipTime());
        assertEquals("", adViewConfig.getSkipConfirmMessage());
        assertEquals("", Parsers.getUserDetailsFromJSONString("{}").getName());
    }

    @Test
    public void malformedJsonGivesNullAndTheSdkIsHandedNull() {
        String malformed = "{\"name\":";
        assertNull(Parsers.getAdViewConfigFromJSONString(malformed));
        assertNull(Parsers.getAnalyticsDetailsFromJSONString(malformed));
        assertNull(Parsers.getIAPDetailsFromJSONString(malformed));
        assertNull(Parsers.getConsentInfoFromJSONString(malformed));
        assertNull(Parsers.getExtraParamsFromJSONString(malformed));

        // A valid call and then a malformed one. The malformed parse gives null, which still
        // reaches setUserDetails and replaces the details set first, rather than leaving them in
        // place.
        TellalinNativeExtension.notifyNative("setUserDetails", "{\"name\":\"Ann\"}");
        TellalinNativeExtension.notifyNative("setUserDetails", malformed);
        assertNull(TellalinAds.getUserDetails());
    }

    @Test
    public void emptyAnalyticsTypeGivesNone() {
        // An empty selectedAnalyticsType string maps to AnalyticsType.NONE.
        assertEquals(AnalyticsType.NONE,
                Parsers.getAnalyticsDetailsFromJSONString("{\"selectedAnalyticsType\":\"\"}").getSelectedAnalyticsType());
    }

    @Test
    public void consentDefaultsToNotApplicableWithConsentAndReadsOnlyTrueAsTrue() {
        // Missing consent keys give not applicable but consent available.
        TellalinAds.ConsentInfo defaults = Parsers.getConsentInfoFromJSONString("{}");
        assertFalse(defaults.isGDPRApplicable());
        assertTrue(defaults.isGDPRConsentAvailable());

        // Values are compared to true ignoring case, so "TRUE" reads true and "yes" reads false.
        TellalinAds.ConsentInfo given = Parsers.getConsentInfoFromJSONString(
                "{\"GDPRApplicable\":\"TRUE\",\"GDPRConsentAvailable\":\"yes\"}");
        assertTrue(given.isGDPRApplicable());
        assertFalse(given.isGDPRConsentAvailable());
    }

    @Test
    public void extraParamsAreKeptAsStrings() {
        // Values that are not strings are kept as their JSON text, so the number 5 gives "5" and a
        // nested object gives its compact JSON.
        Map<String, String> extraParams = Parsers.getExtraParamsFromJSONString("{\"level\":5,\"meta\":{\"a\":1}}");

        assertEquals("5", extraParams.get("level"));
        assertEquals("{\"a\":1}", extraParams.get("meta"));
    }

    @Test
    public void nullMessageLeavesArgsOutOfTheCallbackPayload() throws JSONException {
        // An extra entry whose value is null is left out of the payload, while SCREEN_NAME is
        // still written.
        JSONObject payload = new JSONObject(Parsers.getReturnParamsFromValues("home", false, AdFormat.VIDEO,
                new AbstractMap.SimpleEntry<String, String>("ARGS", null)));

        assertFalse(payload.has("ARGS"));
        assertEquals("home", payload.getString("SCREEN_NAME"));
    }
}

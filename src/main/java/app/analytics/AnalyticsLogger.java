/*
 * Logs one Firebase Analytics event per logEvent call. Its parameter bundle is built from values
 * read from the injected PreferenceHelper at call time, the caller's cn value and a few fixed
 * literals. Preference and caller values pass through toParamValue first.
 */
package app.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.analytics.ktx.ParametersBuilder;
import com.google.firebase.ktx.Firebase;
import com.garnolio.icommunity.manager.local.FlavorParams;
import com.garnolio.icommunity.manager.local.PreferenceHelper;

import javax.inject.Inject;

public final class AnalyticsLogger {

    public final PreferenceHelper preferences;

    public final FirebaseAnalytics firebaseAnalytics;

    @Inject
    public AnalyticsLogger(PreferenceHelper preferences) {
      this.preferences = preferences;
      // Obtained once in the constructor, so every event this logger sends goes through this
      // instance.
      firebaseAnalytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
    }

    // Spaces become underscores; null becomes an empty string.
    public static String toParamValue(String value) {
            return value != null ? value.replace(" ", "_") : "";
    }

    public final void logEvent(String eventName, String cn) {
        // Sanitized like the parameters, so "Open Bills" is logged as "Open_Bills" and a null name
        // as an empty string.
        String eventParamName = toParamValue(eventName);
        ParametersBuilder parameterBuilder = new ParametersBuilder();

        parameterBuilder.param(
                "Community District",
                toParamValue(preferences.getCommunityDistrict()));
        parameterBuilder.param(
                "Community Name",
                toParamValue(preferences.getCommunityName()));
        parameterBuilder.param(
                "User Type",
                toParamValue(preferences.getUserType()));
        parameterBuilder.param(
                "User Email", toParamValue(preferences.getUserEmail()));
        parameterBuilder.param(
                "CN", toParamValue(cn));
        parameterBuilder.param(
                "AV", "4.1.6");
        parameterBuilder.param(
                "PN", "com.example.pre");
        // Repeats the community name already sent under "Community Name"; the literal values and
        // APP_ID in this block bypass toParamValue.
        parameterBuilder.param(
                "COMM",
                toParamValue(preferences.getCommunityName()));
        parameterBuilder.param(
                "AD", FlavorParams.Companion.getAPP_ID());
        Bundle bundle = parameterBuilder.getBundle();
        firebaseAnalytics.logEvent(eventParamName, bundle);
    }
}

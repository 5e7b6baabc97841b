/*
 * Fixes the build's feature switches, payment amount bounds and application id as static constants
 * that other code reads directly.
 */
package com.garnolio.icommunity.manager.local;

public final class FlavorParams {
    // Custom Setup
    public static final boolean USE_FIREBASE_ANALYTICS = true;
    /**
     * The boolean and double fields are compile-time constants, so Java inlines their values into
     * the classes that read them. Changing one means recompiling those classes, not just this one.
     */
    public static final boolean EMAAR_SETUP_ACCOUNT = false;
    public static final boolean IS_SELECT_LANGUAGE_ENABLED = true;
    public static final boolean IS_PUBLIC_AREA_ENABLED = false;
    public static final boolean LOGIN_BACKGROUND = false;
    public static final boolean LOGIN_USE_SPLASH_LOGO = false;
    public static final boolean IS_SERVICE_RATING_ENABLED = true;
    public static final boolean REQUESTS = true;
    public static final boolean GATE_NOTIFICATIONS = true;
    public static final boolean RESERVATION = true;
    public static final boolean VIOLATIONS = true;
    public static final boolean MANAGE_USERS = true;
    public static final boolean UTILITIES = false;
    public static final boolean BILLS = true;
    public static final boolean COMMUNITY_INFO = true;
    public static final boolean UNIT_DELIVERY_STATUS = true;
    public static final boolean SHOW_DISCOVER = true;
    public static final boolean CONTACT_US = false;
    public static final boolean PAYMENT_PLAN = false;
    public static final boolean ICOMMUNITY_HOME = true;
    public static final boolean COMPLAINTS = true;

    // Parameters
    public static final double MAXIMUM_PRE_PAID_AMOUNT = 50000.0;
    /**
     * MAXIMUM_AMOUNT equals MAXIMUM_PRE_PAID_AMOUNT at 50000.0, but they are separate constants
     * and can be changed independently.
     */
    public static final double MAXIMUM_AMOUNT = 50000.0;
    public static final double MINIMUM_AMOUNT = 0.0;
    public static final double MINIMUM_AMOUNT_VALU = 500.0;

    public static final boolean SHOW_SHOP = false;
    public static final boolean TRUCK_PERMITS = false;
    public static final boolean IDENTITY_BADGE = true;
    public static final boolean GATE_PASS = true;
    public static final boolean BEACH_PASS = true;
    public static final boolean MANAGE_PROPERTIES = true;
    public static final boolean MAINTENANCE = false;
    public static final boolean USE_HELP_CENTER = true;
    public static final boolean USE_GATE_SCHEDULE = true;
    public static final boolean SHOW_ON_BOARDING = true;
    public static final boolean SHOW_COMMENT_SECTION = true;

    public static final Companion Companion = new Companion();
    /**
     * Unlike the other fields, APP_ID comes from a method call, so it is not a compile-time
     * constant. It is set when this class initializes, and callers read it at run time, which
     * keeps the selected ApplicationID in one place.
     */
    public static final String APP_ID = ApplicationID.PRE.getAppID();

    public static final class Companion {
        private Companion() {}

        /**
         * Returns the same value as the static APP_ID field.
         */
        public final String getAPP_ID() {
            return FlavorParams.APP_ID;
        }
    }
}

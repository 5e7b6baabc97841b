/*
 * Answers feature-visibility questions from a single 64-bit flag word stored in preferences. Every
 * public method fetches PreferenceHelper.getCommunitySettings() anew, masks one bit and reports
 * whether it is set. Because the word is read on each call rather than cached, a changed stored
 * value takes effect on the next query without rebuilding the object. A missing (null) value makes
 * every check return false.
 */
package com.garnolio.icommunity.manager.local;

import javax.inject.Inject;

public final class CommunitySettings {
    /**
     * Each mask is a single bit. The int masks are widened to long in the tests, which works for
     * bits 0 to 30 because those values are positive and sign-extend with zeros.
     */
    private static final int NEIGHBORS = 0x1;
    private static final int G_DISCUSSION = 0x2;
    private static final int G_RECOMMENDATION = 0x4;
    private static final int OWNER_ONLY = 0x8;
    private static final int CONTACTS = 0x10;
    private static final int GUIDELINES = 0x20;
    private static final int MAP = 0x40;
    private static final int DELEGATE = 0x80;
    private static final int MAINTENANCE = 0x100;
    private static final int POST_ISSUES = 0x200;

    private static final int DISCOVER_IN_OUT = 0x400;
    private static final int POST_REQUEST = 0x800;
    private static final int ANNOUNCEMENTS = 0x1000;
    /**
     * UTILITIES and FAWRY need bits above the int range, so they are declared long; only UTILITIES
     * is tested by a method in this class.
     */
    private static final long UTILITIES = 0x0000000100000000L;

    private static final int TRUCK_PERMITS = 0x2000;
    private static final int VIOLATIONS = 0x4000;
    private static final int MANAGE_VISITORS = 0x8000;
    private static final int MANAGE_BEACH_PASS = 0x10000;
    private static final int IDENTITY_BADGE = 0x20000;
    private static final int FINANCIAL = 0x40000;

    private static final int ENTRY_PASSES = 0x100000;
    private static final int INVOICES = 0x200000;
    private static final int RESERVATION = 0x8000000;
    private static final int PAYMENT = 0x10000000;
    private static final int REFERRALS = 0x40000000;
    private static final int INVITE_TENANT = 0x20000000;
    /**
     * Bit 31 written as an int literal would be negative and would sign-extend to
     * 0xFFFFFFFF80000000 when widened, so a mask for this bit has to be written as a long.
     */
    private static final long FAWRY = 0x0000000080000000L;

    /**
     * Declared apart from the ascending run above but still a single bit, 0x2000000; a new flag
     * needs a bit that no other constant uses.
     */
    private static final int INVITATION_GEOLOCATION = 0x2000000;

    public static final Companion Companion = new Companion();

    private final PreferenceHelper preferenceHelper;

    /**
     * The injected PreferenceHelper is kept and is the only source of the flag word.
     */
    @Inject
    public CommunitySettings(PreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
    }

    /**
     * Every check follows the same pattern: a null Long short-circuits to false, then (value &
     * mask) == mask tests the bit. Example: a stored 0x206 has bits 0x2, 0x4 and 0x200 set, so
     * this method, canPostRecommendations and canPostIssues return true, while showNeighbors (0x1)
     * returns false.
     */
    public final boolean canPostGeneralDiscussion() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        // The null test must come first, because unboxing a null Long in the & expression would
        // throw NullPointerException.
        return communitySettings != null && (communitySettings & G_DISCUSSION) == G_DISCUSSION;
    }

    public final boolean canPostIssues() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & POST_ISSUES) == POST_ISSUES;
    }

    public final boolean canPostRecommendations() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & G_RECOMMENDATION) == G_RECOMMENDATION;
    }

    public final boolean canPostRequest() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & POST_REQUEST) == POST_REQUEST;
    }

    /**
     * Tests the same PAYMENT bit as showPaymentButton, so both give the same answer for any one
     * stored value.
     */
    public final boolean enableOnlinePayment() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & PAYMENT) == PAYMENT;
    }

    public final boolean isOwnerOnly() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & OWNER_ONLY) == OWNER_ONLY;
    }

    /**
     * Bit 0x2000000 lies between ENTRY_PASSES and RESERVATION, so a stored value such as 0x2100000
     * turns on this check and showEntryPasses together.
     */
    public final boolean shouldCheckInvitationLocation() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & INVITATION_GEOLOCATION) == INVITATION_GEOLOCATION;
    }

    /**
     * INVITE_TENANT (0x20000000) is declared after REFERRALS (0x40000000) but is the lower bit;
     * the order of declaration has no effect on the tests.
     */
    public final boolean shouldShowInviteTenant() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & INVITE_TENANT) == INVITE_TENANT;
    }

    /**
     * RESERVATION is bit 27 (0x8000000), still within the positive int range, so the int mask
     * widens correctly.
     */
    public final boolean shouldShowReservation() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & RESERVATION) == RESERVATION;
    }

    /**
     * Tests the UTILITIES bit, which needs the full 64-bit mask.
     */
    public final boolean shouldShowUtilities() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        // Example: a stored 0x100000000 makes this true while every int-masked check reads false,
        // since none of those masks touches the upper 32 bits.
        return communitySettings != null && (communitySettings & UTILITIES) == UTILITIES;
    }

    public final boolean showAnnouncements() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & ANNOUNCEMENTS) == ANNOUNCEMENTS;
    }

    public final boolean showContacts() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & CONTACTS) == CONTACTS;
    }

    public final boolean showDelegateSetting() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & DELEGATE) == DELEGATE;
    }

    public final boolean showDiscoverInOut() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & DISCOVER_IN_OUT) == DISCOVER_IN_OUT;
    }

    public final boolean showEntryPasses() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & ENTRY_PASSES) == ENTRY_PASSES;
    }

    public final boolean showFinancial() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & FINANCIAL) == FINANCIAL;
    }

    public final boolean showGuidelines() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & GUIDELINES) == GUIDELINES;
    }

    public final boolean showInvoices() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & INVOICES) == INVOICES;
    }

    public final boolean showMaintenance() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & MAINTENANCE) == MAINTENANCE;
    }

    public final boolean showManageBeachPasses() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & MANAGE_BEACH_PASS) == MANAGE_BEACH_PASS;
    }

    public final boolean showManageVisitors() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & MANAGE_VISITORS) == MANAGE_VISITORS;
    }

    /**
     * Each check is independent: several bits may be set at once, and one method's answer never
     * depends on another's.
     */
    public final boolean showMaps() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & MAP) == MAP;
    }

    public final boolean showMyIdentityBadge() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & IDENTITY_BADGE) == IDENTITY_BADGE;
    }

    public final boolean showNeighbors() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & NEIGHBORS) == NEIGHBORS;
    }

    public final boolean showPaymentButton() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & PAYMENT) == PAYMENT;
    }

    public final boolean showTruckPermits() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & TRUCK_PERMITS) == TRUCK_PERMITS;
    }

    public final boolean showViolations() {
        Long communitySettings = preferenceHelper.getCommunitySettings();
        return communitySettings != null && (communitySettings & VIOLATIONS) == VIOLATIONS;
    }

    /**
     * Has no members and cannot be instantiated from outside, so the static Companion field is its
     * only instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}

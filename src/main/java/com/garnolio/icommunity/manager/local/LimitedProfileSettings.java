/*
 * Decides which features a limited profile may use. The constructor caches both the
 * limited-profile flag word and the Boolean that marks whether the profile is limited. Each public
 * method requires that Boolean to be TRUE and its own bit to be set in the cached word. A profile
 * whose marker is false or null gets false from every method, and an existing instance does not
 * see later changes to the stored values.
 */
package com.garnolio.icommunity.manager.local;

import javax.inject.Inject;

public final class LimitedProfileSettings {
    private static final int OWNER_ID_BEACH = 0x1;
    private static final int INVITE_GUEST_BEACH = 0x2;
    private static final int INVITE_GUEST_GATE = 0x4;
    private static final int GATE_NOTIFICATION_GATE = 0x8;
    private static final int SOCIAL = 0x10;
    private static final int SERVICE = 0x40;
    private static final int ISSUE = 0x20;
    private static final int REQUEST_PERMISSION = 0x80;
    private static final int SHOP = 0x100;
    private static final int DISCOVER = 0x200;
    private static final int RESERVATION = 0x400;
    private static final int TRUCK_PERMITS = 0x800;

    public static final Companion Companion = new Companion();

    private final PreferenceHelper preferenceHelper;
    private final Long limitedProfileSettings;
    /**
     * Kept as a nullable Boolean. The checks compare it with Boolean.TRUE.equals, so null yields
     * false without unboxing.
     */
    private final Boolean limitedProfile;

    @Inject
    public LimitedProfileSettings(PreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
        limitedProfileSettings = preferenceHelper.getLimitedProfileSettings();
        limitedProfile = preferenceHelper.getLimitedProfile();
    }

    private boolean checkForLimitedProfileNullability(long bitField) {
        Long limitedProfileSettings = this.limitedProfileSettings;
        // Null cached settings give false; otherwise the int mask widens to long and all of its
        // bits must be set.
        return limitedProfileSettings != null && (limitedProfileSettings & bitField) == bitField;
    }

    public final boolean canEnterBeach() {
        // && short-circuits, so the bit is consulted only for a limited profile. Example: limited
        // TRUE with settings 0xC makes canInviteGuestToGate (0x4) and canSendEntryRequest (0x8)
        // true and this method (0x1) false; with limited FALSE, even 0xFFF gives false everywhere.
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(OWNER_ID_BEACH);
    }

    public final boolean canInviteGuestToBeach() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(INVITE_GUEST_BEACH);
    }

    public final boolean canInviteGuestToGate() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(INVITE_GUEST_GATE);
    }

    public final boolean canOpenDiscover() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(DISCOVER);
    }

    public final boolean canOpenReservations() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(RESERVATION);
    }

    public final boolean canOpenShop() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(SHOP);
    }

    public final boolean canOpenTruckPermits() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(TRUCK_PERMITS);
    }

    public final boolean canPostGeneralDiscussion() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(SOCIAL);
    }

    public final boolean canRequestService() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(SERVICE);
    }

    public final boolean canSendEntryRequest() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(GATE_NOTIFICATION_GATE);
    }

    public final boolean requestAndPermissionIsIncluded() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(REQUEST_PERMISSION);
    }

    public final boolean showPostIssues() {
        return Boolean.TRUE.equals(limitedProfile) && checkForLimitedProfileNullability(ISSUE);
    }

    /**
     * Has no members; the static Companion field is its only instance.
     */
    public static final class Companion {
        private Companion() {}
    }
}

/*
 * Reports which features the financial-block flag word allows. The word is read once from
 * PreferenceHelper.getFinancialSettings() in the constructor, and each public method masks one bit
 * of that cached copy through checkForFinancialNullability. An existing instance does not see
 * later changes to the stored value, and a null value makes every method return false.
 */
package com.garnolio.icommunity.manager.local;

import javax.inject.Inject;

public final class FinancialBlockSettings {
    /**
     * Same bit layout as LimitedProfileSettings. ISSUE (0x20) and SERVICE (0x40) are listed out of
     * numeric order but do not overlap.
     */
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
    private final Long financialBlockSettings;

    @Inject
    public FinancialBlockSettings(PreferenceHelper preferenceHelper) {
        this.preferenceHelper = preferenceHelper;
        // The value is captured once here, so how long this object lives decides how fresh the
        // flags are.
        financialBlockSettings = preferenceHelper.getFinancialSettings();
    }

    private boolean checkForFinancialNullability(long bitField) {
        Long financialBlockSettings = this.financialBlockSettings;
        // The int masks widen to long at the call. Example: a cached 0x50 sets SOCIAL (0x10) and
        // SERVICE (0x40), so canPostGeneralDiscussion and canRequestService return true, while
        // showPostIssues (0x20) returns false.
        return financialBlockSettings != null && (financialBlockSettings & bitField) == bitField;
    }

    public final boolean canEnterBeach() {
        return checkForFinancialNullability(OWNER_ID_BEACH);
    }

    public final boolean canInviteGuestToBeach() {
        return checkForFinancialNullability(INVITE_GUEST_BEACH);
    }

    public final boolean canInviteGuestToGate() {
        return checkForFinancialNullability(INVITE_GUEST_GATE);
    }

    public final boolean canOpenDiscover() {
        return checkForFinancialNullability(DISCOVER);
    }

    public final boolean canOpenReservations() {
        return checkForFinancialNullability(RESERVATION);
    }

    public final boolean canOpenShop() {
        return checkForFinancialNullability(SHOP);
    }

    public final boolean canOpenTruckPermits() {
        return checkForFinancialNullability(TRUCK_PERMITS);
    }

    public final boolean canPostGeneralDiscussion() {
        return checkForFinancialNullability(SOCIAL);
    }

    public final boolean canRequestService() {
        return checkForFinancialNullability(SERVICE);
    }

    public final boolean canSendEntryRequest() {
        return checkForFinancialNullability(GATE_NOTIFICATION_GATE);
    }

    public final boolean requestAndPermissionIsIncluded() {
        return checkForFinancialNullability(REQUEST_PERMISSION);
    }

    public final boolean showPostIssues() {
        return checkForFinancialNullability(ISSUE);
    }

    public static final class Companion {
        private Companion() {}
    }
}

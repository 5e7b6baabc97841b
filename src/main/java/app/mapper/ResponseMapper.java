/*
 * Converts network response models into the app's domain objects: units, beach and gate passes,
 * gate notifications, identity badges, pass types, member status, unit users, the signed-in user,
 * app version data, community and district lookups, and home notifications. Most mappers read each
 * field through a null-guarded getter, so an absent nested object gives null fields instead of an
 * exception, and lists are copied into new ArrayLists that stay empty when the source list is
 * null. Larger mappers reuse shared helpers such as toInvitee, toInviter, toOwnerItem,
 * toPropertyItemWithOwner, toImagesObject and toCommunityItems. The instance mappers depend on
 * three injected collaborators: the preference helper for the selected language, the resource
 * provider for localized user-type labels, and the date utilities for formatting and parsing
 * server date strings.
 */
package app.mapper;

import com.garnolio.icommunity.domain.authentication.Communities;
import com.garnolio.icommunity.domain.authentication.Community;
import com.garnolio.icommunity.domain.authentication.CommunityDetails;
import com.garnolio.icommunity.domain.authentication.CommunityInformation;
import com.garnolio.icommunity.domain.authentication.District;
import com.garnolio.icommunity.domain.authentication.Districts;
import com.garnolio.icommunity.domain.authentication.DorraCheckId;
import com.garnolio.icommunity.domain.authentication.DorraCheckIdInformation;
import com.garnolio.icommunity.domain.authentication.EmaarCheckEmail;
import com.garnolio.icommunity.domain.authentication.EmaarCheckEmailData;
import com.garnolio.icommunity.domain.authentication.PartyInformation;
import com.garnolio.icommunity.domain.authentication.Shortcuts;
import com.garnolio.icommunity.domain.authentication.SignedInUser;
import com.garnolio.icommunity.domain.notifications.NotificationSender;
import com.garnolio.icommunity.domain.social.notifications.NotificationsHomeDetailsModel;
import com.garnolio.icommunity.domain.social.notifications.NotificationsHomeModel;
import com.garnolio.icommunity.domain.version.AppInformation;
import com.garnolio.icommunity.domain.version.AppResult;
import com.garnolio.icommunity.network.response.authentication.CommunitiesResponseModel;
import com.garnolio.icommunity.network.response.authentication.CommunityDetailsResponseModel;
import com.garnolio.icommunity.network.response.authentication.CommunityInformationResponseModel;
import com.garnolio.icommunity.network.response.authentication.CommunityResponseModel;
import com.garnolio.icommunity.network.response.authentication.DistrictResponseModel;
import com.garnolio.icommunity.network.response.authentication.DistrictsResponseModel;
import com.garnolio.icommunity.network.response.authentication.DorraCheckIdInformationResponseModel;
import com.garnolio.icommunity.network.response.authentication.DorraCheckIdResponseModel;
import com.garnolio.icommunity.network.response.authentication.EmaarCheckEmailDataResponseModel;
import com.garnolio.icommunity.network.response.authentication.EmaarCheckEmailResponseModel;
import com.garnolio.icommunity.network.response.authentication.PartyInformationResponseModel;
import com.garnolio.icommunity.network.response.authentication.ShortcutsResponseModel;
import com.garnolio.icommunity.network.response.authentication.SignInResponseModel;
import com.garnolio.icommunity.network.response.notifications.NotificationSenderResponseModel;
import com.garnolio.icommunity.network.response.notifications.NotificationsHomeDetailsResponseModel;
import com.garnolio.icommunity.network.response.notifications.NotificationsHomeResponseModel;
import com.garnolio.icommunity.network.response.version.AppInformationResponseModel;
import com.garnolio.icommunity.network.response.version.AppResultResponseModel;
import com.garnolio.icommunity.domain.beach_pass.BeachPass;
import com.garnolio.icommunity.domain.beach_pass.BeachPassInvites;
import com.garnolio.icommunity.domain.beach_pass.BeachPasses;
import com.garnolio.icommunity.domain.beach_pass.GenerateBeachQr;
import com.garnolio.icommunity.domain.common.CommunityItem;
import com.garnolio.icommunity.domain.common.CommunityTheme;
import com.garnolio.icommunity.domain.common.ContactDetailsData;
import com.garnolio.icommunity.domain.common.EmailsData;
import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.domain.common.MemberItem;
import com.garnolio.icommunity.domain.common.PhonesData;
import com.garnolio.icommunity.domain.common.PrimaryIdItem;
import com.garnolio.icommunity.domain.common.PropertiesData;
import com.garnolio.icommunity.domain.common.PropertyItem;
import com.garnolio.icommunity.domain.common.ScheduleDate;
import com.garnolio.icommunity.domain.common.ScheduleItem;
import com.garnolio.icommunity.domain.common.ScheduleTime;
import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.domain.common.User;
import com.garnolio.icommunity.domain.gate_notifications.GateNotification;
import com.garnolio.icommunity.domain.gate_notifications.GateNotifications;
import com.garnolio.icommunity.domain.gate_pass.GatePass;
import com.garnolio.icommunity.domain.gate_pass.GatePasses;
import com.garnolio.icommunity.domain.gate_pass.GenerateQr;
import com.garnolio.icommunity.domain.gate_pass.Invitee;
import com.garnolio.icommunity.domain.gate_pass.Inviter;
import com.garnolio.icommunity.domain.gate_pass.PassType;
import com.garnolio.icommunity.domain.gate_pass.PassTypeItem;
import com.garnolio.icommunity.domain.identity_badge.IdentityBadgeItem;
import com.garnolio.icommunity.domain.identity_badge.IdentityBadges;
import com.garnolio.icommunity.domain.identity_badge.RefreshBadge;
import com.garnolio.icommunity.domain.management.UnitUser;
import com.garnolio.icommunity.domain.management.UnitUsers;
import com.garnolio.icommunity.domain.profile.AddedByDataModel;
import com.garnolio.icommunity.domain.service.FinancialBlockHistory;
import com.garnolio.icommunity.domain.service.OwnerItem;
import com.garnolio.icommunity.domain.service.Unit;
import com.garnolio.icommunity.domain.service.Units;
import com.garnolio.icommunity.domain.shop.MerchantData;
import com.garnolio.icommunity.domain.shop.MerchantProductItem;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.response.beach_pass.BeachPassInvitesResponseModel;
import com.garnolio.icommunity.network.response.beach_pass.BeachPassResponseModel;
import com.garnolio.icommunity.network.response.beach_pass.BeachPassesResponseModel;
import com.garnolio.icommunity.network.response.beach_pass.GenerateBeachQrResponseModel;
import com.garnolio.icommunity.network.response.common.CommunityItemResponseModel;
import com.garnolio.icommunity.network.response.common.CommunityThemeResponseModel;
import com.garnolio.icommunity.network.response.common.ContactDetailsDataResponseModel;
import com.garnolio.icommunity.network.response.common.EmailsDataResponseModel;
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel;
import com.garnolio.icommunity.network.response.common.MemberItemResponseModel;
import com.garnolio.icommunity.network.response.common.PhonesDataResponseModel;
import com.garnolio.icommunity.network.response.common.PrimaryIdItemResponseModel;
import com.garnolio.icommunity.network.response.common.PropertiesDataResponseModel;
import com.garnolio.icommunity.network.response.common.PropertyItemResponseModel;
import com.garnolio.icommunity.network.response.common.ScheduleDateResponseModel;
import com.garnolio.icommunity.network.response.common.ScheduleItemResponseModel;
import com.garnolio.icommunity.network.response.common.ScheduleTimeResponseModel;
import com.garnolio.icommunity.network.response.common.StatusResponseModel;
import com.garnolio.icommunity.network.response.common.UserResponseModel;
import com.garnolio.icommunity.network.response.gate_notifications.GateNotificationResponseModel;
import com.garnolio.icommunity.network.response.gate_notifications.GateNotificationsResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.GatePassResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.GatePassesResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.GenerateQrResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.InviteeResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.InviterResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.PassTypeItemResponseModel;
import com.garnolio.icommunity.network.response.gate_pass.PassTypeResponseModel;
import com.garnolio.icommunity.network.response.identity_badge.IdentityBadgeItemRequestModel;
import com.garnolio.icommunity.network.response.identity_badge.IdentityBadgesRequestModel;
import com.garnolio.icommunity.network.response.identity_badge.RefreshBadgeRequestModel;
import com.garnolio.icommunity.network.response.management.UnitUserResponseModel;
import com.garnolio.icommunity.network.response.management.UnitUsersResponseModel;
import com.garnolio.icommunity.network.response.profile.AddedByResponseModel;
import com.garnolio.icommunity.network.response.services.FinancialBlockHistoryResponseModel;
import com.garnolio.icommunity.network.response.services.OwnerItemResponseModel;
import com.garnolio.icommunity.network.response.services.UnitResponseModel;
import com.garnolio.icommunity.network.response.services.UnitsResponseModel;
import com.garnolio.icommunity.network.response.shop.MerchantDataResponseModel;
import com.garnolio.icommunity.network.response.shop.MerchantProductItemResponseModel;
import com.garnolio.pre.R;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import datetime.DateAndTimeUtils;

/**
 * Keeps no state of its own beyond the three injected collaborators. The static mappers can be
 * called without an instance because they need none of them. Instance mappers that feed static
 * ones, or the reverse, can be combined freely since no mapper changes shared state.
 */
public final class ResponseMapper {

    /**
     * Read only for the selected language, whose code decides between the English and Arabic names
     * in toInvitee and toPassType.
     */
    public final PreferenceHelper preferenceHelper;
    /**
     * Supplies the localized user-type labels that toOwnerItem and toUnitUser choose from R.string
     * resources.
     */
    public final ResourceProvider resourceProvider;
    /**
     * Formats and parses the server's date strings in toBeachPass, toInvitee, toGateNotifications
     * and toUnitUser.
     */
    public final DateAndTimeUtils dateAndTimeUtils;

    /**
     * The dependency-injection container builds the mapper through this constructor. Any of the
     * three arguments being null would only fail later, inside the mapper that first uses it.
     */
    @Inject
    public ResponseMapper(PreferenceHelper preferenceHelper, ResourceProvider resourceProvider, DateAndTimeUtils dateAndTimeUtils) {
        this.preferenceHelper = preferenceHelper;
        this.resourceProvider = resourceProvider;
        this.dateAndTimeUtils = dateAndTimeUtils;
    }

    /**
     * The response itself must be non-null because its getters are called directly, but its unit
     * may be missing. In that case every Unit field becomes null, the owner list is empty, and the
     * financial block history is an object holding four nulls rather than a null reference.
     */
    public final Units toUnits(UnitsResponseModel response) {

        // Every field read below is guarded against a null unit with the same ternary pattern.
        // This lets one response without unit data still produce a complete Units object.
        UnitResponseModel unit = response.getUnitResponseModel();
        final String status = unit != null ? unit.getStatus() : null;
        final Integer v = unit != null ? unit.getV() : null;
        final String commId = unit != null ? unit.getCommId() : null;
        final String id = unit != null ? unit.getId() : null;
        final String startDate = unit != null ? unit.getStartDate() : null;
        final String type = unit != null ? unit.getType() : null;
        final String address = unit != null ? unit.getAddress() : null;
        final String externalId = unit != null ? unit.getExternalId() : null;
        final Integer assigned = unit != null ? unit.getAssigned() : null;
        final Integer bpMaxInvites = unit != null ? unit.getBpMaxInvites() : null;
        final String financeUser = unit != null ? unit.getFinanceUser() : null;
        final Integer financialBlock = unit != null ? unit.getFinancialBlock() : null;

        // The history object is built even when the unit or its history is absent, so callers can
        // read its fields without a null check on the history itself.
        final FinancialBlockHistoryResponseModel financialBlockHistoryResponseModel = unit != null ? unit.getFinancialBlockHistoryResponseModel() : null;
        final String historyId = financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getId() : null;
        final String historyTs = financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getTs() : null;
        final String historyEmail = financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getEmail() : null;
        final String historyName = financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getName() : null;
        // The constructor takes name, id, email and timestamp, which is a different order from the
        // reads above. A swap among these String arguments would still compile.
        final FinancialBlockHistory financialBlockHistory = new FinancialBlockHistory(historyName, historyId, historyEmail, historyTs);

        final Integer gatePassMaxInvites = unit != null ? unit.getGatePassMaxInvites() : null;
        final String isActive = unit != null ? unit.isActive() : null;
        final Integer numberUserInUnit = unit != null ? unit.getNumberUserInUnit() : null;

        // Each owner passes through toOwnerItem, which turns the numeric user type into a
        // localized label. A null entry in the list is tolerated because that helper guards its
        // argument.
        final Iterable<OwnerItemResponseModel> ownerResponseModel = unit != null ? unit.getOwnerResponseModel() : null;

        final ArrayList<OwnerItem> ownerItems = new ArrayList<>();
        if (ownerResponseModel != null)
            for (OwnerItemResponseModel item : ownerResponseModel) {
                ownerItems.add(toOwnerItem(item));
            }

        final String phaseId = unit != null ? unit.getPhaseId() : null;
        final String rentEndDate = unit != null ? unit.getRentEndDate() : null;
        final String rentStartDate = unit != null ? unit.getRentStartDate() : null;
        final Integer rentStatus = unit != null ? unit.getRentStatus() : null;
        final String rentValue = unit != null ? unit.getRentValue() : null;
        final String specs = unit != null ? unit.getSpecs() : null;
        final String unitNo = unit != null ? unit.getUnitNo() : null;
        final Boolean warranty = unit != null ? unit.getWarranty() : null;
        final String latitude = unit != null ? unit.getLatitude() : null;
        final String longitude = unit != null ? unit.getLongitude() : null;
        final String delivered = unit != null ? unit.getDelivered() : null;

        // The Unit constructor takes 28 positional arguments, many of them Strings or Integers.
        // The order here must match the constructor exactly, because two same-typed values in
        // swapped places would compile and silently misplace data.
        final Unit unitFinal = new Unit(
                financialBlockHistory,
                gatePassMaxInvites,
                rentStatus,
                externalId,
                phaseId,
                commId,
                type,
                specs,
                v,
                warranty,
                bpMaxInvites,
                startDate,
                ownerItems,
                address,
                isActive,
                rentStartDate,
                rentEndDate,
                numberUserInUnit,
                financialBlock,
                unitNo,
                financeUser,
                rentValue,
                assigned,
                id,
                status,
                latitude,
                longitude,
                delivered
        );

        // The message comes from the outer response, so it is kept even when the unit itself is
        // missing.
        final String message = response.getMessage();

        return new Units(unitFinal, message);
    }

    /**
     * Accepts a null item. The result then has an empty invite list and null scalar fields, an
     * owner whose label is the unknown user type, and a unit whose fields are all null but which
     * still carries an added-by object of nulls.
     */
    public final BeachPass toBeachPass(BeachPassResponseModel item) {

        final Iterable<BeachPassInvitesResponseModel> invitesResponseModel = item != null ? item.getBeachPassInvites() : null;

        final ArrayList<BeachPassInvites> beachPassInvites = new ArrayList<>();
        if (invitesResponseModel != null)
            for (BeachPassInvitesResponseModel invite : invitesResponseModel) {

                // Builds an int from the day of the month, hour, minute and second. For example,
                // the 14th at 09:05:30 gives "14090530", parsed to 14090530. The largest possible
                // value, 31235959, fits in an int. The value is computed per invite, so invites
                // mapped within the same second share it.
                final String timestamp = new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date());
                final int timestampInt = Integer.parseInt(timestamp);

                // The invite's unit is mapped with its id and added-by data, unlike
                // toPropertyItem, which leaves both out.
                final PropertyItem unit = toPropertyItemWithOwner(invite != null ? invite.getUnit() : null);

                final String invType = invite != null ? invite.getType() : null;
                final String invitesId = invite != null ? invite.getId() : null;
                final String invitesCode = invite != null ? invite.getCode() : null;
                final String invitesQRCode = invite != null ? invite.getQrCode() : null;

                // The start date is passed on as the raw server string, while the value below is
                // handed to the date utilities first. Only the formatted form of that value
                // reaches the BeachPassInvites object.
                final String invitesStartDate = invite != null ? invite.getDate() : null;

                final String invitesEndDate = invite != null ? invite.getDate() : null;
                final String invitesEndDateFormated = dateAndTimeUtils.formatDate(invitesEndDate, false);

                // Both helpers accept null, so an invite without invitee or inviter data still
                // yields objects whose fields are all null.
                final Invitee invitee = toInvitee(invite != null ? invite.getInvitee() : null);
                final Inviter inviter = toInviter(invite != null ? invite.getInviter() : null);
                final Boolean invitesUsed = invite != null ? invite.isUsed() : null;
                final Integer invitesMaxYnvites = invite != null ? invite.getMaxInvites() : null;
                final Integer invitesNoOfUses = invite != null ? invite.getNumberOfUses() : null;
                final String invitesQrUrl = invite != null ? invite.getQrUrl() : null;

                // The constructor takes 14 positional arguments. The order must match it exactly,
                // since several adjacent String and Integer arguments could be swapped without a
                // compile error.
                beachPassInvites.add(new BeachPassInvites(
                        timestampInt,
                        invitesStartDate,
                        invitesEndDateFormated,
                        invitesId,
                        invitesNoOfUses,
                        invitesUsed,
                        invitesCode,
                        invitesQRCode,
                        invitesQrUrl,
                        invitee,
                        inviter,
                        invitesMaxYnvites,
                        invType,
                        unit
                ));
            }


        // The API version number travels on the pass as apiVersion, read from the response's get_v
        // getter.
        final Integer apiVersion = item != null ? item.get_v() : null;
        final String commId = item != null ? item.getCommId() : null;
        final Integer imgDeleted = item != null ? item.getImgDeleted() : null;

        // The owner goes through toOwnerItem, so a missing owner still produces an OwnerItem,
        // labelled with the unknown user-type string.
        final OwnerItem owner = toOwnerItem(item != null ? item.getOwner() : null);
        final PropertyItem unit = toPropertyItemWithOwner(item != null ? item.getUnit() : null);


        return new BeachPass(
                beachPassInvites,
                unit,
                commId,
                imgDeleted,
                owner,
                apiVersion
        );
    }

    /**
     * The response must be non-null. A null invite list gives an empty list of passes, and null
     * entries inside the list are mapped by toBeachPass into passes whose fields are null.
     */
    public final BeachPasses toBeachPasses(BeachPassesResponseModel response) {

        final String message = response.getMessage();

        final Iterable<BeachPassResponseModel> invites = response.getInvites();

        final ArrayList<BeachPass> beachPasses = new ArrayList<>();
        if (invites != null)
            for (BeachPassResponseModel item : invites) {
                beachPasses.add(toBeachPass(item));
            }

        return new BeachPasses(message, beachPasses);
    }

    /**
     * Wraps the single generated pass with the message. A response without data still yields a
     * BeachPass object rather than null, because toBeachPass accepts null.
     */
    public final GenerateBeachQr toGenerateBeachQr(GenerateBeachQrResponseModel response) {

        final String message = response.getMessage();

        final BeachPass data = toBeachPass(response.getData());

        return new GenerateBeachQr(message, data);
    }


    /**
     * Accepts a null item and then returns a GatePass whose fields are null, apart from the
     * clock-based int and the invitee and inviter objects. The int follows the same ddHHmmss
     * scheme as in toBeachPass, computed once per pass.
     */
    public final GatePass toGatePass(GatePassResponseModel item) {

        final String timestamp = new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date());
        final int timestampInt = Integer.parseInt(timestamp);

        final String id = item != null ? item.getId() : null;
        final String endDate = item != null ? item.getEnd_date() : null;
        final String code = item != null ? item.getCode() : null;
        final String unitId = item != null ? item.getUnit_id() : null;
        final String unitName = item != null ? item.getUnit_name() : null;
        final String userType = item != null ? item.getUser_type() : null;
        final Integer v = item != null ? item.get__v() : null;
        final String commId = item != null ? item.getComm_id() : null;
        final Integer imgDeleted = item != null ? item.getImg_deleted() : null;
        // The invitation-used flag is carried as an Integer, not a Boolean, and is passed on
        // unchanged.
        final Integer invitationUsed = item != null ? item.isInvitationUsed() : null;
        final String maximumUse = item != null ? item.getMaximumUse() : null;
        final String qrUrl = item != null ? item.getQr_url() : null;
        final String qrCode = item != null ? item.getQrCode() : null;

        final Invitee invitee = toInvitee(item != null ? item.getInvitee() : null);
        final Inviter inviter = toInviter(item != null ? item.getInviter() : null);

        // The constructor takes 16 positional arguments. Several consecutive Strings here, such as
        // id, unitId, unitName and endDate, depend purely on position.
        return new GatePass(
                timestampInt,
                id,
                unitId,
                unitName,
                endDate,
                maximumUse,
                commId,
                v,
                imgDeleted,
                userType,
                invitationUsed,
                code,
                qrUrl,
                qrCode,
                invitee,
                inviter
        );
    }

    /**
     * Static because it needs no injected helper. It accepts null and returns an Inviter whose
     * five fields are all null. The constructor order is user id, name, email, unit name, unit id,
     * which differs from the order of the reads.
     */
    public static Inviter toInviter(final InviterResponseModel item) {

        final String inviterName = item != null ? item.getName() : null;
        final String inviterUnitName = item != null ? item.getUnit_name() : null;
        final String inviterUnitId = item != null ? item.getUnit_id() : null;
        final String inviterUserId = item != null ? item.getUnit_id() : null;
        final String inviterEmail = item != null ? item.getEmail() : null;

        return new Inviter(
                inviterUserId,
                inviterName,
                inviterEmail,
                inviterUnitName,
                inviterUnitId
        );
    }

    /**
     * For example, with language "ar", pass_type_ar null and pass_type "Visitor", the selected
     * type is "Visitor". When both are null the result is an empty string rather than null. The
     * selected language object must be non-null, because getCode is called on it even when item is
     * null.
     */
    public final Invitee toInvitee(final InviteeResponseModel item) {

        final String name = item != null ? item.getName() : null;
        final String pass_days = item != null ? item.getPass_days() : null;
        final String pass_type = item != null ? item.getPass_type() : null;
        final String pass_type_ar = item != null ? item.getPass_type_ar() : null;

        // English uses the plain pass type; any other language prefers the Arabic one
        final String pass_type_selected = "en".equals(preferenceHelper.getSelectedLanguage().getCode()) ?
                item != null ? item.getPass_type() != null ? item.getPass_type() : "" : "" :
                item != null ? item.getPass_type_ar() != null ? item.getPass_type_ar() : item.getPass_type() != null ? item.getPass_type() : "" : "";

        final String startDate = item != null ? item.getStart_date() : null;

        // Only the formatted form of this value reaches the Invitee as its end date. The raw start
        // date is passed alongside it unformatted.
        final String endDate = item != null ? item.getStart_date() : null;
        final String endDateFormated = dateAndTimeUtils.formatDate(endDate, false);

        final String remarks = item != null ? item.getRemarks() : null;

        // The constructor order is name, start date, formatted end date, pass type, Arabic pass
        // type, selected pass type, pass days and remarks. All of them are Strings, so position
        // alone decides which is which.
        return new Invitee(
                name,
                startDate,
                endDateFormated,
                pass_type,
                pass_type_ar,
                pass_type_selected,
                pass_days,
                remarks
        );
    }

    /**
     * The response must be non-null. A null invite list gives an empty GatePasses list, and each
     * element is mapped by toGatePass, which tolerates null entries.
     */
    public final GatePasses toGatePasses(GatePassesResponseModel response) {

        final String message = response.getMessage();

        final Iterable<GatePassResponseModel> invites = response.getInvites();

        final ArrayList<GatePass> gatePasses = new ArrayList<>();
        if (invites != null)
            for (GatePassResponseModel item : invites) {
                gatePasses.add(toGatePass(item));
            }

        return new GatePasses(message, gatePasses);
    }

    /**
     * Wraps the single generated pass with the message. A missing data object still yields a
     * GatePass whose fields are null.
     */
    public final GenerateQr toGenerateQr(GenerateQrResponseModel response) {

        final String message = response.getMessage();

        final GatePass data = toGatePass(response.getData());

        return new GenerateQr(message, data);
    }

    /**
     * Unlike the pass mappers, each notification entry must be non-null, since its getters are
     * called without a guard. The used flag is read into a primitive int.
     */
    public final GateNotifications toGateNotifications(GateNotificationsResponseModel response) {

        final String message = response.getMessage();

        final Iterable<GateNotificationResponseModel> invites = response.getInvites();

        final ArrayList<GateNotification> items = new ArrayList<>();
        if (invites != null)
            for (GateNotificationResponseModel item : invites) {

                // Uses the same day, hour, minute and second scheme as the pass mappers, giving
                // values up to 31235959, computed per notification.
                final String timestamp = new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date());
                final int timestampInt = Integer.parseInt(timestamp);

                final String id = item.getId();
                final String status = item.getStatus();
                final Invitee invitee = toInvitee(item.getInvitee());
                final String unitId = item.getUnitId();
                final String unitName = item.getUnitName();
                final String date = item.getDate();

                // The date is kept twice: raw in date and formatted in dateFormated. This lets the
                // UI show readable text while other code can still use the server string.
                final String dateFormated = dateAndTimeUtils.formatDate(item.getDate(), false);

                final int isUsed = item.isUsed();

                items.add(new GateNotification(
                        timestampInt,
                        status,
                        invitee,
                        unitId,
                        unitName,
                        date,
                        dateFormated,
                        id,
                        isUsed
                ));
            }

        return new GateNotifications(message, items);
    }

    /**
     * Static and independent of injected helpers. The response must be non-null, and its integer
     * status code is copied as is. A null badge list gives an empty list, and the fourth
     * constructor argument is left null.
     */
    public static IdentityBadges toIdentityBadges(IdentityBadgesRequestModel response) {

        final String message = response.getMessage();
        final int statusCode = response.getStatus_code();

        final List<IdentityBadgeItemRequestModel> identityBadges = response.getBadgeItems();

        final ArrayList<IdentityBadgeItem> identityBadgeItems = new ArrayList<>();
        if (identityBadges != null)
            for (IdentityBadgeItemRequestModel identityBadge : identityBadges) {
                identityBadgeItems.add(toIdentityBadgeItem(identityBadge));
            }

        return new IdentityBadges(message, statusCode, identityBadgeItems, null);
    }

    /**
     * Builds a full User from the badge's embedded user, applying the same null guard to each
     * field. A null item or null user therefore still yields a User object, with null scalars,
     * empty lists and helper-built sub-objects.
     */
    public static IdentityBadgeItem toIdentityBadgeItem(IdentityBadgeItemRequestModel item) {

        final String timestamp = new SimpleDateFormat("ddHHmmss", Locale.getDefault()).format(new Date());
        final int timestampInt = Integer.parseInt(timestamp);

        final String qrUrl = item != null ? item.getQrUrl() : null;

        final PropertyItem unit = toPropertyItemWithOwner(item != null ? item.getUnit() : null);

        final UserResponseModel userResponse = item != null ? item.getUser() : null;

        final String accessToken = userResponse != null ? userResponse.getAccessToken() : null;
        final String refreshToken = userResponse != null ? userResponse.getRefreshToken() : null;
        final String name = userResponse != null ? userResponse.getName() : null;
        final PropertiesData properties = toPropertiesData(userResponse != null ? userResponse.getProperties() : null);
        final String communityId = userResponse != null ? userResponse.getCommunityId() : null;
        final ImagesObject userImages = toImagesObject(userResponse != null ? userResponse.getImages() : null);
        final String image = "https://" + (userResponse != null ? userResponse.getImage() : null);
        final String memberId = userResponse != null ? userResponse.getMember_id() : null;
        final Boolean verified = userResponse != null ? userResponse.getVerified() : null;
        final String email = userResponse != null ? userResponse.getEmail() : null;
        final String communityName = userResponse != null ? userResponse.getCommunityName() : null;
        final String message = userResponse != null ? userResponse.getMessage() : null;
        // toCommunityItems returns an empty list for a null source, so communities is never null
        // here.
        final ArrayList<CommunityItem> communities = toCommunityItems(userResponse != null ? userResponse.getCommunities() : null);
        final Integer commSettings = userResponse != null ? userResponse.getComm_settings() : null;
        final String firstname = userResponse != null ? userResponse.getFirstname() : null;
        final String lastname = userResponse != null ? userResponse.getLastname() : null;
        final CommunityThemeResponseModel communityTheme = userResponse != null ? userResponse.getCommunityTheme() : null;
        // The theme object is created even when the user has no theme, with all seven colour
        // fields null. Callers can therefore read colours without first checking the theme
        // reference.
        final CommunityTheme theme = new CommunityTheme(
                communityTheme != null ? communityTheme.getMenu_color() : null,
                communityTheme != null ? communityTheme.getMenu_text() : null,
                communityTheme != null ? communityTheme.getHeaderBackgroundColor() : null,
                communityTheme != null ? communityTheme.getHeaderTextColor() : null,
                communityTheme != null ? communityTheme.getBottomBackgroundColor() : null,
                communityTheme != null ? communityTheme.getBottomTextColor() : null,
                communityTheme != null ? communityTheme.getPlusMenuColor() : null
        );

        final Integer bp_maxInvites = userResponse != null ? userResponse.getBp_maxInvites() : null;
        final Integer bp_maxDays = userResponse != null ? userResponse.getBp_maxDays() : null;
        final Integer gp_maxDays = userResponse != null ? userResponse.getGp_maxDays() : null;
        final Integer reOpenClosedRequestsLimit = userResponse != null ? userResponse.getReOpenClosedRequestsLimit() : null;
        final Integer socialStatus = userResponse != null ? userResponse.getSocialStatus() : null;
        final Boolean firstLogin = userResponse != null ? userResponse.getFirstLogin() : null;
        final String longitude = userResponse != null ? userResponse.getLongitude() : null;
        final String latitude = userResponse != null ? userResponse.getLatitude() : null;
        final String radius = userResponse != null ? userResponse.getRadius() : null;
        // The merchant block is optional. Each of its fields is read through the same guard, and
        // MerchantData is still constructed below with null scalars and empty lists when the block
        // is absent.
        final MerchantDataResponseModel merchantData = userResponse != null ? userResponse.getMerchantData() : null;
        final String merchantDescription = merchantData != null ? merchantData.getDescription() : null;
        final ImagesObject merchantImages = toImagesObject(merchantData != null ? merchantData.getImages() : null);
        final String deliveryOptionDescription = merchantData != null ? merchantData.getDeliveryOptionDescription() : null;
        final String deliveryOptionPrice = merchantData != null ? merchantData.getDeliveryOptionPrice() : null;
        final Boolean creditCardDelivery = merchantData != null ? merchantData.isCreditCardDelivery() : null;
        final Boolean deliveryOptionAvailable = merchantData != null ? merchantData.isDeliveryOptionAvailable() : null;
        final String merchantEmail = merchantData != null ? merchantData.getMerchantEmail() : null;
        final String merchantId = merchantData != null ? merchantData.getMerchantId() : null;
        final String merchantIdentifier = merchantData != null ? merchantData.getMerchantIdentifier() : null;
        final String merchantName = merchantData != null ? merchantData.getMerchantName() : null;
        final Iterable<MerchantProductItemResponseModel> merchantProductsResponse = merchantData != null ? merchantData.getMerchantProductItems() : null;
        final ArrayList<MerchantProductItem> merchantProducts = new ArrayList<>();

        // Product entries must be non-null, because their getters are called directly.
        // Out-of-stock is held in a primitive boolean.
        if (merchantProductsResponse != null)
            for (MerchantProductItemResponseModel item2 : merchantProductsResponse) {
                final ImagesObject images = toImagesObject(item2.getImages());
                final String marketPrice = item2.getMarketPrice();
                final boolean outOfStock = item2.getOutOfStock();
                final String productCode = item2.getProductCode();
                final String productDescription = item2.getProductDescription();
                final String productId = item2.getProductId();
                final String productName = item2.getProductName();
                final String productPrice = item2.getProductPrice();
                merchantProducts.add(new MerchantProductItem(
                        productId,
                        productCode,
                        productName,
                        productPrice,
                        productDescription,
                        images,
                        marketPrice,
                        outOfStock
                ));
            }

        // Time ranges are passed through as the raw list from the response, without element
        // mapping or copying.
        final ArrayList merchantTimeRanges = merchantData != null ? merchantData.getMerchantTimeRanges() : null;
        final Integer minPrice = merchantData != null ? merchantData.getMinPrice() : null;

        final Iterable<ScheduleItemResponseModel> merchantServiceScheduleItemsResponse = merchantData != null ? merchantData.getServiceScheduleItems() : null;
        final ArrayList<ScheduleItem> merchantServiceScheduleItems = new ArrayList<>();

        // Each schedule entry must be non-null. Its before and after windows become ScheduleTime
        // objects built with hours first, then days, which is the reverse of the order they are
        // read in.
        if (merchantServiceScheduleItemsResponse != null)
            for (ScheduleItemResponseModel item2 : merchantServiceScheduleItemsResponse) {

                final String id = item2.getId();
                final Integer day = item2.getDay();
                final ScheduleTimeResponseModel afterTimeResponse = item2.getAfterResponseModel();
                final Integer afterDays = afterTimeResponse != null ? afterTimeResponse.getDays() : null;
                final Integer afterHours = afterTimeResponse != null ? afterTimeResponse.getHours() : null;
                // A missing after window still produces a ScheduleTime whose hours and days are
                // both null.
                final ScheduleTime afterTime = new ScheduleTime(
                        afterHours,
                        afterDays
                );
                final ScheduleTimeResponseModel beforeTimeResponse = item2.getBeforeResponseModel();
                final Integer beforeDays = beforeTimeResponse != null ? beforeTimeResponse.getDays() : null;
                final Integer beforeHours = beforeTimeResponse != null ? beforeTimeResponse.getHours() : null;
                final ScheduleTime beforeTime = new ScheduleTime(
                        beforeHours,
                        beforeDays
                );
                final String cutOffTime = item2.getCutOffTime();
                final Boolean dayOff = item2.getDayOff();
                final Integer numberOfSlots = item2.getNumberOfSlots();
                final Integer timeInterval = item2.getTimeInterval();
                final String startTime = item2.getStartTime();
                final Integer timeInterval2 = item2.getTimeInterval();

                // The ScheduleItem constructor takes ten positional arguments. Two of them here
                // are Integer interval values, and position alone determines which slot each one
                // fills.
                merchantServiceScheduleItems.add(new ScheduleItem(
                        startTime,
                        beforeTime,
                        numberOfSlots,
                        dayOff,
                        cutOffTime,
                        id,
                        afterTime,
                        timeInterval2,
                        day,
                        timeInterval
                ));
            }

        // MerchantData is built in every case and takes 14 positional arguments. Its Boolean and
        // String delivery fields sit next to each other, so their order must match the
        // constructor.
        final MerchantData mMerchantData = new MerchantData(
                merchantId,
                merchantIdentifier,
                merchantName,
                merchantDescription,
                merchantEmail,
                merchantTimeRanges,
                minPrice,
                merchantImages,
                merchantProducts,
                merchantServiceScheduleItems,
                creditCardDelivery,
                deliveryOptionAvailable,
                deliveryOptionDescription,
                deliveryOptionPrice
        );


        // Phones become a PhonesData object even when absent, with both lists null. Its
        // constructor takes the telephone list before the mobile list.
        final PhonesDataResponseModel phones = userResponse != null ? userResponse.getPhones() : null;
        final ArrayList<String> mobileNumbers = phones != null ? phones.getMobile() : null;
        final ArrayList<String> telephoneNumbers = phones != null ? phones.getTelephone() : null;
        final PhonesData phonesData = new PhonesData(
                telephoneNumbers,
                mobileNumbers
        );

        // Both schedules pass through toScheduleDates, so a missing schedule becomes an empty list
        // rather than null.
        final ArrayList<ScheduleDate> gate_passSchedule = toScheduleDates(userResponse != null ? userResponse.getGate_passSchedule() : null);
        final ArrayList<ScheduleDate> beach_passSchedule = toScheduleDates(userResponse != null ? userResponse.getBeach_passSchedule() : null);


        // The User constructor takes 31 positional arguments. The fourteenth is fixed to null, and
        // the rest must follow the constructor's order exactly.
        final User user = new User(
                accessToken,
                refreshToken,
                name,
                properties,
                communityId,
                userImages,
                image,
                memberId,
                verified,
                email,
                communityName,
                message,
                communities,
                null,
                commSettings,
                firstname,
                lastname,
                theme,
                bp_maxInvites,
                bp_maxDays,
                gp_maxDays,
                reOpenClosedRequestsLimit,
                socialStatus,
                firstLogin,
                longitude,
                latitude,
                radius,
                mMerchantData,
                phonesData,
                gate_passSchedule,
                beach_passSchedule
        );

        // The badge content string is read from the outer item, not from the user.
        final String content = item != null ? item.getContent() : null;


        return new IdentityBadgeItem(
                timestampInt,
                qrUrl,
                unit,
                user,
                content
        );
    }

    /**
     * Only a status code of 1 with a non-null badge item is mapped. For example, a status of 0, or
     * a status of 1 without an item, gives a RefreshBadge that keeps the code but holds a null
     * item. The response itself must be non-null.
     */
    public static RefreshBadge toRefreshBadge(RefreshBadgeRequestModel response) {

        final int statusCode = response.getStatus_code();

        if (statusCode != 1 || response.getBadgeItem() == null) {
            return new RefreshBadge(statusCode, null);
        }

        // At this point the badge item is known to be non-null, so toIdentityBadgeItem maps a real
        // badge.
        final IdentityBadgeItem item = toIdentityBadgeItem(response.getBadgeItem());

        return new RefreshBadge(statusCode, item);
    }

    /**
     * The response must be non-null. A null item list gives an empty PassType list, and null
     * entries are still mapped into PassTypeItems whose fields are null and whose selected name is
     * an empty string.
     */
    public final PassType toPassType(PassTypeResponseModel response) {

        final String message = response.getMessage();

        final Iterable<PassTypeItemResponseModel> items = response.getPassTypeItems();
        final java.util.ArrayList<PassTypeItem> passTypeItems = new java.util.ArrayList<>();

        if (items != null) {
            for (PassTypeItemResponseModel item : items) {
                // For example, with language "fr", name_ar "Visiteur AR" and name "Visitor", the
                // selected name is "Visiteur AR". With name_ar null it falls back to "Visitor".
                String id = item != null ? item.get_id() : null;
                Integer allowance = item != null ? item.getAllowance() : null;
                Integer days = item != null ? item.getDays() : null;
                String name = item != null ? item.getName() : null;
                String name_ar = item != null ? item.getName_ar() : null;
                // English uses the plain name; any other language prefers the Arabic one
                String name_selected = "en".equals(preferenceHelper.getSelectedLanguage().getCode()) ?
                        item != null ? item.getName() != null ? item.getName() : "" : "" :
                        item != null ? item.getName_ar() != null ? item.getName_ar() : item.getName() != null ? item.getName() : "" : "";
                passTypeItems.add(new PassTypeItem(
                        id,
                        allowance,
                        days,
                        name,
                        name_ar,
                        name_selected
                ));
            }
        }

        return new PassType(message, passTypeItems);
    }

    /**
     * Static, and shared by the identity-badge, member-status and sign-in mappers. A null list
     * gives an empty list. Entries must be non-null, and verified is unboxed into a primitive
     * boolean.
     */
    public static ArrayList<CommunityItem> toCommunityItems(final ArrayList<CommunityItemResponseModel> items) {
        final ArrayList<CommunityItem> communityItems = new ArrayList<>();
        if (items != null)
            for (CommunityItemResponseModel item : items) {
                String status = item.getStatus();
                String id = item.getId();
                String name = item.getName();
                String member_id = item.getMember_id();
                String community_id = item.getCommunity_id();
                String communityName = item.getCommunity_name();
                boolean verified = item.getVerified();
                Integer verified_id = item.getVerified_id();
                Boolean first_login = item.getFirst_login();

                // The constructor's fifth argument, placed between community name and verified, is
                // left null. The other nine arguments are placed positionally in the constructor's
                // order.
                CommunityItem communityItem = new CommunityItem(
                        community_id,
                        member_id,
                        status,
                        communityName,
                        null,
                        verified,
                        id,
                        name,
                        verified_id,
                        first_login
                );

                communityItems.add(communityItem);
            }

        return communityItems;
    }

    /**
     * Static. A null list gives an empty list, and entries must be non-null. The ScheduleDate
     * constructor takes the value before the day, the reverse of the order they are read in.
     */
    public static ArrayList<ScheduleDate> toScheduleDates(final ArrayList<ScheduleDateResponseModel> items) {

        final ArrayList<ScheduleDate> scheduleDates = new ArrayList<>();
        if (items != null)
            for (ScheduleDateResponseModel item : items) {
                String day = item.getDay();
                String value = item.getValue();
                scheduleDates.add(new ScheduleDate(value, day));
            }
        return scheduleDates;
    }

    /**
     * Private and static, used by both status mappers. A null member still yields a MemberItem
     * whose primary id, contact details, emails, phones and images are objects holding nulls
     * rather than null references.
     */
    private static MemberItem toMemberItem(final MemberItemResponseModel item) {

        String firstname = item != null ? item.getFirstname() : null;
        String _id = item != null ? item.get_id() : null;
        String lastname = item != null ? item.getLastname() : null;

        final PrimaryIdItemResponseModel primary_idResponse = item != null ? item.getPrimary_id() : null;
        final String primary_idUserId = primary_idResponse != null ? primary_idResponse.getUserId() : null;
        final String primary_idEmail = primary_idResponse != null ? primary_idResponse.getEmail() : null;
        final PrimaryIdItem primary_id = new PrimaryIdItem(primary_idUserId, primary_idEmail);

        final PropertiesData properties = toPropertiesData(item != null ? item.getProperties() : null);

        final ContactDetailsDataResponseModel contact_detailsResponse = item != null ? item.getContact_details() : null;

        final EmailsDataResponseModel emailsDataResponse = contact_detailsResponse != null ? contact_detailsResponse.getEmails() : null;
        final String primaryEmail = emailsDataResponse != null ? emailsDataResponse.getPrimaryEmail() : null;
        final ArrayList<String> secondaryEmails = emailsDataResponse != null ? emailsDataResponse.getSecondaryEmails() : null;
        // EmailsData takes the primary email first and then the list of secondary emails. Both are
        // null when the contact details are absent.
        final EmailsData emails = new EmailsData(primaryEmail, secondaryEmails);

        final PhonesDataResponseModel phonesDataResponse = contact_detailsResponse != null ? contact_detailsResponse.getPhones() : null;
        final ArrayList<String> mobileList = phonesDataResponse != null ? phonesDataResponse.getMobile() : null;
        final ArrayList<String> telephoneList = phonesDataResponse != null ? phonesDataResponse.getTelephone() : null;
        final PhonesData phones = new PhonesData(telephoneList, mobileList);

        final ContactDetailsData contact_details = new ContactDetailsData(emails, phones);
        final ImagesObject images = toImagesObject(item != null ? item.getImages() : null);
        final String type = item != null ? item.getType() : null;
        final String communityName = item != null ? item.getCommunity_name() : null;
        final String communityId = item != null ? item.getCommunityId() : null;
        final String memberType = item != null ? item.getMemberType() : null;
        final String memberId = item != null ? item.getMemberId() : null;
        final String unitId = item != null ? item.getUnitId() : null;

        // The MemberItem constructor takes 15 positional arguments, and the ninth and fifteenth
        // are fixed to null. The community name follows the community id here, so the order must
        // match the constructor.
        return new MemberItem(
                firstname,
                _id,
                lastname,
                primary_id,
                properties,
                contact_details,
                images,
                type,
                null,
                communityId,
                communityName,
                memberType,
                unitId,
                memberId,
                null
        );
    }

    public static ImagesObject toImagesObject(final ImagesObjectResponseModel item) {
        String width = item != null ? item.getWidth() : null;
        String height = item != null ? item.getHeight() : null;
        Integer imageType = item != null ? item.getImageType() : null;
        String original = "https://" + (item != null ? item.getOriginal() : null);
        String resized_160Url = "https://" + (item != null ? item.getResized_160Url() : null);
        String resized_300Url = "https://" + (item != null ? item.getResized_300Url() : null);

        return new ImagesObject(
                resized_300Url,
                original,
                resized_160Url,
                width,
                height,
                null,
                imageType,
                null,
                null
        );
    }

    /**
     * Static. The default property and each listed property go through toPropertyItem, so they
     * carry no id or added-by data. A null item gives a default PropertyItem of nulls and an empty
     * property list.
     */
    public static PropertiesData toPropertiesData(final PropertiesDataResponseModel item) {

        final PropertyItem default_property = toPropertyItem(item != null ? item.getDefault_property() : null);

        final Iterable<PropertyItemResponseModel> propertiesResponse = item != null ? item.getPropertyItems() : null;
        final ArrayList<PropertyItem> property_items = new ArrayList<>();

        if (propertiesResponse != null)
            for (PropertyItemResponseModel property : propertiesResponse) {
                // A null entry in the property list is mapped to a PropertyItem whose fields are
                // all null, because toPropertyItem guards its argument.
                property_items.add(toPropertyItem(property));
            }


        final String unit_id = item != null ? item.getUnit_id() : null;
        final String phase = item != null ? item.getPhase() : null;

        return new PropertiesData(
                default_property,
                property_items,
                null,
                unit_id,
                phase
        );
    }

    /**
     * Static. It fills eight of the PropertyItem constructor's twelve slots. The id in slot five
     * and the last three slots stay null, which distinguishes this result from
     * toPropertyItemWithOwner.
     */
    public static PropertyItem toPropertyItem(final PropertyItemResponseModel item) {

        String unit_name = item != null ? item.getUnit_name() : null;
        String unit_id = item != null ? item.getUnit_id() : null;
        String external_id = item != null ? item.getExternal_id() : null;
        Integer memberType = item != null ? item.getMemberType() : null;
        String status = item != null ? item.getStatus() : null;
        Boolean for_sale = item != null ? item.getFor_sale() : null;
        String startDate = item != null ? item.getStartDate() : null;
        String endDate = item != null ? item.getEndDate() : null;

        return new PropertyItem(
                unit_name,
                unit_id,
                external_id,
                memberType,
                null,
                status,
                for_sale,
                startDate,
                endDate,
                null,
                null,
                null
        );
    }

    /**
     * Static. It differs from toPropertyItem by also filling the record id and an
     * AddedByDataModel. That added-by object exists even when the item or its added-by data is
     * null, holding a null user id and email.
     */
    public static PropertyItem toPropertyItemWithOwner(final PropertyItemResponseModel item) {

        String unit_id = item != null ? item.getUnit_id() : null;
        String unit_name = item != null ? item.getUnit_name() : null;
        Integer memberType = item != null ? item.getMemberType() : null;
        String external_id = item != null ? item.getExternal_id() : null;
        String id = item != null ? item.getId() : null;
        String status = item != null ? item.getStatus() : null;
        Boolean for_sale = item != null ? item.getFor_sale() : null;
        String startDate = item != null ? item.getStartDate() : null;
        String endDate = item != null ? item.getEndDate() : null;
        final AddedByResponseModel addedByResponseModel = item != null ? item.getAddedByResponseModel() : null;
        final String addedByUserId = addedByResponseModel != null ? addedByResponseModel.getUserId() : null;
        final String addedByEmail = addedByResponseModel != null ? addedByResponseModel.getEmail() : null;
        final AddedByDataModel addedByDataModel = new AddedByDataModel(
                addedByUserId,
                addedByEmail
        );

        return new PropertyItem(
                unit_name,
                unit_id,
                external_id,
                memberType,
                id,
                status,
                for_sale,
                startDate,
                endDate,
                addedByDataModel,
                null,
                null
        );
    }

    /**
     * Maps the numeric user type to a localized label. For example, 0 gives the owner string, 2
     * gives primary tenant, and 7 or null gives unknown. The raw code is kept alongside the label,
     * and the last constructor argument is null.
     */
    public final OwnerItem toOwnerItem(final OwnerItemResponseModel item) {

        final String name = item != null ? item.getName() : null;
        final Boolean delegateGate = item != null ? item.getDelegateGate() : null;
        final String id = item != null ? item.getId() : null;
        final Integer userType = item != null ? item.getUserType() : null;
        final String userTypeText =
                userType == null ? resourceProvider.getString(R.string.unknown) :
                        userType == 0 ? resourceProvider.getString(R.string.owner) :
                                userType == 1 ? resourceProvider.getString(R.string.resident) :
                                        userType == 2 ? resourceProvider.getString(R.string.primary_tenant) :
                                                userType == 3 ? resourceProvider.getString(R.string.secondary_tenant) :
                                                        resourceProvider.getString(R.string.unknown);

        // Two identifiers are kept, _id and id, read from separate getters. They are passed in
        // that order, right after the name.
        final String _id = item != null ? item.get_id() : null;
        final String identityId = item != null ? item.getIdentityId() : null;
        final Boolean used = item != null ? item.getUsed() : null;
        final Integer uses = item != null ? item.getUses() : null;

        return new OwnerItem(
                userType,
                userTypeText,
                delegateGate,
                name,
                _id,
                id,
                identityId,
                uses,
                used,
                null
        );
    }

    /**
     * The status must be non-null, because its getters are called directly, while the member and
     * user may be missing. The recent-time flag stays null when no time is given, becomes false
     * when parsing fails, and otherwise follows the two-hour window below.
     */
    public final Status toMemberStatus(final StatusResponseModel item) {

        String message = item.getMessage();
        MemberItemResponseModel member = item.getMember();
        final MemberItem memberItem = toMemberItem(member);
        final UnitUser memberUser = toUnitUser(item.getUser());
        final ArrayList<CommunityItem> communityItems = toCommunityItems(item.getCommunityItems());
        final String time = item.getTime();
        Boolean recentTime = null;
        if (time != null) {
            // recent means within two hours of now, in either direction
            try {
                // ISO_DATE_TIME also accepts an offset or zone in the text, but parsing into
                // LocalDateTime drops it. The wall-clock value is then treated as UTC.
                LocalDateTime messageTime = LocalDateTime.parse(time, DateTimeFormatter.ISO_DATE_TIME);
                OffsetDateTime currentDate = OffsetDateTime.now(ZoneOffset.UTC);
                OffsetDateTime offsetMessageTime = messageTime.atOffset(ZoneOffset.UTC);

                // The count is positive when the message time lies in the past and is truncated to
                // whole minutes. For example, 90 minutes ago gives 90, which is recent. Thirty
                // minutes ahead gives -30, which is also recent. A message 121 minutes old gives
                // 121, which is not recent.
                long minutes = ChronoUnit.MINUTES.between(offsetMessageTime, currentDate);

                recentTime = -120 <= minutes && minutes < 121;

            } catch (Exception e) {
                // Any parse or computation failure marks the status as not recent and prints the
                // stack trace, instead of propagating the error to the caller.
                recentTime = false;
                e.printStackTrace();
            }
        }

        // The Status constructor takes 27 positional arguments, three of them fixed to 0 and most
        // of the rest null. The member item, community list, unit user, time and recent flag must
        // stay in their exact slots.
        return new Status(
                message,
                null,
                null,
                null,
                null,
                null,
                null,
                memberItem,
                null,
                null,
                null,
                null,
                0,
                0,
                0,
                null,
                communityItems,
                null,
                null,
                null,
                memberUser,
                null,
                null,
                null,
                null,
                time,
                recentTime
        );
    }

    /**
     * Accepts null. The role string becomes both a localized label and a numeric code. For
     * example, "secondary_tenant" gives the secondary tenant label and code 3, "admin_invite"
     * gives the owner label and code 0, and an unrecognised or null role gives the unknown label
     * and code -1.
     */
    public final UnitUser toUnitUser(UnitUserResponseModel model) {
        final String id = model != null ? model.getId() : null;
        final String firstName = model != null ? model.getFirstName() : null;
        final String lastName = model != null ? model.getLastName() : null;
        final String email = model != null ? model.getEmail() : null;
        final String mobile = model != null ? model.getMobile() : null;
        final String userTypeName = model != null ? model.getUserType() : null;
        final String userTypeText = resourceProvider.getString(
                model == null || model.getUserType() == null
                        ? R.string.unknown : model.getUserType().equals("primary")
                        ? R.string.owner : model.getUserType().equals("secondary")
                        ? R.string.resident : model.getUserType().equals("primary_tenant")
                        ? R.string.primary_tenant : model.getUserType().equals("secondary_tenant")
                        ? R.string.secondary_tenant : (model.getUserType().equals("admin_invite") || model.getUserType().equals("auto_authentication"))
                        ? R.string.owner : R.string.unknown
        );

        final Integer userType = model == null || model.getUserType() == null
                ? -1
                : model.getUserType().equals("primary")
                ? 0 : model.getUserType().equals("secondary")
                ? 1 : model.getUserType().equals("primary_tenant")
                ? 2 : model.getUserType().equals("secondary_tenant")
                ? 3 : model.getUserType().equals("admin_invite")
                ? 0 : -1;


        final String status = model != null ? model.getStatus() : null;
        final String unitName = model != null ? model.getUnitName() : null;
        final String unitId = model != null ? model.getUnitId() : null;
        final String userId = model != null ? model.getUserId() : null;
        final String rentStartDate = model != null ? model.getRentStartDate() : null;

        // Each rent date is kept three ways: the raw string, a short formatted string and a parsed
        // Date. When model is null, the date utilities receive null.
        final String rentStartDateFormated = dateAndTimeUtils.formatShortDate(model != null ? model.getRentStartDate() : null);
        final Date rentStartDateDate = dateAndTimeUtils.parseDate(model != null ? model.getRentStartDate() : null, false, null);

        final String rentEndDate = model != null ? model.getRentEndDate() : null;

        final String rentEndDateFormated = dateAndTimeUtils.formatShortDate(model != null ? model.getRentEndDate() : null);
        final Date rentEndDateDate = dateAndTimeUtils.parseDate(model != null ? model.getRentEndDate() : null, false, null);

        final Boolean warranty = model != null ? model.getWarranty() : null;
        final String longitude = model != null ? model.getLongitude() : null;
        final String latitude = model != null ? model.getLatitude() : null;

        // the rent start date when it lies in the future, otherwise now
        final String rentStartDateValue = model != null ? model.getRentStartDate() : null;
        // For example, a start date one week ahead is kept as it is, while a start date last month
        // gives the current time. When the string is missing or parses to null, the current time
        // is used.
        final Date rentStartDateParsed = rentStartDateValue != null
                ? dateAndTimeUtils.parseDate(rentStartDateValue, false, null) : null;
        final Date rentStartDateNow = rentStartDateParsed == null ? new Date()
                : rentStartDateParsed.after(new Date()) ? rentStartDateParsed : new Date();
        // The UnitUser constructor takes 24 positional arguments, and the fourth and twenty-third
        // are fixed to null. The raw, parsed and formatted forms of each rent date must stay in
        // this exact order.
        return new UnitUser(
                id,
                firstName,
                lastName,
                null,
                email,
                mobile,
                userTypeName,
                userTypeText,
                userType,
                status,
                unitName,
                unitId,
                userId,
                rentStartDate,
                rentStartDateDate,
                rentStartDateFormated,
                rentEndDate,
                rentEndDateDate,
                rentEndDateFormated,
                warranty,
                longitude,
                latitude,
                null,
                rentStartDateNow
        );
    }

    /**
     * The message, and the invited member and unit that the invitation-code check answers with.
     */
    public final Status toStatus(final StatusResponseModel response) {
        // Unlike toMemberStatus, the member is mapped only when present, so the result holds a
        // null member item rather than an object of nulls. The member type, unit name, unit id and
        // API action fill their fixed slots.
        return new Status(
                response.getMessage(),
                null,
                null,
                null,
                null,
                null,
                null,
                response.getMember() != null ? toMemberItem(response.getMember()) : null,
                response.getMemberType(),
                response.getUnitName(),
                response.getUnitId(),
                null,
                0,
                0,
                0,
                null,
                null,
                null,
                response.getApiAction(),
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Both the response and its user list must be non-null, since the list is iterated without a
     * guard. Each entry goes through toUnitUser, which does accept null entries.
     */
    public final UnitUsers toUnitUsers(final UnitUsersResponseModel model) {

        final String message = model.getMessage();
        final Iterable<UnitUserResponseModel> unitUsers = model.getUnitUser();
        final ArrayList<UnitUser> userUsers = new ArrayList<>();
        for (UnitUserResponseModel item : unitUsers) {
            userUsers.add(toUnitUser(item));
        }
        return new UnitUsers(message, userUsers);
    }

    /**
     * The signed-in member as the login, refresh and switch-community calls return it. Missing
     * schedules become empty lists and missing shortcuts an empty Shortcuts.
     */
    public final SignedInUser toSignedInUser(final SignInResponseModel response) {

        // A missing phones block gives null here, whereas toIdentityBadgeItem builds an empty
        // PhonesData. Callers of the signed-in user must check for null.
        final PhonesDataResponseModel phonesResponse = response.getPhones();
        final PhonesData phones = phonesResponse != null
                ? new PhonesData(phonesResponse.getTelephone(), phonesResponse.getMobile()) : null;

        final ShortcutsResponseModel shortcutsResponse = response.getShortcuts();
        final Shortcuts shortcuts = new Shortcuts(
                shortcutsResponse != null ? shortcutsResponse.getShortcut1() : null,
                shortcutsResponse != null ? shortcutsResponse.getShortcut2() : null,
                shortcutsResponse != null ? shortcutsResponse.getShortcut3() : null
        );

        return new SignedInUser(
                response.getAccessToken(),
                response.getRefreshToken(),
                response.getName(),
                toPropertiesData(response.getProperties()),
                response.getCommunityId(),
                toImagesObject(response.getImages()),
                response.getImage(),
                response.getMember_id(),
                response.getVerified(),
                response.getEmail(),
                response.getCommunityName(),
                response.getMessage(),
                toCommunityItems(response.getCommunities()),
                response.getCommunityImage(),
                response.getCommunitySettings(),
                response.getFinancialBlockSettings(),
                response.getLimitedProfile(),
                response.getLimitedProfileSettings(),
                response.getFirstname(),
                response.getLastname(),
                response.getBp_maxInvites(),
                response.getBp_maxDays(),
                response.getGp_maxDays(),
                response.getReOpenClosedRequestsLimit(),
                response.getSocialStatus(),
                response.getFirstLogin(),
                response.getLongitude(),
                response.getLatitude(),
                response.getRadius(),
                phones,
                toScheduleDates(response.getGate_passSchedule()),
                toScheduleDates(response.getBeach_passSchedule()),
                shortcuts
        );
    }

    /**
     * A response without version data gives an AppInformation whose appResult is null.
     */
    public final AppInformation toAppVersion(final AppInformationResponseModel response) {
        // The response must be non-null. The result carries the minimum supported version and the
        // current store version, in that order.
        final AppResultResponseModel result = response.getAppResult();
        final AppResult appResult = result != null
                ? new AppResult(result.getMinSupportedAppVersion(), result.getCurrentPlayStoreVersion()) : null;
        return new AppInformation(response.getMessage(), appResult);
    }

    /**
     * The response must be non-null. A missing data block gives null data, and data without party
     * information gives a data object whose party is null.
     */
    public final EmaarCheckEmail toEmaarCheckEmail(final EmaarCheckEmailResponseModel response) {
        final EmaarCheckEmailDataResponseModel data = response.getData();
        final PartyInformationResponseModel party = data != null ? data.getPartyInformation() : null;
        final PartyInformation partyInformation = party != null
                ? new PartyInformation(party.getPartyType(), party.getPersonFirstName(), party.getPersonLastName(), party.getPartyName())
                : null;
        final EmaarCheckEmailData checkData = data != null ? new EmaarCheckEmailData(data.getExist(), partyInformation) : null;
        return new EmaarCheckEmail(response.getMessage(), checkData);
    }

    /**
     * The response must be non-null. A null list gives an empty list, and each entry must be
     * non-null because its getters are called directly.
     */
    public final DorraCheckId toDorraCheckId(final DorraCheckIdResponseModel response) {
        final ArrayList<DorraCheckIdInformation> items = new ArrayList<>();
        final Iterable<DorraCheckIdInformationResponseModel> data = response.getData();
        if (data != null)
            for (DorraCheckIdInformationResponseModel item : data) {
                items.add(new DorraCheckIdInformation(item.getClientCode(), item.getClientName(), item.getMobPhone()));
            }
        return new DorraCheckId(response.getMessage(), items);
    }

    /**
     * Static, and shared by the community and district mappers. A null list gives an empty list,
     * and each entry must be non-null. Ten values are passed positionally, several of them
     * adjacent Strings.
     */
    public static ArrayList<Community> toCommunityList(final ArrayList<CommunityResponseModel> items) {
        final ArrayList<Community> communities = new ArrayList<>();
        if (items != null)
            for (CommunityResponseModel item : items) {
                communities.add(new Community(
                        item.getCommunity_id(),
                        item.getMember_id(),
                        item.getStatus(),
                        item.getCommunity_name(),
                        item.getVerified(),
                        item.getId(),
                        item.getName(),
                        item.getName_ar(),
                        item.getTerms_flag(),
                        item.getEmaar_community_name()
                ));
            }
        return communities;
    }

    /**
     * The response must be non-null. A missing community list becomes an empty list through
     * toCommunityList.
     */
    public final Communities toCommunities(final CommunitiesResponseModel response) {
        return new Communities(response.getMessage(), toCommunityList(response.getCommunities()));
    }

    /**
     * A missing terms flag becomes 0.
     */
    public final CommunityDetails toCommunityDetails(final CommunityDetailsResponseModel response) {
        final CommunityInformationResponseModel content = response.getContent();
        // Without content, the result wraps a null information object instead of one filled with
        // nulls.
        if (content == null) {
            return new CommunityDetails(null);
        }
        final Integer termsFlag = content.getTermsFlag();
        return new CommunityDetails(new CommunityInformation(content.getTemplateUrl(), content.getTermsURL(),
                termsFlag != null ? termsFlag : 0));
    }

    /**
     * The response must be non-null, as must each city entry. Every city's community list is
     * mapped through toCommunityList, so a city without communities gets an empty list.
     */
    public final Districts toDistricts(final DistrictsResponseModel response) {
        final ArrayList<District> cities = new ArrayList<>();
        final Iterable<DistrictResponseModel> items = response.getCities();
        if (items != null)
            for (DistrictResponseModel item : items) {
                cities.add(new District(item.getId(), item.getName(), toCommunityList(item.getCommunities())));
            }
        return new Districts(response.getMessage(), cities);
    }

    /**
     * Each notification gets a random id, which the home list uses as its key.
     */
    public final NotificationsHomeModel toNotificationsHome(final NotificationsHomeResponseModel response) {
        final ArrayList<NotificationsHomeDetailsModel> notifications = new ArrayList<>();
        final Iterable<NotificationsHomeDetailsResponseModel> items = response.getNotifications();
        // One Random is created per call, and each notification takes a value from the full int
        // range, negatives included. The value is not derived from the notification itself, so
        // mapping the same response twice gives different ids.
        final java.util.Random random = new java.util.Random();
        if (items != null)
            for (NotificationsHomeDetailsResponseModel item : items) {
                // Entries must be non-null. A missing sender gives a null NotificationSender
                // rather than an object holding nulls.
                final NotificationSenderResponseModel senderResponse = item.getSender();
                final NotificationSender sender = senderResponse != null
                        ? new NotificationSender(senderResponse.getUserId(), senderResponse.getName()) : null;
                notifications.add(new NotificationsHomeDetailsModel(
                        random.nextInt(),
                        item.getNotification(),
                        item.getN_type(),
                        item.getSeen(),
                        item.getNotificationItemId(),
                        item.getAction(),
                        sender,
                        item.getCommId(),
                        item.getComm_name(),
                        item.getMessages(),
                        item.getTs()
                ));
            }
        return new NotificationsHomeModel(response.getMessage(), notifications);
    }
}

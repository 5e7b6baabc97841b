package violations;

import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.domain.service.FinancialBlockHistory;
import com.garnolio.icommunity.domain.service.OwnerItem;
import com.garnolio.icommunity.domain.service.Unit;
import com.garnolio.icommunity.domain.violations.Violation;
import com.garnolio.icommunity.domain.violations.ViolationComment;
import com.garnolio.icommunity.domain.violations.ViolationDetails;
import com.garnolio.icommunity.domain.violations.Violations;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel;
import com.garnolio.icommunity.network.response.services.FinancialBlockHistoryResponseModel;
import com.garnolio.icommunity.network.response.services.OwnerItemResponseModel;
import com.garnolio.icommunity.network.response.services.UnitResponseModel;
import com.garnolio.icommunity.network.response.violations.ViolationCommentResponseModel;
import com.garnolio.icommunity.network.response.violations.ViolationDetailsResponseModel;
import com.garnolio.icommunity.network.response.violations.ViolationResponseModel;
import com.garnolio.icommunity.network.response.violations.ViolationsResponseModel;
import com.garnolio.icommunity.utils.Language;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import datetime.DateAndTimeUtils;

import kotlin.text.StringsKt;

public final class ViolationMapper {
    public final PreferenceHelper preferenceHelper;
    public final DateAndTimeUtils dateAndTimeUtils;

    @Inject
    public ViolationMapper(PreferenceHelper preferenceHelper, DateAndTimeUtils dateAndTimeUtils) {
        // Both dependencies are checked eagerly, so a missing binding fails at construction rather
        // than on the first mapping call.
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(dateAndTimeUtils, "dateAndTimeUtils");
        this.preferenceHelper = preferenceHelper;
        this.dateAndTimeUtils = dateAndTimeUtils;
    }

    /**
     * Accepts a null model: each field falls back to null, a date or time string becomes "", and
     * each list becomes empty, so a Violation object is always returned.
     */
    public final Violation toViolation(ViolationResponseModel violationResponseModel) {
        UnitResponseModel unit = violationResponseModel != null ? violationResponseModel.getUnit() : null;
        String status = unit != null ? unit.getStatus() : null;
        Integer v = unit != null ? unit.getV() : null;
        String commId = unit != null ? unit.getCommId() : null;
        String id = unit != null ? unit.getId() : null;
        String startDate = unit != null ? unit.getStartDate() : null;
        String type = unit != null ? unit.getType() : null;
        String address = unit != null ? unit.getAddress() : null;
        String externalId = unit != null ? unit.getExternalId() : null;
        Integer assigned = unit != null ? unit.getAssigned() : null;
        Integer bpMaxInvites = unit != null ? unit.getBpMaxInvites() : null;
        String financeUser = unit != null ? unit.getFinanceUser() : null;
        Integer financialBlock = unit != null ? unit.getFinancialBlock() : null;
        FinancialBlockHistoryResponseModel financialBlockHistoryResponseModel = unit != null ? unit.getFinancialBlockHistoryResponseModel() : null;
        // A FinancialBlockHistory is always built, even when the unit or its history is absent; in
        // that case all four of its fields are null.
        FinancialBlockHistory financialBlockHistory = new FinancialBlockHistory(financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getName() : null, financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getId() : null, financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getEmail() : null, financialBlockHistoryResponseModel != null ? financialBlockHistoryResponseModel.getTs() : null);
        Integer gatePassMaxInvites = unit != null ? unit.getGatePassMaxInvites() : null;
        String active = unit != null ? unit.isActive() : null;
        Integer numberUserInUnit = unit != null ? unit.getNumberUserInUnit() : null;
        List<OwnerItemResponseModel> ownerResponseModel = unit != null ? unit.getOwnerResponseModel() : null;
        ArrayList owners = new ArrayList();
        if (ownerResponseModel != null) {
            for (OwnerItemResponseModel ownerItemResponseModel : ownerResponseModel) {
                // Only user type, name, both id variants and identity id are copied; the remaining
                // constructor slots are passed null. A null element still yields an OwnerItem with
                // all copied fields null.
                owners.add(new OwnerItem(ownerItemResponseModel != null ? ownerItemResponseModel.getUserType() : null, null, null, ownerItemResponseModel != null ? ownerItemResponseModel.getName() : null, ownerItemResponseModel != null ? ownerItemResponseModel.get_id() : null, ownerItemResponseModel != null ? ownerItemResponseModel.getId() : null, ownerItemResponseModel != null ? ownerItemResponseModel.getIdentityId() : null, null, null, null));
            }
        }
        // The Unit is built whether or not the response had a unit, so consumers get a non-null
        // Unit whose fields may all be null; the final constructor argument is always null here.
        Unit mappedUnit = new Unit(financialBlockHistory, gatePassMaxInvites, unit != null ? unit.getRentStatus() : null, externalId, unit != null ? unit.getPhaseId() : null, commId, type, unit != null ? unit.getSpecs() : null, v, unit != null ? unit.getWarranty() : null, bpMaxInvites, startDate, owners, address, active, unit != null ? unit.getRentStartDate() : null, unit != null ? unit.getRentEndDate() : null, numberUserInUnit, financialBlock, unit != null ? unit.getUnitNo() : null, financeUser, unit != null ? unit.getRentValue() : null, assigned, id, status, unit != null ? unit.getLatitude() : null, unit != null ? unit.getLongitude() : null, null);
        String priority = violationResponseModel != null ? violationResponseModel.getPriority() : null;
        String violationStatus = violationResponseModel != null ? violationResponseModel.getStatus() : null;
        List<ImagesObjectResponseModel> images = violationResponseModel != null ? violationResponseModel.getImages() : null;
        ArrayList imageObjects = new ArrayList();
        if (images != null) {
            Iterator<ImagesObjectResponseModel> it = images.iterator();
            while (it.hasNext()) {
                ImagesObjectResponseModel imagesObjectResponseModel = it.next();
                imageObjects.add(new ImagesObject(Intrinsics.stringPlus("https://", imagesObjectResponseModel != null ? imagesObjectResponseModel.getResized_300Url() : null), Intrinsics.stringPlus("https://", imagesObjectResponseModel != null ? imagesObjectResponseModel.getOriginal() : null), Intrinsics.stringPlus("https://", imagesObjectResponseModel != null ? imagesObjectResponseModel.getResized_160Url() : null), imagesObjectResponseModel != null ? imagesObjectResponseModel.getWidth() : null, imagesObjectResponseModel != null ? imagesObjectResponseModel.getHeight() : null, null, imagesObjectResponseModel != null ? imagesObjectResponseModel.getImageType() : null, null, null));
            }
        }
        String violationId = violationResponseModel != null ? violationResponseModel.getId() : null;
        String description = violationResponseModel != null ? violationResponseModel.getDescription() : null;
        String categoryId = violationResponseModel != null ? violationResponseModel.getCategoryId() : null;
        String categoryName = violationResponseModel != null ? violationResponseModel.getCategoryName() : null;
        String categoryNameAr = violationResponseModel != null ? violationResponseModel.getCategoryNameAr() : null;
        PreferenceHelper preferenceHelper = this.preferenceHelper;
        Language language = Language.ARABIC;
        // English shows the English name; otherwise the Arabic name, falling back to the English one
        String localizedCategoryName = Intrinsics.areEqual(preferenceHelper.getSelectedLanguage().getCode(), "en") ? categoryName : categoryNameAr == null ? categoryName : categoryNameAr;
        // Reached only when the chosen name and any fallback are both null, so the localized name
        // is never null.
        if (localizedCategoryName == null) {
            localizedCategoryName = "";
        }
        // The raw English and Arabic names are passed on unchanged beside the localized one, so
        // callers can still tell which one the server sent.
        String rawCategoryName = violationResponseModel != null ? violationResponseModel.getCategoryName() : null;
        String rawCategoryNameAr = violationResponseModel != null ? violationResponseModel.getCategoryNameAr() : null;
        String violationType = violationResponseModel != null ? violationResponseModel.getType() : null;
        String ts = violationResponseModel != null ? violationResponseModel.getTs() : null;
        String tsValue;
        // The creation timestamp is formatted only when present and non-blank; "isBlank ^ true" is
        // simply "not blank". The pattern gives the day, the month without zero padding and a
        // four-digit year. The raw ts is also kept separately.
        String formatDate = (violationResponseModel == null || (tsValue = violationResponseModel.getTs()) == null || !(StringsKt.isBlank(tsValue) ^ true)) ? "" : this.dateAndTimeUtils.formatDate(tsValue, "dd-M-yyyy");
        String violationDate;
        // The violation date follows the same rule and pattern as the timestamp, yielding "" when
        // missing or blank.
        String formattedViolationDate = (violationResponseModel == null || (violationDate = violationResponseModel.getViolationDate()) == null || !(StringsKt.isBlank(violationDate) ^ true)) ? "" : this.dateAndTimeUtils.formatDate(violationDate, "dd-M-yyyy");
        DateAndTimeUtils dateAndTimeUtils = this.dateAndTimeUtils;
        String violationTime = violationResponseModel != null ? violationResponseModel.getViolationTime() : null;
        String formattedTime = "";
        // A blank or missing time leaves formattedTime as "". Otherwise the time is parsed and
        // reformatted, and its hour and minute are read back out to drive a 12-hour display.
        if (violationTime != null && !StringsKt.isBlank(violationTime)) {
            dateAndTimeUtils.getClass();
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            Date parsedTime = dateAndTimeUtils.parseTime(violationTime);
            // The calendar starts at the current moment, so only its time fields matter. Fields
            // 11, 12 and 13 are hour-of-day, minute and second; setting them pins the time and
            // clears leftover seconds.
            calendar.setTime(new Date());
            int hour = dateAndTimeUtils.getHour(dateAndTimeUtils.formatTime(parsedTime), Locale.getDefault());
            int minute = dateAndTimeUtils.getMinute(dateAndTimeUtils.formatTime(parsedTime));
            calendar.set(11, hour);
            calendar.set(12, minute);
            calendar.set(13, 0);
            // The minute is zero-padded to two digits. For example, hour 14 and minute 5 give "05"
            // here, and the 12-hour field below is 2.
            String minutes = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(12)), Locale.getDefault()}, 2));
            Intrinsics.checkNotNullExpressionValue(minutes, "format(...)");
            // Field 9 is AM_PM, where 0 means before noon. The label comes from the language
            // stored in DateAndTimeUtils' own PreferenceHelper, not this mapper's field: English
            // gets AM/PM, and any other language gets the Arabic letters.
            String amPm = calendar.get(9) == 0 ? Intrinsics.areEqual(dateAndTimeUtils.preferenceHelper.getSelectedLanguage().getCode(), "en") ? "AM" : "ص" : Intrinsics.areEqual(dateAndTimeUtils.preferenceHelper.getSelectedLanguage().getCode(), "en") ? "PM" : "م";
            // Field 10 is the 12-hour clock hour, which is 0 at both midnight and noon. Those
            // cases are shown as "12:" or its Arabic-Indic form, so hour 0, minute 30 becomes
            // "12:30 AM" in English.
            if (calendar.get(10) == 0) {
                formattedTime = (Intrinsics.areEqual(dateAndTimeUtils.preferenceHelper.getSelectedLanguage().getCode(), "en") ? "12:" : "١٢:") + minutes + " " + amPm;
            } else {
                // Any other hour is zero-padded, so hour-of-day 14 with minute 5 ends as "02:05
                // PM".
                String hours = String.format("%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(10)), Locale.getDefault()}, 2));
                Intrinsics.checkNotNullExpressionValue(hours, "format(...)");
                formattedTime = hours + ":" + minutes + " " + amPm;
            }
        }
        String actionDescription = violationResponseModel != null ? violationResponseModel.getActionDescription() : null;
        String violationCommId = violationResponseModel != null ? violationResponseModel.getCommId() : null;
        String penaltyDescription = violationResponseModel != null ? violationResponseModel.getPenaltyDescription() : null;
        Long penaltyValue = violationResponseModel != null ? violationResponseModel.getPenaltyValue() : null;
        List<ViolationCommentResponseModel> comments = violationResponseModel != null ? violationResponseModel.getComments() : null;
        ArrayList violationComments = new ArrayList();
        if (comments != null) {
            Iterator<ViolationCommentResponseModel> commentsIterator = comments.iterator();
            while (commentsIterator.hasNext()) {
                ViolationCommentResponseModel violationCommentResponseModel = commentsIterator.next();
                // Unlike owners and images, comment elements are dereferenced directly, so each
                // element of a non-null list must be non-null. Six fields are copied in
                // constructor order.
                violationComments.add(new ViolationComment(violationCommentResponseModel.getId(), violationCommentResponseModel.getUserId(), violationCommentResponseModel.getUserEmail(), violationCommentResponseModel.getUserName(), violationCommentResponseModel.getComment(), violationCommentResponseModel.getUserMobile()));
            }
        }
        String attachDoc;
        return new Violation(mappedUnit, priority, violationStatus, imageObjects, (violationResponseModel == null || (attachDoc = violationResponseModel.getAttachDoc()) == null || !(StringsKt.isBlank(attachDoc) ^ true)) ? "" : Intrinsics.stringPlus("https://", violationResponseModel.getAttachDoc()), new ArrayList(), violationId, description, categoryId, localizedCategoryName, rawCategoryName, rawCategoryNameAr, violationType, ts, formatDate, formattedViolationDate, formattedTime, actionDescription, violationCommId, penaltyDescription, penaltyValue, violationComments, null);
    }

    /**
     * The response itself must be non-null, but its data may be null, because toViolation then
     * returns a Violation with empty fields.
     */
    public final ViolationDetails toViolationDetails(ViolationDetailsResponseModel response) {
        Intrinsics.checkNotNullParameter(response, "response");
        return new ViolationDetails(response.getMessage(), toViolation(response.getData()));
    }

    /**
     * The message is passed through unchanged, and the data list is mapped element by element in
     * its original order.
     */
    public final Violations toViolations(ViolationsResponseModel response) {
        Intrinsics.checkNotNullParameter(response, "response");
        String message = response.getMessage();
        List<ViolationResponseModel> data = response.getData();
        ArrayList<Violation> violations = new ArrayList<>();
        for (ViolationResponseModel model : data) {
            // Each element, even a null one, goes through toViolation and yields one Violation, so
            // the result size equals the input size.
            violations.add(toViolation(model));
        }
        return new Violations(message, violations);
    }
}

/*
 * Maps network response models for notifications, announcements and images into the app's domain
 * models. toNotificationsModel and toAnnouncementsModel each walk their response list and build
 * one domain item per entry, stamping every item with a number taken from the current clock.
 * Announcements also use toImagesObject for their picture and the injected DateAndTimeUtils for a
 * formatted date. Nothing is cached between calls, so the mapper holds no state beyond that
 * utility.
 */
package notifications.mapper;

import com.garnolio.icommunity.domain.common.Author;
import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.domain.notifications.NotificationItemDetails;
import com.garnolio.icommunity.domain.notifications.NotificationItemModel;
import com.garnolio.icommunity.domain.notifications.NotificationSender;
import com.garnolio.icommunity.domain.notifications.NotificationsModel;
import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsItemDetails;
import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsModel;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.network.response.common.AuthorResponseModel;
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel;
import com.garnolio.icommunity.network.response.notifications.NotificationItemDetailsModel;
import com.garnolio.icommunity.network.response.notifications.NotificationItemResponseModel;
import com.garnolio.icommunity.network.response.notifications.NotificationSenderModel;
import com.garnolio.icommunity.network.response.notifications.NotificationsResponseModel;
import com.garnolio.icommunity.network.response.notifications.announcements.AnnouncementsItemDetailsModel;
import com.garnolio.icommunity.network.response.notifications.announcements.AnnouncementsResponseModel;


import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

import kotlin.jvm.internal.Intrinsics;

import datetime.DateAndTimeUtils;

public final class NotificationsMapper {

    /**
     * Only toAnnouncementsModel uses it, to produce each item's formatted date.
     */
    public final DateAndTimeUtils dateAndTimeUtils;

    @Inject
    public NotificationsMapper(
            PreferenceHelper preferenceHelper,
            DateAndTimeUtils dateAndTimeUtils
    ) {
        // Both dependencies are checked for null before anything is stored, and a null one throws
        // at construction.
        Intrinsics.checkNotNullParameter(preferenceHelper, "preferenceHelper");
        Intrinsics.checkNotNullParameter(dateAndTimeUtils, "dateAndTimeUtils");
        this.dateAndTimeUtils = dateAndTimeUtils;
    }

    /**
     * Accepts null input: with no response model, every field of the result is null and the call
     * does not fail.
     */
    public final ImagesObject toImagesObject(ImagesObjectResponseModel imagesResponseObject2) {
        String width = imagesResponseObject2 != null ? imagesResponseObject2.getWidth() : null;
        String height = imagesResponseObject2 != null ? imagesResponseObject2.getHeight() : null;
        Integer imageType = imagesResponseObject2 != null ? imagesResponseObject2.getImageType() : null;
        String original = imagesResponseObject2 != null ? imagesResponseObject2.getOriginal() : null;
        String original2 = original != null ? Intrinsics.stringPlus("https://", original) : null;
        String resized160Url = imagesResponseObject2 != null ? imagesResponseObject2.getResized_160Url() : null;
        String resized_160Url = resized160Url != null ? Intrinsics.stringPlus("https://", resized160Url) : null;
        String resized_300Url = imagesResponseObject2 != null ? imagesResponseObject2.getResized_300Url() : null;
        // Arguments are positional. The resized_300 URL comes first, then the original and the
        // resized_160 URL, then width and height. The image type sits in seventh place, and null
        // fills the three slots this mapper has no data for.
        return new ImagesObject(resized_300Url != null ? Intrinsics.stringPlus("https://", resized_300Url) : null, original2, resized_160Url, width, height, null, imageType, null, null);
    }

    public final NotificationsModel toNotificationsModel(NotificationsResponseModel notification) {
        Intrinsics.checkNotNullParameter(notification, "notification");
        String message = notification.getMessage();
        // The list itself must be non-null, since iterating a null list throws a
        // NullPointerException. Its entries may be null.
        Iterable notificationModelResponseModels = notification.getNotificationModelResponseModels();
        ArrayList<NotificationItemModel> notificationItemModelsList = new ArrayList<>();
        for (Object item : notificationModelResponseModels) {
            NotificationItemResponseModel notificationItemResponseModel = (NotificationItemResponseModel) item;
            // Null entries and entries without notification details are skipped, so the result can
            // hold fewer items than the response.
            if (notificationItemResponseModel != null) {
                NotificationItemDetailsModel notificationDetails = notificationItemResponseModel.getNotification();
                if (notificationDetails != null) {
                    // This time value comes from the device clock at mapping time, not from the
                    // response. It uses the format ddHHmmss in the default locale: day 5 at
                    // 14:03:09 gives "05140309", which parses to 5140309 with the leading zero
                    // dropped. The largest possible value, 31235959, still fits an int. It is
                    // recomputed for each item, so items mapped across a second boundary get
                    // different values.
                    String dateTimeFormat = "ddHHmmss";
                    String timestamp = new SimpleDateFormat(dateTimeFormat, Locale.getDefault())
                                            .format(new Date());
                    Intrinsics.checkNotNullExpressionValue(timestamp, "format(...)");
                    Integer notificationTime = Integer.parseInt(timestamp);

                    String notification2 = notificationDetails.getNotification();
                    Integer index = notificationDetails.getIndex();
                    String action = notificationDetails.getAction();
                    Boolean classified = notificationDetails.getClassified();
                    String comm_name = notificationDetails.getComm_name();
                    String communityId = notificationDetails.getCommunityId();
                    Boolean discussion = notificationDetails.getDiscussion();
                    Boolean offers = notificationDetails.getMessages();
                    Boolean messages = notificationDetails.getMessages();
                    Boolean myGoingEventReply = notificationDetails.getMyGoingEventReply();
                    String n_type = notificationDetails.getN_type();
                    String notificationItemId = notificationDetails.getNotificationItemId();
                    Boolean offers2 = notificationDetails.getOffers();
                    String post_id = notificationDetails.getPost_id();
                    Boolean recommendation = notificationDetails.getRecommendation();
                    Boolean seen = notificationDetails.getSeen();
                    NotificationSenderModel senderObject = notificationDetails.getSender();

                    // A missing sender still yields a NotificationSender with null id and name, so
                    // the details never hold a null sender.
                    String senderName = senderObject != null ? senderObject.getName() : null;
                    String senderUserId = senderObject != null ? senderObject.getUserId() : null;
                    NotificationSender senderObjectDetails = new NotificationSender(
                            senderUserId,
                            senderName
                    );
                    // The response's own ts string is passed through unchanged, alongside the
                    // clock-based value.
                    String ts = notificationDetails.getTs();

                    // The constructor is positional and many neighbouring arguments share a type.
                    // Reordering these silently swaps fields rather than failing to compile.
                    NotificationItemDetails notificationItemDetails = new NotificationItemDetails(
                            notificationTime,
                            notification2,
                            n_type,
                            seen,
                            post_id,
                            index,
                            notificationItemId,
                            action,
                            senderObjectDetails,
                            communityId,
                            comm_name,
                            offers2,
                            messages,
                            myGoingEventReply,
                            offers,
                            recommendation,
                            classified,
                            discussion,
                            ts
                    );

                    notificationItemModelsList.add(
                            new NotificationItemModel(notificationItemDetails)
                    );
                }
            }
        }
        // The second field is always an empty string here, and max_capacity is copied from the
        // response as it is.
        return new NotificationsModel(
                message,
                "",
                notification.getMax_capacity(),
                notificationItemModelsList
        );
    }

    public final AnnouncementsModel toAnnouncementsModel(AnnouncementsResponseModel announcementsResponseModel) {
        Intrinsics.checkNotNullParameter(announcementsResponseModel, "announcementsResponseModel");
        String message = announcementsResponseModel.getMessage();
        String max_capacity = announcementsResponseModel.getMax_capacity();
        // Like the notification list, this list must be non-null. Every entry must also be
        // non-null, because each one is dereferenced without a check.
        Iterable announcementsModels = announcementsResponseModel.getAnnouncementsModels();
        ArrayList<AnnouncementsItemDetails> announcementsModelList = new ArrayList<>();
        for (Object item : announcementsModels) {
            AnnouncementsItemDetailsModel it = (AnnouncementsItemDetailsModel) item;
            // Same clock-based ddHHmmss value as for notifications, recomputed for each
            // announcement and unrelated to any date in the response.
            String dateTimeFormat = "ddHHmmss";
            String timestamp = new SimpleDateFormat(dateTimeFormat, Locale.getDefault())
                .format(new Date());
            Intrinsics.checkNotNullExpressionValue(timestamp, "format(...)");
            int notificationTime = Integer.parseInt(timestamp);

            String communityId = it.getCommunityId();
            String title = it.getTitle();
            String announcementItemId = it.getAnnouncementItemId();
            String content = it.getContent();
            // toImagesObject accepts a missing image and returns an object whose fields are all
            // null.
            ImagesObject image = toImagesObject(it.getImage());
            // The formatted date is derived from the announcement item id, not from a separate
            // date field.
            String formatted = dateAndTimeUtils.formatDate(it.getAnnouncementItemId());
            AuthorResponseModel authorResponse = it.getAuthor();
            // A missing author still produces an Author whose fields are all null; the admin id
            // and mobile list follow the same rule.
            String memberType = authorResponse != null ? authorResponse.getMemberType() : null;
            String username = authorResponse != null ? authorResponse.getUsername() : null;
            String userId = authorResponse != null ? authorResponse.getUserId() : null;
            String email = authorResponse != null ? authorResponse.getEmail() : null;
            ArrayList mobile = authorResponse != null ? authorResponse.getMobile() : null;
            String adminId = null;
            if (authorResponse != null) {
                adminId = authorResponse.getAdminId();
            }
            announcementsModelList.add(
                new AnnouncementsItemDetails(
                    notificationTime,
                    title,
                    content,
                    image,
                    announcementItemId,
                    communityId,
                    formatted,
                    new Author(userId, adminId, username, email, memberType, mobile, null)
                )
            );
        }
        // message and max_capacity pass straight through, and the list keeps the response order.
        return new AnnouncementsModel(message, max_capacity, announcementsModelList);
    }
}

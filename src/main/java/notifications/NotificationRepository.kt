package notifications

import com.garnolio.icommunity.domain.common.ProfileImage
import com.garnolio.icommunity.domain.notifications.NotificationsModel
import com.garnolio.icommunity.domain.notifications.announcements.AnnouncementsModel
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The notifications and announcements lists and the images of their senders. Each Flow is cold.
 */
interface NotificationRepository {

    fun getNotifications(userId: String): Flow<Resource<NotificationsModel>>

    /**
     * Unlike notifications, announcements also need the community and language.
     */
    fun getAnnouncements(userId: String, communityId: String, languageId: String): Flow<Resource<AnnouncementsModel>>

    /**
     * Same call as BadgeRepository.getProfileImages.
     */
    fun getProfileImages(profileId: String, communityId: String): Flow<Resource<ProfileImage>>
}

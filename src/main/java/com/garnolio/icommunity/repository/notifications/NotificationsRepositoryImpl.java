package com.garnolio.icommunity.repository.notifications;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import networking.NetworkManager;

import notifications.mapper.NotificationsMapper;

import notifications.NotificationRepository;

import kotlinx.coroutines.flow.Flow;

/**
 * Repository for notifications and announcements. Each method only builds a cold Flow around a
 * per-call block, so calling a method starts no work by itself.
 */
public final class NotificationsRepositoryImpl implements NotificationRepository {

    public final ApiService apiService;
    public final NotificationsMapper notificationsDataSource;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;

    /**
     * The PreferenceHelper argument is accepted but not kept in any field.
     */
    public NotificationsRepositoryImpl(ApiService apiService,
                                       NotificationsMapper notificationsDataSource,
                                       ResourceProvider resourceProvider,
                                       NetworkManager dispatcher,
                                       HandleApiError handleApiError, PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.notificationsDataSource = notificationsDataSource;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
    }

    /**
     * A new Flow is built on every call, so callers must keep the returned value
     * if they want to reuse it.
     */
    @Override
    public Flow getNotifications(String userId) {
        return NotificationsRepositoryImplGetAllNotificationsKt.getAllNotifications(this, userId);
    }

    @Override
    public Flow getProfileImages(String userId, String communityId) {
        return NotificationsRepositoryImplGetAnnouncementsUserImagesKt.getAnnouncementsUserImages(this, userId, communityId);

    }

    /**
     * The block takes languageId before userId and communityId, which differs from this method's
     * own parameter order. Keep that order if either signature changes.
     */
    @Override
    public Flow getAnnouncements(String userId, String communityId, String languageId) {
        return NotificationsRepositoryImplGetAllAnnouncementsKt.getAllAnnouncements(this, languageId, userId, communityId);

    }
}

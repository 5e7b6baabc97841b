package com.garnolio.icommunity.repository.notifications;

import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;

import core.NetworkManager;

import notifications.mapper.NotificationsMapper;

import notificationsdomain.NotificationRepository;

import yj.j_2;

/**
 * Repository for notifications and announcements. Each method only builds a j_2 around a per-call
 * block, so calling a method starts no work by itself.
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
     * A new j_2 and a new block are built on every call, so callers must keep the returned value
     * if they want to reuse it.
     */
    @Override
    public j_2 getAllNotifications(String userId) {
        return new j_2<>(new NotificationsRepositoryImpl$getAllNotifications$2(this, userId, null));
    }

    @Override
    public j_2 getAnnouncementsUserImages(String userId, String communityId) {
        return new j_2<>(new NotificationsRepositoryImpl$getAnnouncementsUserImages$2(this, userId, communityId, null));

    }

    /**
     * The block takes languageId before userId and communityId, which differs from this method's
     * own parameter order. Keep that order if either signature changes.
     */
    @Override
    public j_2 getAllAnnouncements(String userId, String communityId, String languageId) {
        // The trailing null fills the block's last constructor slot and is passed the same way in
        // every method here.
        return new j_2<>(new NotificationsRepositoryImpl$getAllAnnouncements$2(this, languageId, userId, communityId, null));

    }
}

package com.garnolio.icommunity.repository.profile;

import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.domain.profile.ProfileDataModel;
import com.garnolio.icommunity.network.request.ProfileRequest;

import resource.Resource;

import retrofit2.http.Body;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MultipartBody;

/**
 * Profile operations come in two styles. The Flow methods return a value at once, while the Object
 * methods with a Continuation are suspend-style and deliver a Flow of Resource<Status>.
 */
public interface ProfileRepository {

    /**
     * The first argument is a locale, not a user id as in editAbout and editContacts, so the three
     * cannot be swapped even though their shapes match.
     */
    Object changePassword(String locale,
                          @Body ProfileRequest body,
                          Continuation<? super Flow<? extends Resource<Status>>> $completion);

    Flow<Resource<Status>> updateProfile(ProfileRequest profileRequest);

    Flow<Resource<ProfileDataModel>> getProfile();

    /**
     * The image goes as a multipart part, so the caller builds the MultipartBody.Part.
     */
    Flow<Resource<Status>> uploadProfileImage(String userId, MultipartBody.Part image);

    Flow<Resource<Status>> updateProfileSettings(ProfileRequest profileRequest);

    Object editAbout(String userId,@Body ProfileRequest body,Continuation<? super Flow<? extends Resource<Status>>>$completion);

    Object editContacts(String userId,@Body ProfileRequest body,Continuation<? super Flow<? extends Resource<Status>>>$completion);
}

package com.garnolio.icommunity.repository.profile;

import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.network.request.ProfileRequest;

import core.Resource;

import retrofit2.http.Body;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import okhttp3.MultipartBody;

import yj.j_2;

/**
 * Profile operations come in two styles. The j_2 methods return a value at once, while the Object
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

    j_2 updateProfile(ProfileRequest profileRequest);

    j_2 getProfile();

    /**
     * The image goes as a multipart part, so the caller builds the MultipartBody.Part.
     */
    j_2 uploadProfileImage(String userId, MultipartBody.Part image);

    j_2 updateProfileSettings(ProfileRequest profileRequest);

    Object editAbout(String userId,@Body ProfileRequest body,Continuation<? super Flow<? extends Resource<Status>>>$completion);

    Object editContacts(String userId,@Body ProfileRequest body,Continuation<? super Flow<? extends Resource<Status>>>$completion);
}

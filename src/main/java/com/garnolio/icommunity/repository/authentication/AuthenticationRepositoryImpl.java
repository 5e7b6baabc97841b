/*
 * Implements the authentication repository, where each request method wraps a per-operation block
 * object in a cold kotlinx Flow and passes it this repository along with the call's arguments. The
 * static saveSignedInUser turns a sign-in response whose message is "success" into stored local
 * state. It sorts properties into active and owner lists, picks the user type from the first
 * active property, then writes tokens, profile, settings, location and pass limits through the
 * shared PreferenceHelper. onAuthStateChanged checks for a stored Firebase messaging token and,
 * when none is stored, hands its callback to a FirebaseTokenListener instead of answering
 * directly.
 */
package com.garnolio.icommunity.repository.authentication;

import com.google.firebase.messaging.FirebaseMessaging;
import com.garnolio.icommunity.domain.authentication.SignedInUser;
import com.garnolio.icommunity.domain.common.CommunityItem;
import com.garnolio.icommunity.domain.common.ImagesObject;
import com.garnolio.icommunity.domain.common.PhonesData;
import com.garnolio.icommunity.domain.common.PropertiesData;
import com.garnolio.icommunity.domain.common.PropertyItem;
import com.garnolio.icommunity.manager.local.PreferenceHelper;
import com.garnolio.icommunity.manager.local.ResourceProvider;
import com.garnolio.icommunity.network.ApiService;
import com.garnolio.icommunity.network.HandleApiError;
import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel;
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel;
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel;
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel;
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel;

import java.util.ArrayList;

import repository.AuthRepository;
import auth.FirebaseTokenListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import app.mapper.ResponseMapper;

import networking.NetworkManager;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class AuthenticationRepositoryImpl implements AuthRepository {

    /**
     * The dependencies are public and final, set once in the constructor, so the static
     * saveSignedInUser and the blocks that receive this can read them directly.
     */
    public final ApiService apiService;
    public final ResponseMapper responseMapper;
    public final ResourceProvider resourceProvider;
    public final NetworkManager dispatcher;
    public final HandleApiError handleApiError;
    public final PreferenceHelper preferenceHelper;

    public AuthenticationRepositoryImpl(final ApiService apiService, final ResponseMapper responseMapper, final ResourceProvider resourceProvider,
                                        final NetworkManager dispatcher, final HandleApiError handleApiError,
                                        final PreferenceHelper preferenceHelper) {
        this.apiService = apiService;
        this.responseMapper = responseMapper;
        this.resourceProvider = resourceProvider;
        this.dispatcher = dispatcher;
        this.handleApiError = handleApiError;
        this.preferenceHelper = preferenceHelper;
    }

    // Stores the signed-in user's properties, communities, settings and profile in the preferences.
    public static final void saveSignedInUser(AuthenticationRepositoryImpl repository, SignedInUser user, String email,
                                              String password) {
        // Any message other than exactly "success", including null, returns before anything is
        // written, so this method leaves stored state untouched for a failed sign-in.
        if (!"success".equals(user.getMessage())) {
            return;
        }
        ArrayList<PropertyItem> activeProperties = new ArrayList<>();
        ArrayList<PropertyItem> ownerProperties = new ArrayList<>();
        ArrayList<CommunityItem> communities = new ArrayList<>();

        PropertiesData properties = user.getProperties();
        ArrayList<PropertyItem> propertyItems = properties != null ? properties.getPropertyItems() : null;
        // A null properties object or a null list gives a size of 0, which keeps both loops below
        // from ever calling get on a null list.
        int size = propertyItems != null ? propertyItems.size() : 0;
        for (int i = 0; i < size; i++) {
            PropertyItem item = propertyItems.get(i);
            try {
                Integer memberType = item.getMemberType();
                // Only member types 0 to 3 count here. For example, the items (type 2, active),
                // (type 0, inactive) and (type 0, active) put the first and third into
                // activeProperties and only the third into ownerProperties, and the user type
                // chosen below becomes Primary Tenant.
                boolean knownMemberType = memberType != null
                        && (memberType == 0 || memberType == 2 || memberType == 1 || memberType == 3);
                if (knownMemberType && "active".equals(item.getStatus())) {
                    activeProperties.add(item);
                }
                if (memberType != null && memberType == 0 && "active".equals(item.getStatus())) {
                    ownerProperties.add(item);
                }
            } catch (Exception e) {
                // A failure while reading one item is printed and the loop moves on to the next
                // item, so one bad entry does not stop the others from being sorted.
                e.printStackTrace();
            }
        }

        PreferenceHelper preferenceHelper = repository.preferenceHelper;
        // The first active property decides the user type.
        for (int i = 0; i < size; i++) {
            PropertyItem item = propertyItems.get(i);
            Integer memberType = item.getMemberType();
            // Null or inactive items are passed over without choosing a type.
            if (memberType == null || !"active".equals(item.getStatus())) {
                continue;
            }
            String userType;
            if (memberType == 0) {
                userType = "Owner";
            } else if (memberType == 1) {
                userType = "Resident";
            } else if (memberType == 2) {
                userType = "Primary Tenant";
            } else if (memberType == 3) {
                userType = "Secondary Tenant";
            } else {
                // An active item whose type falls outside 0 to 3 is also skipped, so the search
                // continues to later items.
                continue;
            }
            preferenceHelper.saveUserType(userType);
            // The break stops at the first match, and if no item qualifies, saveUserType is not
            // called at all.
            break;
        }
        // The active list is saved only when it is non-empty, whereas the owner list further down
        // is saved even when it is empty.
        if (activeProperties.size() > 0) {
            preferenceHelper.saveMyActiveProperties(activeProperties);
        }

        ArrayList<CommunityItem> userCommunities = user.getCommunities();
        int communityCount = userCommunities.size();
        for (int i = 0; i < communityCount; i++) {
            try {
                // Each community is copied into the new list, and a failure on one entry is
                // printed and skipped, as in the property loop.
                communities.add(userCommunities.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // As with the active properties, an empty community list leads to no save call.
        if (communities.size() > 0) {
            preferenceHelper.saveMyCommunities(communities);
        }

        preferenceHelper.saveOwnerProperties(ownerProperties);
        // The logged-in flag, the whole user object and both tokens are all stored from the same
        // response.
        preferenceHelper.setLoggedIn(true);
        preferenceHelper.setUser(user);
        preferenceHelper.saveAccessToken(user.getAccessToken());
        preferenceHelper.saveRefreshToken(user.getRefreshToken());
        PropertiesData userProperties = user.getProperties();
        // When there is no default property, null is saved for the property itself, for its unit
        // name and for its unit id.
        PropertyItem defaultProperty = userProperties != null ? userProperties.getDefaultProperty() : null;
        preferenceHelper.saveUserDefaultProperty(defaultProperty);
        preferenceHelper.saveUserProperty(defaultProperty != null ? defaultProperty.getUnitName() : null);
        preferenceHelper.saveUserId(user.getMember_id());
        preferenceHelper.saveUserPropertyId(defaultProperty != null ? defaultProperty.getUnitId() : null);
        preferenceHelper.setFirstLogin(user.getFirstLogin());
        preferenceHelper.saveFinancialSettings(user.getFinancialBlockSettings());
        preferenceHelper.saveCommunitySettings(user.getCommunitySettings());
        preferenceHelper.saveFinancialSettings(user.getFinancialBlockSettings());
        preferenceHelper.saveLimitedProfileSettings(user.getLimitedProfileSettings());
        preferenceHelper.saveLimitedProfile(user.getLimitedProfile());
        // The password and the email come from the caller's arguments, not from the response.
        preferenceHelper.saveUserPassword(password);
        // The display name is built as first name, a space, then last name, so Ana and Lee give
        // "Ana Lee".
        preferenceHelper.saveUsername(user.getFirstname() + " " + user.getLastname());
        preferenceHelper.saveCommunityId(user.getCommunityId());
        preferenceHelper.saveUserVerified(user.getVerified());
        ImagesObject images = user.getImages();
        preferenceHelper.saveOriginalProfileImage(images != null ? images.getOriginal() : null);
        preferenceHelper.saveResizedProfileImage(images != null ? images.getResized_160Url() : null);
        // Only the first mobile number is kept, and null is saved when phones, its mobile list or
        // any entry in that list is missing.
        String mobileNumber = null;
        PhonesData phones = user.getPhones();
        if (phones != null) {
            ArrayList<String> mobile = phones.getMobile();
            if (mobile != null && !mobile.isEmpty()) {
                mobileNumber = mobile.get(0);
            }
        }
        preferenceHelper.saveUserMobileNumber(mobileNumber);
        preferenceHelper.saveUserEmail(email);
        preferenceHelper.saveCommunityName(user.getCommunityName());
        preferenceHelper.saveUserSocialStatus(user.getSocialStatus());
        preferenceHelper.setFirstLogin(user.getFirstLogin());
        // The location and pass-scheduling values are copied exactly as they arrive in the
        // response, with no conversion or range check.
        preferenceHelper.saveLocationLat(user.getLatitude());
        preferenceHelper.saveLocationLong(user.getLongitude());
        preferenceHelper.saveLocationRadius(user.getRadius());
        preferenceHelper.saveShortcuts(user.getShortcuts());
        preferenceHelper.saveCommunityLogo(user.getCommunityImage());
        preferenceHelper.saveGateMaxDays(user.getGpMaxDays());
        preferenceHelper.saveBeachMaxDays(user.getBpMaxDays());
        preferenceHelper.saveGatePassSchedule(user.getGateScheduleDate());
        preferenceHelper.saveBeachPassSchedule(user.getBeachScheduleDate());
    }

    @Override
    public final Flow updateProfilePicture(String roundedProfilePicReq, MultipartBody.Part image) {
        // The block object captures this repository plus both arguments, and FlowKt.flow wraps it
        // in a cold Flow. Nothing runs until a collector subscribes, and each new collection runs
        // the block again from the start.
        AuthenticationRepositoryImpl$updateProfilePicture$2 o = new AuthenticationRepositoryImpl$updateProfilePicture$2(this, roundedProfilePicReq,
                image, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow logout(RefreshTokenRequestModel refreshToken) {
        // The refresh token model is handed to the block together with this repository. As with
        // every Flow method here, calling logout sends nothing by itself until the returned Flow
        // is collected.
        AuthenticationRepositoryImpl$logout$2 o = new AuthenticationRepositoryImpl$logout$2(this, refreshToken, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow checkEmailEmaar(String type, String registrationDate, String unitId) {
        // The arguments type, registrationDate and unitId are passed to the block in that order.
        AuthenticationRepositoryImpl$checkEmailEmaar$2 o = new AuthenticationRepositoryImpl$checkEmailEmaar$2(this, type, registrationDate, unitId,
                null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow sendOwnerRegisterRequest(SignUpRequestModel
                                                               signUpRequestModel) {
        // This method, registerInvited, and the two owner variants below all take the same
        // SignUpRequestModel type; only the block object each one builds differs.
        AuthenticationRepositoryImpl$sendOwnerRegisterRequest$2 o = new AuthenticationRepositoryImpl$sendOwnerRegisterRequest$2(this, signUpRequestModel, null);
        return FlowKt.flow(o);

    }

    @Override
    public final Flow registerInvited(SignUpRequestModel
                                                      signUpRequestModel) {
        AuthenticationRepositoryImpl$registerInvited$2 o = new AuthenticationRepositoryImpl$registerInvited$2(this, signUpRequestModel, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow fetchCommunityDetails(String communityId, String register_type) {
        // Both strings are forwarded to the block unchanged, with no check for null or empty
        // values.
        AuthenticationRepositoryImpl$fetchCommunityDetails$2 o = new AuthenticationRepositoryImpl$fetchCommunityDetails$2(this, communityId,
                register_type, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow sendEmaarOwnerRegisterRequest(SignUpRequestModel
                                                                    signUpRequestModel) {
        AuthenticationRepositoryImpl$sendEmaarOwnerRegisterRequest$2 o = new AuthenticationRepositoryImpl$sendEmaarOwnerRegisterRequest$2(this, signUpRequestModel, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow sendDorraOwnerRegisterRequest(SignUpRequestModel
                                                                    request) {
        AuthenticationRepositoryImpl$sendDorraOwnerRegisterRequest$2 o = new AuthenticationRepositoryImpl$sendDorraOwnerRegisterRequest$2(this, request, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow switchCommunity(String communityId) {
        // Only the community id is forwarded, and any effect on stored preferences depends on the
        // block, not on this method.
        AuthenticationRepositoryImpl$switchCommunity$2 o = new AuthenticationRepositoryImpl$switchCommunity$2(this, communityId, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow sendAuthenticationCodeRequest(String code) {
        AuthenticationRepositoryImpl$sendAuthenticationCodeRequest$2 o = new AuthenticationRepositoryImpl$sendAuthenticationCodeRequest$2(this, code,
                null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow inviteSecondaryMember(InviteSecondaryMemberRequestModel data) {
        // The invite model is forwarded to the block unchanged together with this repository.
        AuthenticationRepositoryImpl$inviteSecondaryMember$2 o = new AuthenticationRepositoryImpl$inviteSecondaryMember$2(this, data, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow setupEmaarAccount(ArrayList data, MultipartBody.Part part, RequestBody folder) {
        // The list, the file part and the folder body are passed straight to the block, and the
        // raw ArrayList is not copied here.
        AuthenticationRepositoryImpl$setupEmaarAccount$2 o = new AuthenticationRepositoryImpl$setupEmaarAccount$2(this, data, part, folder, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow forgetPassword(SignInRequestModel signInRequestModel) {
        AuthenticationRepositoryImpl$forgetPassword$2 o = new AuthenticationRepositoryImpl$forgetPassword$2(this, signInRequestModel, null);
        return FlowKt.flow(o);
    }

    // Requests a Firebase messaging token when none is stored yet; otherwise reports success right away.
    @Override
    public final void onAuthStateChanged(final Function1<? super Boolean, Unit> callback) {
        String firebaseToken = preferenceHelper.getFirebaseInstanceID();
        // A null stored token and an empty stored token both count as missing.
        if (firebaseToken == null || firebaseToken.length() == 0) {
            FirebaseMessaging firebase = FirebaseMessaging.getInstance();
            // The listener receives the callback and this repository, and this branch returns
            // without invoking the callback itself.
            firebase.getToken().addOnCompleteListener(new FirebaseTokenListener(callback, this));
            return;
        }
        // When a token is already stored, the callback gets true immediately and synchronously on
        // the calling thread.
        callback.invoke(true);
    }


    @Override
    public final Flow getVersion() {
        // This method takes no arguments, so each collection of the returned Flow runs a fresh
        // block bound only to this repository.
        AuthenticationRepositoryImpl$appVersion$2 o = new AuthenticationRepositoryImpl$appVersion$2(this, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow fetchDistricts() {
        AuthenticationRepositoryImpl$fetchDistricts$2 o = new AuthenticationRepositoryImpl$fetchDistricts$2(this, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow verifyCommunity(final String communityName) {
        // The community name is forwarded unchanged, so any matching rules live in the block.
        AuthenticationRepositoryImpl$verifyCommunity$2 o = new AuthenticationRepositoryImpl$verifyCommunity$2(this, communityName, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow fetchEmaarCommunities() {
        AuthenticationRepositoryImpl$emaarCommunities$2 o = new AuthenticationRepositoryImpl$emaarCommunities$2(this, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow login(SignInRequestModel loginRequest) {
        // The sign-in model is wrapped like every other request here, so login sends nothing until
        // the returned Flow is collected.
        AuthenticationRepositoryImpl$loginRequest$2 o = new AuthenticationRepositoryImpl$loginRequest$2(this, loginRequest, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow fetchNotifications() {

        AuthenticationRepositoryImpl$fetchNotifications$2 o = new AuthenticationRepositoryImpl$fetchNotifications$2(this, null);
        return FlowKt.flow(o);
    }


    @Override
    public final Flow forgotEmail(String code, String phone) {
        // The code and the phone are passed to the block in that order.
        AuthenticationRepositoryImpl$forgotEmail$2 o = new AuthenticationRepositoryImpl$forgotEmail$2(this, code, phone, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow contactUs(ContactUsRequestModel contactUsRequest) {
        AuthenticationRepositoryImpl$contactUs$2 o = new AuthenticationRepositoryImpl$contactUs$2(this, contactUsRequest, null);
        return FlowKt.flow(o);
    }

    @Override
    public final Flow checkIdDorra(String registrationFormId, String lastName, String unitId) {
        // The arguments registrationFormId, lastName and unitId are passed to the block in that
        // order, matching the three-string shape used by checkEmailEmaar.
        AuthenticationRepositoryImpl$checkIDDorra$2 o = new AuthenticationRepositoryImpl$checkIDDorra$2(this, registrationFormId, lastName, unitId,
                null);
        return FlowKt.flow(o);
    }
}

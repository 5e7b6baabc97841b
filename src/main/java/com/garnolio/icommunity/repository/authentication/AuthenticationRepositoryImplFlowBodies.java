/*
 * Holds one small function object per repository call, each a Function2 over a flow collector and
 * a Continuation so that a flow builder can run it as its suspend block. Each invoke passes the
 * stored repository and arguments, the collector and the continuation to that call's body. For
 * some calls the body is a Kotlin top-level extension function. Java reaches such a function as a
 * static method that takes the repository first. For the other calls the body is a newly built
 * object whose own invoke receives the same collector.
 */
package com.garnolio.icommunity.repository.authentication;

import com.garnolio.icommunity.domain.authentication.Communities;
import com.garnolio.icommunity.domain.authentication.CommunityDetails;
import com.garnolio.icommunity.domain.authentication.Districts;
import com.garnolio.icommunity.domain.authentication.DorraCheckId;
import com.garnolio.icommunity.domain.authentication.EmaarCheckEmail;
import com.garnolio.icommunity.domain.authentication.SignedInUser;
import com.garnolio.icommunity.domain.common.Status;
import com.garnolio.icommunity.domain.social.notifications.NotificationsHomeModel;
import com.garnolio.icommunity.domain.version.AppInformation;
import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel;
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel;
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel;
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel;
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import resource.Resource;

/*
 * The flow bodies of AuthenticationRepositoryImpl: each method there returns flow(new ...$2(...)).
 * Every block below is the suspend lambda that flow runs on each collection; it hands the
 * collector to the rewritten body in this package (an AuthenticationRepositoryImpl*.kt extension
 * or a *Flow / *Collector / Send*RegisterRequest class).
 */

final class AuthenticationRepositoryImpl$updateProfilePicture$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    /**
     * The repository this call belongs to; it becomes the receiver of the extension body called
     * below.
     */
    private final AuthenticationRepositoryImpl this$0;
    private final String roundedProfilePicReq;
    private final MultipartBody.Part image;

    /**
     * Fields are final and set once here, so every invoke on one instance forwards exactly the
     * same values.
     */
    AuthenticationRepositoryImpl$updateProfilePicture$2(final AuthenticationRepositoryImpl this$0, final String roundedProfilePicReq, final MultipartBody.Part image, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.roundedProfilePicReq = roundedProfilePicReq;
        this.image = image;
    }

    /**
     * Called with the collector that receives this call's emissions and the continuation to resume
     * when the body completes.
     */
    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Arguments follow the body's parameter order, picture request string before image part.
        // Returning the callee's Object result as is lets a suspension pass straight back to
        // whatever drives the collection.
        return AuthenticationRepositoryImplUpdateProfilePictureKt.collectUpdateProfilePicture(this$0, roundedProfilePicReq, image, collector, continuation);
    }
}

/**
 * Carries the refresh-token model to the logout body, whose collector takes Resource<Status>
 * values.
 */
final class AuthenticationRepositoryImpl$logout$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final RefreshTokenRequestModel refreshToken;

    AuthenticationRepositoryImpl$logout$2(final AuthenticationRepositoryImpl this$0, final RefreshTokenRequestModel refreshToken, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.refreshToken = refreshToken;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        return AuthenticationRepositoryImplLogoutKt.logoutFlow(this$0, refreshToken, collector, continuation);
    }
}

/**
 * Body for the email check; its collector accepts Resource<EmaarCheckEmail> or any supertype, as ?
 * super allows.
 */
final class AuthenticationRepositoryImpl$checkEmailEmaar$2 implements Function2<FlowCollector<? super Resource<EmaarCheckEmail>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String type;
    private final String registrationDate;
    private final String unitId;

    AuthenticationRepositoryImpl$checkEmailEmaar$2(final AuthenticationRepositoryImpl this$0, final String type, final String registrationDate, final String unitId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.type = type;
        this.registrationDate = registrationDate;
        this.unitId = unitId;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<EmaarCheckEmail>> collector, final Continuation<? super Unit> continuation) {
        // All three arguments are Strings, so a swap of type, registrationDate or unitId would
        // still compile; only this order keeps them matched to checkEmailEmaarFlow's parameters.
        return AuthenticationRepositoryImplCheckEmailEmaarKt.checkEmailEmaarFlow(this$0, type, registrationDate, unitId, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$sendOwnerRegisterRequest$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final SignUpRequestModel signUpRequestModel;

    AuthenticationRepositoryImpl$sendOwnerRegisterRequest$2(final AuthenticationRepositoryImpl this$0, final SignUpRequestModel signUpRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.signUpRequestModel = signUpRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Unlike the extension-based bodies, this builds a new SendOwnerRegisterRequest on every
        // invoke, so each collection gets its own instance holding the repository and sign-up
        // model.
        return new SendOwnerRegisterRequest(this$0, signUpRequestModel).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$registerInvited$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final SignUpRequestModel signUpRequestModel;

    AuthenticationRepositoryImpl$registerInvited$2(final AuthenticationRepositoryImpl this$0, final SignUpRequestModel signUpRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.signUpRequestModel = signUpRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Takes the same sign-up model type as the owner request but routes it to
        // registerInvitedFlow instead.
        return AuthenticationRepositoryImplRegisterInvitedKt.registerInvitedFlow(this$0, signUpRequestModel, collector, continuation);
    }
}

/**
 * Emits Resource<CommunityDetails> for the stored community id and registration type.
 */
final class AuthenticationRepositoryImpl$fetchCommunityDetails$2 implements Function2<FlowCollector<? super Resource<CommunityDetails>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String communityId;
    private final String register_type;

    AuthenticationRepositoryImpl$fetchCommunityDetails$2(final AuthenticationRepositoryImpl this$0, final String communityId, final String register_type, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.communityId = communityId;
        this.register_type = register_type;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<CommunityDetails>> collector, final Continuation<? super Unit> continuation) {
        // communityId goes before register_type; both are Strings, so only this order keeps them
        // apart.
        return new FetchCommunityDetailsFlow(this$0, communityId, register_type).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$sendEmaarOwnerRegisterRequest$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final SignUpRequestModel signUpRequestModel;

    AuthenticationRepositoryImpl$sendEmaarOwnerRegisterRequest$2(final AuthenticationRepositoryImpl this$0, final SignUpRequestModel signUpRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.signUpRequestModel = signUpRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // A fresh SendEmaarOwnerRegisterRequest per invoke, built from the stored repository and
        // model.
        return new SendEmaarOwnerRegisterRequest(this$0, signUpRequestModel).invoke(collector, continuation);
    }
}

/**
 * Same shape as the Emaar owner request above; only the field name and the target class differ.
 */
final class AuthenticationRepositoryImpl$sendDorraOwnerRegisterRequest$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final SignUpRequestModel request;

    AuthenticationRepositoryImpl$sendDorraOwnerRegisterRequest$2(final AuthenticationRepositoryImpl this$0, final SignUpRequestModel request, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.request = request;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        return new SendDorraOwnerRegisterRequest(this$0, request).invoke(collector, continuation);
    }
}

/**
 * Yields Resource<SignedInUser>, the same result type as loginRequest, through
 * collectSwitchCommunity with the stored community id.
 */
final class AuthenticationRepositoryImpl$switchCommunity$2 implements Function2<FlowCollector<? super Resource<SignedInUser>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String communityId;

    AuthenticationRepositoryImpl$switchCommunity$2(final AuthenticationRepositoryImpl this$0, final String communityId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.communityId = communityId;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<SignedInUser>> collector, final Continuation<? super Unit> continuation) {
        return AuthenticationRepositoryImplSwitchCommunityKt.collectSwitchCommunity(this$0, communityId, collector, continuation);
    }
}

/**
 * Carries one code string to sendAuthenticationCodeRequestFlow; results arrive as
 * Resource<Status>.
 */
final class AuthenticationRepositoryImpl$sendAuthenticationCodeRequest$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String code;

    AuthenticationRepositoryImpl$sendAuthenticationCodeRequest$2(final AuthenticationRepositoryImpl this$0, final String code, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.code = code;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        return AuthenticationRepositoryImplSendAuthenticationCodeRequestKt.sendAuthenticationCodeRequestFlow(this$0, code, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$inviteSecondaryMember$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final InviteSecondaryMemberRequestModel data;

    AuthenticationRepositoryImpl$inviteSecondaryMember$2(final AuthenticationRepositoryImpl this$0, final InviteSecondaryMemberRequestModel data, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.data = data;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Builds an InviteSecondaryMemberCollector from the stored request model each time invoke
        // runs.
        return new InviteSecondaryMemberCollector(this$0, data).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$setupEmaarAccount$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    /**
     * The part list is kept as received; no copy is made here.
     */
    private final ArrayList<MultipartBody.Part> data;
    private final MultipartBody.Part part;
    private final RequestBody folder;

    AuthenticationRepositoryImpl$setupEmaarAccount$2(final AuthenticationRepositoryImpl this$0, final ArrayList<MultipartBody.Part> data, final MultipartBody.Part part, final RequestBody folder, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.data = data;
        this.part = part;
        this.folder = folder;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Order is the list, the single part, then the folder body, matching
        // collectSetupEmaarAccount's parameters after the repository.
        return AuthenticationRepositoryImplSetupEmaarAccountKt.collectSetupEmaarAccount(this$0, data, part, folder, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$forgetPassword$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final SignInRequestModel signInRequestModel;

    AuthenticationRepositoryImpl$forgetPassword$2(final AuthenticationRepositoryImpl this$0, final SignInRequestModel signInRequestModel, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.signInRequestModel = signInRequestModel;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // forgetPasswordFlow passes the forgot-password flag to the error handler, and a retry
        // there collects forgetPassword again with this same request model.
        return AuthenticationRepositoryImplForgetPasswordKt.forgetPasswordFlow(this$0, signInRequestModel, collector, continuation);
    }
}

/**
 * One of four bodies here that need only the repository: appVersion, fetchDistricts,
 * emaarCommunities and fetchNotifications.
 */
final class AuthenticationRepositoryImpl$appVersion$2 implements Function2<FlowCollector<? super Resource<AppInformation>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;

    AuthenticationRepositoryImpl$appVersion$2(final AuthenticationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<AppInformation>> collector, final Continuation<? super Unit> continuation) {
        return AuthenticationRepositoryImplAppVersionKt.appVersionFlow(this$0, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$fetchDistricts$2 implements Function2<FlowCollector<? super Resource<Districts>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;

    AuthenticationRepositoryImpl$fetchDistricts$2(final AuthenticationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Districts>> collector, final Continuation<? super Unit> continuation) {
        // fetchDistrictsFlow checks connectivity, then emits Loading and a Success with the
        // districts for FlavorParams.APP_ID. An HTTP error there either collects fetchDistricts
        // again into this same collector or ends in ErrorWithCode with code 2.
        return AuthenticationRepositoryImplFetchDistrictsKt.fetchDistrictsFlow(this$0, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$verifyCommunity$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String communityName;

    AuthenticationRepositoryImpl$verifyCommunity$2(final AuthenticationRepositoryImpl this$0, final String communityName, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.communityName = communityName;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Passes the stored community name; results arrive as Resource<Status>.
        return AuthenticationRepositoryImplVerifyCommunityKt.verifyCommunityFlow(this$0, communityName, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$emaarCommunities$2 implements Function2<FlowCollector<? super Resource<Communities>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;

    AuthenticationRepositoryImpl$emaarCommunities$2(final AuthenticationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Communities>> collector, final Continuation<? super Unit> continuation) {
        // A new EmaarCommunitiesFlow per invoke, holding only the repository.
        return new EmaarCommunitiesFlow(this$0).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$loginRequest$2 implements Function2<FlowCollector<? super Resource<SignedInUser>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final SignInRequestModel loginRequest;

    AuthenticationRepositoryImpl$loginRequest$2(final AuthenticationRepositoryImpl this$0, final SignInRequestModel loginRequest, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.loginRequest = loginRequest;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<SignedInUser>> collector, final Continuation<? super Unit> continuation) {
        // Login goes through a fresh LoginRequestCollector on each invoke, emitting
        // Resource<SignedInUser>.
        return new LoginRequestCollector(this$0, loginRequest).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$fetchNotifications$2 implements Function2<FlowCollector<? super Resource<NotificationsHomeModel>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;

    AuthenticationRepositoryImpl$fetchNotifications$2(final AuthenticationRepositoryImpl this$0, final Continuation<?> completion) {
        this.this$0 = this$0;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<NotificationsHomeModel>> collector, final Continuation<? super Unit> continuation) {
        // fetchNotificationsFlow emits into the collector handed over here, so a retry inside it
        // also feeds this same collector.
        return AuthenticationRepositoryImplFetchNotificationsKt.fetchNotificationsFlow(this$0, collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$forgotEmail$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String code;
    private final String phone;

    AuthenticationRepositoryImpl$forgotEmail$2(final AuthenticationRepositoryImpl this$0, final String code, final String phone, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.code = code;
        this.phone = phone;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // code comes before phone; both are Strings, so a swap would compile and hand each value
        // to the other's parameter.
        return new ForgotEmailCollector(this$0, code, phone).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$contactUs$2 implements Function2<FlowCollector<? super Resource<Status>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final ContactUsRequestModel contactUsRequest;

    AuthenticationRepositoryImpl$contactUs$2(final AuthenticationRepositoryImpl this$0, final ContactUsRequestModel contactUsRequest, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.contactUsRequest = contactUsRequest;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<Status>> collector, final Continuation<? super Unit> continuation) {
        // Wraps the contact request in a new ContactUsFlow per invoke.
        return new ContactUsFlow(this$0, contactUsRequest).invoke(collector, continuation);
    }
}

final class AuthenticationRepositoryImpl$checkIDDorra$2 implements Function2<FlowCollector<? super Resource<DorraCheckId>>, Continuation<? super Unit>, Object> {
    private final AuthenticationRepositoryImpl this$0;
    private final String registrationFormId;
    private final String lastName;
    private final String unitId;

    AuthenticationRepositoryImpl$checkIDDorra$2(final AuthenticationRepositoryImpl this$0, final String registrationFormId, final String lastName, final String unitId, final Continuation<?> completion) {
        this.this$0 = this$0;
        this.registrationFormId = registrationFormId;
        this.lastName = lastName;
        this.unitId = unitId;
    }

    @Override
    public Object invoke(final FlowCollector<? super Resource<DorraCheckId>> collector, final Continuation<? super Unit> continuation) {
        // Results are Resource<DorraCheckId>. The three String arguments go registrationFormId,
        // lastName, unitId, and must stay in that order because the types cannot catch a swap.
        return AuthenticationRepositoryImplCheckIDDorraKt.checkIdDorraFlow(this$0, registrationFormId, lastName, unitId, collector, continuation);
    }
}

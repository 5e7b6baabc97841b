package repository

import com.garnolio.icommunity.domain.authentication.Communities
import com.garnolio.icommunity.domain.authentication.CommunityDetails
import com.garnolio.icommunity.domain.authentication.Districts
import com.garnolio.icommunity.domain.authentication.DorraCheckId
import com.garnolio.icommunity.domain.authentication.EmaarCheckEmail
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.social.notifications.NotificationsHomeModel
import com.garnolio.icommunity.domain.version.AppInformation
import com.garnolio.icommunity.network.request.authentication.InviteSecondaryMemberRequestModel
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.icommunity.network.request.authentication.SignInRequestModel
import com.garnolio.icommunity.network.request.authentication.SignUpRequestModel
import com.garnolio.icommunity.network.request.contact_us.ContactUsRequestModel
import kotlinx.coroutines.flow.Flow
import okhttp3.MultipartBody
import okhttp3.RequestBody
import resource.Resource

/**
 * Sign-in, session and account calls. Each Flow is cold: the network check and the request run
 * when it is collected, and it emits Loading then one Success or error (or only the
 * no-connection Error when offline).
 */
interface AuthRepository {

    /** Logs in; on success the session is saved before Success is emitted. */
    fun login(loginRequest: SignInRequestModel): Flow<Resource<SignedInUser>>

    /**
     * The Flows are cold, so each collection makes a new request.
     */
    fun getVersion(): Flow<Resource<AppInformation>>

    /**
     * Makes sure a Firebase messaging token is stored, then calls [callback] with whether one is
     * available.
     */
    fun onAuthStateChanged(callback: (Boolean) -> Unit)

    /** Revokes the token on the server; saved data is cleared only after "success". */
    fun logout(refreshToken: RefreshTokenRequestModel): Flow<Resource<Status>>

    /**
     * The community id is passed as a string, and the answer is a whole SignedInUser instead of a
     * Status.
     */
    fun switchCommunity(communityId: String): Flow<Resource<SignedInUser>>

    fun updateProfilePicture(roundedProfilePicReq: String, image: MultipartBody.Part): Flow<Resource<Status>>

    fun checkEmailEmaar(type: String, registrationDate: String, unitId: String): Flow<Resource<EmaarCheckEmail>>

    /**
     * Owner, invited, Emaar owner and Dorra owner registrations all take the same
     * SignUpRequestModel, so the method called decides the kind of registration.
     */
    fun sendOwnerRegisterRequest(signUpRequestModel: SignUpRequestModel): Flow<Resource<Status>>

    fun registerInvited(signUpRequestModel: SignUpRequestModel): Flow<Resource<Status>>

    /**
     * The details are asked for with both the community id and register_type.
     */
    fun fetchCommunityDetails(communityId: String, register_type: String): Flow<Resource<CommunityDetails>>

    fun sendEmaarOwnerRegisterRequest(signUpRequestModel: SignUpRequestModel): Flow<Resource<Status>>

    fun sendDorraOwnerRegisterRequest(request: SignUpRequestModel): Flow<Resource<Status>>

    fun sendAuthenticationCodeRequest(code: String): Flow<Resource<Status>>

    fun inviteSecondaryMember(data: InviteSecondaryMemberRequestModel): Flow<Resource<Status>>

    /**
     * The documents go in data as one part each, beside one further part and the folder as a plain
     * request body.
     */
    fun setupEmaarAccount(
        data: ArrayList<MultipartBody.Part>,
        part: MultipartBody.Part,
        folder: RequestBody
    ): Flow<Resource<Status>>

    /**
     * It takes the sign-in request model as its input and answers only with a Status.
     */
    fun forgetPassword(signInRequestModel: SignInRequestModel): Flow<Resource<Status>>

    fun fetchDistricts(): Flow<Resource<Districts>>

    fun verifyCommunity(communityName: String): Flow<Resource<Status>>

    fun fetchEmaarCommunities(): Flow<Resource<Communities>>

    fun fetchNotifications(): Flow<Resource<NotificationsHomeModel>>

    fun forgotEmail(code: String, phone: String): Flow<Resource<Status>>

    fun contactUs(contactUsRequest: ContactUsRequestModel): Flow<Resource<Status>>

    /**
     * A Dorra owner is checked by form id, last name and unit id together.
     */
    fun checkIdDorra(registrationFormId: String, lastName: String, unitId: String): Flow<Resource<DorraCheckId>>
}

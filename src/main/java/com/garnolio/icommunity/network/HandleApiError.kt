/*
 * Turns a Retrofit HttpException into a Pair of a success flag and a user-facing message, choosing
 * the text by HTTP status and by the caller's request-type flags. A 401 runs the private token
 * refresh, which posts the stored refresh token and saves new tokens on success. If that call
 * itself fails with an HTTP error, saved data is wiped and the current activity is sent to
 * AuthenticationActivity. The 403, 420 and 500 branches parse the error body with Gson and may
 * pass the server's own message through. The signed-in 420 path also leaves a mapped Status in a
 * public field for callers to read afterwards.
 */
package com.garnolio.icommunity.network

import launcher.ActivityLauncher
import android.content.Context
import app.mapper.ResponseMapper
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.authentication.RefreshTokenRequestModel
import com.garnolio.icommunity.network.response.ErrorResponse
import com.garnolio.icommunity.network.response.common.StatusResponseModel
import com.garnolio.icommunity.presentation.base.BaseApplication
import com.garnolio.icommunity.presentation.ui.authentication.AuthenticationActivity
import com.garnolio.pre.R
import java.lang.reflect.Type
import javax.inject.Inject
import javax.inject.Singleton
import networking.NetworkManager
import oh.ToolbarUtils
import retrofit2.HttpException

/**
 * This is a common class to handle the api errors
 */
@Singleton
class HandleApiError @Inject constructor(
    private val context: Context,
    private val preferenceHelper: PreferenceHelper,
    private val networkManager: NetworkManager,
    private val service: ApiService,
    private val domainMapper: ResponseMapper,
    private val resourceProvider: ResourceProvider
) {
    /**
     * Set only by the signed-in 420 path when the body message mentions "user_registration".
     * Nothing here resets it, so an old value remains until it is overwritten.
     */
    var inviteHouseholdMemberResponseModel: Status? = null

    /**
     * Returns true only when the server sent a non-empty refresh token and both tokens were saved.
     * Exceptions other than HttpException are not caught here and reach the caller of
     * handleApiErrors.
     */
    private suspend fun refreshToken(): Boolean {

        // With no network it shows a toast and returns false without touching the stored tokens,
        // so the session is kept.
        if (!networkManager.isNetworkAvailable()) {
            ToolbarUtils.showToast(
                context,
                resourceProvider.getString(R.string.no_internet_connection)
            )
            return false;
        }
            // The request is filled from preferences: the device token, the stored refresh token,
            // and the community ID and name.
            val requestModel = RefreshTokenRequestModel()
            requestModel.device_token = preferenceHelper.firebaseInstanceID
            requestModel.refreshToken = preferenceHelper.refreshToken
            requestModel.platform = "android"
            requestModel.client_id = "YOUR_CLIENT_ID"
            requestModel.client_secret =
                "YOUR_CLIENT_SECRET"
            requestModel.grant_type = "refresh_token"

            requestModel.community_id = preferenceHelper.getCommunityId()
            requestModel.community_name = preferenceHelper.getCommunityName()
           try {
            val response = service.refreshToken(requestModel)
            // An empty refresh token in the response leaves the stored tokens unchanged and
            // reports false.
            if (response.refreshToken.isNotEmpty()) {
                preferenceHelper.saveAccessToken(response.accessToken)
                preferenceHelper.saveRefreshToken(response.refreshToken)
                return true
            }
            return false
        } catch (httpException: HttpException) {
            FirebaseMessaging.getInstance().token
            // Any HTTP error from the refresh call is treated as a lost session, so stored data is
            // cleared and the logged-in flag is turned off before navigating.
            preferenceHelper.clearSavedData()
            preferenceHelper.setLoggedIn(false)
           // The injected context must be the BaseApplication instance or this cast throws. When
           // no activity is current, the logout still happens but no screen opens.
           val activity = (context as BaseApplication).currentActivity
           if (activity != null) {
               ActivityLauncher.startActivity(activity, AuthenticationActivity::class.java, null)
           }
            return false
        }
    }

    /**
     * Each flag changes the text for one code only: isLoginRequest for 403,
     * isForgotPasswordRequest and isVerifyCodeRequest for 404, isSignedInUserRequest and
     * isResendVerificationCode for 420, and isResendVerificationCode for 500. The first value is
     * true only for a 401 whose refresh succeeded.
     */
    suspend fun handleApiErrors(
        httpException: HttpException,
        isLoginRequest: Boolean = false,
        isForgotPasswordRequest: Boolean = false,
        isVerifyCodeRequest: Boolean = false,
        isSignedInUserRequest: Boolean = false,
        isResendVerificationCode: Boolean = false
    ): Pair<Boolean, String?> {
        var errorMessage = ""
        when (val errorCode = httpException.code()) {
            400 -> {
                errorMessage = resourceProvider.getString(R.string.generic_error)
                return Pair(false, errorMessage)
            }

            401 -> {

                // The message is empty here, so the Boolean alone tells the caller whether new
                // tokens were stored.
                val tokenGenerated = refreshToken()
                return Pair(tokenGenerated, "")
            }

            403 -> {
                if (httpException.response()?.errorBody() != null) {
                    try {
                        val gson = Gson()
                        val tokenType: Type =
                                object : TypeToken<ErrorResponse>() {}.type

                        // If reading the body throws, the exception's text is handed to Gson in
                        // its place. A body that is null at this point becomes the text "null".
                        val collectionType = try {
                            httpException.response()?.errorBody()?.string().toString()
                        } catch (e: Exception) {
                            e.toString()
                        }
                        val errorResponse = gson.fromJson<ErrorResponse>(collectionType, tokenType)
                        // A null message throws here and lands in the catch below. A message of
                        // one character or none skips this return and ends at the generic error at
                        // the bottom.
                        if (errorResponse.message?.length!! > 1) {
                            return Pair(false, errorResponse.message)
                        }
                    } catch (e: Exception) {
                        // For example, a login attempt whose 403 body cannot be parsed returns
                        // false with the incorrect-email-or-password text.
                        errorMessage = if (isLoginRequest) {
                            resourceProvider.getString(R.string.incorrect_email_password)
                        } else {
                            resourceProvider.getString(R.string.api_error_not_allowed)
                        }
                        return Pair(false, errorMessage)
                    }
                } else {
                    errorMessage = if (isLoginRequest) {
                        resourceProvider.getString(R.string.incorrect_email_password)
                    } else {
                        resourceProvider.getString(R.string.api_error_not_allowed)
                    }
                    return Pair(false, errorMessage)
                }

            }

            404 -> {
                // When both flags are set, forgot-password wins over verify-code because it is
                // tested first.
                errorMessage = if (isForgotPasswordRequest) {
                    resourceProvider.getString(R.string.email_not_found)
                } else if (isVerifyCodeRequest) {
                    resourceProvider.getString(R.string.code_not_found)
                } else {
                    resourceProvider.getString(R.string.not_found)
                }
                return Pair(false, errorMessage)
            }

            420 -> {
                // The signed-in flag is checked before the resend flag, so it wins when both are
                // set.
                if (isSignedInUserRequest) {

                    val gson = Gson()
                    val tokenType: Type =
                        object : TypeToken<StatusResponseModel>() {}.type

                    if (httpException.response()?.errorBody() != null) {

                        try {
                            val errorBody = httpException.response()?.errorBody()

                            val errorResponse: StatusResponseModel =
                                gson.fromJson(errorBody!!.charStream(), tokenType)
                            if (errorResponse.message?.length!! > 1) {
                                // Only a message containing "user_registration" stores the mapped
                                // Status and returns the already-registered text. Any other
                                // message just sets the generic text, which the final return
                                // delivers.
                                if (errorResponse.message?.contains("user_registration") == true) {
                                    inviteHouseholdMemberResponseModel = domainMapper.toMemberStatus(errorResponse)
                                    return Pair(
                                        false,
                                        resourceProvider.getString(R.string.manage_users_invite_household_already_registered)
                                    )
                                } else {
                                    errorMessage = resourceProvider.getString(R.string.generic_error)
                                }
                            }
                        } catch (ex: Exception) {
                            return Pair(false, resourceProvider.getString(R.string.api_error_not_allowed))
                        }
                    } else {
                        return Pair(false, resourceProvider.getString(R.string.api_error_not_allowed))
                    }
                } else if(isResendVerificationCode) {
                    val gson = Gson()
                    val tokenType: Type =
                        object : TypeToken<StatusResponseModel>() {}.type

                    if (httpException.response()?.errorBody() != null) {

                        try {
                            val errorBody = httpException.response()?.errorBody()

                            val errorResponse: StatusResponseModel =
                                gson.fromJson(errorBody!!.charStream(), tokenType)
                            if (errorResponse.message?.length!! > 1) {
                                // Only a message containing "no user" is passed through word for
                                // word. Other messages end at the generic return.
                                if (errorResponse.message?.contains("no user") == true) {
                                   return  Pair(false,errorResponse.message!!)
                                } else {
                                    errorMessage = resourceProvider.getString(R.string.generic_error)
                                }
                            }
                        } catch (ex: Exception) {
                            return Pair(false, resourceProvider.getString(R.string.api_error_not_allowed))
                        }
                    }

                } else {
                    return Pair(false, resourceProvider.getString(R.string.generic_error))
                }
            }

            422 -> {
                errorMessage = resourceProvider.getString(R.string.generic_error)
                return Pair(false, errorMessage)
            }

            500 -> {
                // Every path inside the else branch returns directly, so this assignment only ever
                // receives the check-email text used by the resend case.
                errorMessage = if (isResendVerificationCode) {
                    resourceProvider.getString(R.string.register_emaar_check_email)
                } else {
                    // Only the flavor whose APP_ID equals this ApplicationID parses the body. All
                    // other flavors get the generic text.
                    if (FlavorParams.APP_ID == ApplicationID.Dorra.appID) {
                        if (httpException.response()?.errorBody() != null) {

                            try {
                                val gson = Gson()
                                val tokenType: Type =
                                    object : TypeToken<ErrorResponse>() {}.type

                                val collectionType = try {
                                    httpException.response()?.errorBody()?.string().toString()
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                val errorResponse =
                                    gson.fromJson<ErrorResponse>(collectionType, tokenType)
                                if (errorResponse.message?.length!! > 1) {
                                    // A body message of exactly "404" maps to the owner-ID error
                                    // text. Any other message longer than one character gives the
                                    // generic text.
                                    if (errorResponse.message == "404") {
                                        return Pair(
                                            false,
                                            resourceProvider.getString(R.string.register_dorra_owner_id_error)
                                        )
                                    } else {
                                        return Pair(
                                            false,
                                            resourceProvider.getString(R.string.generic_error)
                                        )

                                    }
                                }
                            } catch (ex: Exception) {
                                return Pair(
                                    false,
                                    resourceProvider.getString(R.string.generic_error)
                                )
                            }
                            // Reached when the parsed message has one character or none.
                            return Pair(false, resourceProvider.getString(R.string.generic_error))
                        } else {
                            return Pair(false, resourceProvider.getString(R.string.generic_error))
                        }
                    } else {
                        return Pair(false, resourceProvider.getString(R.string.generic_error))
                    }
                }
                // Reached only for a 500 on a resend-verification request.
                return Pair(false, errorMessage)
            }

            502 -> {
                errorMessage = resourceProvider.getString(R.string.generic_error)
                return Pair(false, errorMessage)
            }
        }
        // Covers status codes without a branch, such as 409 or 503. It also covers the 403 and 420
        // paths above that set errorMessage or skip their return without leaving the when.
        return Pair(false, resourceProvider.getString(R.string.generic_error))
    }
}

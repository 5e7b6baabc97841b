/*
 * Wraps each profile network call in a cold Flow of Resource states: it checks connectivity, emits
 * Loading, calls ApiService, maps the response through responseMapper and emits Success. An
 * HttpException goes to apiErrorHandler. When the pair it returns has first set to true, the same
 * public method is called again and its whole flow is forwarded; otherwise ErrorWithCode carries
 * the second component. Any other exception becomes a generic localized error. getProfile also
 * writes the mapped model into PreferenceHelper through cacheProfileData before reporting success,
 * so later preference reads reflect the latest fetched profile.
 */
package com.garnolio.icommunity.repository.profile

import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.common.Status
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.ApiService
import com.garnolio.icommunity.network.HandleApiError
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.pre.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import networking.NetworkManager
import resource.Resource
import okhttp3.MultipartBody
import retrofit2.HttpException
import app.mapper.ResponseMapper as AuthenticationRepositoryImpl

/**
 * Calling a method here does not run any request; each returned flow sends its request anew on
 * every collection, so collecting one flow twice sends two requests.
 */
class ProfileRepositoryImpl(
    private val apiService: ApiService,
    private val responseMapper: AuthenticationRepositoryImpl,
    private val resourceProvider: ResourceProvider,
    private val networkChecker: NetworkManager,
    private val apiErrorHandler: HandleApiError,
    private val preferenceHelper: PreferenceHelper
) : ProfileRepository {

    override fun uploadProfileImage(userId: String, picture: MultipartBody.Part): Flow<Resource<Status>> {
        return flow {
            // When offline, the collector gets a single Error with no Loading before it, and the
            // API is never called.
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                val result = apiService.updateProfilePicture(userId, picture)
                val status = responseMapper.toStatus(result)
                emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                // handleApiErrors picks the branch through its first component, and its second
                // component is what reaches ErrorWithCode.
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                // A repeated call runs a fresh flow from the top, connectivity check included, so
                // a collector can see Loading twice, for example Loading, Loading, Success.
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on instead of
                    // ErrorWithCode.
                    emitAll(uploadProfileImage(userId, picture))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override fun updateProfile(request: ProfileRequest): Flow<Resource<Status>> {
        return flow {
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                // This flow sends its request through apiService.changeLanguage; apart from that
                // call it behaves like uploadProfileImage.
                val result = apiService.changeLanguage(request)
                val status = responseMapper.toStatus(result)
                emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on.
                    emitAll(updateProfile(request))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    /**
     * No user id is passed in; it is read from preferenceHelper.userId when the flow is collected,
     * so it must be stored before collection.
     */
    override fun getProfile(): Flow<Resource<ProfileDataModel>> {
        return flow {
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                val result = apiService.getProfile(preferenceHelper.userId)
                val model = responseMapper.toProfileDataModel(result)
                // Caching runs before Success is emitted, so collectors see Success only after the
                // preferences are written. If caching throws, the generic catch below sends an
                // Error instead and no Success follows, and writes already made before the throw
                // are not undone here.
                cacheProfileData(model)
                emit(Resource.Success(model))
            } catch (httpException: HttpException) {
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on instead of the
                    // error below.
                    emitAll(getProfile())
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    /**
     * Declared suspend, so callers need a coroutine even to obtain the flow, while the request
     * itself still runs only when the flow is collected.
     */
    override suspend fun changePassword(
        userId: String,
        request: ProfileRequest
    ): Flow<Resource<Status>> {
        return flow {
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                val result = apiService.changePassword(userId, request)
                val status = responseMapper.toStatus(result)
                emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on.
                    emitAll(changePassword(userId, request))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override fun updateProfileSettings(request: ProfileRequest): Flow<Resource<Status>> {
        return flow {
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                // Settings are sent through apiService.changeAddress, with the same connectivity,
                // repeat and error handling as the other flows.
                val result = apiService.changeAddress(request)
                val status = responseMapper.toStatus(result)
                emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on.
                    emitAll(updateProfileSettings(request))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override suspend fun editAbout(userId: String, request: ProfileRequest): Flow<Resource<Status>> {
        return flow {
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                // Unlike getProfile, the user id comes from the caller rather than from stored
                // preferences.
                val result = apiService.editAbout(userId, request)
                val status = responseMapper.toStatus(result)
                emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on.
                    emitAll(editAbout(userId, request))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    override suspend fun editContacts(userId: String, request: ProfileRequest): Flow<Resource<Status>> {
        return flow {
            if (!networkChecker.isConnected()) {
                emit(Resource.Error(resourceProvider.getString(R.string.no_internet_connection)))
                return@flow
            }

            try {
                emit(Resource.Loading())
                // Same shape as editAbout, with the caller's user id and request passed straight
                // to apiService.editContacts.
                val result = apiService.editContacts(userId, request)
                val status = responseMapper.toStatus(result)
                emit(Resource.Success(status))
            } catch (httpException: HttpException) {
                val resultStatus = apiErrorHandler.handleApiErrors(httpException)
                if (resultStatus.first) {
                    // The repeated request is collected and its results are sent on.
                    emitAll(editContacts(userId, request))
                    return@flow
                }
                httpException.printStackTrace()
                emit(Resource.ErrorWithCode(resultStatus.second, 2))
            } catch (e: Exception) {
                emit(Resource.Error(resourceProvider.getString(R.string.generic_error)))
            }
        }
    }

    /**
     * Private function to cache the user profile details to the phone
     * @param model holds all the ProfileDataModel
     */
    private fun cacheProfileData(model: ProfileDataModel) {
        // separate logic to cater user properties
        val tempUserProperties: ArrayList<PropertyItem> = ArrayList()
        // Collects the non-null communities from the model before they are saved.
        val tempCommunities: ArrayList<CommunityItem> = ArrayList()

        // The chain of !! throws NullPointerException when the profile, its properties or the item
        // list is null. This is outside the per-item try, so it escapes to getProfile's generic
        // catch before anything is saved.
        for (i in 0 until model.profileUserDataModel!!.propertiesDataModel!!.propertyItems!!.size) {
            try {
                val item = model.profileUserDataModel!!.propertiesDataModel!!.propertyItems!![i]
                // Only items whose memberType is 0, 1, 2 or 3 and whose status equals "active" go
                // into the active list.
                if (item.memberType == 0 || item.memberType == 2 || item.memberType == 1 || item.memberType == 3) {
                    if (item.status.equals("active")) {
                        tempUserProperties.add(item)
                    }
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }


        // The first active item in list order with a known memberType sets the user type and ends
        // the loop, so list order wins over type value. For example, with [type 2 inactive, type 1
        // active, type 0 active] the saved type is "Resident". If no item qualifies, saveUserType
        // is not called.
        for (propertyItem in model.profileUserDataModel!!.propertiesDataModel!!.propertyItems!!) {
            if (propertyItem.memberType == 0 && propertyItem.status.equals("active")) {
                preferenceHelper.saveUserType("Owner")
                break
            } else if (propertyItem.memberType == 1 && propertyItem.status.equals("active")) {
                preferenceHelper.saveUserType("Resident")
                break
            } else if (propertyItem.memberType == 2 && propertyItem.status.equals("active")) {
                preferenceHelper.saveUserType("Primary Tenant")
                break
            } else if (propertyItem.memberType == 3 && propertyItem.status.equals("active")) {
                preferenceHelper.saveUserType("Secondary Tenant")
                break
            }
        }

        // save the new active property
        if (tempUserProperties.size > 0) {
            // This is called only for a non-empty list, so a profile with no active properties
            // never reaches saveMyActiveProperties.
            preferenceHelper.saveMyActiveProperties(tempUserProperties)
        }

        // The !! on communities is outside the per-item try, so a null list escapes to
        // getProfile's catch after the property preferences above are already written.
        for (i in 0 until model.communities!!.size) {
            try {
                // A null entry makes !! throw, and the catch logs it and skips it, so for [A,
                // null, B] the list saved is [A, B].
                val item = model.communities!![i]!!
                tempCommunities.add(item)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // save the new list of community
        if (tempCommunities.size > 0) {
            // An empty or all-null community list skips this call rather than saving an empty
            // list.
            preferenceHelper.saveMyCommunities(tempCommunities)
        }

        preferenceHelper.saveOriginalProfileImage(model.profileUserDataModel!!.imagesDataModel?.original)
        preferenceHelper.saveResizedProfileImage(model.profileUserDataModel!!.imagesDataModel?.resized_160Url)
        // Unlike the active list, the full property list is saved unfiltered, including inactive
        // items and unknown member types.
        preferenceHelper.saveMyProperties(model.profileUserDataModel!!.propertiesDataModel!!.propertyItems!!)
        // When the default property is absent, the safe calls pass null for both its unit id here
        // and its unit name on the next line.
        preferenceHelper.saveUserPropertyId(model.profileUserDataModel!!.propertiesDataModel?.defaultProperty?.unitId)
        preferenceHelper.saveUserProperty(model.profileUserDataModel!!.propertiesDataModel?.defaultProperty?.unitName)
        preferenceHelper.saveUserVerified(model.profileUserDataModel!!.verified)
        preferenceHelper.saveCommunityId(model.profileUserDataModel!!.communityId)
        // The stored name is the first and last name joined by a single space.
        preferenceHelper.saveUsername("${model.profileUserDataModel!!.firstname} ${model.profileUserDataModel!!.lastname}")
        // Only the first mobile number is stored, and a null phones or mobile value stores null.
        preferenceHelper.saveUserMobileNumber(model.profileUserDataModel!!.contactDetailsDataModel?.phones?.mobile?.get(0))
        // This is the last write. A throw from any earlier line, such as the mobile lookup, leaves
        // this value and the ones after it unwritten.
        preferenceHelper.saveUserSocialStatus(model.profileUserDataModel!!.blockSocial)


    }
}

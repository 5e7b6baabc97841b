/*
 * Wraps PreferenceUtils in a typed key-value store for session, profile, language, community,
 * location and settings values. Each value has a save method and a property or getter that share a
 * fixed string key. Writes go through saveData, and reads go through ConvertType<T>().convert with
 * the key and the expected Java class, so a getter returns correct data only when its key and type
 * match its setter's. Lists are stored as Gson JSON strings and rebuilt with TypeToken. Several
 * readers treat a null or unparseable value as broken state and call clearUserData, so reading a
 * value can wipe stored data.
 */
package com.garnolio.icommunity.manager.local

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garnolio.icommunity.domain.authentication.Shortcuts
import com.garnolio.icommunity.domain.authentication.SignedInUser
import com.garnolio.icommunity.domain.common.CommunityItem
import com.garnolio.icommunity.domain.common.PropertyItem
import com.garnolio.icommunity.domain.common.ScheduleDate
import com.garnolio.icommunity.utils.Language
import java.util.Locale
import javax.inject.Inject
import logging.AppLogger
import oh.MutableBooleanLiveData

/**
 * Nothing is cached in this class: every property and getter calls into preferenceUtils on each
 * access, so the next read always goes through the same conversion path as the first.
 */
class PreferenceHelper @Inject constructor(
    private val preferenceUtils: PreferenceUtils
) {
    val isNotificationHasValue = MutableBooleanLiveData<Boolean>()

    /**
     * Flips the code stored under change_language_key. It writes "en" when the selected language's
     * code is "ar" and writes "ar" for any other code. selectedLanguage and oppositeLanguage read
     * this same key.
     */
    fun changeApplicationLanguage() {
        if (selectedLanguage.code == "ar") {
            AppLogger.log("AppDebug", "Selected New Language To Arabic")
            preferenceUtils.saveData("change_language_key", "en")
        } else {
            AppLogger.log("AppDebug", "Selected New Language To English")
            preferenceUtils.saveData("change_language_key", "ar")
        }
    }
    /**
     * Writes the logged-out flag first and then hands the wipe to clearUserData, forwarding
     * isRemovePlots, which defaults to true.
     */
    fun clearSavedData(isRemovePlots:Boolean = true) {
        setLoggedIn(false)
        preferenceUtils.clearUserData(isRemovePlots)
    }
    /**
     * The Shortcuts object goes to saveData as is, not as a JSON string, and the shortcuts
     * property reads it back with the Shortcuts class.
     */
    fun saveShortcuts(shortcuts: Shortcuts) {
        preferenceUtils.saveData("shortcuts", shortcuts)
    }
    /**
     * A null limit is passed through as given. beachMaxDays reads bp_maxDays back with the
     * primitive int class.
     */
    fun saveBeachMaxDays(beachMaxDays: Int?) {
        preferenceUtils.saveData("bp_maxDays", beachMaxDays)
    }
    fun saveGateMaxDays(gateMaxDays: Int?) {
        preferenceUtils.saveData("gp_maxDays", gateMaxDays)
    }
    /**
     * Serializes the whole list, null entries included, to a JSON string with a new Gson instance.
     * beachPassSchedule parses the string back from the same key.
     */
    fun saveBeachPassSchedule(beachScheduleDate: List<ScheduleDate?>) {
        preferenceUtils.saveData(
            "beach_passSchedule",
            Gson().toJson(beachScheduleDate)
        )
    }
    /**
     * Same JSON storage as the beach schedule, under gate_passSchedule, which gatePassSchedule
     * reads.
     */
    fun saveGatePassSchedule(gateScheduleDate: List<ScheduleDate?>) {
        preferenceUtils.saveData(
            "gate_passSchedule",
            Gson().toJson(gateScheduleDate)
        )
    }
    /**
     * Writes first_launch, the key that isFirstLaunch reads.
     */
    fun setFirstLunch(firstLunch: Boolean) {
        preferenceUtils.saveData("first_launch", firstLunch)
    }
    fun setGuestUserLoggIn(isGuestLoggedIn: Boolean) {
        preferenceUtils.saveData("guest_loggedIn", isGuestLoggedIn)
    }
    /**
     * Stores the SignedInUser object under "user", and the user property converts it back with the
     * SignedInUser class.
     */
    fun setUser(response: SignedInUser) {
        preferenceUtils.saveData("user", response)
    }
    val user: SignedInUser?
        get() = preferenceUtils.ConvertType<SignedInUser>().convert(
            "user",
            SignedInUser::class.java
        )
    val shortcuts: Shortcuts?
        get() = preferenceUtils.ConvertType<Shortcuts>().convert(
            "shortcuts", Shortcuts::class.java
        )
    /**
     * The toString call turns a null read into the text "null". Gson parses that text to null, and
     * the elvis maps it to an empty list. Any exception while reading or parsing calls
     * clearUserData with its default argument and also returns an empty list, so this getter never
     * yields null despite its nullable type.
     */
    val beachPassSchedule:  List<ScheduleDate?>?
        get() {
        return try {
            val jsonString = preferenceUtils.ConvertType<String>().convert(
                "beach_passSchedule", String::class.java).toString()
            // TypeToken keeps the generic element type, which a plain class literal loses to
            // erasure. With it, Gson builds ScheduleDate elements instead of generic maps.
            val type = object : TypeToken<List<ScheduleDate?>>() {}.type
            Gson().fromJson<List<ScheduleDate?>>(jsonString, type) ?: emptyList()
        } catch (e: Exception) {
            preferenceUtils.clearUserData()
            return emptyList()
        }
    }
    /**
     * Same read, empty-list fallback and wipe-on-failure path as beachPassSchedule, on the
     * gate_passSchedule key.
     */
    val gatePassSchedule: List<ScheduleDate?>? get() {
        return try {
            val jsonString = preferenceUtils.ConvertType<String>().convert(
                  "gate_passSchedule", String::class.java).toString()
            val type = object : TypeToken<List<ScheduleDate?>>() {}.type
            Gson().fromJson<List<ScheduleDate?>>(jsonString, type) ?: emptyList()
        } catch (e: Exception) {
            preferenceUtils.clearUserData()
            return emptyList()
        }
    }
    /**
     * The result stays nullable, so a caller needs its own default whenever convert gives null for
     * bp_maxDays.
     */
    val beachMaxDays: Int?
        get() = preferenceUtils.ConvertType<Int>().convert(
            "bp_maxDays", Int::class.javaPrimitiveType
        )
    val gateMaxDays: Int?
        get() = preferenceUtils.ConvertType<Int>().convert(
            "gp_maxDays", Int::class.javaPrimitiveType
        )
    val isFirstLaunch: Boolean?
        get() = preferenceUtils.ConvertType<Boolean>().convert(
            "first_launch", Boolean::class.javaPrimitiveType
        )
    /**
     * Returns the raw nullable result. Callers must tell null apart from false, unlike with
     * emaarFirstLogin.
     */
    val isFirstLogin: Boolean?
        get() = preferenceUtils.ConvertType<Boolean>().convert(
            "first_login", Boolean::class.javaPrimitiveType
        )
    /**
     * Collapses a null result to false, so an unset flag reads the same as an explicit false.
     */
    val emaarFirstLogin: Boolean
        get() = preferenceUtils.ConvertType<Boolean>().convert(
            "emaar_first_login", Boolean::class.javaPrimitiveType
        ) ?: false
    /**
     * Null becomes false here too. setGuestUserLoggIn writes the guest_loggedIn key.
     */
    val isGuestUserLoggIn: Boolean
        get() = preferenceUtils.ConvertType<Boolean>().convert(
            "guest_loggedIn",
            Boolean::class.javaPrimitiveType
        ) ?: false
    /**
     * Accepts null, which is passed to saveData unchanged.
     */
    fun setFirstLogin(firstLogin: Boolean?) {
        preferenceUtils.saveData("first_login", firstLogin)
    }
    fun setEmaarFirstLogin(firstLogin: Boolean) {
        preferenceUtils.saveData("emaar_first_login", firstLogin)
    }
    /**
     * A null read counts as logged out. setLoggedIn and clearSavedData write this key.
     */
    val isLoggedIn: Boolean
        get(){
            return preferenceUtils.ConvertType<Boolean>().convert(
                "is_logged_in", Boolean::class.javaPrimitiveType
            ) ?: false
        }
    /**
     * Holds the profile image as the Base64 string handed to saveOriginalProfileImage.
     * resizedProfileImage keeps a second copy under its own key.
     */
    val originalProfileImage: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "O_profile",
            String::class.java
        )

    fun saveOriginalProfileImage(imageBase64: String?) {
        preferenceUtils.saveData("O_profile", imageBase64)
    }
    val resizedProfileImage: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "R_profile",
            String::class.java
        )

    fun saveResizedProfileImage(imageBase64: String?) {
        preferenceUtils.saveData("R_profile", imageBase64)
    }
    /**
     * Raw refresh token, or null when convert returns nothing.
     */
    val refreshToken: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "refresh_token", String::class.java
        )

    fun saveRefreshToken(refreshToken: String?) {
        preferenceUtils.saveData("refresh_token", refreshToken)
    }
    fun saveAccessToken(accessToken: String?) {
        preferenceUtils.saveData("access_token", accessToken)
    }
    /**
     * Builds an HTTP bearer credential by putting "Bearer " in front of the stored access token.
     * accessToken returns the same stored value without the prefix.
     */
    val token: String
        get() = "Bearer " + preferenceUtils.ConvertType<String>().convert(
            "access_token",
            String::class.java
        )

    val accessToken: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "access_token", String::class.java
        )

    fun setLoggedIn(isLoggedIn: Boolean) {
        preferenceUtils.saveData("is_logged_in", isLoggedIn)
    }

    /**
     * Writes through PreferenceUtils.setNotificationCounter instead of saveData. The counter is
     * kept as a String, and a call with no argument stores "0".
     */
    fun setNotificationCounter(counter: String = "0") {
        preferenceUtils.setNotificationCounter("notification_counter", counter)
    }

    /**
     * Falls back to "0" both when convert returns null and when it throws, so callers always get a
     * non-null string.
     */
    val notificationCounter: String
        get() {
            return try {
                preferenceUtils.ConvertType<String>().convert(
                    "notification_counter", String::class.java
                ) ?: "0"
            } catch (e: Exception) {
                e.printStackTrace()
                "0"
            }
        }
    val userType: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "user_type", String::class.java
        )

    fun saveUserType(type: String?) {
        preferenceUtils.saveData("user_type", type)
    }

    val userPropertyId: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "property_id", String::class.java
        )

    fun saveUserPropertyId(propertyId: String?) {
        preferenceUtils.saveData("property_id", propertyId)
    }

    val userId: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "user_id", String::class.java
        )

    fun saveUserId(userId: String?) {
        preferenceUtils.saveData("user_id", userId)
    }

    val userMobileNumber: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "user_mobile",
            String::class.java
        )

    fun saveUserMobileNumber(mobileNumber: String?) {
        preferenceUtils.saveData("user_mobile", mobileNumber)
    }

    val userGender: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "user_gender", String::class.java
        )

    fun saveUserGender(gender: String?) {
        preferenceUtils.saveData("user_gender", gender)
    }

    /**
     * Stored and read as a nullable Int with the primitive int class. No meaning is given to the
     * values here.
     */
    val userSocialStatus: Int?
        get() = preferenceUtils.ConvertType<Int>().convert(
            "user_social_status", Int::class.javaPrimitiveType
        )

    fun saveUserSocialStatus(socialStatus: Int?) {
        preferenceUtils.saveData("user_social_status", socialStatus)
    }

    /**
     * A null name is treated as inconsistent state. The stored firebase_instance_id is captured,
     * clearUserData runs, the ID is written back, and the getter returns an empty string.
     */
    val userName: String
        get() {
            var userName = preferenceUtils.ConvertType<String>().convert(
                "name", String::class.java
            )
            if (userName == null) {
                // Captured before clearUserData so it can be restored afterwards, whatever the
                // wipe removes.
                val firebaseInstanceID = firebaseInstanceID
                preferenceUtils.clearUserData()
                setFirebaseInstanceID(firebaseInstanceID)
                userName = ""
            }
            return userName
        }

    fun saveUsername(username: String?) {
        preferenceUtils.saveData("name", username)
    }

    /**
     * Same pattern as userName, on the user_email key: a null read wipes user data, keeps the
     * instance ID and returns "".
     */
    val userEmail: String
        get() {
            var userEmail = preferenceUtils.ConvertType<String>().convert(
                "user_email", String::class.java
            )
            if (userEmail == null) {
                val firebaseInstanceID = firebaseInstanceID
                preferenceUtils.clearUserData()
                setFirebaseInstanceID(firebaseInstanceID)
                userEmail = ""
            }
            return userEmail
        }

    fun saveUserEmail(email: String?) {
        preferenceUtils.saveData("user_email", email)
    }

    /**
     * Returned exactly as saveUserPassword stored it. This class applies no transformation.
     */
    val userPassword: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "user_password", String::class.java
        )

    fun saveUserPassword(password: String?) {
        preferenceUtils.saveData("user_password", password)
    }

    val userVerified: Boolean?
        get() = preferenceUtils.ConvertType<Boolean>().convert(
            "verified", Boolean::class.javaPrimitiveType
        )

    fun saveUserVerified(userVerified: Boolean?) {
        preferenceUtils.saveData("verified", userVerified)
    }

    val userProperty: String?
        get() = preferenceUtils.ConvertType<String>().convert(
        "property", String::class.java
        )

    fun saveUserProperty(property: String?) {
        preferenceUtils.saveData("property", property)
    }

    /**
     * The PropertyItem object is passed straight to saveData, unlike property lists, which are
     * turned into JSON first.
     */
    fun saveUserDefaultProperty(property: PropertyItem?) {
        preferenceUtils.saveData("default_property", property)
    }
    val userDefaultProperty: PropertyItem?
        get() = preferenceUtils.ConvertType<PropertyItem>().convert(
        "default_property", PropertyItem::class.java
        )

    /**
     * Comes only from the device locale on each access and is never stored. A device language of
     * "ar" gives ARABIC, and any other gives ENGLISH. selectedLanguage does not consult this
     * value.
     */
    val defaultLanguage: Language
        get() {
            val deviceLanguage = Locale.getDefault().language
            val arLanguage = Language.ARABIC
            val enLanguage = Language.ENGLISH
            return if (deviceLanguage == "ar") {
                arLanguage
            } else {
                enLanguage
            }
        }

    /**
     * Uses a case-sensitive match. Only the exact stored text "ar" gives ARABIC. "AR", any other
     * code and a null read (the nullable equals extension returns false for null) all give
     * ENGLISH.
     */
    val selectedLanguage: Language
        get() {
            val language = preferenceUtils.ConvertType<String>().convert(
                "change_language_key", String::class.java
            )
            val arLanguage = Language.ARABIC
            val enLanguage = Language.ENGLISH
            return if (language.equals("ar", ignoreCase = false)) {
                arLanguage
            } else {
                enLanguage
            }
        }

    /**
     * Resets the stored choice to "en", whatever was stored before.
     */
    fun setLanguage() {
        preferenceUtils.saveData("change_language_key", "en")
    }

    /**
     * Mirror of selectedLanguage on the same key: exact "ar" gives ENGLISH and everything else
     * gives ARABIC, so the two properties always differ.
     */
    val oppositeLanguage: Language
        get() {
            val language = preferenceUtils.ConvertType<String>().convert(
                "change_language_key", String::class.java
            )
            val arLanguage = Language.ARABIC
            val enLanguage = Language.ENGLISH
            return if (language.equals("ar", ignoreCase = false)) {
                enLanguage
            } else {
                arLanguage
            }
        }

    /**
     * A true status saves requestData, which may be null, through saveClearRequestData. A false
     * status removes the entry through clearRequestData. Both use the clear_request_data key.
     */
    fun setOrClearRequestData(status: Boolean, requestData: String? = null) {
        when {
            status -> preferenceUtils.saveClearRequestData("clear_request_data", requestData)
            else -> preferenceUtils.clearRequestData("clear_request_data")
        }
    }
    /**
     * Returns null when convert gives null, but an empty string when convert throws, so callers
     * should treat both as no data.
     */
    val clearRequestData: String?
        get() {
            return try {
               preferenceUtils.ConvertType<String>().convert(
                    "clear_request_data", String::class.java
                )
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

    /**
     * There is no elvis fallback here. A null read parses from "null" to null and is returned as
     * null, while a parse exception clears user data and returns an empty list.
     */
    val ownerProperties: List<PropertyItem?>?
        get() {
            return try {
                val jsonString = preferenceUtils.ConvertType<String>().convert(
                    "ownerProperties", String::class.java).toString()
                val type = object : TypeToken<List<PropertyItem?>>() {}.type
                Gson().fromJson(jsonString, type)
            } catch (e: Exception) {
                preferenceUtils.clearUserData()
                return emptyList()
            }
        }

    /**
     * When the stored text is "null", parsing is skipped and a new empty list is returned.
     * Otherwise the !! turns a null Gson result, such as from an empty string, into an exception.
     * The catch handles that like any parse failure, clearing user data.
     */
    val myProperties: List<PropertyItem?>?
        get() {
            return try {
                var myProperties: MutableList<PropertyItem?> = ArrayList()
                val gson = Gson()
                val jsonObject = preferenceUtils.ConvertType<String>().convert(
                    "myPropertyObject", String::class.java).toString()
                // A MutableList type token, so the parsed result can be assigned to the mutable
                // local.
                val type = object : TypeToken<MutableList<PropertyItem?>>() {}.type
                if (jsonObject != "null") {
                    myProperties = gson.fromJson<MutableList<PropertyItem?>>(jsonObject, type)!!

                }
                return myProperties
            } catch (e: Exception) {
                preferenceUtils.clearUserData()
                return emptyList()
            }
        }
    /**
     * Same path as the schedule getters on the propertyObject key: a null parse gives an empty
     * list, and an exception clears user data.
     */
    val myActiveProperties: List<PropertyItem?>?
        get() {
            return try {
                val jsonString = preferenceUtils.ConvertType<String>().convert(
                    "propertyObject", String::class.java).toString()
                val type = object : TypeToken<List<PropertyItem?>>() {}.type
                Gson().fromJson<List<PropertyItem?>>(jsonString, type) ?: emptyList()
            } catch (e: Exception) {
                preferenceUtils.clearUserData()
                emptyList()
            }
        }

    /**
     * Each of these three savers writes a JSON string: ownerProperties, myPropertyObject and
     * propertyObject are read by ownerProperties, myProperties and myActiveProperties.
     */
    fun saveOwnerProperties(propertyItems: List<PropertyItem?>) {
        preferenceUtils.saveData("ownerProperties", Gson().toJson(propertyItems))
    }

    fun saveMyProperties(propertyItems: List<PropertyItem?>) {
        preferenceUtils.saveData("myPropertyObject", Gson().toJson(propertyItems))
    }

    fun saveMyActiveProperties(propertyItems: List<PropertyItem?>) {
        preferenceUtils.saveData("propertyObject", Gson().toJson(propertyItems))
    }

    /**
     * Writes communityObject as JSON. myCommunities parses it back with the same "null" check as
     * myProperties.
     */
    fun saveMyCommunities(communities: List<CommunityItem?>) {
        preferenceUtils.saveData("communityObject", Gson().toJson(communities))
    }

    val myCommunities: List<CommunityItem?>?
        get() {
            return try {
                val gson = Gson()
                val jsonObject = preferenceUtils.ConvertType<String>().convert(
                    "communityObject", String::class.java).toString()
                val type = object : TypeToken<MutableList<CommunityItem?>>() {}.type
                var myCommunities: MutableList<CommunityItem?> = ArrayList()
                // Compares against the literal text produced by toString on a null read, so an
                // absent value returns the empty list without touching Gson.
                if (jsonObject != "null") {
                    myCommunities =
                        gson.fromJson<MutableList<CommunityItem?>>(jsonObject, type)!!

                }
                return myCommunities
            }catch (e: Exception) {
                preferenceUtils.clearUserData()
               return emptyList()
            }
        }

    /**
     * Besides direct callers, userName, userEmail and getCommunityName use this to put the ID back
     * after their clearUserData call.
     */
    fun setFirebaseInstanceID(firebaseInstanceID: String?) {
        preferenceUtils.saveData("firebase_instance_id", firebaseInstanceID)
    }

    val firebaseInstanceID: String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "firebase_instance_id", String::class.java
        )

    /**
     * Kept under its own key. None of the wiping getters in this class restore it.
     */
    val firebaseInstallationID : String?
        get() = preferenceUtils.ConvertType<String>().convert(
            "firebase_installation_id", String::class.java
        )

    fun setFirebaseInstallationID(firebaseInstallationID: String?) {
        preferenceUtils.saveData("firebase_installation_id", firebaseInstallationID)
    }
    fun savePublicAreaUrl(url: String) {
        preferenceUtils.saveData("public_area_url", url)
    }

    /**
     * Maps a null read to an empty string, so despite the nullable return type it never returns
     * null.
     */
    fun getPublicAreaUrl() :String? {
        return preferenceUtils.ConvertType<String>().convert(
            "public_area_url", String::class.java
        )?:""

    }

    /**
     * Stores the string as given. It is not JSON-encoded here, unlike saveMyCommunities.
     */
    fun saveCommunities(communities: String?) {
        preferenceUtils.saveData("communities_list", communities)
    }

    fun getCommunities():String? {
        return preferenceUtils.ConvertType<String>().convert(
            "communities_list", String::class.java
        )
    }

    fun setCommunitySwitched(isSwitched:Boolean){
        preferenceUtils.saveData("community_switched",isSwitched)
    }

    val isCommunitySwitched:Boolean get() =
        preferenceUtils.ConvertType<Boolean>().convert("community_switched",Boolean::class.javaPrimitiveType)?: false

    fun saveCommunitiesIds(communitiesIds: String?) {
        preferenceUtils.saveData("communities_list_ids", communitiesIds)
    }

    fun getCommunitiesIds():String? {
        return preferenceUtils.ConvertType<String>().convert(
            "communities_list_ids", String::class.java
        )
    }

    fun getCommunityLogo():String? {
        val logoLink = preferenceUtils.ConvertType<String>().convert(
            "community_logo", String::class.java)
       return "https://$logoLink"
    }

    fun saveCommunityLogo(communityLogo: String?) {
        preferenceUtils.saveData("community_logo", communityLogo)
    }

    /**
     * A null name triggers the same wipe-and-restore of the instance ID as userName, then returns
     * "".
     */
    fun getCommunityName(): String? {
        var communityName = preferenceUtils.ConvertType<String>().convert(
            "community_name", String::class.java
        )
        if (communityName == null) {
            val firebaseInstanceID = firebaseInstanceID
            preferenceUtils.clearUserData()
            setFirebaseInstanceID(firebaseInstanceID)
            communityName = ""
        }
        return communityName
    }

    fun saveCommunityName(communityName: String?) {
        preferenceUtils.saveData("community_name", communityName)
    }

    /**
     * The selected community id and community_id are separate keys, each with its own setter and
     * getter.
     */
    fun saveSelectedCommunityId(communityID: String?) {
        preferenceUtils.saveData("community_selected_id", communityID)
    }

    fun getSelectedCommunityId():String? {
        return preferenceUtils.ConvertType<String>().convert(
            "community_selected_id", String::class.java
        )
    }

    fun getCommunityId():String? {
        return preferenceUtils.ConvertType<String>().convert(
            "community_id", String::class.java
        )
    }

    fun saveCommunityId(communityId: String?) {
        preferenceUtils.saveData("community_id", communityId)
    }

    fun getCommunityDistrict():String? {
        return preferenceUtils.ConvertType<String>().convert(
            "community_district", String::class.java
        )
    }

    fun saveCommunityDistrict(communityDistrict: String?) {
        preferenceUtils.saveData("community_district", communityDistrict)
    }

    /**
     * Coordinates are stored as strings and parsed on read. "25.2" gives 25.2, while unparsable
     * text or a null read gives null. 0.0 is returned only when convert throws.
     */
    fun getLocationLat(): Double? {
       return try {
            preferenceUtils.ConvertType<String>().convert(
                "location_lat", String::class.java
            )?.toDoubleOrNull()
        } catch (exception: Exception) {
            exception.printStackTrace()
            0.0
        }
    }

    fun saveLocationLat(locationLat: String?) {
        preferenceUtils.saveData("location_lat", locationLat)
    }

    /**
     * Same string-to-double parsing as getLocationLat, on location_long.
     */
    fun getLocationLong(): Double? {
        return try {
            preferenceUtils.ConvertType<String>().convert(
                "location_long", String::class.java
            )?.toDoubleOrNull()
        } catch (exception: Exception) {
            exception.printStackTrace()
            0.0
        }
    }
    /**
     * Read through convert with the primitive double class instead of parsed from a string. 0.0
     * comes back only when that read throws.
     */
    fun getComplainTempLocationLat(): Double? {
        return try {
            preferenceUtils.ConvertType<Double>().convert(
                "location_lat_comp_temp", Double::class.javaPrimitiveType
            )

        } catch (exception: Exception) {
            exception.printStackTrace()
            0.0
        }
    }

    /**
     * Writes the string exactly as given, under the key that getComplainTempLocationLat reads.
     */
    fun saveComplainTempLocationLat(lat: String?) {
        preferenceUtils.saveData("location_lat_comp_temp", lat)
    }

    /**
     * Same double read and 0.0-on-exception fallback as the latitude getter, on
     * location_long_comp_temp.
     */
    fun getComplainTempLocationLong(): Double? {
        return try {
            preferenceUtils.ConvertType<Double>().convert(
                "location_long_comp_temp", Double::class.javaPrimitiveType
            )

        } catch (exception: Exception) {
            exception.printStackTrace()
            0.0
        }
    }

    fun saveComplainTempLocationLong(long: String?) {
        preferenceUtils.saveData("location_long_comp_temp", long)
    }

    fun saveLocationLong(locationLong: String?) {
        preferenceUtils.saveData("location_long", locationLong)
    }

    fun getLocationRadius():String? {
        return preferenceUtils.ConvertType<String>().convert(
            "location_radius", String::class.java
        )
    }

    /**
     * The string is stored as given, with no unit conversion. getLocationRadius returns it
     * unparsed.
     */
    fun saveLocationRadius(locationRadiusInKilo: String?) {
        preferenceUtils.saveData(
            "location_radius",
            locationRadiusInKilo
        )
    }
    /**
     * These Long values are saved as given. getCommunitySettings, getLimitedProfileSettings and
     * getFinancialSettings read them back with the primitive long class, so each setter and getter
     * pair must share its key.
     */
    fun saveCommunitySettings(communitySettings: Long?) {
        preferenceUtils.saveData(
            "community_settings",
            communitySettings
        )
    }

    fun saveLimitedProfileSettings(limitedProfileSettings: Long?) {
        preferenceUtils.saveData(
            "limited_profile_settings",
            limitedProfileSettings
        )
    }

    fun saveLimitedProfile(limitedProfile: Boolean?) {
        preferenceUtils.saveData(
            "limited_profile",
            limitedProfile
        )
    }
    /**
     * The value is stored unchanged under financial_block_flags. No individual flag is read or set
     * in this class.
     */
    fun saveFinancialSettings(financialBlockFlags: Long?) {
        preferenceUtils.saveData(
            "financial_block_flags",
            financialBlockFlags
        )
    }
    fun getCommunitySettings(): Long? {
        return preferenceUtils.ConvertType<Long>().convert(
            "community_settings",
            Long::class.javaPrimitiveType
        )
    }
    fun getLimitedProfileSettings(): Long? {
        return preferenceUtils.ConvertType<Long>().convert(
            "limited_profile_settings",
            Long::class.javaPrimitiveType
        )
    }
    fun getFinancialSettings(): Long? {
        return preferenceUtils.ConvertType<Long>().convert(
            "financial_block_flags",
            Long::class.javaPrimitiveType
        )
    }
    /**
     * Returns the nullable result with no false default, unlike isLoggedIn, so callers must decide
     * what null means.
     */
    fun getLimitedProfile(): Boolean? {
        return preferenceUtils.ConvertType<Boolean>().convert(
            "limited_profile",
            Boolean::class.javaPrimitiveType
        )
    }
}

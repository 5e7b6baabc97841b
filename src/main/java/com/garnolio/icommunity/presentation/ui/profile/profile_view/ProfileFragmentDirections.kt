package com.garnolio.icommunity.presentation.ui.profile.profile_view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.profile.ProfileDataModel
import com.garnolio.pre.R

/** The ways out of the profile screen in the profile graph, with their arguments. */
class ProfileFragmentDirections private constructor() {

    /**
     * The image viewer opens with sharing and swiping both off, so only the given images can be
     * seen and nothing leaves the screen from there.
     */
    private class ShowImages(val imagesObject: Array<ImagesObject>) : NavDirections {
        override val actionId: Int
            get() = R.id.showImages

        override val arguments: Bundle
            get() = Bundle().apply {
                // These keys must match the argument names of the destination in the navigation
                // graph, or the viewer reads nothing under them.
                putParcelableArray("imagesObject", imagesObject)
                putBoolean("share", false)
                putBoolean("swipe", false)
            }
    }

    /**
     * One class serves both profile-data actions: only the action id differs, and the bundle
     * always carries the profile under "profileData".
     */
    private class WithProfileData(override val actionId: Int, val profileData: ProfileDataModel) : NavDirections {
        override val arguments: Bundle
            get() = Bundle().apply { putParcelable("profileData", profileData) }
    }

    companion object {
        /** The profile picture, full screen. */
        fun showImages(imagesObject: Array<ImagesObject>): NavDirections = ShowImages(imagesObject)

        /** Personal information (the profile's data), with the loaded profile. */
        fun showProfileData(profileData: ProfileDataModel): NavDirections =
            WithProfileData(R.id.showProfileData, profileData)

        /** The member's properties and default unit, with the loaded profile (the "manage properties" button). */
        fun showPersonalInformation(profileData: ProfileDataModel): NavDirections =
            WithProfileData(R.id.showPersonalInformation, profileData)

        /**
         * No arguments go with this action or the next one.
         */
        fun navigateToChangePasswordFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToChangePasswordFragment)

        fun navigateToChangeLanguageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.navigateToChangeLanguageFragment)
    }
}

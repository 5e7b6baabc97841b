/*
 * Holds the Compose state for the change-password screen and runs the password change. The screen
 * edits the three field states and calls the validate methods, which set per-field error pairs and
 * append flags to validationErrors, then calls onTriggerEvent. Each resource the repository flow
 * emits is mirrored into status and changePasswordResult. A success stores the new password and
 * sets a flag on ProfileActivity.
 */
package com.garnolio.icommunity.presentation.ui.profile.change_password

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.ProfileRequest
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.repository.profile.ProfileRepository
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import oh.MutableBooleanLiveData
import resource.Resource
import javax.inject.Inject

class ChangePasswordViewModel @Inject constructor(
    val preferenceHelper: PreferenceHelper,
    val resourceProvider: ResourceProvider,
    val repository: ProfileRepository
) : ViewModel() {

    /**
     * Read from preferences once, at construction.
     */
    val language = mutableStateOf(preferenceHelper.selectedLanguage)
    val status: MutableState<Status> = mutableStateOf(Status.DEFAULT)

    val oldPassword = mutableStateOf("")
    val newPassword = mutableStateOf("")
    val confirmPassword = mutableStateOf("")

    val oldPasswordVisible = mutableStateOf(false)
    val newPasswordVisible = mutableStateOf(false)
    val confirmPasswordVisible = mutableStateOf(false)

    /**
     * Each error state pairs a failure flag with the message to show; the message is empty when
     * the flag is false.
     */
    val oldPasswordError = mutableStateOf(Pair(false, ""))
    val newPasswordError = mutableStateOf(Pair(false, ""))
    val confirmPasswordError = mutableStateOf(Pair(false, ""))
    val passwordMatchError = mutableStateOf(Pair(false, ""))

    /**
     * Gets one flag per validate call, in call order, so repeated validation adds more entries; a
     * true entry means that check failed.
     */
    val validationErrors = java.util.ArrayList<Boolean>()

    /**
     * Change password api call response
     */
    val changePasswordResult =
        MutableBooleanLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()

    /**
     * Launch change password api call in the view model scope
     */
    fun onTriggerEvent(oldPassword: String, request: ProfileRequest) {
        // The call runs on viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            changePassword(oldPassword, request)
        }
    }

    /**
     * change password api call
     */
    private suspend fun changePassword(oldPassword: String, request: ProfileRequest) {
        // launchIn collects the flow in its own coroutine and returns at once, so this function
        // does not wait for any emission.
        repository.changePassword(oldPassword, request).onEach {
            // The status is set before the LiveData, and this happens for every emitted state, not
            // just the final one.
            status.value = it.status
            changePasswordResult.value = it
            if (it.status == Status.SUCCESS) {
                // The saved password comes from the request, not from the newPassword field.
                val newPass = request.new_pass
                preferenceHelper.saveUserPassword(newPass)
                ProfileActivity.skipMainRedirect = true
            }
        }.launchIn(viewModelScope)
    }

    /**
     * Validate old password field
     */
    fun validateOldPassword() {
        // Empty input is checked before length, so "" gets the required message; for example,
        // "abc12" (5 characters) gets the length message, because the old password needs at least
        // 6.
        val error = if (oldPassword.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_password_required))
        } else if (oldPassword.value.length < 6) {
            Pair(true, resourceProvider.getString(R.string.register_owner_old_password_length))
        } else {
            Pair(false, "")
        }
        oldPasswordError.value = error
        validationErrors.add(oldPasswordError.value.first)
    }

    /**
     * Validate new password field
     */
    fun validateNewPassword() {
        val error = if (newPassword.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_password_required))
        } else if (newPassword.value.length < 8) {
            Pair(true, resourceProvider.getString(R.string.register_owner_password_length))
        } else {
            Pair(false, "")
        }
        newPasswordError.value = error
        validationErrors.add(newPasswordError.value.first)
    }

    /**
     * Validate confirm password field
     */
    fun validateConfirmPassword() {
        val error = if (confirmPassword.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_required))
        } else if (confirmPassword.value.length < 8) {
            // Only length is checked here; whether this value equals the new password is checked
            // by validatePasswordMatch.
            Pair(true, resourceProvider.getString(R.string.register_owner_confirm_password_length))
        } else {
            Pair(false, "")
        }
        confirmPasswordError.value = error
        validationErrors.add(confirmPasswordError.value.first)
    }

    /**
     * Validate new and confirm password match
     */
    fun validatePasswordMatch() {
        // If either field is empty, the previous match result is kept and its flag is still
        // appended below.
        if (newPassword.value.isNotEmpty() && confirmPassword.value.isNotEmpty()) {
            val error = if (newPassword.value == confirmPassword.value) {
                Pair(false, "")
            } else {
                Pair(true, resourceProvider.getString(R.string.register_owner_password_match))
            }
            passwordMatchError.value = error
        }
        validationErrors.add(passwordMatchError.value.first)
    }
}

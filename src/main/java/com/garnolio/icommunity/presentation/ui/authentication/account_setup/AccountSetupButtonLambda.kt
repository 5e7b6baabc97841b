package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.garnolio.pre.R
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Submit click of the account setup screen: hides the keyboard, validates the ID number and the
 * picked photos, and sends the account setup request when nothing failed.
 */
internal class AccountSetupButtonLambda(
    private val keyboardController: SoftwareKeyboardController?,
    private val view: AccountSetupView
) : () -> Unit {

    override fun invoke() {
        // Hidden first, so the keyboard closes even when validation fails.
        keyboardController?.hide()
        val viewModel = view.viewModel
        // consentHistory collects one error flag per check of this tap.
        val errors = viewModel.consentHistory
        // Cleared, so flags left from an earlier tap can't block this one.
        errors.clear()
        viewModel.validateNationalId()
        // The format check runs only when the passport field is off and the ID is non-empty.
        // Otherwise this block adds no flag.
        if (!viewModel.isPassportFieldEnabled.value && viewModel.nationalIdText.value.isNotEmpty()) {
            val id = viewModel.nationalIdText.value
            // Pattern.matches needs the whole string to match, so a valid value is exactly 14
            // digits with a first digit of 2 or 3.
            viewModel.nationalIdValidation.value = if (!Pattern.matches("[2-3]\\d{13}$", id)) {
                Pair(true, viewModel.resourceProvider.getString(R.string.account_setup_invalid_national_id))
            } else {
                Pair(false, "")
            }
            // first is true on failure, so a bad ID number blocks the request.
            errors.add(viewModel.nationalIdValidation.value.first)
        }
        // The personal photo and the first ID photo are always required; the back of the ID only
        // while a national ID is asked for.
        val idFrontPart = viewModel.uploadPart
        val personalPhotoPart = viewModel.nationalIdPhotoPart
        val idBackPart = viewModel.documentPart
        // A missing photo is reported through passportValidation, whichever mode is active.
        if (personalPhotoPart == null || idFrontPart == null ||
            (idBackPart == null && viewModel.isNationalIdRequired.value)
        ) {
            viewModel.passportValidation.value =
                Pair(true, viewModel.resourceProvider.getString(R.string.register_owner_info_general_error))
            errors.add(true)
        } else {
            viewModel.passportValidation.value = Pair(false, "")
        }
        // The null checks repeat so both parts are smart-cast to non-null below.
        if (errors.any { it } || personalPhotoPart == null || idFrontPart == null) return

        val parts = ArrayList<MultipartBody.Part>()
        // The front photo goes first, and the back follows only in national ID mode.
        parts.add(idFrontPart)
        if (viewModel.isNationalIdRequired.value) {
            // In passport mode, a back photo picked earlier is left out of the request.
            idBackPart?.let { parts.add(it) }
        }
        // Logged only once the request is about to be sent.
        viewModel.analytics.logEvent("Setup Account Data", "Authentication")
        // The ID number is sent as a plain-text multipart field next to the image parts.
        val idNumberBody = viewModel.nationalIdText.value.toRequestBody("text/plain".toMediaType())
        // The personal photo travels as its own part, outside the parts list.
        viewModel.setupEmaarAccount(parts, personalPhotoPart, idNumberBody)
    }
}

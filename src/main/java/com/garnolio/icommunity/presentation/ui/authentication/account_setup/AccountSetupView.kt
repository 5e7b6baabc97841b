/*
 * Renders an account setup form in Compose from state held by an AccountSetupViewModel.
 * AccountSetupView reads the view model's state objects, adds its own URI and error state, and
 * hands them all to AccountSetupItemContent, which supplies the content of one lazy item.
 * ImagePlaceHolder shows either an image preview or a capture button, depending on whether a
 * bitmap is present. viewModel must be assigned before either composable runs.
 */
package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController

class AccountSetupView {

    /**
     * Because this is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException, which AccountSetupView would hit on its first
     * composition.
     */
    lateinit var viewModel: AccountSetupViewModel

    @Composable
    fun ImagePlaceHolder(
        bitmap: Bitmap? = null,
        isEditable: Boolean,
        isEnabled: Boolean = false
    ) {
        // The two AnimatedVisibility conditions are complementary, so a bitmap changing from null
        // to a value animates the button out and the preview in.
        AnimatedVisibility(bitmap != null) {
            // The content object is built and then invoked with the AnimatedVisibilityScope as its
            // argument.
            ImagePlaceHolderContent(this@AccountSetupView, isEnabled, bitmap, isEditable)(this)
        }

        AnimatedVisibility(bitmap == null) {
            // The personal photo slot (isEditable) is taken with the camera, the ID slots are
            // picked from the gallery.
            ImagePlaceHolderButtonContent(this@AccountSetupView, isEditable)(this)
        }
    }


    /**
     * The opt-in covers the experimental LocalSoftwareKeyboardController API, and the lint
     * suppression covers a function that shares its class's name.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun AccountSetupView() {
        val showGeneralError = remember { mutableStateOf(false) }
        // remember captures the view model object present on first composition, so a later
        // reassignment of these view model properties is not seen here.
        val photoError = remember { viewModel.passportValidation }
        val idNumber = remember { viewModel.nationalIdText }
        val idNumberError = remember { viewModel.nationalIdValidation }
        val idFrontBitmap = remember { viewModel.uploadedPartState }
        val idBackBitmap = remember { viewModel.passportPartState }
        val personalPhotoBitmap = remember { viewModel.birthCertificatePartState }
        // The URI holders start as null and belong to this composable, while the bitmaps come from
        // the view model.
        val idFrontUri = remember { mutableStateOf<Uri?>(null) }
        val idBackUri = remember { mutableStateOf<Uri?>(null) }
        val personalPhotoUri = remember { mutableStateOf<Uri?>(null) }
        val context: Context = LocalContext.current
        // The controller is nullable and is passed through unchanged.
        val keyboardController = LocalSoftwareKeyboardController.current

        // The whole form is a single lazy item, built by AccountSetupItemContent.
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item(
                content = AccountSetupItemContent(
                    this@AccountSetupView,
                    showGeneralError,
                    photoError,
                    idNumber,
                    idNumberError,
                    keyboardController,
                    idFrontUri,
                    context,
                    idBackUri,
                    idFrontBitmap,
                    idBackBitmap,
                    personalPhotoUri,
                    personalPhotoBitmap
                ).content
            )
        }
    }
}

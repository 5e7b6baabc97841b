package com.garnolio.icommunity.presentation.ui.authentication.account_setup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.garnolio.pre.R
import java.util.regex.Pattern
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import theme.HintColor

class AccountSetupView {

    /**
     * This must be assigned before AccountSetupView is composed, because the composable reads it
     * straight away.
     */
    lateinit var viewModel: AccountSetupViewModel

    @Composable
    fun ImagePlaceHolder(
        bitmap: Bitmap? = null,
        isEditable: Boolean,
        isEnabled: Boolean = false
    ) {
        // Exactly one of the two branches is visible, chosen by whether a bitmap is present.
        // Switching between them animates the swap.
        AnimatedVisibility(bitmap != null) {

            ImagePlaceHolderContent(bitmap, isEditable, this@AccountSetupView, isEnabled)
        }

        AnimatedVisibility(bitmap == null) {
            ImagePlaceHolderEmpty(isEditable, this@AccountSetupView)
        }
    }


    @OptIn(ExperimentalComposeUiApi::class)
    @SuppressLint("NotConstructor")
    @Composable
    fun AccountSetupView() {
        // Each state holder is read from the view model once and kept across recompositions.
        // Writes from the view model therefore show up here without re-reading it, as long as the
        // view model keeps the same holder objects.
        val idNumber = remember { viewModel.idNumber }
        val idNumberError = remember { viewModel.idNumberError }
        val showPhotoError = remember { viewModel.showPhotoError }
        val nationalIdLabel = remember { viewModel.nationalIdLabel }
        val uploadedPartState = remember { viewModel.uploadedPartState }

        val passportPartState = remember { viewModel.passportPartState }
        val photoPartState = remember { viewModel.photoPartState }
        val documentPartState = remember { viewModel.documentPartState }
        val documentPart = remember { viewModel.documentPart }
        val errorPart = remember { viewModel.errorPart }
        val context: Context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current

        LazyColumn(modifier = Modifier.fillMaxSize()) {
            item {
                Column(
                    modifier = Modifier
                ) {
                    // Tapping back only raises a flag in the view model and does not navigate from
                    // here.
                    IconButton(onClick = {
                        viewModel.navigateBack.value = true
                    }) {
                    }

                    AnimatedVisibility(showPhotoError.value) {
                        Text(
                            text = stringResource(R.string.register_owner_info_general_error),
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 16.dp, end = 16.dp)
                                .align(Alignment.CenterHorizontally),
                            color = MaterialTheme.colors.error,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.caption
                        )
                    }

                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Selecting a national ID clears the other two type flags before setting
                        // its own, so only one type is ever selected. The labels are updated
                        // before onIdTypeChanged runs, so that call sees the new labels.
                        OutlinedButton(onClick = {
                            viewModel.isPassportSelected.value = false
                            viewModel.isOtherIdSelected.value = false
                            viewModel.isNationalIdSelected.value = true
                            viewModel.idTypeLabel.value =
                                viewModel.context.getString(R.string.account_setup_national_id)
                            viewModel.idPhotoLabel.value =
                                viewModel.context.getString(R.string.account_setup_national_id_photo)
                            viewModel.onIdTypeChanged()
                        }) {
                            Column(modifier = Modifier.padding(0.dp)) {
                                Text(
                                    text = stringResource(R.string.account_setup_national_id_placeholder),
                                    modifier = Modifier,
                                    color = if (viewModel.isNationalIdSelected.value) {
                                        MaterialTheme.colors.primary
                                    } else {
                                        MaterialTheme.colors.onSurface
                                    },
                                    textAlign = TextAlign.Center,
                                    style = MaterialTheme.typography.overline
                                )
                            }
                        }

                        // This mirrors the national ID button for passports and keeps the three
                        // selection flags mutually exclusive.
                        OutlinedButton(onClick = {
                            viewModel.isNationalIdSelected.value = false
                            viewModel.isOtherIdSelected.value = false
                            viewModel.isPassportSelected.value = true
                            viewModel.idTypeLabel.value =
                                viewModel.context.getString(R.string.account_setup_passport)
                            viewModel.idPhotoLabel.value =
                                viewModel.context.getString(R.string.account_setup_passport_photo)
                            viewModel.onIdTypeChanged()
                        }) {
                            Text(text = stringResource(R.string.account_setup_passport))
                        }
                    }

                    // The photo restriction hint applies only to national IDs, so it is hidden for
                    // the other types.
                    AnimatedVisibility(viewModel.isNationalIdSelected.value) {
                        Text(
                            text = stringResource(R.string.account_setup__national_photo_restriction_hint),
                            modifier = Modifier
                                .padding(start = 32.dp, end = 32.dp)
                                .align(Alignment.CenterHorizontally),
                            color = HintColor,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.h6
                        )
                    }

                    ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                        val (photoRef, submitRef) = createRefs()

                        Box(modifier = Modifier.constrainAs(photoRef) {
                            top.linkTo(parent.top, 4.dp)
                            bottom.linkTo(submitRef.top, 4.dp)
                            start.linkTo(parent.start, 0.dp)
                            end.linkTo(parent.end, 0.dp)
                            // The photo box stretches to fill the space between the top of the
                            // parent and the submit button.
                            height = Dimension.fillToConstraints
                        }) {
                            // The photo can be edited only while a national ID is selected.
                            ImagePlaceHolder(isEditable = viewModel.isNationalIdSelected.value)
                        }

                        Button(
                            onClick = {
                                keyboardController?.hide()
                                val errors = viewModel.validationErrors
                                errors.clear()
                                viewModel.validateInputs()
                                if ((viewModel.isNationalIdSelected.value || viewModel.isOtherIdSelected.value) &&
                                    viewModel.idNumber.value.isNotEmpty()
                                ) {
                                    val id = viewModel.idNumber.value
                                    // Pattern.matches needs the whole string to match, so a valid
                                    // value is exactly 14 digits with a first digit of 2 or 3. For
                                    // example "29001011234567" passes, while "19001011234567" or a
                                    // 13-digit value fails.
                                    viewModel.idNumberError.value = if (!Pattern.matches("[2-3]\\d{13}$", id)) {
                                        Pair(true, viewModel.context.getString(R.string.account_setup_invalid_national_id))
                                    } else {
                                        Pair(false, "")
                                    }
                                    // The flag is recorded whether or not the number passed. A
                                    // false entry only counts as a check with no error.
                                    errors.add(viewModel.idNumberError.value.first)
                                }
                                // The second ID photo is only required for a national ID
                                if (!viewModel.hasPersonalPhoto || !viewModel.hasIdFrontPhoto ||
                                    !viewModel.hasIdBackPhoto && viewModel.isNationalIdSelected.value
                                ) {
                                    // The flag stays set here and is not reset to false on a later
                                    // successful tap.
                                    viewModel.showPhotoError.value = true
                                    errors.add(true)
                                }
                                val hasErrors = errors.any { it }
                                val parts = ArrayList<MultipartBody.Part>()
                                parts.add(viewModel.idFrontPart)
                                if (viewModel.isNationalIdSelected.value) {
                                    viewModel.idBackPart?.let { parts.add(it) }
                                }
                                if (!hasErrors) {
                                    viewModel.analytics.logEvent("Setup Account Data", "Authentication")
                                    // The ID number is sent as a plain-text multipart field next
                                    // to the image parts.
                                    val idNumberBody = viewModel.idNumber.value.toRequestBody("text/plain".toMediaType())
                                    viewModel.setupAccount(parts, viewModel.personalPhotoPart, idNumberBody)
                                } else {
                                    errors.add(true)
                                }
                            },
                            modifier = Modifier.constrainAs(submitRef) {
                                top.linkTo(parent.top, 16.dp)
                                bottom.linkTo(parent.bottom, 16.dp)
                                end.linkTo(parent.end, 16.dp)
                            }
                        ) {
                        }
                    }
                }

            }

        }
    }
}

@Composable
fun ImagePlaceHolderContent(
    bitmap: Bitmap?,
    isEditable: Boolean,
    view: AccountSetupView,
    isEnabled: Boolean
) {
    Column {
        Text("")
    }
}


@Composable
fun ImagePlaceHolderEmpty(
    isEditable: Boolean,
    view: AccountSetupView,
) {
    OutlinedButton(
        onClick = {
        },

        ) {

        Text(
            ""
        )

    }
}

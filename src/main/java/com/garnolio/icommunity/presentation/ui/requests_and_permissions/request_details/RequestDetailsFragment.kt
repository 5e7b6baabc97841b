/*
 * Shows one request's details in a Compose screen hosted by a fragment, and lets the user cancel
 * the request, rate it, or attach gallery or camera images for upload. The composition reads
 * status and dialog flags from the view model. Dialog and picker callbacks flip those flags or
 * send RequestState events through onTriggerEvent. onViewCreated starts the first details load and
 * observes the cancel, rate and rate-success LiveData to show toasts, snackbars and loading
 * overlays, or to leave the screen. scaffoldState is assigned during composition and read later by
 * those observers.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.dialog.rate_dialog.ComposeRateDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GallerySelect
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestState
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.request_details.RequestsViewDetailsModel
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.lifecycleScope
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import oh.ToolbarUtils
import utils.ImageFileUtils
import java.util.Locale

/**
 * Hilt entry point, which lets the viewModels() delegate below obtain an injected
 * RequestsViewDetailsModel.
 */
@AndroidEntryPoint
class RequestDetailsFragment : BaseFragment() {
    // Create a ViewModel the first time the system calls a fragment's onCreate() method.
    // Re-created fragment re-acquires  the same ViewModel instance created by the first fragment.
    private val viewModel: RequestsViewDetailsModel by viewModels()
    /**
     * Built on the fragment's lifecycleScope rather than the view's, so one controller serves both
     * the composable callbacks and the LiveData observers in onViewCreated.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * The returned view is what setComposeView makes of the ComposeView built in the lambda; all
     * on-screen state below comes from view model fields, so changes there drive recomposition.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = setComposeView {

        ComposeView(requireContext()).apply {
            setContent {

                // remember keeps the view model's state object itself, not a snapshot of its
                // value, so later reads of .value still follow updates.
                val language = remember { viewModel.language }
                val showProgress = remember { viewModel.status }
                // Not wrapped in remember, but each recomposition reads the same view model
                // property, so the result is the same object anyway.
                val onShowRateDialog = viewModel.showCancelDialog
                val onShowSubmitRateDialog = viewModel.showRateDialog

                // Gallery and camera flags live only in this composition, not in the view model,
                // so they reset whenever the view is recreated.
                val showGallery = remember { mutableStateOf(false) }
                val showCamera = remember { mutableStateOf(false) }
                showImageDialog = remember { viewModel.showImageDialog }
                showImageUploadDialog = remember { viewModel.showImageUploadDialog }
                // Stored in the field so the observers in onViewCreated can show snackbars; until
                // this line runs, reading the lateinit field throws
                // UninitializedPropertyAccessException.
                scaffoldState = rememberScaffoldState()

                // Pass the current status on to the host's handler
                statusLiveData.value = showProgress.value

                ICommunityTheme(
                    language = language.value,
                    status = showProgress.value,
                    scaffoldState = scaffoldState
                ) {

                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = {
                            scaffoldState
                        }
                    ) { paddings ->
                        Surface(
                            Modifier.padding(paddings),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(Modifier.fillMaxSize()) {

                                // Details are drawn only on SUCCESS; while loading or after a
                                // failure the Box holds nothing but whichever dialogs are open.
                                if (showProgress.value == Status.SUCCESS) {
                                    Column {
                                        // A fresh RequestDetailsView is created on every
                                        // recomposition of this branch and handed the view model,
                                        // this fragment's nav controller and the current request
                                        // item, then rendered.
                                        val requestDetailsView = RequestDetailsView()
                                        requestDetailsView.viewModel = viewModel
                                        requestDetailsView.navController = findNavController()
                                        requestDetailsView.request = viewModel.requestItem.value
                                        requestDetailsView.Content()
                                    }
                                }



                                // Rating dialog, opened by setting showRateDialog; dismissing it
                                // only clears the flag and triggers nothing.
                                if (onShowSubmitRateDialog.value) {
                                    ComposeRateDialog(
                                        message = viewModel.resourceProvider.getString(R.string.services_request_details_dialog_rate_title),
                                        onClickSubmit = { rate, comment ->
                                            if (rate > 0) {
                                                // Rating and comment are written to the view model
                                                // before RateRequest is triggered, so they are
                                                // already set when the event is sent.
                                                viewModel.showRateDialog.value = false
                                                viewModel.rating.value = rate
                                                viewModel.ratingComment.value = comment
                                                viewModel.analytics.logEvent(
                                                    "Rate A Request",
                                                    "Permission"
                                                )
                                                viewModel.onTriggerEvent(RequestState.RateRequest.INSTANCE)
                                            } else {
                                                snackBarController.showSnackbar(
                                                    scaffoldState = scaffoldState,
                                                    message = viewModel.resourceProvider.getString(R.string.services_request_details_dialog_rate_validation),
                                                    actionLabel = viewModel.resourceProvider.getString(R.string.ok)
                                                )
                                            }
                                        },
                                        onDismiss = { viewModel.showRateDialog.value = false },
                                    )
                                }

                                // Despite its local name, this flag is showCancelDialog; the
                                // dialog confirms cancellation. Yes closes it and sends
                                // CancelRequest, while no or dismiss only close it.
                                if (onShowRateDialog.value) {
                                    ConfirmDialog(
                                        title = viewModel.resourceProvider.getString(R.string.request_delivery_details_cancel_request_dialog_title),
                                        message = "",
                                        positiveLabel = viewModel.resourceProvider.getString(R.string.yes),
                                        negativeLabel = viewModel.resourceProvider.getString(R.string.no),
                                        onNegativeActionClick = { viewModel.showCancelDialog.value = false },
                                        onDismiss = { viewModel.showCancelDialog.value = false },
                                        onPositiveActionClick = {
                                            viewModel.showCancelDialog.value = false
                                            viewModel.onTriggerEvent(RequestState.CancelRequest.INSTANCE)
                                        }
                                    )
                                }

                                // Chooser closes itself and raises exactly one of the gallery or
                                // camera flags, which the blocks below turn into a picker.
                                if (showImageDialog.value) {
                                    ImageChooserDialog(
                                        onDismiss = {
                                            viewModel.showImageDialog.value = false
                                        },

                                        onGalleryClick = {
                                            showGallery.value = true
                                            viewModel.showImageDialog.value = false
                                        },

                                        onCameraClick = {
                                            showCamera.value = true
                                            viewModel.showImageDialog.value = false
                                        }
                                    )
                                }
                                // Confirms upload of images already queued by the gallery or
                                // camera branch. OK sends UploadImage, while cancel or dismiss
                                // only close the dialog and leave the queued entries in
                                // selectedImages and pendingImages.
                                if (showImageUploadDialog.value) {
                                    ConfirmDialog(
                                        onNegativeActionClick = {
                                            viewModel.showImageUploadDialog.value = false
                                        },
                                        title = getString(R.string.request_delivery_details_upload_image_title),
                                        message = getString(R.string.request_delivery_details_upload_image_message),
                                        positiveLabel = getString(R.string.ok),
                                        negativeLabel = getString(R.string.cancel),
                                        onPositiveActionClick = {
                                            viewModel.showImageUploadDialog.value = false
                                            viewModel.onTriggerEvent(RequestState.UploadImage.INSTANCE)
                                        },
                                        onDismiss = {
                                            viewModel.showImageUploadDialog.value = false
                                        },
                                    )
                                }

                                // The flag is cleared first in every outcome, so the picker does
                                // not reopen on the next recomposition.
                                if (showGallery.value) {
                                    GallerySelect(
                                        onImageUri = { uri, invalidFormat, file ->
                                            showGallery.value = false
                                            if (invalidFormat) {
                                                // An unsupported format queues nothing and only
                                                // shows a snackbar; a uri with an empty or null path
                                                // is ignored without a message.
                                                snackBarController.showSnackbar(
                                                    scaffoldState = scaffoldState,
                                                    message = viewModel.resourceProvider.getString(R.string.image_format_error),
                                                    actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                                                )
                                            } else if (!uri.path.isNullOrEmpty()) {
                                                // The picked file is decoded and re-saved through
                                                // ImageFileUtils; the re-saved file, not the
                                                // original, is what goes into the multipart body.
                                                val bitmap = ImageFileUtils.getBitmap(file)
                                                val compressedFile =
                                                    ImageFileUtils.saveBitmap(bitmap, context, 80)
                                                // Each pick appends one part under the form field
                                                // "image", so several picks made before confirming
                                                // add up in the list.
                                                viewModel.selectedImages.value.add(
                                                    MultipartBody.Part.createFormData(
                                                        "image",
                                                        compressedFile.name,
                                                        compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                    )
                                                )
                                                // The bitmap is queued alongside the part, keeping
                                                // pendingImages and selectedImages the same length,
                                                // and then the upload confirmation opens.
                                                viewModel.pendingImages.value.add(bitmap)
                                                viewModel.showImageUploadDialog.value = true
                                            }
                                        },
                                        onCancel = {
                                            showGallery.value = false
                                        }
                                    )
                                }

                                // Camera path mirrors the gallery path without a format check:
                                // each saved photo is re-saved, queued as one bitmap and one
                                // "image" part, and then the upload confirmation opens.
                                if (showCamera.value) {
                                    ComposeFullCamera(
                                        onDismiss = {
                                            showCamera.value = false
                                        },
                                        onPhotoSaved = { file ->
                                            showCamera.value = false
                                            val bitmap = ImageFileUtils.getBitmap(file)
                                            val compressedFile =
                                                ImageFileUtils.saveBitmap(bitmap, context, 80)
                                            viewModel.pendingImages.value.add(bitmap)
                                            viewModel.selectedImages.value.add(
                                                MultipartBody.Part.createFormData(
                                                    "image",
                                                    compressedFile.name,
                                                    compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                )
                                            )
                                            viewModel.showImageUploadDialog.value = true
                                        }
                                    )
                                }

                            }


                        }
                    }


                }


            }
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attached keeps GetRequestDetails to one request per fragment instance; returning from the
        // back stack calls onViewCreated again, and without this guard the details would be
        // fetched once more each time.
        if (!attached) {
            attached = true
            viewModel.onTriggerEvent(RequestState.GetRequestDetails.INSTANCE)
        }

        setDisableTouch()


        // true means the cancel succeeded: a toast, then leaving the screen. false shows a failure
        // snackbar only when the shared status is FAILED, and otherwise does nothing.
        viewModel.isRequestCancelled.observe(viewLifecycleOwner) { showSuccessDialog ->
            if (showSuccessDialog) {
                ToolbarUtils.showToast(
                    requireActivity(),
                    viewModel.resourceProvider.getString(R.string.requests_detail_cancel_dialog_success)
                )

                // Checking if the fragment received data
                val extras = arguments
                // Missing arguments or a missing key both give false, so the normal back-stack
                // route is taken.
                val fromAppContext = extras?.getBoolean("is_form_notification") ?: false

                if (fromAppContext) {
                    // Opened from outside the nav graph, so the whole activity is closed instead
                    // of popping a destination.
                    requireActivity().finish()

                } else {
                    val currentState = viewModel.requestItem.value.status?.lowercase(Locale("en"))
                    viewModel.preferenceHelper.setOrClearRequestData(true, currentState)
                    // The request data is recorded in preferences before popping, so it is written
                    // while the fragment is still on screen.
                    findNavController().popBackStack()
                }

            } else {
                if (viewModel.status.value == Status.FAILED) {
                    val message =
                        viewModel.resourceProvider.getString(R.string.requests_detail_cancel_dialog_failed)
                    val okay = viewModel.resourceProvider.getString(R.string.okay)
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = message,
                        actionLabel = okay
                    )
                }
            }
        }

        // Maps the rate call's progress to the loading overlay: LOADING hides the keyboard and
        // shows it, SUCCESS copies the response into rateData and hides it, and EMPTY or FAILED
        // just hide it; a null response or any other status changes nothing.
        viewModel.rateResult.observe(viewLifecycleOwner) { rateResponse ->

            when (rateResponse?.status) {
                Status.LOADING -> {
                    ToolbarUtils.hideKeyboard(this)
                    ToolbarUtils.showLoading(this)
                }
                Status.SUCCESS -> {
                    viewModel.rateData.value = rateResponse
                    ToolbarUtils.hideLoading(this)
                }
                Status.EMPTY, Status.FAILED -> {
                    ToolbarUtils.hideLoading(this)
                }
                else -> {}
            }
        }

        // On success a confirmation snackbar is shown and the details are fetched again with
        // GetRequestDetails; on false, a snackbar appears only if the shared status is FAILED.
        viewModel.isRateSuccess.observe(viewLifecycleOwner) { rateSubmitted ->
            if (rateSubmitted) {
                snackBarController.showSnackbar(
                    scaffoldState = scaffoldState,
                    message = viewModel.resourceProvider.getString(R.string.services_request_details_rate),
                    actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                )
                viewModel.onTriggerEvent(RequestState.GetRequestDetails.INSTANCE)
            } else {
                if (viewModel.status.value == Status.FAILED) {
                    val message =
                        viewModel.resourceProvider.getString(R.string.services_view_order_detail_rate_dialog_failed)
                    val okay = viewModel.resourceProvider.getString(R.string.okay)
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = message,
                        actionLabel = okay
                    )
                }
            }
        }

    }

    /**
     * These three lateinit fields are assigned inside setContent on each composition;
     * showImageDialog and showImageUploadDialog are read only there, while scaffoldState is also
     * used by the LiveData observers.
     */
    private lateinit var showImageDialog: MutableState<Boolean>
    private lateinit var showImageUploadDialog: MutableState<Boolean>
    private lateinit var scaffoldState: ScaffoldState
}

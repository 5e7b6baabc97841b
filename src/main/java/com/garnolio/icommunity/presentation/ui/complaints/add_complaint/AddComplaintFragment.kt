/*
 * Builds the complaint-entry screen as a Compose tree inside a fragment. It hands a form view the
 * shared view model and layers dialogs on top for choosing an image source, picking from the
 * gallery, taking a photo and confirming submission. Each chosen image is decoded to a bitmap and
 * recompressed into a file. The bitmap goes into the view model's preview list and the file into
 * its list of multipart parts, with both lists capped at six. onViewCreated observes the
 * submission result, then either opens the success dialog or closes the activity, and sets the
 * toolbar label from the selected category. The lateinit Compose states are assigned only during
 * composition, so the observer's write to showOrderSubmitDialog needs setContent to have composed
 * first.
 */
package com.garnolio.icommunity.presentation.ui.complaints.add_complaint

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.ExperimentalAnimationApi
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
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.garnolio.icommunity.domain.common.AdsItem
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.dialog.SubmitAdsDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GalleryMultiSelect
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsActivity
import com.garnolio.icommunity.presentation.ui.complaints.ComplaintsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import utils.ImageFileUtils
import oh.ToolbarUtils.showToast
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AddComplaintFragment : BaseFragment() {
    /**
     * viewModels() scopes the view model to this fragment, so the form view and the image handlers
     * below share one instance and its lists.
     */
    private val viewModel: ComplaintsViewModel by viewModels()
    /**
     * Reassigned from rememberScaffoldState on each composition; reading it before the first
     * composition throws UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var isLoading: MutableState<Boolean>
    lateinit var showImageDialog: MutableState<Boolean>
    /**
     * The first value decides whether the success dialog is shown, and the second holds the ad
     * items from the response passed into it; it starts as (false, null).
     */
    lateinit var showOrderSubmitDialog: MutableState<Pair<Boolean, ArrayList<AdsItem>?>>

    /**
     * Snackbar calls run as coroutines on the fragment's lifecycleScope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    @ExperimentalAnimationApi
    @ExperimentalPermissionsApi
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            val composerView = ComposeView(requireContext())
            composerView.setContent {
                // language and status are the view model's own state holders, remembered so each
                // recomposition reuses the same objects and the theme follows their changes.
                val language = remember {
                    viewModel.language
                }
                val status = remember {
                    viewModel.status
                }
                val showGallery = remember {
                    mutableStateOf(false)
                }
                val showCamera = remember {
                    mutableStateOf(false)
                }
                scaffoldState = rememberScaffoldState()
                // Copies the current status into the base class's live data on every composition
                // of this content.
                statusLiveData.value = status.value
                isLoading = remember {
                    mutableStateOf(false)
                }
                // showImageDialog points at the view model's state object, so writes to
                // viewModel.showImageDialog, here or in the form view, open and close the chooser.
                showImageDialog = remember {
                    viewModel.showImageDialog
                }
                showOrderSubmitDialog = remember {
                    mutableStateOf(Pair(false, null as ArrayList<AdsItem>?))
                }

                ICommunityTheme(
                    language.value,
                    status.value,
                    scaffoldState = scaffoldState
                ) {
                    Scaffold(
                        scaffoldState = scaffoldState,
                        snackbarHost = { scaffoldState.snackbarHostState }
                    ) { paddingValues ->
                        Surface(
                            modifier = Modifier.padding(paddingValues),
                            color = MaterialTheme.colors.background
                        ) {
                            Box(modifier = Modifier.fillMaxSize()) {
                                Column {
                                    // A new AddComplaintView is created on each recomposition of
                                    // this column, and it receives the view model and nav
                                    // controller before its composable runs.
                                    val addComplaintView = AddComplaintView()
                                    addComplaintView.viewModel = viewModel
                                    addComplaintView.navController = composerView.findNavController()
                                    requireActivity()
                                    addComplaintView.AddComplaintView()
                                }

                                if (showImageDialog.value) {
                                    // No more images may be added once the limit is reached
                                    if (viewModel.pickedBitmaps.value.size >= 6) {
                                        // Clearing the flag closes the chooser on the next pass,
                                        // and return@Surface ends this Surface's content early.
                                        // That early return skips the gallery, camera, success
                                        // dialog and reset blocks for this composition.
                                        viewModel.showImageDialog.value = false
                                        viewModel.isMaxImagesReached.value = true
                                        showToast(
                                            requireContext(),
                                            viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                        )
                                        return@Surface
                                    }
                                    // The three callbacks are dismiss, gallery and camera; picking
                                    // a source clears the chooser flag and sets that source's
                                    // flag, so the source opens on the next recomposition.
                                    ImageChooserDialog(
                                        {
                                            viewModel.showImageDialog.value = false
                                        },
                                        {
                                            showGallery.value = true
                                            viewModel.showImageDialog.value = false
                                        },
                                        {
                                            showCamera.value = true
                                            viewModel.showImageDialog.value = false
                                        }
                                    )
                                }

                                if (showGallery.value) {
                                    // The picker gets a limit of six. Its callback always closes
                                    // the picker. A format error only shows a snackbar; otherwise
                                    // the returned files are added, and imagesChanged is then
                                    // flipped so every result gives observers a new value even
                                    // though the lists are changed in place.
                                    GalleryMultiSelect(
                                        6,
                                        onImageUri = { listOfUri, listOfFile, isMax, isFormatError ->
                                            showGallery.value = false
                                            var statusMessage = false
                                            if (isFormatError) {
                                                snackBarController.showSnackbar(
                                                    scaffoldState = scaffoldState,
                                                    message = viewModel.resourceProvider.getString(R.string.image_format_error),
                                                    actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                                                )
                                            } else if (listOfFile.isNotEmpty()) {
                                                // Each file is decoded to a bitmap and resaved at
                                                // quality 80 into a new file. That file becomes a
                                                // multipart part named image, while the decoded
                                                // bitmap is what the preview list keeps.
                                                for (file in listOfFile) {
                                                    val profilePic = ImageFileUtils.getBitmap(file)
                                                    val compressedImage =
                                                        ImageFileUtils.saveBitmap(profilePic, composerView.context, 80)
                                                    // For example, with four bitmaps already picked and
                                                    // three files returned, the first two are added and
                                                    // the second sets the max flag at six. The third
                                                    // takes the else branch, which sets statusMessage so
                                                    // the maximum toast appears.
                                                    if (viewModel.pickedBitmaps.value.size < 6) {
                                                        viewModel.imageParts.value.add(
                                                            MultipartBody.Part.createFormData(
                                                                "image",
                                                                compressedImage.name,
                                                                compressedImage.asRequestBody(
                                                                    "multipart/form-data".toMediaTypeOrNull()
                                                                )
                                                            )
                                                        )
                                                        viewModel.pickedBitmaps.value.add(profilePic)
                                                        if (viewModel.pickedBitmaps.value.size == 6) {
                                                            viewModel.isMaxImagesReached.value = true
                                                        }
                                                    } else {
                                                        statusMessage = true
                                                        viewModel.isMaxImagesReached.value = true
                                                    }
                                                }
                                            }
                                            if (isMax) {
                                                // The picker's own max flag also sets the max state
                                                // and triggers the toast, even when no file was
                                                // turned away in the loop above.
                                                statusMessage = isMax
                                                viewModel.isMaxImagesReached.value = statusMessage
                                            }
                                            viewModel.imagesChanged.value = !viewModel.imagesChanged.value
                                            if (statusMessage) showToast(
                                                requireContext(),
                                                viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                            )
                                        },
                                        onCancel = {
                                            showGallery.value = false
                                        }
                                    )
                                }

                                if (showCamera.value) {
                                    // Handles one captured file: it is decoded, resaved at quality
                                    // 80, and when the size check passes, the bitmap and its part
                                    // are appended together. This keeps the preview list and the
                                    // parts list the same length. The max flag is set when the
                                    // preview list reaches exactly six.
                                    ComposeFullCamera(
                                        onDismiss = {
                                            showCamera.value = false
                                        },
                                        onPhotoSaved = { file ->
                                            showCamera.value = false
                                            val profilePic = ImageFileUtils.getBitmap(file)
                                            val compressed =
                                                ImageFileUtils.saveBitmap(profilePic, composerView.context, 80)

                                            if (viewModel.pickedBitmaps.value.size <= 6) {
                                                viewModel.pickedBitmaps.value.add(profilePic)
                                                viewModel.imageParts.value.add(
                                                    MultipartBody.Part.createFormData(
                                                        "image",
                                                        compressed.name,
                                                        compressed.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                    )
                                                )

                                                if (viewModel.pickedBitmaps.value.size == 6) {
                                                    viewModel.isMaxImagesReached.value = true
                                                }
                                            } else {
                                                viewModel.isMaxImagesReached.value = true
                                            }
                                        },
                                    )
                                }

                                // Opens only after the submission observer sets the pair's first
                                // value to true; dismissing and the action button both finish the
                                // hosting activity.
                                if (showOrderSubmitDialog.value.first) {
                                    SubmitAdsDialog(
                                        title = stringResource(R.string.complaint_new_complaint_added_success_title),
                                        infoText = stringResource(R.string.complaint_new_complaint_added_success_message),
                                        adsItems = showOrderSubmitDialog.value.second,
                                        onDismiss = { requireActivity().finish() },
                                        onActionClick = { requireActivity().finish() }
                                    )
                                }

                                // The flag is cleared as soon as it is seen true, so each reset
                                // request is consumed once by this composition.
                                val resetRequest = remember {
                                    viewModel.resetRequested
                                }
                                if (resetRequest.value) {
                                    viewModel.resetRequested.value = false
                                }
                            }
                        }
                    }
                }
            }

            // The ComposeView is the lambda's result, handed to setComposeView, which supplies the
            // fragment's root view.
            composerView
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (attached == false)
            attached = true
        setDisableTouch()

        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed. On
        // SUCCESS the response data is cast to the domain Status type, and its adsItems, which may
        // be null, fill the success dialog. ERROR and FAILED both log a failure event, toast the
        // message and finish the activity; any other status is ignored.
        viewModel.addComplaintResult.observe(viewLifecycleOwner) {
            if (it.status == Status.SUCCESS) {
                showOrderSubmitDialog.value = Pair(
                    true,
                    (it.data as com.garnolio.icommunity.domain.common.Status?)?.adsItems
                )
                viewModel.analytics.logEvent("Issue Succeeded", "Issues")
            } else if (it.status == Status.ERROR || it.status == Status.FAILED) {
                viewModel.analytics.logEvent("Issue Failed", "Issues")
                showToast(requireActivity(), it.message)
                requireActivity().finish()
            }
        }

        // The label is taken from the hosting activity's binding, so the host must be
        // ComplaintsActivity with a non-null binding, or the cast or !! throws.
        val label =
            (activity as ComplaintsActivity).binding!!.label
        // When the language code is en, title is shown; for any other code titleAr is shown,
        // falling back to title when titleAr is null.
        label.text =
            if (viewModel.language.value.code == "en") viewModel.selectedCategory.value.title.toString()
            else viewModel.selectedCategory.value.titleAr ?: viewModel.selectedCategory.value.title.toString()
    }
}

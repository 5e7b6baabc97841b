/*
 * Builds the Compose screen where a user picks a profile picture from the gallery or camera, turns
 * it into a multipart upload part on the view model, and reacts to the upload result.
 * ProfilePictureContent reads state holders from SetProfilePictureViewModel and renders the
 * picture view plus confirm, chooser, gallery and camera overlays. It also forwards each new
 * profile result into responseLiveData. onViewCreated observes that LiveData and the view model's
 * triggerEvent, turning success into navigation or a main-activity launch and failures into
 * snackbars. scaffoldState is assigned during composition and read by those observers, so
 * composition has to run before any snackbar can be shown.
 */
package com.garnolio.icommunity.presentation.ui.authentication.set_profile_picture

import android.net.Uri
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.camera.core.CameraSelector
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.dialog.ConfirmDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GallerySelect
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import resource.Resource
import utils.ImageFileUtils
import oh.ToolbarUtils
import launcher.ActivityLauncher
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import profilepicture.InjectableProfilePictureFragment

/**
 * Screen logic lives in the view model; this class only wires Compose state, dialogs, image
 * capture and result handling onto it.
 */
class SetProfilePictureFragment : InjectableProfilePictureFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its state survives view recreation
     * while the fragment stays alive.
     */
    private val viewModelDelegate: SetProfilePictureViewModel by viewModels()
    val viewModel: SetProfilePictureViewModel
        get() = viewModelDelegate

    /**
     * These three holders are assigned inside ProfilePictureContent and read from callbacks and
     * observers, so they are only usable after the first composition.
     */
    private lateinit var scaffoldState: ScaffoldState
    private lateinit var showDialog: MutableState<Boolean>
    private lateinit var showImageDialog: MutableState<Boolean>

    /**
     * Bridges composition-scoped state to a lifecycle-aware observer; it lives on the fragment, so
     * its last value outlives a recreated view.
     */
    private val responseLiveData = MutableLiveData<Resource<com.garnolio.icommunity.domain.common.Status>?>()
    private lateinit var statusResponse: MutableState<Resource<com.garnolio.icommunity.domain.common.Status>?>

    /**
     * Snackbars are launched in the fragment's lifecycleScope, not in a composition scope.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        setComposeView {
            // The ComposeView passes itself into the content, so NavController lookups inside the
            // composables resolve through this view.
            ComposeView(requireContext()).apply {
                setContent {
                    ProfilePictureContent(this)
                }
            }
        }

    override fun onResume() {
        super.onResume()

        // The toolbar and status bar are set up again every time the screen resumes.
        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.setupStatusBar(this)
    }

    @Composable
    private fun ProfilePictureContent(view: ComposeView) {
        // remember keeps the view model's own state objects, so reading their value inside
        // composition still tracks later changes.
        val languageState = remember { viewModel.selectedLanguage }
        val statusState = remember { viewModel.status }
        statusResponse = remember { viewModel.profileResult }
        // Forward the latest response to the observer registered in onViewCreated
        val latestResponse = statusResponse.value
        // The effect restarts whenever the profile result changes. The identity check skips
        // re-posting an instance the LiveData already holds, so a recreated composition does not
        // re-trigger navigation or snackbars for an old result.
        LaunchedEffect(latestResponse) {
            if (responseLiveData.value !== latestResponse) responseLiveData.value = latestResponse
        }

        // Both pending flags belong to this composition and start false whenever it is rebuilt.
        val isPendingFile = remember { mutableStateOf(false) }
        val isPendingCamera = remember { mutableStateOf(false) }

        scaffoldState = rememberScaffoldState()
        showDialog = remember { mutableStateOf(false) }
        // The chooser's visibility is the view model's isLoading state itself, so clearing
        // isLoading hides the dialog.
        showImageDialog = remember { viewModel.isLoading }

        // Copies the current status into the base class's statusLiveData on every recomposition.
        statusLiveData.value = statusState.value

        ICommunityTheme(languageState.value, statusState.value, scaffoldState) {
            Scaffold(
                scaffoldState = scaffoldState,
                snackbarHost = {
                    scaffoldState.snackbarHostState
                },
                content = { paddingValues ->
                    Surface(
                        modifier = Modifier.padding(paddingValues),
                        color = MaterialTheme.colors.background
                    ) {
                        Box(modifier = Modifier.fillMaxSize()) {
                            Column {
                                // Receives the NavController found from the ComposeView and the
                                // hosting activity.
                                SetProfilePictureView(
                                    viewModel = viewModel,
                                    navController = view.findNavController(),
                                    requireActivity()
                                )
                            }

                            // The positive action only closes the dialog; the negative action also
                            // navigates to loginFragment. Both labels are passed as null.
                            if (showDialog.value) {
                                ConfirmDialog(title = viewModel.emptyText, message = viewModel.emptyHint,
                                    positiveLabel = null, negativeLabel = null, onDismiss = {},
                                    onPositiveActionClick = {
                                        showDialog.value = false
                                    },
                                    onNegativeActionClick = {
                                        showDialog.value = false
                                        view.findNavController()
                                            .navigate(R.id.loginFragment, null, null)
                                    })
                            }

                            if (showImageDialog.value) {
                                // Each choice sets a pending flag and clears isLoading, so on the
                                // next recomposition the chooser disappears and the gallery or
                                // camera composable appears in its place.
                                ImageChooserDialog(onDismiss = {
                                    viewModel.isLoading.value = false
                                }, onGalleryClick = {
                                    isPendingFile.value = true
                                    viewModel.isLoading.value = false
                                }, onCameraClick = {
                                    isPendingCamera.value = true
                                    viewModel.isLoading.value = false
                                })
                            }
                            if (isPendingFile.value) {
                                // The pending flag is cleared first, so the picker shows once per
                                // chooser selection.
                                GallerySelect(onImageUri = { fileUri, multipleFiles, file ->
                                    isPendingFile.value = false
                                    if (multipleFiles) {
                                        scaffoldState.let {
                                            val errorMessage = viewModel.resourceProvider.getString(R.string.image_format_error)
                                            val okayTitle = viewModel.resourceProvider.getString(R.string.okay)
                                            snackBarController.showSnackbar(
                                                scaffoldState = scaffoldState,
                                                message = errorMessage,
                                                actionLabel = okayTitle
                                            )

                                        }
                                    } else {
                                        // A file is only processed when the Uri has a non-empty
                                        // path.
                                        if (fileUri.path?.isNotEmpty()!!) {
                                            val bitmap = ImageFileUtils.getBitmap(file)
                                            // The bitmap is written to a new file through
                                            // saveBitmap with 80 as its third argument, and that
                                            // file's name becomes the form filename.
                                            val compressedFile = ImageFileUtils.saveBitmap(bitmap, view.context, 80)
                                            val requestFile: RequestBody =
                                                compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                            // The part uses the form field "image" and content
                                            // type multipart/form-data. Storing it here, putting
                                            // the file's Uri in viewModel.error and setting
                                            // pending hand the picture to the view model for
                                            // display and upload.
                                            viewModel.profilePicture =
                                                MultipartBody.Part.createFormData("image", compressedFile.name, requestFile)
                                            viewModel.error.value = Uri.fromFile(compressedFile)
                                            viewModel.pending = true
                                        }
                                    }
                                }, onCancel = {
                                    isPendingFile.value = false
                                })
                            }

                            if (isPendingCamera.value) {
                                // The back camera is used, and a saved photo goes through the same
                                // bitmap, file, multipart and pending steps as a gallery image.
                                ComposeFullCamera(onDismiss = {
                                    isPendingCamera.value = false
                                }, cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA, onPhotoSaved = {
                                    isPendingCamera.value = false
                                    val bitmap = ImageFileUtils.getBitmap(it)

                                    val compressedFile = ImageFileUtils.saveBitmap(bitmap, view.context, 80)
                                    val requestFile: RequestBody =
                                        compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                    viewModel.profilePicture =
                                        MultipartBody.Part.createFormData("image", compressedFile.name, requestFile)
                                    viewModel.error.value = Uri.fromFile(compressedFile)
                                    viewModel.pending = true
                                })
                            }
                        }
                    }
                },
            )
        }
    }

    /**
     * Wires result handling to the view lifecycle, guarded by the base class's attached flag.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are registered once per attached flag, so recreating the view while
        // the flag stays set adds no duplicate observers, and no new ones are attached to the new
        // view lifecycle either.
        if (!attached) {
            attached = true

            setDisableTouch()

            // The response is delivered through responseLiveData, so navigation and snackbars run
            // through the view lifecycle observer rather than inside composition.
            responseLiveData.observe(viewLifecycleOwner) {
                // Only SUCCESS, ERROR and NETWORK_ERROR act; a null result or any other status is
                // ignored.
                when (it?.status) {
                    Status.SUCCESS -> {
                        viewModel.analytics.logEvent("Update Profile succeeded", "Profile")
                        // A user whose memberType converts to 0 in any app other than the Dorra
                        // application ID goes to the add-family-member screen. Any other user goes
                        // to the main activity, including one whose userDefaultProperty is null,
                        // because null never equals 0.
                        if (viewModel.preferenceHelper.userDefaultProperty?.memberType?.toInt() == 0 && FlavorParams.APP_ID != ApplicationID.Dorra.appID) {
                            findNavController().navigate(
                                        R.id.navigateToAddFamilyMemberFragment, null, null
                                    )
                        } else {
                            ActivityLauncher.launchMain(requireActivity())
                        }
                    }
                    Status.ERROR -> {
                        viewModel.analytics.logEvent("Update Profile failed", "Profile")
                        // An ERROR result is expected to carry a message, which is shown with an
                        // okay action after logging the failure event.
                        val errorMessage = it.message!!
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = errorMessage,
                            actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }
                    Status.NETWORK_ERROR -> {
                        // Network errors are logged with the same event and shown the same way as
                        // ERROR.
                        viewModel.analytics.logEvent("Update Profile failed", "Profile")
                        val errorMessage = it.message!!
                        snackBarController.showSnackbar(
                            scaffoldState = scaffoldState,
                            message = errorMessage,
                            actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                        )
                    }
                    else -> {}
                }
            }

            viewModel.triggerEvent.observe(viewLifecycleOwner) {
                // Only a true trigger shows the generic update_profile_error snackbar; false
                // values are ignored.
                if (it) {
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = viewModel.resourceProvider.getString(R.string.update_profile_error),
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
            }
        }
    }
}

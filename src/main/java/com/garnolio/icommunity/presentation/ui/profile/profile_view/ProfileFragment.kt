/*
 * Hosts the profile screen as Jetpack Compose content inside a fragment, and lets the user change
 * the profile picture from the gallery or the camera. The view model owns the profile data, the
 * dialog flag and the lists of pending uploads. The composition reads them, and the image
 * callbacks add to them and then fire an UpdateProfilePicture event with the newest part. The
 * profile is fetched in onViewCreated and fetched again in onResume when
 * ProfileActivity.skipMainRedirect is set. Upload results come back through statusLiveData and are
 * shown as snackbars on the same scaffold.
 */
package com.garnolio.icommunity.presentation.ui.profile.profile_view

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GallerySelect
import com.garnolio.icommunity.presentation.ui.profile.ProfileActivity
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import event.ProfileEvent
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import utils.ImageFileUtils
import oh.ToolbarUtils

/**
 * The annotation lets Hilt supply this fragment's dependencies, including the ProfileViewModel
 * obtained through viewModels().
 */
@AndroidEntryPoint
class ProfileFragment : BaseFragment() {

    /**
     * Assigned only inside setContent, so reading it before the first composition throws
     * UninitializedPropertyAccessException; the status observer in onViewCreated relies on it for
     * its snackbars.
     */
    lateinit var scaffoldState: ScaffoldState
    lateinit var uploadInProgress: MutableState<Boolean>
    /**
     * Points at the view model's own state object, so the view model and the dialog callbacks both
     * drive whether the chooser dialog is shown.
     */
    lateinit var showImageDialog: MutableState<Boolean>

    /**
     * The controller is given the fragment's lifecycleScope, which is cancelled when the fragment
     * is destroyed.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    /**
     * Scoped to this fragment, so the same instance is kept across configuration changes.
     */
    private val viewModel: ProfileViewModel by viewModels()


    /**
     * Builds a ComposeView and passes it to setComposeView, returning whatever that gives back as
     * the fragment's root view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // Remembering the view model's state objects keeps the same instances, so
                    // reading .value below still recomposes when the view model changes them.
                    val language = remember { viewModel.language }
                    val status = remember { viewModel.status }
                    scaffoldState = rememberScaffoldState()
                    // Copies the current status into statusLiveData each time this block
                    // recomposes.
                    statusLiveData.value = status.value
                    uploadInProgress = remember { mutableStateOf(false) }
                    showImageDialog = remember { viewModel.showImageDialog }

                    // Local flags that decide whether the gallery picker or the camera overlay is
                    // composed; remember keeps them across recompositions but not across
                    // recreation of the view.
                    val galleryOpenState = remember {
                        mutableStateOf(false)
                    }
                    val cameraOpenState = remember {
                        mutableStateOf(false)
                    }

                    // Language, status and scaffold state are handed to the theme, so the whole
                    // screen restyles when language or status changes.
                    ICommunityTheme(
                        language.value,
                        status.value,
                        scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState },
                            content = {
                                Surface(
                                    modifier = Modifier
                                        .padding(it),
                                    color = MaterialTheme.colors.background
                                ) {

                                    // Box stacks its children, so the dialog, picker and camera
                                    // below are drawn over the profile column.
                                    Box(modifier = Modifier.fillMaxSize()) {
                                        Column {
                                            // A new ProfileView is built on each recomposition,
                                            // and its view model and nav controller are set before
                                            // Content() is called; findNavController walks up from
                                            // this ComposeView to the navigation host.
                                            val profileView = ProfileView()
                                            profileView.viewModel = viewModel
                                            profileView.navController = this@apply.findNavController()
                                            profileView.Content()
                                        }
                                        // Each choice hides the dialog through the view model and
                                        // raises exactly one local picker flag; dismissing only
                                        // hides the dialog.
                                        if (showImageDialog.value) {
                                            ImageChooserDialog(
                                                onDismiss = {
                                                    viewModel.showImageDialog.value = false
                                                },
                                                onGalleryClick = {

                                                    galleryOpenState.value = true
                                                    viewModel.showImageDialog.value = false

                                                },
                                                onCameraClick = {
                                                    cameraOpenState.value = true
                                                    viewModel.showImageDialog.value = false

                                                }
                                            )
                                        }
                                        // The flag is cleared first in every callback, so the
                                        // picker leaves the composition whatever the result.
                                        if (galleryOpenState.value) {

                                            // A failed pick only shows the format-error snackbar;
                                            // a successful pick whose uri path is null or empty
                                            // does nothing beyond closing the picker.
                                            GallerySelect(
                                                onImageUri = { uri, failed, file ->
                                                    galleryOpenState.value = false
                                                    if (failed) {

                                                        snackBarController.showSnackbar(
                                                            scaffoldState = scaffoldState,
                                                            message = viewModel.resourceProvider.getString(R.string.image_format_error),
                                                            actionLabel = viewModel.resourceProvider.getString(R.string.okay),
                                                        )
                                                    } else {
                                                        if (!uri.path.isNullOrEmpty()) {

                                                            // The file is decoded and a compressed copy is
                                                            // written; the compressed file is what gets
                                                            // uploaded, while the decoded bitmap is used for the
                                                            // preview and pendingEvent.
                                                            val bitmap = ImageFileUtils.getBitmap(file)
                                                            val compressedImage =
                                                                ImageFileUtils.saveBitmap(bitmap, context, 80)
                                                            // The preview changes at once, before the upload
                                                            // result arrives through statusLiveData. The casts
                                                            // below need pendingUpload and pendingEvent to
                                                            // already hold non-null ArrayLists; otherwise they
                                                            // throw. The part uses the form field "image", the
                                                            // compressed file's name and the type
                                                            // multipart/form-data.
                                                            viewModel.resizedProfileImage.value = bitmap
                                                            (viewModel.pendingUpload.value as ArrayList<MultipartBody.Part>).add(
                                                                MultipartBody.Part.createFormData(
                                                                    "image",
                                                                    compressedImage.name,
                                                                    compressedImage.asRequestBody(
                                                                        "multipart/form-data".toMediaTypeOrNull()
                                                                    )
                                                                )
                                                            )
                                                            (viewModel.pendingEvent.value as ArrayList<Bitmap>).add(
                                                                bitmap
                                                            )
                                                            // Only the part just added (the last) is sent, so parts
                                                            // left in the list from earlier picks are never
                                                            // uploaded again while the list keeps growing with
                                                            // each new image.
                                                            viewModel.onTriggerEvent(
                                                                ProfileEvent.UpdateProfilePicture,
                                                                "me",
                                                                viewModel.pendingUpload.value!!.last()
                                                            )

                                                        }
                                                    }

                                                },
                                                onCancel = {
                                                    galleryOpenState.value = false
                                                }
                                            )
                                        }
                                        // Dismissing only closes the camera. A saved photo runs
                                        // the same decode, compress, append and upload steps as
                                        // the gallery path, but there is no failure branch and no
                                        // path check.
                                        if (cameraOpenState.value) {
                                            ComposeFullCamera(
                                                onDismiss = {
                                                    cameraOpenState.value = false
                                                },
                                                cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA,
                                                onPhotoSaved = { file ->
                                                    cameraOpenState.value = false;
                                                    val bitmap = ImageFileUtils.getBitmap(file)
                                                    val compressedImage =
                                                        ImageFileUtils.saveBitmap(bitmap, context, 80)
                                                    viewModel.resizedProfileImage.value = bitmap
                                                    (viewModel.pendingUpload.value as ArrayList<MultipartBody.Part>).add(
                                                        MultipartBody.Part.createFormData(
                                                            "image",
                                                            compressedImage.name,
                                                            compressedImage.asRequestBody(
                                                                "multipart/form-data".toMediaTypeOrNull()
                                                            )
                                                        )
                                                    )
                                                    (viewModel.pendingEvent.value as ArrayList<Bitmap>).add(
                                                        bitmap
                                                    )
                                                    viewModel.onTriggerEvent(
                                                        ProfileEvent.UpdateProfilePicture,
                                                        "me",
                                                        viewModel.pendingUpload.value!!.last()
                                                    )
                                                }
                                            )
                                        }
                                    }
                                }
                            })
                    }
                }
            }
        }
    }


    /**
     * The toolbar is set up and then refreshed on every resume, so it matches this fragment
     * whenever the user comes back to it.
     */
    override fun onResume() {
        super.onResume()

        ToolbarUtils.setupToolbar(this)
        ToolbarUtils.refreshToolbar(this)


        // The flag is a static value on ProfileActivity. On first display with it set, GetProfile
        // fires twice: once from initViews in onViewCreated and once here.
        if (ProfileActivity.skipMainRedirect) {
            viewModel.onTriggerEvent(ProfileEvent.GetProfile)
        }


    }



    /**
     * Runs after onCreateView, so the profile fetch and the status observer start only once the
     * Compose view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks the fragment as attached; an already-set flag is left as it is.
        if (!this.attached) {
            this.attached = true
        }
        initViews()

        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again when it is recreated. On re-observing, LiveData delivers its last value
        // again, so the last result snackbar can reappear.
        viewModel.statusLiveData.observe(viewLifecycleOwner, {
            // Status ordinal 1 is a successful upload, 2 and 3 are failures
            when (it.status.ordinal) {
                // The success case shows a fixed localized message; ordinals other than 1, 2 and 3
                // show nothing.
                1 -> {
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = viewModel.resourceProvider.getString(R.string.profile_image_upload_success),
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay),
                    )

                }
                // The message comes from the status itself; a null message becomes the text "null"
                // through toString().
                2, 3 -> {
                    snackBarController.showSnackbar(
                        scaffoldState = scaffoldState,
                        message = it.message.toString(),
                        actionLabel = viewModel.resourceProvider.getString(R.string.okay),
                    )
                }
            }

        })
    }


    /**
     * Only asks the view model to load the profile; the result reaches the screen through the view
     * model's state read by ProfileView.
     */
    private fun initViews() {
        viewModel.onTriggerEvent(ProfileEvent.GetProfile)
    }
}

/*
 * Hosts the post-creation screen as a Compose tree inside a fragment, letting the user add up to
 * six images from the gallery or camera and reacting to the upload outcome. Each composition pass
 * copies the view model's status and result into LiveData, and onViewCreated observes that result
 * to navigate to the home timeline or show a snackbar. Image picking is driven by flags: the view
 * model's isLoading opens a chooser dialog, and its choices flip local flags that show the gallery
 * picker or the full-screen camera. Each accepted image is compressed, appended as a bitmap to
 * attachments and as a multipart part to errors, and isUploading is raised once six are held.
 */
package com.garnolio.icommunity.presentation.ui.main.bottom_navigation.home.post_create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.common.Status as DomainStatus
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GallerySelect
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import dagger.hilt.android.AndroidEntryPoint
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import resource.Resource
import oh.ToolbarUtils
import utils.ImageFileUtils as ImageUtils

@AndroidEntryPoint
class PostCreateFragment : BaseFragment() {

    /**
     * Nothing is created until viewModel is first read, which happens inside setContent and in
     * onViewCreated.
     */
    private val viewModelLazy: Lazy<PostCreateViewModel> = viewModels()
    private val viewModel get() = viewModelLazy.value

    /**
     * Written on every composition pass from the view model's result and observed in
     * onViewCreated, so Compose-side state reaches the navigation and snackbar logic through
     * LiveData.
     */
    val uploadResult: MutableLiveData<Resource<DomainStatus>> = MutableLiveData()

    /**
     * Bound to the fragment's lifecycleScope, so snackbars it launches are tied to the fragment's
     * lifecycle.
     */
    private val snackBarController = SnackBarController(lifecycleScope)

    private lateinit var showPickerDialog: MutableState<Boolean>

    /**
     * Assigned during composition and read by the error branch of the uploadResult observer; as
     * lateinit it throws if read before the first composition, which does not happen there because
     * uploadResult only changes from inside composition.
     */
    private lateinit var scaffoldState: ScaffoldState

    /**
     * Holds the view model's isLoading state, so whenever the view model sets isLoading to true
     * the image chooser dialog is shown.
     */
    private lateinit var showImageDialog: MutableState<Boolean>

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return setComposeView {
            ComposeView(requireContext()).apply {
                // Everything in this block runs again on each recomposition, so the plain
                // assignments to fields and LiveData below repeat on every pass.
                setContent {
                    // remember keeps the same holder objects across recompositions; only their
                    // .value reads change from pass to pass.
                    val language = remember { viewModel.language }
                    val uploadStatus = remember { viewModel.status }
                    val uploadResultSwitch = remember { viewModel.result }
                    // pickTypePath shows the gallery picker and uploadNoImg shows the camera; each
                    // is set by a chooser choice and cleared again by the picker or camera
                    // callback.
                    val pickTypePath = remember { mutableStateOf(false) }
                    val uploadNoImg = remember { mutableStateOf(false) }
                    // Reassigned on every pass so the fragment fields hold the instances the
                    // current tree uses.
                    scaffoldState = rememberScaffoldState()
                    showPickerDialog = remember { mutableStateOf(false) }
                    showImageDialog = remember { viewModel.isLoading }

                    // The uploadResult observer only sees a new result after a composition pass
                    // has copied it here.
                    statusLiveData.value = uploadStatus.value
                    uploadResult.value = uploadResultSwitch.value

                    ICommunityTheme(
                        language = language.value,
                        status = uploadStatus.value,
                        scaffoldState = scaffoldState
                    ) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState.snackbarHostState }
                        ) { innerPadding ->
                            Surface(
                                modifier = Modifier.padding(innerPadding),
                                color = MaterialTheme.colors.background
                            ) {
                                // A fresh holder is made on each pass and given the view model
                                // before its composable method is called.
                                val postCreateView = PostCreateView()
                                postCreateView.viewModel = viewModel
                                postCreateView.PostCreateView()

                                if (showImageDialog.value) {
                                    // A post holds at most six images
                                    if (viewModel.attachments.value.size >= 6) {
                                        // With six already held the chooser is not shown:
                                        // isLoading is cleared so the request does not linger,
                                        // isUploading is raised, and a toast states the limit.
                                        viewModel.isLoading.value = false
                                        viewModel.isUploading.value = true
                                        ToolbarUtils.showToast(
                                            requireContext(), viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                        )
                                        // Leaves the Surface content for this pass, so the
                                        // gallery, camera and isEditing blocks below are skipped
                                        // until the next recomposition.
                                        return@Surface
                                    }
                                    // The three callbacks, in order, dismiss the dialog, open the
                                    // gallery picker, or open the camera; each clears isLoading so
                                    // the dialog closes once a choice is made.
                                    ImageChooserDialog(
                                        {
                                            viewModel.isLoading.value = false
                                        },
                                        {
                                            pickTypePath.value = true
                                            viewModel.isLoading.value = false
                                        },
                                        {
                                            uploadNoImg.value = true
                                            viewModel.isLoading.value = false
                                        }
                                    )
                                }

                                if (pickTypePath.value) {
                                    GallerySelect(
                                        { _, formatError, file ->
                                            pickTypePath.value = false
                                            // The picker hands back a single file, so the loop
                                            // below runs once per pick.
                                            val listOfFile = listOf(file)
                                            val maxExceeded = false
                                            var showMaxToast = false
                                            // A format error only shows a snackbar; no image is
                                            // added.
                                            if (formatError) {
                                                snackBarController.showSnackbar(
                                                    scaffoldState,
                                                    viewModel.resourceProvider.getString(R.string.image_format_error),
                                                    viewModel.resourceProvider.getString(R.string.okay)
                                                )
                                            } else if (listOfFile.isNotEmpty()) {
                                                for (index in listOfFile.indices) {
                                                    val bitmap = ImageUtils.getBitmap(listOfFile[index])
                                                    // The picked file is decoded and saved again through
                                                    // saveBitmap, and that new file, not the picked one,
                                                    // is what gets attached.
                                                    val compressedFile =
                                                        ImageUtils.saveBitmap(bitmap, context, 80)
                                                    // Each accepted image appends a part named "image"
                                                    // to errors and its bitmap to attachments, so the
                                                    // two lists grow together. Example: with five
                                                    // attachments this pick becomes the sixth, size
                                                    // reaches 6 and isUploading is set; with six already
                                                    // held the else branch raises isUploading and flags
                                                    // the limit toast.
                                                    if (viewModel.attachments.value.size < 6) {
                                                        viewModel.errors.value.add(
                                                            MultipartBody.Part.createFormData(
                                                                "image",
                                                                compressedFile.name,
                                                                compressedFile.asRequestBody(
                                                                    "multipart/form-data".toMediaTypeOrNull()
                                                                )
                                                            )
                                                        )
                                                        viewModel.attachments.value.add(bitmap)
                                                        if (viewModel.attachments.value.size == 6) {
                                                            viewModel.isUploading.value = true
                                                        }
                                                    } else {
                                                        viewModel.isUploading.value = true
                                                        showMaxToast = true
                                                    }
                                                }
                                            }
                                            if (maxExceeded) {
                                                viewModel.isUploading.value = maxExceeded
                                                showMaxToast = true
                                            }
                                            // The limit toast is shown at most once per pick,
                                            // after the loop, rather than once per file.
                                            if (showMaxToast) {
                                                ToolbarUtils.showToast(
                                                    requireContext(), viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                                )
                                            }
                                        },
                                        { pickTypePath.value = false }
                                    )
                                }

                                if (uploadNoImg.value) {
                                    // Shown after the chooser's third option; both callbacks clear
                                    // the flag first, so the camera closes whether or not the
                                    // photo is kept.
                                    ComposeFullCamera(
                                        onDismiss = { uploadNoImg.value = false },
                                        onPhotoSaved = { takenPhoto ->
                                            uploadNoImg.value = false
                                            val bitmap = ImageUtils.getBitmap(takenPhoto)
                                            val compressedFile = ImageUtils.saveBitmap(bitmap, context, 80)
                                            if (viewModel.attachments.value.size <= 6) {
                                                // Here the bitmap is appended before the part, the
                                                // reverse of the gallery path; both lists still grow
                                                // by one per accepted photo.
                                                viewModel.attachments.value.add(bitmap)
                                                viewModel.errors.value.add(
                                                    MultipartBody.Part.createFormData(
                                                        "image",
                                                        compressedFile.name,
                                                        compressedFile.asRequestBody(
                                                            "multipart/form-data".toMediaTypeOrNull()
                                                        )
                                                    )
                                                )
                                                // Reaching six raises isUploading, as in the gallery
                                                // path.
                                                if (viewModel.attachments.value.size == 6) {
                                                    viewModel.isUploading.value = true
                                                }
                                            } else {
                                                viewModel.isUploading.value = true
                                            }
                                        }
                                    )
                                }

                                // isEditing is read on every pass; whenever the view model has set
                                // it to true, this block resets it to false.
                                val refreshTrigger = remember { viewModel.isEditing }
                                if (refreshTrigger.value) {
                                    viewModel.isEditing.value = false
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
        setDisableTouch()
        // A true successEvent shows a toast with the post_create_post_error string; false values
        // are ignored.
        viewModel.successEvent.observe(
            viewLifecycleOwner, Observer {
            if (it) {
                ToolbarUtils.showToast(
                    requireContext(), viewModel.resourceProvider.getString(R.string.post_create_post_error)
                )
            }
        })

        // Tied to viewLifecycleOwner, so the observer is dropped with the view; it fires whenever
        // composition writes uploadResult.
        uploadResult.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                // No result yet, or still loading: nothing to do.
                null, Status.LOADING -> {
                }
                Status.SUCCESS -> {

                    // Navigation to the home timeline happens only when the success payload
                    // carries a non-empty message; a success with a null or empty message leaves
                    // the user on this screen.
                    if (it.data?.message?.isNotEmpty() == true) {
                        findNavController()
                            .navigate(R.id.navigation_home_timeline, null, null)
                    }
                }
                else -> {
                    // Every other status shows the result's message in a snackbar on the current
                    // scaffold; the !! means such results must carry a message or this line
                    // throws.
                    snackBarController.showSnackbar(this.scaffoldState, it.message!!,
                        viewModel.resourceProvider.getString(R.string.okay)
                    )
                }
            }
        })
    }

}

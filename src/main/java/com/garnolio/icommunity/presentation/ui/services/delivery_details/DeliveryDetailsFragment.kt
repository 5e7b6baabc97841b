/*
 * Hosts the delivery-details screen as a Compose tree inside a fragment and adds the
 * image-attachment and order-confirmation flows around the DeliveryDetailsView content. Most state
 * lives in the activity-scoped ServicesViewModel: attachment bitmaps and their multipart upload
 * parts, the date and time dropdown lists, and the dialog flags. The composition reads this state
 * and the callbacks write it. onCreateView builds the tree and assigns the lateinit state fields
 * during its first composition. onViewCreated then seeds the date and time lists once per fragment
 * and subscribes to the submit result, which either opens the confirmation dialog through one of
 * those fields or finishes the activity on failure.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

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
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.presentation.base.BaseFragment
import com.garnolio.icommunity.domain.common.AdsItem
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.dialog.SubmitAdsDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GalleryMultiSelect
import com.garnolio.icommunity.presentation.ui.services.ServicesViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R
import oh.ToolbarUtils
import utils.ImageFileUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Relies on BaseFragment for setComposeView, statusLiveData, the attached flag and
 * setDisableTouch. The fields below that hold Compose state are lateinit because they only get
 * values inside setContent.
 */
class DeliveryDetailsFragment : BaseFragment() {

    /**
     * Scoped to the activity, so attachments, date lists and flags survive this fragment's view
     * being recreated and are shared with other fragments of the same activity; onViewCreated
     * resets the date and time lists for that reason.
     */
    val viewModel: ServicesViewModel by activityViewModels()

    /**
     * Reassigned on every recomposition with the same remembered instance; the gallery callback
     * passes it to snackBarController to show the format error.
     */
    lateinit var scaffoldState: ScaffoldState

    lateinit var isCalendarOpen: MutableState<Boolean>

    lateinit var showImageDialog: MutableState<Boolean>

    /**
     * The first value decides whether SubmitAdsDialog is composed, and the second carries the ads
     * items from a successful submit. The submitResultEvent observer in onViewCreated writes it,
     * so composition must have assigned it before that result arrives.
     */
    lateinit var showOrderSubmitDialog: MutableState<Pair<Boolean, ArrayList<AdsItem>?>>

    /**
     * Uses the fragment's lifecycleScope rather than the view's, so snackbar work is tied to the
     * fragment instance.
     */
    val snackBarController = SnackBarController(lifecycleScope)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // prepareRecorder is only called when the view model already holds a media player.
        if (viewModel.mediaPlayer != null) {
            viewModel.prepareRecorder()
        }

        return setComposeView {
            val context = requireContext()
            ComposeView(context).apply {
                setContent {
                    // remember keeps the view model's state objects themselves, so reading .value
                    // still recomposes when the view model changes them.
                    val language = remember { viewModel.languageState }
                    val status = remember { viewModel.statusState }
                    val isGalleryOpen = remember { mutableStateOf(false) }
                    val isCameraOpen = remember { mutableStateOf(false) }
                    scaffoldState = rememberScaffoldState()
                    // Copies the current status into the base fragment's statusLiveData on each
                    // composition that reads it.
                    statusLiveData.value = status.value
                    isCalendarOpen = remember { mutableStateOf(false) }
                    // The chooser flag is the view model's own state, so any code holding the view
                    // model can open the chooser by setting attachmentDialogState, and the
                    // callbacks below close it the same way.
                    showImageDialog = remember { viewModel.attachmentDialogState }
                    // Starts closed with no items; only the submit observer opens it.
                    showOrderSubmitDialog = remember {
                        mutableStateOf<Pair<Boolean, ArrayList<AdsItem>?>>(Pair(false, null))
                    }
                    ICommunityTheme(language = language.value, status = status.value, scaffoldState = scaffoldState) {
                        Scaffold(
                            scaffoldState = scaffoldState,
                            snackbarHost = { scaffoldState }
                        ) { paddingValues ->
                            Surface(
                                modifier = Modifier.padding(paddingValues),
                                color = MaterialTheme.colors.background
                            ) {
                                Box(modifier = Modifier.fillMaxSize()) {
                                    Column {
                                        // A new DeliveryDetailsView is built on every
                                        // recomposition of this Column and is wired with the view
                                        // model, the NavController found from this ComposeView and
                                        // the activity before its content is composed.
                                        val view = DeliveryDetailsView()
                                        view.viewModel = viewModel
                                        view.navController = this@apply.findNavController()
                                        view.fragmentManager = requireActivity()
                                        view.DeliveryDetailsViewCompose()
                                    }

                                    if (showImageDialog.value) {
                                        // no more images can be attached, so the chooser is not shown
                                        if (viewModel.attachmentsState.value.size >= 6) {
                                            viewModel.attachmentDialogState.value = false
                                            viewModel.maxImagesReachedState.value = true
                                            ToolbarUtils.showToast(
                                                requireContext(),
                                                viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                            )
                                            // return@Surface ends this Surface lambda for the
                                            // current pass, so the gallery, camera, submit dialog
                                            // and reset check below are skipped. Because
                                            // attachmentDialogState was just set to false, the
                                            // next recomposition composes them again.
                                            return@Surface
                                        }
                                        // The three callbacks are dismiss, open gallery and open
                                        // camera; each closes the chooser, so at most one of the
                                        // gallery or camera screens follows it.
                                        ImageChooserDialog(
                                            { viewModel.attachmentDialogState.value = false },
                                            {
                                                isGalleryOpen.value = true
                                                viewModel.attachmentDialogState.value = false
                                            },
                                            {
                                                isCameraOpen.value = true
                                                viewModel.attachmentDialogState.value = false
                                            }
                                        )
                                    }

                                    if (isGalleryOpen.value) {
                                        // The picker is given 6 as its limit, and its callback
                                        // receives the chosen URIs, the files, a limit-exceeded
                                        // flag and a format-error flag. A format error shows only
                                        // the snackbar and adds nothing.
                                        GalleryMultiSelect(
                                            6,
                                            { listOfUri, listOfFile, isLimitExceeded, isFormatError ->
                                                isGalleryOpen.value = false
                                                var showLimitToast = false
                                                if (isFormatError) {
                                                    snackBarController.showSnackbar(
                                                        scaffoldState,
                                                        viewModel.resourceProvider.getString(R.string.image_format_error),
                                                        viewModel.resourceProvider.getString(R.string.okay)
                                                    )
                                                } else if (listOfFile.isNotEmpty()) {
                                                    var limitExceeded = false
                                                    // Each file is decoded and re-saved through
                                                    // saveBitmap; the decoded bitmap is kept for preview
                                                    // while the saved file becomes the upload part.
                                                    // Example: with 4 attachments and 3 files picked,
                                                    // the first two are added, taking the count to 5 and
                                                    // then to 6, which sets maxImagesReachedState. The
                                                    // third only sets limitExceeded, so one toast
                                                    // follows.
                                                    for (imageFile in listOfFile) {
                                                        val bitmap = ImageFileUtils.getBitmap(imageFile)
                                                        val compressedFile =
                                                            ImageFileUtils.saveBitmap(bitmap, this@apply.context, 80)
                                                        // The upload part and the preview bitmap are added
                                                        // together, keeping attachmentPartsState and
                                                        // attachmentsState the same length.
                                                        if (viewModel.attachmentsState.value.size < 6) {
                                                            viewModel.attachmentPartsState.value.add(
                                                                MultipartBody.Part.createFormData(
                                                                    "image",
                                                                    compressedFile.name,
                                                                    compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                                )
                                                            )
                                                            viewModel.attachmentsState.value.add(bitmap)
                                                            if (viewModel.attachmentsState.value.size == 6) {
                                                                viewModel.maxImagesReachedState.value = true
                                                            }
                                                        } else {
                                                            viewModel.maxImagesReachedState.value = true
                                                            limitExceeded = true
                                                        }
                                                    }
                                                    showLimitToast = limitExceeded
                                                }
                                                // The picker's own limit flag also raises the max
                                                // flag and requests the toast; showLimitToast merges
                                                // this with the loop's result, so each pick shows at
                                                // most one toast.
                                                if (isLimitExceeded) {
                                                    viewModel.maxImagesReachedState.value = isLimitExceeded
                                                    showLimitToast = true
                                                }
                                                if (showLimitToast) {
                                                    ToolbarUtils.showToast(
                                                        requireContext(),
                                                        viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                                    )
                                                }
                                            },
                                            { isGalleryOpen.value = false }
                                        )
                                    }

                                    if (isCameraOpen.value) {
                                        // A captured photo goes through the same decode-and-save
                                        // step as a gallery file and is appended as a bitmap plus
                                        // an upload part, so the two lists stay paired; reaching 6
                                        // raises maxImagesReachedState.
                                        ComposeFullCamera(
                                            onDismiss = { isCameraOpen.value = false },
                                            onPhotoSaved = { file ->
                                                isCameraOpen.value = false
                                                val bitmap = ImageFileUtils.getBitmap(file)
                                                val compressedFile =
                                                    ImageFileUtils.saveBitmap(bitmap, this@apply.context, 80)
                                                if (viewModel.attachmentsState.value.size <= 6) {
                                                    viewModel.attachmentsState.value.add(bitmap)
                                                    viewModel.attachmentPartsState.value.add(
                                                        MultipartBody.Part.createFormData(
                                                            "image",
                                                            compressedFile.name,
                                                            compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                        )
                                                    )
                                                    if (viewModel.attachmentsState.value.size == 6) {
                                                        viewModel.maxImagesReachedState.value = true
                                                    }
                                                } else {
                                                    viewModel.maxImagesReachedState.value = true
                                                }
                                            }
                                        )
                                    }

                                    // Composed while the pair's first value is true; the final
                                    // callback finishes the host activity, the other does nothing,
                                    // and nothing in this class sets the first value back to
                                    // false.
                                    if (showOrderSubmitDialog.value.first) {
                                        SubmitAdsDialog(
                                            stringResource(R.string.request_delivery_details_order_success_title),
                                            stringResource(R.string.services_delivery_details_order_success_message),
                                            stringResource(R.string.ok),
                                            showOrderSubmitDialog.value.second,
                                            {},
                                            { requireActivity().finish() }
                                        )
                                    }

                                    // Reading needsResetState during composition and setting it
                                    // back to false consumes the flag; this fragment does nothing
                                    // else with it.
                                    val needsReset = remember { viewModel.needsResetState }
                                    if (needsReset.value) {
                                        viewModel.needsResetState.value = false
                                    }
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

        // attached comes from BaseFragment and is never cleared here, so this block runs once per
        // fragment instance and a recreated view keeps the selections held in the view model.
        if (!attached) {
            attached = true

            // The lists are cleared first because the activity-scoped view model may still hold
            // entries from an earlier visit.
            viewModel.dateSlotsState.value.clear()
            viewModel.localizedDatesState.value.clear()
            viewModel.timeSlotsState.value.clear()

            // Index DEFAULT_INDEX holds a placeholder prompt in both the localized date list and
            // the time list, and the preferred values and both indexes below start on it.
            viewModel.localizedDatesState.value.add(
                DEFAULT_INDEX,
                viewModel.resourceProvider.getString((R.string.services_delivery_details_preferred_date))
            )

            viewModel.timeSlotsState.value.add(
                DEFAULT_INDEX,
                viewModel.resourceProvider.getString((R.string.services_delivery_details_preferred_time))
            )

            viewModel.dateDropdownExpandedState.value = false
            viewModel.timeDropdownExpandedState.value = false

            viewModel.preferredDateState.value = viewModel.localizedDatesState.value.first()
            viewModel.timeSlotIndexState.value = DEFAULT_INDEX
            viewModel.preferredTimeState.value = viewModel.timeSlotsState.value.first()
            viewModel.timeIndexState.value = DEFAULT_INDEX

            // Any exception while building dates from the vendor schedule is printed and
            // swallowed, leaving the placeholders plus whatever was added before the failure.
            try {

                // A null vendor, a null schedule or an empty schedule skips this block and leaves
                // just the placeholders.
                viewModel.selectedVendor?.schedule?.run {
                    if (size > 0) {
                        //available dates
                        viewModel.dateSlotsState.value =
                            viewModel.scheduleManager.serviceDeliveryAvailableDates(this)

                        //appending them to main dates state with localized names
                        viewModel.dateSlotsState.value.forEach {
                            // Appending after the placeholder makes localizedDatesState one longer
                            // than the raw available dates until the next step.
                            viewModel.localizedDatesState.value.add(viewModel.dateAndTimeUtils.getLocalizedDate(it))
                        }
                        // Inserting the placeholder into dateSlotsState at index 0 aligns it with
                        // localizedDatesState, so index i refers to the same entry in both.
                        // Example: 3 available dates give two lists of 4, with the placeholder at
                        // 0 and the dates at 1 to 3. With no available dates, dateSlotsState stays
                        // empty.
                        if (viewModel.dateSlotsState.value.size > 0) {
                            viewModel.dateSlotsState.value.add(
                                DEFAULT_INDEX,
                                viewModel.resourceProvider.getString(R.string.services_delivery_details_preferred_date)
                            )
                        }
                    }
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Called on every view creation, outside the one-time block.
        setDisableTouch()

        // Observed with viewLifecycleOwner, so each recreated view adds its own observer, which
        // ends with that view.
        viewModel.submitResultEvent.observe(viewLifecycleOwner) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // On success, data is cast to the domain Status type rather than the utils
                    // Status enum matched here. Its adsItems, or null when data is null, go into
                    // the confirmation dialog.
                    showOrderSubmitDialog.value = Pair(
                        true,
                        (resource.data as com.garnolio.icommunity.domain.common.Status?)?.adsItems
                    )
                }
                // Both failure statuses show the resource message and close the activity; any
                // other status is ignored.
                Status.ERROR, Status.FAILED -> {
                    ToolbarUtils.showToast(requireActivity(), resource.message)
                    requireActivity().finish()
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * Position of the placeholder prompt in the date and time lists and the starting value of
         * both selection indexes.
         */
        private const val DEFAULT_INDEX = 0
    }

}

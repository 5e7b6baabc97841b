/*
 * Shows the delivery details screen: an activity-scoped RequestsViewModel supplies its state,
 * DeliveryDetailsView draws the form, and overlays for the image chooser, terms, gallery, camera
 * and order success sit on top of it, each shown while a MutableState flag is true. A picked or
 * captured image is decoded, saved again at quality 80, then added twice: as a Bitmap to
 * weekdayOptions and as a multipart part to monthOptions, so that a position in one list matches
 * the same position in the other. onViewCreated resets the date and time selections only the first
 * time the view is created, and builds the date choices from the selected service's schedule.
 * setListeners watches eventFlow, opens the success dialog on SUCCESS and closes the activity on
 * ERROR or FAILED. The lateinit dialog fields are set inside setContent, so they can be read only
 * after the first composition has run.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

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
import androidx.compose.ui.text.style.TextAlign
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import com.garnolio.icommunity.domain.common.AdsItem
import com.garnolio.icommunity.domain.common.ScheduleItem
import com.garnolio.icommunity.presentation.components.snackbar.SnackBarController
import com.garnolio.icommunity.presentation.dialog.ImageChooserDialog
import com.garnolio.icommunity.presentation.dialog.SimpleInfoDialog
import com.garnolio.icommunity.presentation.dialog.SubmitAdsDialog
import com.garnolio.icommunity.presentation.permissions.camera.ComposeFullCamera
import com.garnolio.icommunity.presentation.permissions.gallery.GalleryMultiSelect
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestsViewModel
import com.garnolio.icommunity.presentation.ui.theme.ICommunityTheme
import com.garnolio.icommunity.utils.Status
import com.garnolio.icommunity.domain.common.Status as DomainStatus
import com.garnolio.pre.R
import java.util.ArrayList
import utils.ImageFileUtils
import oh.ToolbarUtils
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import com.garnolio.icommunity.presentation.base.BaseFragment
import kotlin.Pair

/**
 * The fragment holds no data of its own; it reads and writes the shared view model, and it also
 * passes itself to DeliveryDetailsView as that view's fragment.
 */
class DeliveryDetailsFragment : BaseFragment() {

    /**
     * The controller runs on the fragment's lifecycleScope; in this fragment only a gallery format
     * error shows a snackbar.
     */
    private val snackBarController = SnackBarController(lifecycleScope)
    /**
     * The first composition assigns this field; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var scaffoldState: ScaffoldState
    /**
     * activityViewModels gives every fragment of the same activity the same instance, so
     * selections and image lists last across navigation between those fragments.
     */
    private val viewModel: RequestsViewModel by activityViewModels()
    lateinit var showGallery: MutableState<Boolean>


    /**
     * After composition this field is the view model's own showTermsDialog object, so writing to
     * either one opens or closes the same dialog.
     */
    lateinit var showTermsDialog: MutableState<Boolean>
    lateinit var showImageDialog: MutableState<Boolean>
    /**
     * first is whether the success dialog is visible; second holds the ads items from the submit
     * result, which the dialog then shows.
     */
    lateinit var showOrderSubmitDialog: MutableState<Pair<Boolean, ArrayList<AdsItem>?>>

    companion object {
        //index of the first item of a list
        const val ZERO_INDEX = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // prepareRecorder runs only when the view model already holds a mediaPlayer.
        if (viewModel.mediaPlayer != null) viewModel.prepareRecorder()

        // setComposeView wraps the ComposeView; every remember below lives with that composition.
        return setComposeView {
            ComposeView(requireContext()).apply {
                setContent {
                    // remember keeps the view model's state holder between recompositions; each
                    // recomposition still reads its current value.
                    val language = remember { viewModel.languageState }
                    val isDarkMode = remember { viewModel.statusState }
                    // rememberScaffoldState returns the same instance on recomposition, so
                    // assigning the field again does not replace the state.
                    scaffoldState = rememberScaffoldState()
                    // The dark-mode value is copied to statusLiveData on every recomposition of
                    // this block.
                    statusLiveData.value = isDarkMode.value
                    showGallery = remember { mutableStateOf(false) }
                    showTermsDialog = remember { viewModel.showTermsDialog }
                    showImageDialog = remember { viewModel.showImageDialog }
                    // Pair(false, null) keeps the success dialog hidden until setListeners
                    // receives a SUCCESS event.
                    showOrderSubmitDialog =
                        remember { mutableStateOf<Pair<Boolean, ArrayList<AdsItem>?>>(Pair(false, null)) }
                    // Unlike the fields, these two flags can be reached only from lambdas inside
                    // this composition.
                    val isGalleryOpen = remember { mutableStateOf(false) }
                    val isCameraOpen = remember { mutableStateOf(false) }

                    ICommunityTheme(language.value, isDarkMode.value, scaffoldState) {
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
                                        // Each recomposition of the Column creates a new
                                        // DeliveryDetailsView; its dependencies have to be set
                                        // before its composable is called.
                                        val deliveryDetailsView = DeliveryDetailsView()
                                        deliveryDetailsView.viewModel = viewModel
                                        // this@apply is the ComposeView, so findNavController
                                        // searches upward from that view.
                                        deliveryDetailsView.navController = this@apply.findNavController()
                                        deliveryDetailsView.fragment = this@DeliveryDetailsFragment
                                        deliveryDetailsView.DeliveryDetailsView()
                                    }

                                    // The limit is checked before the chooser opens: with six
                                    // bitmaps already in weekdayOptions, the chooser closes, a
                                    // toast is shown, and return@Surface stops this pass, so none
                                    // of the overlays below are composed in it.
                                    if (showImageDialog.value) {
                                        // no more than 6 images can be attached
                                        if (viewModel.weekdayOptions.value.size >= 6) {
                                            viewModel.showImageDialog.value = false
                                            viewModel.loadingFlag.value = true
                                            ToolbarUtils.showToast(
                                                requireContext(),
                                                viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                            )
                                            return@Surface
                                        }
                                        // The callbacks are, in order, dismiss, gallery and
                                        // camera; each one closes the chooser, so the chooser and
                                        // a picker never show at the same time.
                                        ImageChooserDialog(
                                            { viewModel.showImageDialog.value = false },
                                            {
                                                isGalleryOpen.value = true
                                                viewModel.showImageDialog.value = false
                                            },
                                            {
                                                isCameraOpen.value = true
                                                viewModel.showImageDialog.value = false
                                            }
                                        )
                                    }

                                    // The dialog needs selectedService and its terms to be
                                    // non-null, because the !! throws otherwise; its only way to
                                    // close is the action button, since onDismiss does nothing.
                                    if (showTermsDialog.value) {
                                        SimpleInfoDialog(
                                            infoText = viewModel.selectedService?.terms!!,
                                            subtitle = viewModel.resourceProvider.getString(R.string.request_delivery_details_terms_and_conditions),
                                            actionText = stringResource(R.string.okay),
                                            onDismiss = {},
                                            onActionClick = { showTermsDialog.value = false },
                                            textAlign = TextAlign.Justify
                                        )
                                    }

                                    if (isGalleryOpen.value) {
                                        // The first argument, 6, is the most images the picker
                                        // allows in one selection; the callback gets the URIs, the
                                        // files, a limit flag and a format-error flag.
                                        GalleryMultiSelect(
                                            6,
                                            { listOfUri, listOfFile, isMaxReached, hasFormatError ->
                                                isGalleryOpen.value = false
                                                // The flag gathers every over-limit case in this
                                                // pick, so at most one toast is shown per selection.
                                                var showMaxMessage = false
                                                // When the picker reports a format error, none of
                                                // the files are added, but isMaxReached below is
                                                // still checked.
                                                if (hasFormatError) {
                                                    snackBarController.showSnackbar(
                                                        scaffoldState,
                                                        viewModel.resourceProvider.getString(R.string.image_format_error),
                                                        viewModel.resourceProvider.getString(R.string.okay)
                                                    )
                                                } else if (listOfFile.isNotEmpty()) {
                                                    // Example: with four images attached and three
                                                    // picked, the first two are added, making five and
                                                    // then six, and reaching six sets loadingFlag; the
                                                    // third goes to the else branch and the toast is
                                                    // shown.
                                                    for (index in listOfFile.indices) {
                                                        val bitmap = ImageFileUtils.getBitmap(listOfFile[index])
                                                        // Each file is decoded to a bitmap, and the bitmap
                                                        // is saved again at quality 80; the saved file is
                                                        // the one that gets uploaded.
                                                        val compressedFile = ImageFileUtils.saveBitmap(
                                                            bitmap,
                                                            this@apply.context,
                                                            80
                                                        )
                                                        // The part and the bitmap are added together, so
                                                        // monthOptions and weekdayOptions keep the same
                                                        // length and order.
                                                        if (viewModel.weekdayOptions.value.size < 6) {
                                                            viewModel.monthOptions.value.add(
                                                                MultipartBody.Part.createFormData(
                                                                    "image",
                                                                    compressedFile.name,
                                                                    compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                                )
                                                            )
                                                            viewModel.weekdayOptions.value.add(bitmap)
                                                            if (viewModel.weekdayOptions.value.size == 6) {
                                                                viewModel.loadingFlag.value = true
                                                            }
                                                        } else {
                                                            viewModel.loadingFlag.value = true
                                                            showMaxMessage = true
                                                        }
                                                    }
                                                }
                                                // The picker's own limit flag also sets loadingFlag
                                                // and the toast, even when every file was added.
                                                if (isMaxReached) {
                                                    viewModel.loadingFlag.value = isMaxReached
                                                    showMaxMessage = true
                                                }
                                                if (showMaxMessage) {
                                                    ToolbarUtils.showToast(
                                                        requireContext(),
                                                        viewModel.resourceProvider.getString(R.string.post_create_maximum_indicator)
                                                    )
                                                }
                                            },
                                            { isGalleryOpen.value = false }
                                        )
                                    }

                                    // The camera adds one photo per capture, compressed the same
                                    // way as gallery images.
                                    if (isCameraOpen.value) {
                                        ComposeFullCamera(
                                            onDismiss = { isCameraOpen.value = false },
                                            onPhotoSaved = {
                                                isCameraOpen.value = false
                                                val bitmap = ImageFileUtils.getBitmap(it)
                                                val compressedFile = ImageFileUtils.saveBitmap(
                                                    bitmap,
                                                    this@apply.context,
                                                    80
                                                )
                                                if (viewModel.weekdayOptions.value.size <= 6) {
                                                    // The bitmap and its multipart part are added one
                                                    // after the other, which keeps the two lists in
                                                    // matching positions.
                                                    viewModel.weekdayOptions.value.add(bitmap)
                                                    viewModel.monthOptions.value.add(
                                                        MultipartBody.Part.createFormData(
                                                            "image",
                                                            compressedFile.name,
                                                            compressedFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                                        )
                                                    )
                                                    // Reaching exactly six images sets loadingFlag, the
                                                    // same as in the gallery path.
                                                    if (viewModel.weekdayOptions.value.size == 6) {
                                                        viewModel.loadingFlag.value = true
                                                    }
                                                } else {
                                                    viewModel.loadingFlag.value = true
                                                }
                                            }
                                        )
                                    }

                                    // onDismiss does nothing, so the dialog stays open until its
                                    // action, which closes the whole activity.
                                    if (showOrderSubmitDialog.value.first) {
                                        SubmitAdsDialog(
                                            title = stringResource(R.string.request_delivery_details_order_success_title),
                                            infoText = stringResource(R.string.request_delivery_details_order_success_message),
                                            adsItems = showOrderSubmitDialog.value.second,
                                            onDismiss = {},
                                            onActionClick = { requireActivity().finish() }
                                        )
                                    }

                                    // Whenever composition sees agreedState set to true, it sets
                                    // it back to false straight away.
                                    val refreshRequested = remember { viewModel.agreedState }
                                    if (refreshRequested.value) {
                                        viewModel.agreedState.value = false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reset logic runs once per fragment instance, while listeners are attached again on every
     * view creation.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // attached keeps the view model reset to the first view creation; later view
        // creations, such as on return from the back stack, keep the selections the user already
        // made.
        if (!attached) {
            attached = true
            viewModel.apply {
                // The lists are cleared first so that the prompt entries added below end up at
                // index 0 and never appear twice.
                dateOptions.value.clear()
                dateTimeOptions.value.clear()
                timeSlots.value.clear()
                notesState.value = Pair(false, "")

                // Each list begins with its prompt text, and the preferred date and time states
                // start out showing those prompts rather than a real choice.
                dateTimeOptions.value.add(ZERO_INDEX, resourceProvider.getString(R.string.services_delivery_details_preferred_date))
                timeSlots.value.add(ZERO_INDEX, resourceProvider.getString(R.string.services_delivery_details_preferred_time))
                preferredDateTouched.value = false
                preferredTimeTouched.value = false
                preferredDateState.value = dateTimeOptions.value[ZERO_INDEX]

                // Index 0 is the prompt entry, so this state means no time slot has been picked
                // yet.
                selectedTimeSlotIndex.value = ZERO_INDEX
                preferredTimeState.value = timeSlots.value[ZERO_INDEX]
                timeSlotIndex.value = ZERO_INDEX
                /**
                 * Hold the available values of dates with its time slots
                 */
                try {
                    // With a null or empty schedule, both lists hold only their prompts.
                    val scheduleDates: ArrayList<ScheduleItem>? = selectedService?.schedule
                    if (scheduleDates != null && scheduleDates.size > 0) {
                        val serviceDates = scheduleManager.serviceDeliveryAvailableDates(scheduleDates)
                        // dateOptions holds the raw dates and dateTimeOptions their formatted
                        // labels, both in the order serviceDeliveryAvailableDates returns.
                        dateOptions.value = serviceDates
                        serviceDates.forEach {
                            // The !! throws when formatDate returns null; the catch below then
                            // leaves dateTimeOptions partly filled and dateOptions without its
                            // prompt.
                            val formattedDate = dateAndTimeUtils.formatDate(it)!!
                            dateTimeOptions.value.add(formattedDate)
                        }
                        // The same prompt is put at index 0 of the raw list so that a position in
                        // dateTimeOptions reads the matching entry in dateOptions; with dates
                        // d1 and d2 both lists are [prompt, d1, d2] in form.
                        if (dateOptions.value.size > 0)
                            dateOptions.value.add(
                                ZERO_INDEX,
                                resourceProvider.getString(R.string.services_delivery_details_preferred_date)
                            )
                    }
                } catch (e: Exception) {
                    // Any exception is only printed, and the screen goes on with whatever the
                    // lists hold at that point.
                    e.printStackTrace()
                }
                //rental values
                startDateState.value = resourceProvider.getString(R.string.request_delivery_details_start_date)
                // The start and end dates begin as prompt text from resources, not as real dates.
                endDateState.value = resourceProvider.getString(R.string.request_delivery_details_end_date)
            }
        }
        setDisableTouch()
        // The observer is bound to viewLifecycleOwner, so it is removed with the view and added
        // again for each new view, which stops duplicate handlers.
        setListeners()
    }

    private fun setListeners() {
        // Every emitted event is handled by its status; statuses other than SUCCESS, ERROR and
        // FAILED are ignored.
        viewModel.eventFlow.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    // data is cast to the domain Status, and null data gives a null ads list in
                    // the dialog.
                    showOrderSubmitDialog.value = Pair(true, (it.data as DomainStatus?)?.adsItems)
                }
                Status.ERROR, Status.FAILED -> {
                    // ERROR and FAILED both show the event message as a toast and then close the
                    // activity.
                    ToolbarUtils.showToast(requireActivity(), it.message)

                    requireActivity().finish()
                }
                else -> {}
            }
        }
    }
}

/*
 * Holds the state and logic behind the services screens: loading a vendor's sub-services, keeping
 * a cart of chosen items and their quantities, setting a unit's location, checking the order's
 * contact, date, time and payment details, and submitting the order. Each network call collects a
 * repository flow in viewModelScope. It writes the flow's status into statusState and its result
 * into a state or a one-off event that the screen observes. A voice note is recorded and played
 * back through onRecordClick, which steps through a set of Compose flags while driving the
 * recorder, the player, a countdown timer and a one-second progress handler. Each validator
 * appends one error flag to errorList, so a caller can scan that list before it submits.
 */
package com.garnolio.icommunity.presentation.ui.services

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.DeliveryScheduleManager
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.services.LocationRequestModel
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import dagger.hilt.android.lifecycle.HiltViewModel

import app.services.RecordingCountdownTimer
import app.services.ServicesPlaybackCompletionListener

import app.analytics.AnalyticsLogger

import servicesdomain.ServiceRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import resource.Resource

import datetime.DateAndTimeUtils
import oh.MutableBooleanLiveData
import oh.TimestampHelper

import okhttp3.MultipartBody

import helpers.isValidEmail
import helpers.isValidPhone

import permissions.audio.AudioPermissionHelper

import java.io.IOException
import java.util.Locale

import javax.inject.Inject

/**
 * Built by Hilt. The vendor and unit are read from savedStateHandle only once, at construction, so
 * later changes to those keys are not seen here.
 */
@HiltViewModel
class ServicesViewModel @Inject constructor(
    val context: Context,
    val preferenceHelper: PreferenceHelper,
    val repository: ServiceRepository,
    val dateAndTimeUtils: DateAndTimeUtils,
    val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    val scheduleManager: DeliveryScheduleManager,
    val analytics: AnalyticsLogger
) : ViewModel() {

    val languageState = mutableStateOf(preferenceHelper.selectedLanguage)
    val locationRequestState = mutableStateOf<Pair<Boolean, LocationRequestModel?>>(Pair(false, LocationRequestModel()))
    val statusState = mutableStateOf(Status.DEFAULT)

    /**
     * Null when the key is absent. getSubServices and loadTimeSlots dereference it with !! and
     * throw in that case.
     */
    val selectedVendor: ServicesItem? = savedStateHandle["service_vendor"]
    /**
     * setUnitLocation writes the new coordinates into this object in place after the server
     * confirms them.
     */
    val selectedUnit: Unit? = savedStateHandle["service_unit"]
    /**
     * All sub-services of the vendor, each with its current quantity; updateCartItem keeps this
     * list and the cart in step.
     */
    val services = mutableStateListOf<ServicesItem>()
    val selectedServices = mutableStateListOf<ServicesItem>()

    val pairState = mutableStateOf<Pair<Boolean, ServicesItem?>>(Pair(false, null))

    val flagState = mutableStateOf(false)
    val phoneState = mutableStateOf(preferenceHelper.userMobileNumber.orEmpty())
    val emailState = mutableStateOf(preferenceHelper.userEmail)
    /** The order's description (extra details), and the alternative contact's name and number. */
    val descriptionState = mutableStateOf("")
    val alternateNameState = mutableStateOf("")
    val alternateNumberState = mutableStateOf("")
    val contactEditState = mutableStateOf(false)
    val phoneResultState = mutableStateOf(Pair(false, ""))
    val emailResultState = mutableStateOf(Pair(false, ""))
    val dateDropdownExpandedState = mutableStateOf(false)
    val datePickerVisibleState = mutableStateOf(false)
    val preferredDateState = mutableStateOf("")
    /**
     * Index into dateSlotsState of the chosen date. loadTimeSlots reads it, so it must be set
     * before that call.
     */
    val timeSlotIndexState = mutableStateOf(0)

    val timeDropdownExpandedState = mutableStateOf(false)
    val timePickerVisibleState = mutableStateOf(false)
    val preferredTimeState = mutableStateOf("")
    /**
     * Index into timeSlotsState; loadTimeSlots resets it to 0, which is the placeholder entry.
     */
    val timeIndexState = mutableStateOf(0)

    val dateResultState = mutableStateOf(Pair(false, ""))
    val timeResultState = mutableStateOf(Pair(false, ""))
    /**
     * Each validate method appends one Boolean, where true means that field failed. Nothing in
     * this class clears the list, so entries from earlier rounds stay unless a caller clears it.
     */
    val errorList = ArrayList<Boolean>()

    /**
     * After loadTimeSlots, element 0 is always the "preferred time" placeholder and the real slots
     * follow it.
     */
    val timeSlotsState = mutableStateOf<ArrayList<String>>(arrayListOf())
    val dateSlotsState = mutableStateOf<ArrayList<String>>(arrayListOf())
    /** The delivery dates as shown in the date menu (localized), index-aligned with dateSlotsState. */
    val localizedDatesState = mutableStateOf<ArrayList<String>>(arrayListOf())
    val paymentMethodsState = mutableStateOf<ArrayList<String>>(arrayListOf())

    @JvmField val locationFlow = MutableStateFlow(Location(""))
    @JvmField val unitLocationFlow = MutableStateFlow(Location(""))

    /**
     * Set to true only after the server answers a location update with the exact, case-sensitive
     * message "success".
     */
    val locationSuccessEvent = MutableBooleanLiveData<Boolean>()

    val recordingState = mutableStateOf(false)
    val recordingDialogState = mutableStateOf(false)
    /** Previews of the picked images, and their upload parts in the same order (at most six). */
    val attachmentsState = mutableStateOf<ArrayList<Bitmap>>(arrayListOf())
    val attachmentPartsState = mutableStateOf<ArrayList<MultipartBody.Part>>(arrayListOf())
    val attachmentDialogState = mutableStateOf(false)
    val maxImagesReachedState = mutableStateOf(false)
    /** Set when the picked images change, so the screen recomposes the previews; the screen clears it. */
    val needsResetState = mutableStateOf(false)

    /**
     * Rebuilt with a fresh timestamp each time a recording starts, so each recording goes to a new
     * file. Playback later reads this same path.
     */
    var audioFilePath = ""
    val timestampHelper = TimestampHelper()

    /**
     * Playback progress, computed by progressRunnable as seconds played divided by 30.
     */
    @JvmField val progressState = mutableStateOf(0f)
    /**
     * formatTime(0) yields "0.00", the label shown before anything is recorded or played.
     */
    @JvmField val timeLabelState = mutableStateOf(formatTime(0))

    @JvmField val idleState = mutableStateOf(true)
    @JvmField val isRecordingState = mutableStateOf(false)
    @JvmField val isPlayingState = mutableStateOf(false)
    @JvmField val isPausedState = mutableStateOf(false)
    @JvmField val isResetState = mutableStateOf(true)
    @JvmField val isCompletedState = mutableStateOf(false)

    @JvmField var mediaRecorder: MediaRecorder? = null
    var mediaPlayer: MediaPlayer? = null
    var audioPart: MultipartBody.Part? = null

    /**
     * Holds the running RecordingCountdownTimer; stopPlayback and onCleared cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    val paymentMethodState = mutableStateOf("")
    val paymentResultState = mutableStateOf(Pair(false, ""))

    val submitResultEvent = MutableBooleanLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()

    @JvmField val progressHandler = Handler()
    /**
     * Ticks once a second while audio plays: it copies the player position into progressState and
     * timeLabelState.
     */
    @JvmField val progressRunnable: Runnable = object : Runnable {
        override fun run() {
            mediaPlayer?.let { player ->
                val currentTime = player.currentPosition / 1000 // Actual player position
                val maxProgress = 30
                // This works out to seconds / 30 in floating point. For example, at 15 s it gives
                // 15*100/30/100 = 0.5, and at 30 s it gives 1.0.
                val progress = (currentTime.toDouble() * 100 / maxProgress / 100).toFloat()

                progressState.value = progress
                timeLabelState.value = formatTime(currentTime)
            }
            // The runnable reposts itself even when mediaPlayer is null, so it keeps running until
            // removeCallbacks is called in stopPlayback or onCleared.
            progressHandler.postDelayed(this, 1000)
        }
    }

    /**
     * meInv 0 means the item is not in the cart yet, and vendorInv is the new quantity. actualItem
     * must be in services (matched by equals), because indexOf returns -1 otherwise and set would
     * throw.
     */
    fun updateCartItem(actualItem: ServicesItem, meInv: Int, vendorInv: Int) {
        // The catalogue entry is replaced with a copy that carries the new quantity, so Compose
        // sees a changed element.
        services.apply {
            set(indexOf(actualItem), get(indexOf(actualItem)).copy(qty = vendorInv))
        }
        selectedServices.apply {
            if (meInv == 0) {
                // The cart holds actualItem itself, with its qty changed in place, not the copy
                // stored in services.
                actualItem.qty = vendorInv
                add(actualItem)
            } else {
                // The cart entry is matched by exact id. A quantity of 0 removes it; any other
                // value replaces it with a copy at the new quantity. If no entry matches, nothing
                // changes.
                firstOrNull { it.id.equals(actualItem.id, ignoreCase = false) }?.let { itemInCart ->
                    if (vendorInv == 0) remove(itemInCart)
                    else set(indexOf(itemInCart), get(indexOf(itemInCart)).copy(qty = vendorInv))
                }
            }
        }
    }

    /**
     * Returns as soon as collection is launched. Each emission (for example loading, then success
     * or failure) updates statusState, republishes the whole Resource through submitResultEvent
     * and logs an analytics event.
     */
    suspend fun addNewService(model: OrderDetailsRequestModel) {//Submit service request
        repository.addNewService(model).onEach { response ->
            statusState.value = response.status
            // Any status other than SUCCESS, including loading, is logged as a failure.
            val message =
                if (response.status == Status.SUCCESS) "Services Request succeeded"
                else "Services Request failed"
            submitResultEvent.value = response
            trackScreen(message)
        }.launchIn(viewModelScope)
    }

    /**
     * Needs selectedVendor to be non-null; the !! below throws otherwise.
     */
    suspend fun getSubServices() {//Fetch all sub services
        repository.getSubServices(selectedVendor?.id!!)
            .onEach { //Get Result from ApiResponse
                statusState.value = it.status
                if (it.status == Status.SUCCESS) {//Got data successfully
                    // Results are appended and never cleared here, so a second fetch adds the same
                    // services again.
                    it.data?.services?.let { services ->
                        this.services.addAll(services)
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * On success, updates selectedUnit in place and then fires locationSuccessEvent. Any other
     * reply only updates statusState.
     */
    suspend fun setUnitLocation(model: LocationRequestModel) {//Set Unit Location
        repository.setUnitLocation(model)
            .onEach { response -> //Get Result from ApiResponse
                statusState.value = response.status
                if (response.status == Status.SUCCESS) {//Got data successfully
                    if (response.data?.message.equals("success", ignoreCase = false)) {
                        selectedUnit?.let { unit ->
                            unit.latitude = model.latitude
                            unit.longitude = model.longitude
                        }
                        locationSuccessEvent.value = true
                    }
                }
            }.launchIn(viewModelScope)
    }

    /**
     * Single entry point for screen actions. Each action runs in a new viewModelScope coroutine,
     * which in turn launches its flow collection.
     */
    fun onTriggerEvent(
        servicesEvents: ServicesActions,
        locationRequestModel: LocationRequestModel? = null,
        orderDetailsRequestModel: OrderDetailsRequestModel? = null
    ) {
        viewModelScope.launch {
            when (servicesEvents) {
                ServicesActions.SubServices -> getSubServices()
                // ServiceAction needs locationRequestModel and OrderSubmission needs
                // orderDetailsRequestModel; a null model throws when the coroutine runs.
                ServicesActions.ServiceAction -> setUnitLocation(locationRequestModel!!)
                ServicesActions.OrderSubmission -> addNewService(orderDetailsRequestModel!!)
            }
        }
    }

    /**
     * Each tap advances one step. Idle starts recording, and recording stops it and makes playback
     * available (isPlayingState true). From there a tap starts the player and sets isPausedState,
     * and a tap while paused stops the player and makes playback available again.
     */
    fun onRecordClick(activity: FragmentActivity) {//Recording logic
        if (idleState.value) {
            idleState.value = false
            isRecordingState.value = true
            isPlayingState.value = false
            isPausedState.value = false
            isResetState.value = false
            isCompletedState.value = false
            //start recorder logic
            if (AudioPermissionHelper.hasAudioPermissions(activity)) {
                // Throws if external storage is unavailable and getExternalFilesDir returns null.
                audioFilePath = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)!!.absolutePath + "/" + timestampHelper.currentTimestamp() + "AudioRecording.M4A"
                prepareRecorder()
                try {
                    // prepareRecorder only configures the recorder; prepare must succeed before
                    // start.
                    mediaRecorder!!.prepare()
                    mediaRecorder!!.start()
                    progressState.value = 0f
                    timeLabelState.value = formatTime(0)
                    // The countdown starts only after the recorder has started. If prepare or
                    // start throws, the exception is printed and the flags go back to idle.
                    countDownTimer = RecordingCountdownTimer(this).start()
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                    idleState.value = true
                    isRecordingState.value = false
                } catch (e: IOException) {
                    e.printStackTrace()
                    idleState.value = true
                    isRecordingState.value = false
                }
            } else {
                // Without permission, the request is shown and every flag and the progress return
                // to the idle state, so the user must tap again once permission is granted.
                AudioPermissionHelper.requestAudioPermissions(activity)
                idleState.value = true
                isRecordingState.value = false
                isPlayingState.value = false
                isPausedState.value = false
                isCompletedState.value = false
                progressState.value = 0f
                timeLabelState.value = formatTime(0)
                timeLabelState.value = formatTime(0)
            }
        } else if (isRecordingState.value) {
            //stop recorder logic
            stopPlayback()
            // stopPlayback is called before these flags change, so it still sees isPlayingState
            // false and stops the recorder rather than the player.
            idleState.value = false
            isRecordingState.value = false
            isPlayingState.value = true
            isPausedState.value = false
            isCompletedState.value = true
        } else if (isPlayingState.value) {
            //start player logic
            val player = MediaPlayer()
            // A new player is created on each playback; stopPlayback releases the previous one.
            mediaPlayer = player
            try {
                player.setDataSource(audioFilePath)
                mediaPlayer!!.prepare()
                progressState.value = 0f
                timeLabelState.value = formatTime(0)
                // Runs the first tick at once, showing position 0, and schedules the next tick one
                // second later.
                progressRunnable.run()
            } catch (e: IOException) {
                e.printStackTrace()
                // On failure the player is released and cleared, and the flags stay unchanged, so
                // the next tap tries playback again.
                player.release()
                mediaPlayer = null
                return
            }

            // This sits outside the try; it is reached only when setDataSource and prepare
            // succeeded.
            mediaPlayer!!.start()
            // ServicesPlaybackCompletionListener receives this view model so it can react when
            // playback ends.
            mediaPlayer!!.setOnCompletionListener(ServicesPlaybackCompletionListener(this))
            idleState.value = false
            isRecordingState.value = false
            isPlayingState.value = false
            // isPausedState true means audio is playing now, and the next tap stops it.
            isPausedState.value = true
            isResetState.value = false
            isCompletedState.value = false
        } else if (isPausedState.value) {
            // The flags are set before stopPlayback so that it sees isPlayingState true and stops
            // and releases the player. isResetState true also makes it reset the time label.
            idleState.value = false
            isRecordingState.value = false
            isPlayingState.value = true
            isPausedState.value = false
            isResetState.value = true
            isCompletedState.value = true
            stopPlayback()
        }
    }

    /**
     * Logs one analytics event whose name is the given message, always with the same screen label.
     */
    fun trackScreen(message: String) {
        analytics.logEvent(
            message,
            "Manage Issues and Services"
        )
    }

    fun prepareRecorder() {
        // The MediaRecorder(Context) constructor is used on API 31 (S) and above, and the
        // no-argument constructor below that.
        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) MediaRecorder(context) else MediaRecorder()
        mediaRecorder!!.apply {
            // MediaRecorder requires this order: source, then output format, then encoder, with
            // the output file set before prepare.
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(audioFilePath)
        }
        progressState.value = 0f
        timeLabelState.value = formatTime(0)
    }

    fun formatTime(time: Int): String {
        // Pads single digits. For example, 5 gives "0.05" and 15 gives "0.15".
        return if (time >= 10) java.lang.String.format("0.%s", time)
        else java.lang.String.format("0.0%s", time)
    }

    /**
     * Rebuilds the time choices for the selected date from the vendor schedule. It falls back to
     * the fixed resource list when there are no dates or when the schedule returns no slots.
     */
    fun loadTimeSlots() {
        // The old list is cleared in place before the new list replaces it, so any holder of the
        // previous list also sees it empty.
        timeSlotsState.value.clear()
        timeSlotsState.value = (
                if (dateSlotsState.value.size > 0) scheduleManager.setDeliveryTimeSlots(
                    selectedVendor?.schedule!!,
                    dateSlotsState.value[timeSlotIndexState.value]
                ).let { if (it.size > 0) it else resourceProvider.getStringArray(R.array.servicesTimeSlots).toCollection(ArrayList()) }
                else resourceProvider.getStringArray(R.array.servicesTimeSlots).toCollection(ArrayList())
                )
        // The placeholder is put first and selected, so validatePreferredTime fails until the user
        // picks a real slot.
        timeSlotsState.value.add(0, resourceProvider.getString(R.string.services_delivery_details_preferred_time))
        preferredTimeState.value = timeSlotsState.value[0]
        timeIndexState.value = 0
    }

    /**
     * Stops whichever one is active: the player if isPlayingState is true, otherwise the recorder.
     * It also cancels the countdown and stops the progress ticks.
     */
    fun stopPlayback() {
        try {
            countDownTimer?.cancel()
            if (isPlayingState.value) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
            } else mediaRecorder!!.stop()
            progressState.value = 0f
            // The label is kept when isResetState is false, as after a recording, so the recorded
            // length stays visible.
            if (isResetState.value) timeLabelState.value = formatTime(0)
            progressHandler.removeCallbacks(progressRunnable)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Stops the ticks and the countdown and frees both media objects, so nothing outlives the
     * ViewModel.
     */
    override fun onCleared() {
        progressHandler.removeCallbacks(progressRunnable)
        countDownTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        mediaRecorder?.release()
        mediaRecorder = null
        super.onCleared()
    }

    /**
     * An empty email gives the "required" message. A non-empty one is lowercased and trimmed
     * before the format check, but the stored value is left unchanged.
     */
    fun validateEmail() {
        val result = if (emailState.value?.isEmpty()!!) {
            Pair(true, resourceProvider.getString(R.string.register_owner_email_required))
        } else if (emailState.value?.lowercase(Locale.ROOT)?.trim()!!.isValidEmail()) {
            Pair(false, "")
        } else {
            Pair(true, resourceProvider.getString(R.string.register_owner_email_format))
        }
        emailResultState.value = result
        errorList.add(emailResultState.value.first)
    }

    /**
     * Fails only when no payment method is chosen; any non-empty value passes.
     */
    fun validatePaymentMethod() {
        val result = if (paymentMethodState.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.services_delivery_details_payment_method_required))
        } else {
            Pair(false, "")
        }
        paymentResultState.value = result
        errorList.add(paymentResultState.value.first)
    }

    /**
     * A valid number that starts with '0' is stored without it. For example, "0" followed by nine
     * digits becomes those nine digits. The check itself uses the trimmed text, but the zero test
     * looks at the raw first character.
     */
    fun validatePhone() {
        val result = if (phoneState.value.isEmpty()) {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_required))
        } else if (phoneState.value.lowercase(Locale.ROOT).trim().isValidPhone()) {
            // Drop the leading zero of a valid number
            if (phoneState.value[0] == '0') phoneState.value = phoneState.value.substring(1)
            Pair(false, "")
        } else {
            Pair(true, resourceProvider.getString(R.string.register_owner_phone_format))
        }
        phoneResultState.value = result
        errorList.add(phoneResultState.value.first)
    }

    /**
     * The date counts as missing while the field still holds the placeholder label; any other text
     * passes.
     */
    fun validatePreferredDate() {
        val result = if (preferredDateState.value == resourceProvider.getString(R.string.services_delivery_details_preferred_date)) {
            Pair(true, resourceProvider.getString(R.string.services_delivery_details_preferred_date_required))
        } else {
            Pair(false, "")
        }
        dateResultState.value = result
        errorList.add(dateResultState.value.first)
    }

    /**
     * Same rule as for the date: the time fails only while it equals the placeholder that
     * loadTimeSlots inserts.
     */
    fun validatePreferredTime() {
        val result = if (preferredTimeState.value == resourceProvider.getString(R.string.services_delivery_details_preferred_time)) {
            Pair(true, resourceProvider.getString(R.string.services_delivery_details_preferred_time_required))
        } else {
            Pair(false, "")
        }
        timeResultState.value = result
        errorList.add(timeResultState.value.first)
    }
}

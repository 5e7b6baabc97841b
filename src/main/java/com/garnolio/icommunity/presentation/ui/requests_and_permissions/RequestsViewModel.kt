/*
 * Holds the state of a request form: contact fields, delivery dates and time slots, dialog and
 * agreement flags, and a short voice note that can be recorded and played back. onTriggerEvent
 * starts the repository calls, and their emitted Resource values drive statusState, eventFlow and
 * permissionItems. Each validate method compares one field to its placeholder text or format rule,
 * stores a (hasError, message) pair and appends the flag to validationErrors. toggleRecording
 * steps through four flags (ready, recording, playing, paused), while prepareRecorder,
 * progressUpdater, stopPlayback and onCleared create, drive and release the shared MediaRecorder,
 * MediaPlayer, timer and Handler.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Build
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.analytics.AnalyticsLogger
import app.requests.RecordingCountdownTimer
import app.requests.RequestsCompletionListener

import com.garnolio.icommunity.domain.requests.RequestsAndPermissions
import com.garnolio.icommunity.domain.service.ServicesItem
import com.garnolio.icommunity.domain.service.Unit
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.DeliveryScheduleManager
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.manager.local.PreferenceHelper
import com.garnolio.icommunity.manager.local.ResourceProvider
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.utils.Status
import com.garnolio.pre.R

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import repository.RequestRepository

import social.SocialRepository

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import resource.Resource

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import javax.inject.Inject

import oh.TimestampHelper
import datetime.DateAndTimeUtils
import oh.MutableBooleanLiveData
import helpers.isValidEmail
import helpers.isValidPhone

import okhttp3.MultipartBody

import permissions.audio.AudioPermissionHelper.hasAudioPermissions
import permissions.audio.AudioPermissionHelper.requestAudioPermissions

/**
 * Dependencies are injected by Hilt. savedStateHandle backs only unitFlow and vendorFlow, so those
 * two are restored from saved state while every other state starts from its initial value.
 */
@HiltViewModel
class RequestsViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val preferenceHelper: PreferenceHelper,
    private val repository: RequestRepository,
    private val socialRepository: SocialRepository,
    val dateAndTimeUtils: DateAndTimeUtils,
    val resourceProvider: ResourceProvider,
    savedStateHandle: SavedStateHandle,
    val scheduleManager: DeliveryScheduleManager,
    val analytics: AnalyticsLogger,
) : ViewModel() {

    /**
     * prepareRecorder creates a new recorder for each recording, and stopPlayback stops it. Only
     * onCleared releases it and sets the field to null.
     */
    @JvmField var mediaRecorder: MediaRecorder? = null
    /**
     * A new player is made on every playback step. stopPlayback and a failed prepare release it,
     * and onCleared releases it and sets the field to null.
     */
    var mediaPlayer: MediaPlayer? = null
    var audioPart: MultipartBody.Part? = null


    /**
     * Set when a recording starts; stopPlayback and onCleared cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    //Delivery service vendors
    var selectedService: ServicesItem? = null

    //App language
    val languageState = mutableStateOf(preferenceHelper.selectedLanguage)

    //Status helps to show a loading indicator when calling API
    val statusState: MutableState<Status> =
        mutableStateOf(Status.DEFAULT)
    val loadingState = mutableStateOf(false)
    val submittingState = mutableStateOf(false)

    //Unit and vendorFlow helps us to keep the values of service vendor and unit(sharer) on configuration change
    val unitFlow: MutableLiveData<Unit> = savedStateHandle.getLiveData("service_unit", Unit())
    /**
     * Both fields read and write through savedStateHandle under the keys service_unit and
     * service_vendor. When a key is missing, a new empty object is used.
     */
    val vendorFlow: MutableLiveData<ServicesItem> =
        savedStateHandle.getLiveData("service_vendor", ServicesItem())
    /**
     * getPermissions fills this on success. Items are appended, not replaced, so each successful
     * load adds its list after the earlier ones.
     */
    val permissionItems: SnapshotStateList<ServicesItem> = mutableStateListOf<ServicesItem>()

    //Mobile number
    //We initialize the stored user number
    val mobileNumberState: MutableState<String?> =
        mutableStateOf(preferenceHelper.userMobileNumber)

    //Email
    //We initialize the stored user email
    val emailState: MutableState<String?> =
        mutableStateOf(preferenceHelper.userEmail)

    //Name
    val fullNameState: MutableState<String?> =
        mutableStateOf("")

    val emailTouched = mutableStateOf(false)

    //To validate each field
    //Whether there are errors or not
    //Error text
    //Phone number
    val phoneValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    //Email
    val emailValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    //Full name
    val nameValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    //Start date
    val startDateTouched = mutableStateOf(false)
    val endDateTouched = mutableStateOf(false)


    //Preferred date state
    val preferredDateState: MutableState<String?> =
        mutableStateOf("")

    //Index of the selected preferred date
    val selectedTimeSlotIndex: MutableState<Int> =
        mutableStateOf(0)
    val preferredDateTouched = mutableStateOf(false)
    val preferredTimeTouched = mutableStateOf(false)

    //Preferred time
    val preferredTimeState: MutableState<String?> =
        mutableStateOf("")

    /**
     * Index of the chosen entry in timeSlots. updateTimeSlots resets it to 0, which is the
     * placeholder row.
     */
    val timeSlotIndex: MutableState<Int> =
        mutableStateOf(0)

    //Preferred date
    val preferredDateValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    //Preferred time
    val preferredTimeValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    //Start date
    val startDateState: MutableState<String?> =
        mutableStateOf(resourceProvider.getString(R.string.request_delivery_details_start_date))

    /**
     * Starts as the placeholder text, which validateEndDate treats as no date chosen.
     * startDateState works the same way with its own placeholder.
     */
    val endDateState: MutableState<String?> =
        mutableStateOf(resourceProvider.getString(R.string.request_delivery_details_end_date))

    //Start date
    val startDateValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    //End date
    val endDateValidation: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))


    /**
     * Each validate method appends its hasError flag here, one entry per call. Nothing in this
     * class clears the list, so flags from earlier passes stay next to new ones.
     */
    val validationErrors = ArrayList<Boolean>()

    //Time slots for delivery
    val timeSlots = mutableStateOf(
        mutableListOf<String>()
    )

    //Preferred date for delivery
    val dateOptions = mutableStateOf(
        mutableListOf<String>()
    )

    val dateTimeOptions =
        mutableStateOf(mutableListOf<String>())

    val loadingFlag: MutableState<Boolean> = mutableStateOf(false)

    val weekdayOptions =
        mutableStateOf(mutableListOf<Bitmap>())

    val monthOptions =
        mutableStateOf(mutableListOf<MultipartBody.Part>())

    //Service description state and validation, describe user's requirements
    val notesState: MutableState<Pair<Boolean, String>> =
        mutableStateOf(Pair(false, ""))

    val agreedState = mutableStateOf(false)
    val showImageDialog = mutableStateOf(false)
    val showTermsDialog = mutableStateOf(false)


    /**
     * toggleRecording builds this path before prepareRecorder runs, and it is later read as the
     * playback source. It stays empty until the first recording attempt made with permission.
     */
    var audioFilePath: String = ""
    /**
     * Supplies the timestamp prefix of each recording file name.
     */
    val audioNameGenerator = TimestampHelper()
    /**
     * Only starts collecting the repository flow in viewModelScope and returns at once. Every
     * emission updates statusState and is pushed to eventFlow, so observers see each Resource in
     * order.
     */
    private suspend fun addNewRequest(
        data: OrderDetailsRequestModel
    ) {

        repository.addNewRequest(data).onEach {
            statusState.value = it.status
            eventFlow.value = it
        }.launchIn(viewModelScope)
    }

    /**
     * The id comes from vendorFlow and is forced non-null, so onTriggerEvent checks it before
     * calling. Only a SUCCESS emission changes permissionItems, and only when its data, cast to
     * RequestsAndPermissions, carries a non-null list.
     */
    private suspend fun getPermissions() {
        val id = vendorFlow.value?.id

        repository.getPermissions(id!!)
            .onEach {
                statusState.value = it.status


                when (it.status) {
                    Status.SUCCESS -> {

                        val item = (it.data as RequestsAndPermissions?)?.permissionItems
                        if (item != null) {
                            permissionItems.addAll(item)
                        }
                    }

                    else -> {}
                }

            }.launchIn(viewModelScope)


    }



    //Recording progress
    @JvmField val recordingProgress: MutableState<Float> = mutableStateOf(0f)
    /**
     * Starts as formatTime(0), which gives 0.00.
     */
    @JvmField val recordingTimeText: MutableState<String> = mutableStateOf(formatTime(0))
    @JvmField val isRecordReady: MutableState<Boolean> = mutableStateOf(true)
    /**
     * After each step, toggleRecording leaves exactly one of isRecordReady, isRecording, isPlaying
     * and isPlayPaused true. It picks its branch by the first true flag in that order.
     */
    @JvmField val isRecording: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val isPlaying: MutableState<Boolean> = mutableStateOf(false)
    @JvmField val isPlayPaused: MutableState<Boolean> = mutableStateOf(false)
    /**
     * When true, stopPlayback resets the time text to 0.00. It is false after a recording, so the
     * recorded length stays shown, and it is set true only for the paused-to-stopped step.
     */
    @JvmField val resetTimerOnStop = mutableStateOf(true)
    @JvmField val isPlaybackActive: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Receives every Resource emitted by addNewRequest.
     */
    val eventFlow = MutableBooleanLiveData<Resource<com.garnolio.icommunity.domain.common.Status>>()

    //Whether this build is the main app flavor
    val isMainApp =
        FlavorParams.APP_ID == ApplicationID.Emaar.appID

    /**
     * Runs the chosen action in viewModelScope. AddRequest needs a non-null data argument,
     * GetPermissions is skipped when vendorFlow has no id, and any other state does nothing.
     */
    fun onTriggerEvent(servicesEvents: RequestState, data: OrderDetailsRequestModel?) {
        viewModelScope.launch {
            when (servicesEvents) {
                RequestState.AddRequest.INSTANCE -> {
                    addNewRequest(data!!)
                }

                RequestState.GetPermissions.INSTANCE -> {
                    if (vendorFlow.value?.id != null) {
                        getPermissions()
                    }

                }

                else -> {}
            }
        }
    }

    /**
     * Puts "0." before the seconds and pads values under 10 to two digits. So 5 gives 0.05, 12
     * gives 0.12, and 120 gives 0.120.
     */
    fun formatTime(seconds: Int): String {
        return if (seconds >= 10) {
            String.format("0.%s", seconds)
        } else {
            String.format("0.0%s", seconds)
        }
    }

    // Update time slots for the selected preferred date
    fun updateTimeSlots() {
        // The current list is cleared in place before the new one is built.
        timeSlots.value.clear()
        //Retrieve delivery times
        var timeSlotArr: ArrayList<String>
        // With date options present, the slots come from the selected service's schedule for the
        // date at selectedTimeSlotIndex. selectedService and its schedule must therefore be
        // non-null, and the index must lie inside dateOptions. An empty result falls back to the
        // servicesTimeSlots resource.
        if (dateOptions.value.size > 0) {
            timeSlotArr = scheduleManager.setDeliveryTimeSlots(
                selectedService?.schedule!!,
                dateOptions.value[selectedTimeSlotIndex.value]
            )
            if (timeSlotArr.size <= 0) {
                timeSlotArr =
                    resourceProvider.getStringArray(R.array.servicesTimeSlots)
                        .toList() as ArrayList<String>
            }

        } else {
            // There are no dates to choose from, so the fixed resource slots are used.
            timeSlotArr =
                resourceProvider.getStringArray(R.array.servicesTimeSlots)
                    .toList() as ArrayList<String>
        }



        timeSlots.value = timeSlotArr
        // The placeholder is inserted at index 0 and selected, so validatePreferredTime reports
        // the time as required until the user picks a real slot. For example, three schedule slots
        // become four entries with the placeholder first.
        timeSlots.value.add(
            0, resourceProvider.getString(R.string.services_delivery_details_preferred_time)
        )
        preferredTimeState.value = timeSlots.value[0]
        timeSlotIndex.value =
            0
    }

    //Validation block

    //Validate end date
    fun validateEndDate() {
        // An error is raised only when the text still equals the placeholder string. Any other
        // value passes, and the same rule holds for the start date, preferred date and preferred
        // time.
        endDateValidation.value = if (endDateState.value == resourceProvider.getString(
                R.string.request_delivery_details_end_date
            )
        ) {
            Pair(
                true,
                resourceProvider.getString(R.string.request_delivery_details_end_date_required)
            )
        } else {
            Pair(false, "")
        }
        validationErrors.add(endDateValidation.value.first)
    }

    //Validate Start date
    fun validateStartDate() {
        startDateValidation.value = if (startDateState.value == resourceProvider.getString(
                R.string.request_delivery_details_start_date
            )
        ) {
            Pair(
                true,
                resourceProvider.getString(R.string.request_delivery_details_start_date_required)
            )
        } else {
            Pair(false, "")
        }
        validationErrors.add(startDateValidation.value.first)
    }

    //Validate preferred date
    fun validatePreferredDate() {
        preferredDateValidation.value = if (preferredDateState.value == resourceProvider.getString(
                R.string.services_delivery_details_preferred_date
            )
        ) {
            Pair(
                true,
                resourceProvider.getString(R.string.services_delivery_details_preferred_date_required)
            )
        } else {
            Pair(false, "")
        }
        validationErrors.add(preferredDateValidation.value.first)
    }


    //Validate preferred time
    fun validatePreferredTime() {
        preferredTimeValidation.value = if (preferredTimeState.value == resourceProvider.getString(
                R.string.services_delivery_details_preferred_time
            )
        ) {
            Pair(
                true,
                resourceProvider.getString(R.string.services_delivery_details_preferred_time_required)
            )
        } else {
            Pair(false, "")
        }
        validationErrors.add(preferredTimeValidation.value.first)
    }

    //Validate phone number

    fun validatePhone() {
        // Checks run in order: first a missing value, then the format of the lowercased, trimmed
        // text. Only a number that passes both is changed.
        val isValid = when {
            mobileNumberState.value.isNullOrEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_required)
            )

            !mobileNumberState.value?.lowercase(Locale.ROOT)?.trim()!!
                .isValidPhone() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_phone_format)
            )

            else -> {
                //Drop the leading zero of a valid number
                if (mobileNumberState.value!![0] == '0') {
                    // One character is removed per call, from the stored untrimmed value. So
                    // 0501234567 becomes 501234567, and a later call strips another character only
                    // if a 0 leads again.
                    mobileNumberState.value = mobileNumberState.value?.substring(1)
                }
                Pair(false, "")
            }
        }
        phoneValidation.value = isValid

        validationErrors.add(phoneValidation.value.first)
    }

    //Validate email
    fun validateEmail() {
        val isValid = when {
            emailState.value.isNullOrEmpty() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_required)
            )

            // The null case is handled above, so toString here works on real text.
            !emailState.value?.lowercase(Locale.ROOT)?.trim().toString().isValidEmail() -> Pair(
                true,
                resourceProvider.getString(R.string.register_owner_email_format)
            )

            else -> {
                Pair(false, "")
            }
        }
        emailValidation.value = isValid

        validationErrors.add(emailValidation.value.first)
    }


    // Move to the next step: record, stop recording, play, stop playback
    fun toggleRecording(requireActivity: FragmentActivity) {
        // The first true flag picks the step: ready starts recording, recording stops it, playing
        // starts playback, and paused stops playback. Each step sets the flags so that the next
        // tap takes the following step.
        when {
            isRecordReady.value -> {
                isRecordReady.value = false
                isRecording.value = true
                isPlaying.value = false
                isPlayPaused.value = false
                resetTimerOnStop.value = false
                isPlaybackActive.value = false

                // Without permission, the request is sent and every flag goes back to ready, so
                // the user must tap again once permission is granted.
                if (hasAudioPermissions(requireActivity)) {

                    val externalStorageDirectory =
                        context.getExternalFilesDir(Environment.DIRECTORY_MUSIC)
                    // Each recording gets a new file, named from the current timestamp, in the
                    // app's music folder.
                    audioFilePath =
                        externalStorageDirectory!!.absolutePath + "/" + audioNameGenerator.currentTimestamp() + "AudioRecording.M4A"

                    prepareRecorder()

                    try {
                        // prepare must come before start. Either call can throw, and both failures
                        // put the flags back to ready so that the next tap retries.
                        mediaRecorder!!.prepare()
                        mediaRecorder!!.start()
                        recordingProgress.value = 0f
                        recordingTimeText.value = formatTime(0)

                        countDownTimer = RecordingCountdownTimer(this).start()

                    } catch (ise: IllegalStateException) {
                        ise.printStackTrace()
                        isRecordReady.value = true
                        isRecording.value = false
                    } catch (ioe: IOException) {
                        ioe.printStackTrace()
                        isRecordReady.value = true
                        isRecording.value = false
                    }
                } else {
                    requestAudioPermissions(requireActivity)

                    isRecordReady.value = true
                    isRecording.value = false
                    isPlaying.value = false
                    isPlayPaused.value = false
                    isPlaybackActive.value = false
                    recordingProgress.value = 0f
                    recordingTimeText.value = formatTime(0)
                    recordingTimeText.value = formatTime(0)

                }
            }

            isRecording.value -> {

                // stopPlayback runs while isPlaying is still false, so it takes its recorder
                // branch and ends the recording. resetTimerOnStop is false here, so the recorded
                // length stays in the time text.
                stopPlayback()

                isRecordReady.value = false
                isRecording.value = false
                isPlaying.value = true
                isPlayPaused.value = false
                isPlaybackActive.value = true


            }

            isPlaying.value -> {
                // A fresh player is made each time, so playing after a stop always starts from the
                // beginning of the file.
                mediaPlayer = MediaPlayer()
                try {
                    // A failed prepare is printed and the player released, and nothing is played.
                    mediaPlayer!!.setDataSource(audioFilePath)
                    // After a failed prepare, isPlaying is still true, so the next tap retries
                    // this step.
                    mediaPlayer!!.prepare()
                    // progressUpdater is run directly once, so the display updates at once. It
                    // then reposts itself every second until stopPlayback or onCleared removes it.
                    recordingProgress.value = 0f
                    recordingTimeText.value = formatTime(0)

                    // Update progress and time text as the audio plays
                    progressUpdater.run()
                } catch (e: IOException) {
                    e.printStackTrace()
                    mediaPlayer!!.release()
                    return
                }
                mediaPlayer!!.start()
                mediaPlayer!!.setOnCompletionListener(
                    RequestsCompletionListener(this)
                )
                isRecordReady.value = false
                isRecording.value = false
                isPlaying.value = false
                isPlayPaused.value = true
                resetTimerOnStop.value = false
                isPlaybackActive.value = false
            }

            isPlayPaused.value -> {

                // isPlaying is set to true before stopPlayback so that it takes the player branch,
                // which stops and releases the player. This pause therefore ends playback, and the
                // next tap plays the file again from the start with the time text reset.
                isRecordReady.value = false
                isRecording.value = false
                isPlaying.value = true
                isPlayPaused.value = false
                resetTimerOnStop.value = true
                isPlaybackActive.value = true
                stopPlayback()
            }

        }
    }


    /**
     * Handler() binds to the looper of the thread that builds the view model, and progressUpdater
     * posts through it.
     */
    @JvmField val handler: Handler = Handler()


    fun prepareRecorder() {

        // The Context constructor is used from API 31 on, and the no-argument one on older
        // versions.
        mediaRecorder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            MediaRecorder(context)

        } else {
            MediaRecorder()
        }

        // Source, format, encoder and output file are set in the order MediaRecorder requires
        // before prepare. audioFilePath must already hold the new path when this runs.
        mediaRecorder!!.setAudioSource(MediaRecorder.AudioSource.MIC)
        mediaRecorder!!.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP)
        mediaRecorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        mediaRecorder!!.setOutputFile(audioFilePath)

        recordingProgress.value = 0f
        recordingTimeText.value = formatTime(0)
    }

    // Update progress and time text as the audio plays
    @JvmField val progressUpdater = object : Runnable {

        override fun run() {

            mediaPlayer?.let { player ->
                val currentTime = player.currentPosition / 1000
                // Progress is measured against a fixed 30-second length. At 15 s the value is 15 *
                // 100.0 / 30 / 100 = 0.5, and positions past 30 s give values above 1.
                val totalTime = 30 //seconds

                val progress = currentTime * 100.0 / totalTime / 100
                recordingProgress.value = progress.toFloat()
                recordingTimeText.value = formatTime(currentTime)

            }
            // This reposts even when mediaPlayer is null, so the loop runs until removeCallbacks
            // is called.
            handler.postDelayed(this, 1000) // Update every second
        }

    }

    // Stop playback or recording
    fun stopPlayback() {
        try {


            countDownTimer?.cancel()
            // The branch follows isPlaying, so callers must set that flag first. True stops and
            // releases the player; false stops the recorder.
            if (isPlaying.value) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
            } else {
                mediaRecorder!!.stop()
            }
            recordingProgress.value = 0f

            if (resetTimerOnStop.value) {
                recordingTimeText.value = formatTime(0)
            }

            handler.removeCallbacks(progressUpdater)
        } catch (e: Exception) {
            // Any exception from stop or release is printed and swallowed, and the steps after the
            // throwing call are skipped.
            e.printStackTrace()
        }
    }

    // The screen is gone: the progress updates stop and the player and recorder are released.
    override fun onCleared() {
        // Callbacks are removed first so that progressUpdater cannot run against the released
        // player.
        handler.removeCallbacks(progressUpdater)
        countDownTimer?.cancel()
        mediaPlayer?.release()
        mediaPlayer = null
        mediaRecorder?.release()
        mediaRecorder = null
        super.onCleared()
    }

}

/*
 * Submit handler for the delivery details form. It clears the view model's validationErrors list,
 * then re-runs the validators: phone, email, attachments, name (main app only) and date checks
 * chosen by service type. Nothing is sent unless every flag in the list is false. In that case it
 * builds the audio part, converts the date and time strings, wraps each field in a text/plain
 * request body inside an OrderDetailsRequestModel, and passes it to onTriggerEvent as an
 * AddRequest event. It reads and writes state that lives on the view model held by the
 * DeliveryDetailsView.
 */
package com.garnolio.icommunity.presentation.ui.requests_and_permissions.delivery_details

import androidx.compose.runtime.MutableState

import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.presentation.ui.requests_and_permissions.RequestState
import com.garnolio.pre.R

import java.io.File
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

internal class DeliveryDetailsSubmitClick(
    private val imageRequiredState: MutableState<Boolean>?,
    private val view: DeliveryDetailsView
) : Function0<Unit> {
    override fun invoke() {
        val requestsViewModel = this.view.viewModel
        // toggleRecording runs before any validation whenever imageRequiredState is true, whether
        // or not the form later passes.
        if (imageRequiredState?.value == true) {
            requestsViewModel?.toggleRecording(view.fragment!!.requireActivity())
        }
        requestsViewModel?.apply {
            // Clearing the list first keeps flags from an earlier tap from blocking this submit.
            // Each check below adds its flag afterwards.
            validationErrors.clear()

            validatePhone()
            validateEmail()

            // This is an attachments error only when the selected service marks images as
            // mandatory and monthOptions, the list later sent as images, is empty.
            notesState.value =
                if (selectedService?.imageMandatory != null
                    && selectedService?.imageMandatory == true
                    && monthOptions.value.isEmpty()
                )
                    Pair(true, resourceProvider.getString(R.string.attachments_required))
                else Pair(false, "")

            validationErrors.add(notesState.value.first)

            // The name rule applies only when isMainApp is true; otherwise no name flag is added.
            if (isMainApp) {
                nameValidation.value = when {
                    fullNameState.value.isNullOrEmpty() -> {
                        Pair(
                            true,
                            resourceProvider.getString(R.string.services_delivery_details_extra_details_required)
                        )
                    }
                    // The length is counted in characters, so a 4-character name fails and a
                    // 5-character name passes.
                    fullNameState.value!!.length < 5 -> {
                        Pair(
                            true,
                            resourceProvider.getString(R.string.services_delivery_details_extra_details_min)
                        )
                    }
                    else -> {
                        Pair(false, "")
                    }
                }

                validationErrors.add(nameValidation.value.first)
            }

            // selectedService and its type must be non-null here, or the !! throws. Type matching
            // ignores case. "request" and any unlisted type add no date checks; "schedule" checks
            // the preferred date and time; "security" checks the start and end dates.
            when (selectedService?.type!!.lowercase(Locale.ROOT)) {
                "request" -> {
                }
                "schedule" -> {
                    validatePreferredDate()
                    validatePreferredTime()
                }
                "security" -> {
                    validateStartDate()

                    validateEndDate()
                }
            }

            // Each entry is an error flag, so the request is built only if no check added true.
            if (validationErrors.none { it }) {
                // An empty audioFilePath leaves audioPart as it was. A path to a missing file
                // becomes an "audio" form part with an empty filename and an empty text body.
                if (audioFilePath.isNotEmpty()) {
                    val audioFile = File(audioFilePath)
                    audioPart =
                        if (audioFile.exists())
                            MultipartBody.Part.createFormData(
                                "audio",
                                audioFile.name,
                                audioFile.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                            ) else MultipartBody.Part.createFormData(
                            "audio",
                            "",
                            "".toRequestBody("text/plain".toMediaType())
                        )
                }

                // details is nullable because formatDate can return null, and a null here makes
                // the date field null. Non-schedule services get "", so the field is still sent
                // with an empty body.
                val details: String? = if (selectedService?.type!!
                        .lowercase(Locale.ROOT) == "schedule"
                ) {
                    val day: String =
                        if (dateOptions.value.isEmpty()) {
                            // Reverse the slash-separated date into an ISO timestamp at midnight
                            val parts = preferredDateState.value!!.split("/")
                            "${parts[2]}-${parts[1]}-${parts[0]}T00:00:00.000Z"
                        } else {
                            // When the view model supplies date options, the slot at
                            // selectedTimeSlotIndex is used instead of the typed date. The index
                            // must be within dateOptions.
                            dateOptions.value[selectedTimeSlotIndex.value]
                        }
                    dateAndTimeUtils.formatDate(day)
                } else ""

                // Only schedule services send the preferred time; every other type sends an empty
                // string.
                val time: String = if (selectedService?.type!!
                        .lowercase(Locale.ROOT) == "schedule"
                ) {
                    preferredTimeState.value.orEmpty()
                } else ""

                // For security services the typed start date is split on "/" and its parts
                // reversed, so "a/b/c" becomes "c-b-aT00:00:00.000Z" before formatting. Other
                // types pass startDateState straight to formatDate. Either way, a null result
                // becomes "".
                val startDate =
                    if (selectedService?.type!!
                            .lowercase(Locale.ROOT) == "security"
                    ) {
                        // startDateState must hold at least three slash-separated parts, or
                        // parts[2] throws.
                        val parts = startDateState.value!!.split("/")
                        val sDay = "${parts[2]}-${parts[1]}-${parts[0]}T00:00:00.000Z"
                        dateAndTimeUtils.formatDate(sDay) ?: ""
                    } else dateAndTimeUtils.formatDate(startDateState.value) ?: ""

                // Same conversion as startDate, applied to endDateState.
                val endDate =
                    if (selectedService?.type!!
                            .lowercase(Locale.ROOT) == "security"
                    ) {
                        val parts = endDateState.value!!.split("/")
                        val eDay = "${parts[2]}-${parts[1]}-${parts[0]}T00:00:00.000Z"
                        dateAndTimeUtils.formatDate(eDay) ?: ""
                    } else dateAndTimeUtils.formatDate(endDateState.value) ?: ""

                // Optional fields built with let stay null when their source is null. Fields built
                // with orEmpty or a plain string are always present, even when empty.
                val requestModel = OrderDetailsRequestModel(
                    images = monthOptions.value as ArrayList<MultipartBody.Part>,
                    category = selectedService?.title?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    categoryAr = selectedService?.titleAr?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    serviceTitle = fullNameState.value.orEmpty().toRequestBody(
                        "text/plain".toMediaType()
                    ),
                    serviceType = selectedService?.type?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    serviceId = selectedService?.id?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    vendor = vendorFlow.value?.title?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    vendorId = vendorFlow.value?.id?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    unit = unitFlow.value?.unitNo?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    unitId = unitFlow.value?.id?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    date = details?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    time = time.toRequestBody(
                        "text/plain".toMediaType()
                    ),
                    startDate = startDate.toRequestBody(
                        "text/plain".toMediaType()
                    ),
                    endDate = endDate.toRequestBody(
                        "text/plain".toMediaType()
                    ),
                    extraDetails = selectedService?.code?.let {
                        // extraDetails carries the selected service's code, not any text the user
                        // typed.
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    contactNumber = mobileNumberState.value?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    email = emailState.value.orEmpty().toRequestBody(
                        "text/plain".toMediaType()
                    ),
                    audio = audioPart,
                    latitude = unitFlow.value?.latitude?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    },
                    longitude = unitFlow.value?.longitude?.let {
                        it.toRequestBody(
                            "text/plain".toMediaType()
                        )
                    }
                )
                // The built model goes out only through this event. Failed validation stops before
                // this point, so nothing is sent.
                onTriggerEvent(RequestState.AddRequest.INSTANCE, requestModel)
            }
        }
    }
}

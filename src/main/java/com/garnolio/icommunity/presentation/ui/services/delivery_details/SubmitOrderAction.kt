/*
 * Builds and submits a service order when invoked as a click handler. It validates the contact,
 * date, time and, where required, payment fields held by the view model. It then converts the
 * selected services, due date, optional audio recording, attachments, vendor and unit data into
 * multipart text bodies and packs them into an OrderDetailsRequestModel. The finished request goes
 * back to the view model as an OrderSubmission event. All the state it reads and writes lives on
 * view.viewModel, so when that is null, invoking it does nothing.
 */
package com.garnolio.icommunity.presentation.ui.services.delivery_details

import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import com.garnolio.icommunity.manager.local.ApplicationID
import com.garnolio.icommunity.manager.local.FlavorParams
import com.garnolio.icommunity.network.request.services.OrderDetailsRequestModel
import com.garnolio.icommunity.network.request.services.ServiceOrderItemRequestModel
import com.garnolio.icommunity.presentation.ui.services.ServicesActions
import com.garnolio.pre.R
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.ArrayList

/**
 * Implements () -> Unit, so an instance can be passed wherever a plain click lambda is expected.
 */
class SubmitOrderAction(
    private val hasLocationState: MutableState<Boolean>,
    private val view: DeliveryDetailsView
) : () -> Unit {
    override fun invoke() {
        // Runs before any validation, and only when hasLocationState is true, passing the fragment
        // manager to the view model's onRecordClick.
        if (hasLocationState.value) view.viewModel?.onRecordClick(view.fragmentManager)
        view.viewModel?.let { viewModel ->
            viewModel.trackScreen("Order A Service")
            val errorList = viewModel.errorList
            // Clearing first stops entries from an earlier attempt from blocking this one; after
            // the validate calls, any true entry in the list cancels submission.
            errorList.clear()
            viewModel.validatePhone()
            viewModel.validateEmail()
            viewModel.validatePreferredDate()
            viewModel.validatePreferredTime()
            val selectedVendor = viewModel.selectedVendor
            // Credit card delivery needs a payment check; otherwise this flavor falls back to payment method "1"
            val isCreditCardDelivery = selectedVendor?.creditCardDelivery == true
            val paymentMethodState = viewModel.paymentMethodState
            if (isCreditCardDelivery) {
                viewModel.validatePaymentMethod()
            } else if (FlavorParams.APP_ID == ApplicationID.Emaar.appID) {
                paymentMethodState.value = "1"
            }
            val isHavingError = errorList.any { it }
            if (!isHavingError) {
                viewModel.selectedServices.let {
                    // With no selected services, no request is built and no event is sent, and the
                    // user gets no further feedback from this code.
                    if (it.isNotEmpty()) {
                        val serviceOrderItemsList: ArrayList<ServiceOrderItemRequestModel> =
                            arrayListOf()
                        it.forEach { item ->
                            val serviceOrderItem = ServiceOrderItemRequestModel(
                                item.id,
                                item.title,
                                item.qty.toString(),
                                item.cost,
                                item.externalId
                            )
                            serviceOrderItemsList.add(serviceOrderItem)
                        }
                        // With no date slots, the preferred date is split on "/" and its parts
                        // reversed, so a value a/b/c becomes c-b-aT00:00:00.000Z; it needs at
                        // least three parts or the indexing throws. Otherwise the slot at
                        // timeSlotIndexState is used, and that index must lie inside dateSlots.
                        val dateSlots = viewModel.dateSlotsState.value
                        //dueDate
                        var dueDate: String? = if (dateSlots.size == 0) {
                            val servicesRequestDate =
                                viewModel.preferredDateState.value.split("/")
                            val requestDueDate =
                                servicesRequestDate[2] + "-" + servicesRequestDate[1] + "-" + servicesRequestDate[0] + "T00:00:00.000Z"
                            requestDueDate
                        } else {
                            val requestDueDate =
                                dateSlots[viewModel.timeSlotIndexState.value]
                            requestDueDate
                        }
                        // Both branches pass through dateAndTimeUtils.formatDate; dueDate is
                        // nullable, and the due-date field in the order becomes null when it ends
                        // up null.
                        dueDate = viewModel.dateAndTimeUtils.formatDate(dueDate)

                        val filePath = viewModel.audioFilePath
                        // An empty path leaves audioPart as the view model already holds it. A
                        // path whose file no longer exists still sends an "audio" part, with an
                        // empty file name and an empty text body.
                        if (filePath.isNotEmpty()) {
                            val file = File(filePath)
                            viewModel.audioPart = if (file.exists()) {
                                val requestBody =
                                    file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
                                MultipartBody.Part.createFormData(
                                    "audio",
                                    file.name,
                                    requestBody
                                )
                            } else {
                                MultipartBody.Part.createFormData(
                                    "audio",
                                    "",
                                    "".toRequestBody("text/plain".toMediaType())
                                )
                            }
                        }
                        val attachments = viewModel.attachmentPartsState.value
                        val contentType = "text/plain".toMediaType()
                        val selectedUnit = viewModel.selectedUnit
                        // Arguments are positional, so their order must match
                        // OrderDetailsRequestModel's constructor. Every text value is sent as a
                        // text/plain body, and the vendor or unit fields become null when
                        // selectedVendor or selectedUnit is null. The service items go as one JSON
                        // string produced by Gson.
                        val order = OrderDetailsRequestModel(
                            attachments,
                            viewModel.resourceProvider.getString(
                                R.string.services_delivery_details_place_title
                            ).toRequestBody(contentType),
                            selectedVendor?.titleAr?.toRequestBody(contentType),
                            viewModel.descriptionState.value.toRequestBody(contentType),
                            null,
                            null,
                            selectedVendor?.title?.toRequestBody(contentType),
                            selectedVendor?.id?.toRequestBody(contentType),
                            selectedUnit?.unitNo?.toRequestBody(contentType),
                            selectedUnit?.id?.toRequestBody(contentType),
                            dueDate?.toRequestBody(contentType),
                            viewModel.preferredTimeState.value.toRequestBody(contentType),
                            null,
                            null,
                            null,
                            null,
                            viewModel.phoneState.value.toRequestBody(contentType),
                            viewModel.emailState.value?.toRequestBody(contentType),
                            Gson().toJson(serviceOrderItemsList).toRequestBody(contentType),
                            viewModel.alternateNumberState.value.toRequestBody(contentType),
                            viewModel.alternateNameState.value.toRequestBody(contentType),
                            paymentMethodState.value.toRequestBody(contentType),
                            "".toRequestBody(contentType),
                            selectedVendor?.vendor?.name?.toRequestBody(contentType),
                            viewModel.audioPart,
                            selectedUnit?.latitude?.toRequestBody(contentType),
                            selectedUnit?.longitude?.toRequestBody(contentType)
                        )
                        // The view model's event handler performs the actual submission with the
                        // built order.
                        viewModel.onTriggerEvent(
                            ServicesActions.OrderSubmission,
                            orderDetailsRequestModel = order
                        )
                    }
                }
            }
        }
    }

}

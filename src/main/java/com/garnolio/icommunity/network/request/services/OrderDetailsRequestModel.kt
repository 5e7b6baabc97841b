package com.garnolio.icommunity.network.request.services

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The multipart parts of a new service order, request or complaint. Each flow fills the parts its
 * call sends (the repositories pass them one by one to the API); the others stay null.
 */
data class OrderDetailsRequestModel(
    var images: ArrayList<MultipartBody.Part>? = null,
    var title: RequestBody? = null,
    var titleAr: RequestBody? = null,
    var description: RequestBody? = null,
    var privacy: RequestBody? = null,
    var type: RequestBody? = null,
    var category: RequestBody? = null,
    var categoryId: RequestBody? = null,
    var unit_name: RequestBody? = null,
    var unit_id: RequestBody? = null,
    var request_time: RequestBody? = null,
    var serviceTimeRange: RequestBody? = null,
    var startDate: RequestBody? = null,
    var endDate: RequestBody? = null,
    var location: RequestBody? = null,
    var location_flag: RequestBody? = null,
    var contact_number: RequestBody? = null,
    var email: RequestBody? = null,
    var items: RequestBody? = null,
    var alternativeMobile: RequestBody? = null,
    var alternativeUserName: RequestBody? = null,
    var paymentMethod: RequestBody? = null,
    var vendorId: RequestBody? = null,
    var vendorName: RequestBody? = null,
    var audio: MultipartBody.Part? = null,
    var latitude: RequestBody? = null,
    var longitude: RequestBody? = null,
    var priority: RequestBody? = null,
    var categoryAr: RequestBody? = null,
    var serviceTitle: RequestBody? = null,
    var serviceType: RequestBody? = null,
    var serviceId: RequestBody? = null,
    var vendor: RequestBody? = null,
    var unit: RequestBody? = null,
    var unitId: RequestBody? = null,
    var date: RequestBody? = null,
    var time: RequestBody? = null,
    var extraDetails: RequestBody? = null,
    var contactNumber: RequestBody? = null
)

/*
 * Groups a member's emails and phones; Parcelize generates the Parcel code from the constructor
 * properties.
 */
package com.garnolio.icommunity.network.response.common

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactDetailsDataResponseModel(
    @SerializedName("emails")
    var emails: EmailsDataResponseModel? = null,
    @SerializedName("phones")
    var phones: PhonesDataResponseModel? = null
) : Parcelable

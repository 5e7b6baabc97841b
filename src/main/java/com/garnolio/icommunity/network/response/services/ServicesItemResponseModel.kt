/*
 * Holds one service of the catalogue and passes it between Android components as its JSON text
 * rather than field by field. writeToParcel turns the whole object into one Gson string, including
 * the nested vendor, images, schedule and attached documents, and CREATOR parses that string back.
 * So the nested types need not be Parcelable themselves, and a new field is carried without
 * further parcel code.
 */
package com.garnolio.icommunity.network.response.services

import android.os.Parcel
import android.os.Parcelable
import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.garnolio.icommunity.network.response.common.ScheduleItemResponseModel
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One service of the catalogue (or a requests and permissions entry); the _ar fields are the
 * Arabic texts. It is parcelled as its JSON text.
 */
data class ServicesItemResponseModel(
    @SerializedName("_id") var id: String? = null,
    @SerializedName("external_id") var externalId: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("code") var code: String? = null,
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("description_ar") var descriptionAr: String? = null,
    @SerializedName("images") var images: ImagesObjectResponseModel? = null,
    @SerializedName("vendor") var vendor: VendorResponseModel? = null,
    @SerializedName("cost") var cost: String? = null,
    @SerializedName("warranty") var warranty: Boolean? = null,
    @SerializedName("credit_card_delivery") var creditCardDelivery: Boolean? = null,
    @SerializedName("schedule") var schedule: ArrayList<ScheduleItemResponseModel>? = null,
    @SerializedName("terms") var terms: String? = null,
    @SerializedName("terms_ar") var termsAr: String? = null,
    @SerializedName("image_mandatory") var imageMandatory: Boolean? = null,
    @SerializedName("attached_documents") var attachedDocuments: ArrayList<AttachedDocumentResponseModel>? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Gson uses the @SerializedName keys here; a default Gson leaves a null field out of the
        // JSON, and that field reads back as null.
        dest.writeString(Gson().toJson(this))
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServicesItemResponseModel> = object : Parcelable.Creator<ServicesItemResponseModel> {
            override fun createFromParcel(source: Parcel): ServicesItemResponseModel =
                Gson().fromJson(source.readString(), ServicesItemResponseModel::class.java)

            override fun newArray(size: Int): Array<ServicesItemResponseModel?> = arrayOfNulls(size)
        }
    }
}

/**
 * One attached document; it is not Parcelable and travels only inside the JSON text of its
 * service.
 */
data class AttachedDocumentResponseModel(
    @SerializedName("name") var name: String? = null,
    @SerializedName("url") var url: String? = null
)

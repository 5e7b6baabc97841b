package com.garnolio.icommunity.network.response.authentication

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The up to three home shortcuts the community chose, by name ("id badge", "permissions", ...).
 */
@Parcelize
data class ShortcutsResponseModel(
    @SerializedName("shortcut1")
    var shortcut1: String? = null,
    @SerializedName("shortcut2")
    var shortcut2: String? = null,
    @SerializedName("shortcut3")
    var shortcut3: String? = null
) : Parcelable

/*
 * Parcelable record of one community membership; every field is nullable and defaults to null, so
 * a partly filled instance is valid.
 */
package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Community(
    var community_id: String? = null,
    var member_id: String? = null,
    var status: String? = null,
    var community_name: String? = null,
    var verified: Boolean? = null,
    var id: String? = null,
    var name: String? = null,
    var name_ar: String? = null,
    var terms_flag: Int? = null,
    var emaar_community_name: String? = null
) : Parcelable

/*
 * Parcelable record of a name, id, email and ts, all nullable strings that default to null.
 */
package com.garnolio.icommunity.domain.service

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FinancialBlockHistory(
    val name: String? = null,
    val id: String? = null,
    val email: String? = null,
    val ts: String? = null
):Parcelable

/*
 * Holds one violation record as a mutable value that can travel between Android components in a
 * Parcel, with its dates, times and timestamp kept as raw strings.
 */
package com.garnolio.icommunity.domain.violations

import android.os.Parcelable

import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.service.Unit

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel writing and CREATOR from the constructor properties, so any new
 * property needs a type it can write, as Unit, ImagesObject and ViolationComment must be. Every
 * parameter has a default, so Violation() gives an empty record. Unit here is the imported service
 * class, not kotlin.Unit.
 */
@Parcelize
data class Violation(
        var unit: Unit? = null,
        var priority: String? = null,
        var status: String? = null,
        var images: ArrayList<ImagesObject> = ArrayList(),
        var attachDoc: String? = null,
        var history: ArrayList<String> = ArrayList(),
        var id: String? = null,
        var description: String? = null,
        var categoryId: String? = null,
        var categoryName: String? = null,
        var categoryNameEn: String? = null,
        var categoryNameAr: String? = null,
        var type: String? = null,
        var ts: String? = null,
        var dateIssued: String? = null,
        var violationDate: String? = null,
        var violationTime: String? = null,
        var actionDescription: String? = null,
        var commId: String? = null,
        var penaltyDescription: String? = null,
        var penaltyValue: Long? = null,
        var comments: ArrayList<ViolationComment> = ArrayList(),
        var _v: Int? = null
) : Parcelable

/*
 * Holds an author's ids, name, email, member type, phone numbers and images as a Parcelable data
 * class.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable

import java.util.ArrayList

import kotlinx.parcelize.Parcelize

/**
 * All fields default to null; mobile can hold several numbers.
 */
@Parcelize
data class Author(
    var userId: String? = null,
    var adminId: String? = null,
    var username: String? = null,
    var email: String? = null,
    var memberType: String? = null,
    var mobile: ArrayList<String>? = null,
    var images: ImagesObject? = null
) : Parcelable

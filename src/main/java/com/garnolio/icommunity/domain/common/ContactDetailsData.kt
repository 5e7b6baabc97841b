/*
 * Groups emails and phones, each nullable, as one Parcelable value.
 */
package com.garnolio.icommunity.domain.common

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ContactDetailsData(
    var emails: EmailsData? = null,
    var phones: PhonesData? = null
) : Parcelable

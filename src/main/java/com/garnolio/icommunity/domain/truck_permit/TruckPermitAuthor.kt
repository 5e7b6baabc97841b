package com.garnolio.icommunity.domain.truck_permit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The member who asked for a truck permit. No screen reads its fields yet, so it carries none.
 */
@Parcelize
class TruckPermitAuthor : Parcelable

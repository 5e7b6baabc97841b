package com.garnolio.icommunity.domain.service.open_close

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One step in the history of a request or permit. No screen reads its fields yet, so it carries
 * none.
 */
@Parcelize
class HistoryItem : Parcelable

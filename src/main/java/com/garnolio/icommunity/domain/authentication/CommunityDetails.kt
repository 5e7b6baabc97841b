/*
 * Parcelable wrapper whose optional content holds a community's CommunityInformation.
 */
package com.garnolio.icommunity.domain.authentication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CommunityDetails(var content: CommunityInformation? = null) : Parcelable

/*
 * Holds one service post record as a bag of nullable fields that can be passed between Android
 * components as a Parcelable. Every constructor parameter defaults to null, so callers may build
 * it from any subset of fields, and readers must handle null for each one. Only rate, pType, id
 * and type are var and can change after construction.
 */
package com.garnolio.icommunity.domain.service.open_close

import android.os.Parcelable
import com.garnolio.icommunity.domain.common.Author
import com.garnolio.icommunity.domain.common.CommentsItem
import com.garnolio.icommunity.domain.common.ImagesObject
import com.garnolio.icommunity.domain.common.PropertyItem
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor, so every property type,
 * nested lists and objects included, must be one Parcelize can write. The data class equals and
 * hashCode use these properties, so changing a var field changes equality.
 */
@Parcelize
data class OpenAndCloseServicePostsItem(

	val randomID: Int? = null,

	val categoryName: String? = null,

	val categoryNameAr: String? = null,

	val description: String? = null,

	val adminComment: ArrayList<AdminCommentItem>? = null,

	val commId: String? = null,

	val title: String? = null,

	val titleAr: String? = null,

	val seen: Boolean? = null,

	val commName: String? = null,

	val requestTime: String? = null,

	val categoryId: String? = null,

	val timeRange: String? = null,

	var rate: Int? = null,

	val V: Int? = null,

	val postStatus: String? = null,

	val paymentMethod: Int? = null,

	val ts: String? = null,

	val assignedTo: AssignedTo? = null,

	val lastUpdated: LastUpdated? = null,

	val images: ArrayList<ImagesObject>? = null,

	val comments: ArrayList<CommentsItem>? = null,

	val author: Author? = null,

	val history: ArrayList<HistoryItem?>? = null,

	val priority: String? = null,

	val statusLastUpdated: String? = null,

	val unit: PropertyItem? = null,

	val commentsCount: Int? = null,

	var pType: String? = null,

	var id: String? = null,

	val category: String? = null,

	val items: ArrayList<Item>? = null,

	val status: String? = null,

	val latitude: String? = null,

	val email: String? = null,

	val longitude: String? = null,

	val vendorImages: ImagesObject? = null,

	val alternativeUserName: String? = null,

	val alternativeMobileNumber: String? = null,

	val vendorName: String? = null,

	val finalPrice: String? = null,

	val estimatedPrice: String? = null,

	val code: String? = null,

	var type: String? = null,

	val start_date: String? = null,

	val end_date: String? = null,

	val approved_start_date: String? = null,

	val approved_end_date: String? = null,

	val plannedDate: String? = null

) : Parcelable

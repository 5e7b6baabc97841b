/*
 * Gson reads this response through four levels: the outer model holds a data object, which holds
 * three lists, of launches, projects and newsletters, and each project can hold its own
 * subprojects. Every field is nullable with a null default, so a missing key or list stays null.
 */
package com.garnolio.icommunity.network.response.public_area

import com.garnolio.icommunity.network.response.common.ImagesObjectResponseModel
import com.google.gson.annotations.SerializedName

/**
 * The Emaar public area home: latest launches, projects and newsletters. The _ar fields are the
 * Arabic texts.
 */
data class PublicAreaHomeResponseModel(
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: PublicAreaHomeDataResponseModel? = null
)

/**
 * Each list is read from its own key and can be null independently of the others.
 */
data class PublicAreaHomeDataResponseModel(
    @SerializedName("latest_launches")
    var latestLaunches: ArrayList<LatestLaunchResponseModel>? = null,
    @SerializedName("projects")
    var projects: ArrayList<ProjectResponseModel>? = null,
    @SerializedName("newsletters")
    var newsletters: ArrayList<NewsletterResponseModel>? = null
)

/**
 * One launch card with a title, subtitle and description in two languages and one image object.
 */
data class LatestLaunchResponseModel(
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("subtitle_ar") var subtitleAr: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("description_ar") var descriptionAr: String? = null,
    @SerializedName("images") var images: ImagesObjectResponseModel? = null
)

/**
 * Projects add a second title and description, each with an Arabic form; unlike launches, images
 * here is a list of image objects rather than a single one, and subprojects nests further entries.
 */
data class ProjectResponseModel(
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("subtitle_ar") var subtitleAr: String? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("description_ar") var descriptionAr: String? = null,
    @SerializedName("second_title") var secondTitle: String? = null,
    @SerializedName("second_title_ar") var secondTitleAr: String? = null,
    @SerializedName("second_description") var secondDescription: String? = null,
    @SerializedName("second_description_ar") var secondDescriptionAr: String? = null,
    @SerializedName("images") var images: ArrayList<ImagesObjectResponseModel>? = null,
    @SerializedName("subprojects") var subprojects: ArrayList<SubProjectResponseModel>? = null
)

/**
 * A subproject has a title in two languages, one image object and a link kept as a string.
 */
data class SubProjectResponseModel(
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("images") var images: ImagesObjectResponseModel? = null,
    @SerializedName("link") var link: String? = null
)

/**
 * Newsletters share the subproject fields: title, Arabic title, image object and link.
 */
data class NewsletterResponseModel(
    @SerializedName("title") var title: String? = null,
    @SerializedName("title_ar") var titleAr: String? = null,
    @SerializedName("images") var images: ImagesObjectResponseModel? = null,
    @SerializedName("link") var link: String? = null
)

package com.garnolio.icommunity.network.request.post_social

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The multipart parts of a new post, or of images added to a request (id and discussionType).
 */
data class PostRequestModel(
    var id: RequestBody? = null,
    var title: RequestBody? = null,
    var description: RequestBody? = null,
    var discussionType: RequestBody? = null,
    var postCost: RequestBody? = null,
    var images: ArrayList<MultipartBody.Part>? = null
)

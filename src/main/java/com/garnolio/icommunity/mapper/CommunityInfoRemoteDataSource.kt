/*
 * Converts a community information answer into the domain CommunityInfo, carrying over only the
 * content's template URL.
 */
package com.garnolio.icommunity.mapper

import com.garnolio.icommunity.domain.common.CommunityInfo
import com.garnolio.icommunity.domain.common.CommunityInfoContent
import com.garnolio.icommunity.network.response.community_info.CommunityInfoResponseModel
import javax.inject.Inject

/**
 * Maps the community information answer to its domain model.
 */
class CommunityInfoRemoteDataSource @Inject constructor() {

    /**
     * A null response content gives null content, not an empty CommunityInfoContent.
     */
    fun toCommunityInfo(response: CommunityInfoResponseModel): CommunityInfo =
        CommunityInfo(content = response.content?.let { CommunityInfoContent(template_url = it.templateUrl) })
}

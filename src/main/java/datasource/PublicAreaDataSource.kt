/*
 * Maps the public area answer to its domain model in a single stateless object.
 */
package datasource

import com.garnolio.icommunity.domain.public_area.general.GeneralPublicArea
import com.garnolio.icommunity.domain.public_area.general.GeneralPublicAreaItem
import com.garnolio.icommunity.network.response.public_area.GeneralPublicAreaResponseModel

/**
 * Maps the public area page answer.
 */
object PublicAreaDataSource {

    /**
     * Missing data gives a GeneralPublicArea whose item is null; otherwise url becomes
     * publicAreaUrl and flag is kept.
     */
    fun toGeneralPublicArea(response: GeneralPublicAreaResponseModel): GeneralPublicArea =
        GeneralPublicArea(publicAreaItemResponseModel = response.data?.let { GeneralPublicAreaItem(publicAreaUrl = it.url, flag = it.flag) })
}

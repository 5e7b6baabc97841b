package datasource

import com.garnolio.icommunity.domain.public_area.general.GeneralIxraNex
import com.garnolio.icommunity.domain.public_area.general.GeneralIxraNexItem
import com.garnolio.icommunity.network.response.public_area.GeneralIxraNexResponseModel

/**
 * Maps the public area page answer.
 */
object PublicAreaDataSource {

    /**
     * A missing data block gives a GeneralIxraNex with a null item, not an error; url and flag are
     * copied as sent.
     */
    fun toGeneralIxraNex(response: GeneralIxraNexResponseModel): GeneralIxraNex =
        GeneralIxraNex(ixraNexItemResponseModel = response.data?.let { GeneralIxraNexItem(ixraNexUrl = it.url, flag = it.flag) })
}

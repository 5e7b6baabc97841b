package publicareadomain

import com.garnolio.icommunity.domain.public_area.emaar.PublicAreaHome
import com.garnolio.icommunity.domain.public_area.general.GeneralPublicArea
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The public area (guest) pages. Each Flow is cold.
 */
interface PublicAreaRepository {

    /**
     * The general guest page; nothing runs until the Flow is collected.
     */
    fun getPublicArea(): Flow<Resource<GeneralPublicArea>>

    /**
     * The Emaar home variant of the guest page.
     */
    fun getEmaarHomePublicArea(): Flow<Resource<PublicAreaHome>>
}

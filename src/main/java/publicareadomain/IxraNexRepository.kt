package publicareadomain

import com.garnolio.icommunity.domain.public_area.emaar.IxraNexHome
import com.garnolio.icommunity.domain.public_area.general.GeneralIxraNex
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * The public area (guest) pages. Each Flow is cold.
 */
interface IxraNexRepository {

    fun getIxraNex(): Flow<Resource<GeneralIxraNex>>

    /**
     * The home and each of its lists may be null.
     */
    fun getEmaarHomeIxraNex(): Flow<Resource<IxraNexHome>>
}

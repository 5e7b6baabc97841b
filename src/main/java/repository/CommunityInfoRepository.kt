package repository

import com.garnolio.icommunity.domain.common.CommunityInfo
import kotlinx.coroutines.flow.Flow
import resource.Resource

/**
 * Community information pages (rules, contacts, help centre categories).
 */
interface CommunityInfoRepository {

    /**
     * It suspends only to build the Flow; the Flow still has to be collected.
     */
    suspend fun getCommunityInfo(kod: String, email: String): Flow<Resource<CommunityInfo>>
}

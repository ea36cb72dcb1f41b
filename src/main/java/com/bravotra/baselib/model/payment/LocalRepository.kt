/*
 * Reads and writes browsing-history rows through the shared database's DAO, running each call on
 * Dispatchers.IO so suspending callers on the main thread aren't blocked.
 */
package com.bravotra.baselib.model.payment

import com.bravotra.baselib.config.AppConfig
import com.bravotra.baselib.model.AppDatabaseHolder
import com.bravotra.baselib.model.dao.BrowsingHistoryDao2
import com.bravotra.baselib.model.entity.BrowsingHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LocalRepository {

    private val browsingHistory: BrowsingHistoryDao2 = AppDatabaseHolder.database.browsingHistoryDao()

    /*************************************************************************/
    /***************************** browsing history **************************/
    /*************************************************************************/

    suspend fun getBrowsingHistoryAfterTime(userId: String, functionCode: Int, afterTime: Long) = withContext(Dispatchers.IO) {
        browsingHistory.findByUserFunctionSince(userId, functionCode, afterTime)
    }

    suspend fun insertBrowsingHistory(userId: String, functionCode: Int) = withContext(Dispatchers.IO) {
        val browsingHistory = BrowsingHistory()
        browsingHistory.userId = userId
        browsingHistory.functionCode = functionCode
        // getTimeDifference is multiplied by 1000 before being added to the millisecond clock, so
        // it is taken in seconds; a difference of 5 stamps the row 5000 ms ahead of device time.
        browsingHistory.createTime = System.currentTimeMillis() + AppConfig.getTimeDifference() * 1000
        // Qualified because the local variable shadows the DAO field.
        this@LocalRepository.browsingHistory.insert(browsingHistory)
    }

}

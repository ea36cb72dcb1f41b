package com.bravotra.baselib.model.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.bravotra.baselib.model.entity.BrowsingHistory;

import java.util.List;

/**
 * 已浏览记录的读写
 */
@Dao
public interface BrowsingHistoryDao2 {

    /** One user's records of one function made at or after afterTime (ms), oldest first. */
    @Query("SELECT * FROM browsing_history WHERE user_id = :userId AND function_code = :functionCode"
            + " AND create_time >= :afterTime ORDER BY create_time")
    List<BrowsingHistory> findByUserFunctionSince(String userId, int functionCode, long afterTime);

    @Insert
    long insert(BrowsingHistory browsingHistory);
}

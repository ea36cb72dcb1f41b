/*
 * Room entity stored in the browsing_history table, where each row ties a user id and an integer
 * function code to a creation time held as a long; Room reads and writes the fields through the
 * matching getters and setters.
 */
package com.bravotra.baselib.model.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 已浏览记录数据实体
 */
@Entity(tableName = "browsing_history")
public class BrowsingHistory {
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns the next key, so
     * new rows should leave id at its default.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;//已浏览记录id
    @ColumnInfo(name = "user_id")
    private String userId;//用户id
    @ColumnInfo(name = "function_code")
    private int functionCode;//功能模块编码
    @ColumnInfo(name = "create_time")
    private long createTime;//记录时间

    public long getCreateTime() {
        return createTime;
    }

    public int getFunctionCode() {
        return functionCode;
    }

    public int getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setFunctionCode(int functionCode) {
        this.functionCode = functionCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

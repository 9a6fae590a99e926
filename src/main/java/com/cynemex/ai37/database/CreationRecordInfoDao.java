package com.cynemex.ai37.database;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.cynemex.ai37.database.entity.CreationRecordInfo;

/**
 * The answers the AI wrote.
 */
@Dao
public interface CreationRecordInfoDao {
    @Insert
    long insert(CreationRecordInfo record);

    /** The newest answer written for a creation, or null. */
    @Query("SELECT * FROM CreationRecordInfo WHERE creationId = :creationId ORDER BY time DESC, recordId DESC LIMIT 1")
    CreationRecordInfo getLatest(int creationId);
}

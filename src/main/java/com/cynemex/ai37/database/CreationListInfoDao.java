package com.cynemex.ai37.database;

import androidx.room.Dao;
import androidx.room.Query;
import androidx.room.Update;

import com.cynemex.ai37.database.entity.CreationListInfo;

import java.util.List;

/**
 * The writing creations, in the order they ship (creation_list.json), and those used so far.
 */
@Dao
public interface CreationListInfoDao {
    @Query("SELECT * FROM CreationListInfo ORDER BY id")
    List<CreationListInfo> getAll();

    /** The creations used so far, last used first. */
    @Query("SELECT * FROM CreationListInfo WHERE history = 1 ORDER BY historyTime DESC")
    List<CreationListInfo> getHistory();

    @Update
    void update(CreationListInfo info);
}

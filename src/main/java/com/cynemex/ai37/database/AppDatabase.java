package com.cynemex.ai37.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.cynemex.ai37.database.entity.CreationListInfo;
import com.cynemex.ai37.database.entity.CreationRecordInfo;
import com.cynemex.ai37.entity.DrawBean;

/**
 * The app's Room database: the writing creations and their answers, and the drawn images.
 */
@Database(entities = {CreationListInfo.class, CreationRecordInfo.class, DrawBean.class}, version = 1)
public abstract class AppDatabase extends RoomDatabase {
    public abstract CreationListInfoDao creationListInfoDao();

    public abstract CreationRecordInfoDao creationRecordInfoDao();

    public abstract DrawDao drawDao();
}

package com.cynemex.ai37.database;

import androidx.room.Dao;
import androidx.room.Insert;

import com.cynemex.ai37.entity.DrawBean;

/**
 * The drawn images. insert saves a new row on the calling thread.
 */
@Dao
public abstract class DrawDao {
    @Insert
    public abstract void insertBean(DrawBean bean);

    public static void insert(DrawBean bean) {
        DatabaseSingle.getInstance().db.drawDao().insertBean(bean);
    }
}

/*
 * Builds the database lazily. The first getInstance call creates it from the application context
 * that MyApplication.onCreate stores, and every later call returns that same object; callers reach
 * the DAOs through its db field. Room runs the onCreate callback only when the database file is
 * first created, and fillCreations then inserts the asset's creations as raw rows.
 */
package com.cynemex.ai37.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.cynemex.ai37.MyApplication;
import com.cynemex.ai37.database.entity.CreationListInfo;
import com.cynemex.ai37.entity.ContentConverter2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Holds the app's one database. Queries may run on the main thread. When the database is first
 * created it is filled with the writing creations that ship in assets/creation_list.json, in the
 * file's order.
 */
public class DatabaseSingle {
    private static final String CREATION_LIST = "creation_list.json";
    private static DatabaseSingle instance;
    public final AppDatabase db;

    private DatabaseSingle(Context context) {
        // allowMainThreadQueries lets DAO calls such as DrawDao.insert run on whichever thread
        // calls them, and that thread is blocked until the query ends.
        db = Room.databaseBuilder(context, AppDatabase.class, "ai37.db")
                .allowMainThreadQueries()
                .addCallback(new RoomDatabase.Callback() {
                    @Override
                    public void onCreate(@NonNull SupportSQLiteDatabase database) {
                        fillCreations(context, database);
                    }
                })
                .build();
    }

    /**
     * synchronized keeps two threads from each building a database on the first call.
     */
    public static synchronized DatabaseSingle getInstance() {
        if (instance == null) {
            instance = new DatabaseSingle(MyApplication.getContext());
        }
        return instance;
    }

    private static void fillCreations(Context context, SupportSQLiteDatabase database) {
        List<CreationListInfo> list;
        try (Reader reader = new InputStreamReader(context.getAssets().open(CREATION_LIST), StandardCharsets.UTF_8)) {
            // Gson fills each CreationListInfo by matching the JSON field names to its fields.
            list = new Gson().fromJson(reader, new TypeToken<List<CreationListInfo>>() {}.getType());
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, which propagates out
            // of the creation callback.
            throw new IllegalStateException("cannot read " + CREATION_LIST, e);
        }
        for (CreationListInfo info : list) {
            ContentValues values = new ContentValues();
            values.put("title", info.title);
            values.put("introduction", info.introduction);
            values.put("image", info.image);
            values.put("backImage", info.backImage);
            // content is stored in ContentConverter2's string form. That is the same form Room
            // writes through the entity's type converter, so Room can read these rows back.
            values.put("content", ContentConverter2.fromContents(info.content));
            // history 0 and historyTime 0 keep fresh rows out of getHistory. id is left out, so
            // SQLite numbers the rows 1, 2, 3 in file order, and getAll's ORDER BY id keeps that
            // order.
            values.put("history", 0);
            values.put("historyTime", 0L);
            database.insert("CreationListInfo", SQLiteDatabase.CONFLICT_ABORT, values);
        }
    }
}

package com.cynemex.ai37.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per saved picture-comprehension entry. Every field is a plain column, so no type
 * converter is needed.
 */
@Keep
@Entity(tableName = "PicComprehendHistoryBean")
class PicComprehendHistoryBean (
        @ColumnInfo
        var time: Long,
        @ColumnInfo
        var context: String,
        @ColumnInfo
        var imgBase64: String,
        @ColumnInfo
        var result: String,
        @ColumnInfo
        var other1: String)
{

    /**
     * Leave at 0 before insert so Room assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var index: Int = 0

}

/*
 * Room entity for one text generation history row in table textGenerateHistoryBean. It has the
 * same fields as the image history entity, and ContentConverter2 lets Room persist the mImgList
 * list.
 */
package com.cynemex.ai37.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.cynemex.ai37.entity.ContentConverter2

@Keep
@Entity(tableName = "textGenerateHistoryBean")
@TypeConverters(ContentConverter2::class)
class TextGenerateHistoryBean (
        @ColumnInfo
        var time: Long,
        @ColumnInfo
        var context: String,
        @ColumnInfo
        var mImgList: MutableList<String>,
        @ColumnInfo
        var other1: String) {

    /**
     * The value 0 lets Room generate the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo
    var index: Int = 0

}

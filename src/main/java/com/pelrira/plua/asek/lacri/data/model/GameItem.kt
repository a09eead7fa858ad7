/*
 * Room entity for one quiz item, tied to its category through category_id; isCompleted starts
 * false.
 */
package com.pelrira.plua.asek.lacri.data.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class GameItem (
    val category_id: Long,
    val icon_url: String,
    val country: String,
    val answer: String,
    val stadium : String,
    var isCompleted: Boolean = false
){
    @PrimaryKey(autoGenerate = true)
    var id = 0L
}

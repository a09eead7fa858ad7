/*
 * Room entity for one quiz category, with mutable game counters and a key Room generates.
 */
package com.pelrira.plua.asek.lacri.data.model

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class Category(
    val icon_url: String,
    val title :String,
    val description :String,
    var totalGame :Int,
    var completedGames :Int
){
    @PrimaryKey(autoGenerate = true)
    var id = 0
}

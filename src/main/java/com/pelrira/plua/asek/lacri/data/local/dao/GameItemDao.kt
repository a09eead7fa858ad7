/*
 * Room access to the GameItem table, mirroring the category DAO: LiveData reads that re-emit on
 * table changes, plus single-row writes matched by primary key.
 */
package com.pelrira.plua.asek.lacri.data.local.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.pelrira.plua.asek.lacri.data.model.GameItem

@Dao
interface GameItemDao {

    @Query("SELECT * FROM GameItem")
    fun getAll(): LiveData<List<GameItem>>

    @Query("SELECT * FROM GameItem WHERE id=:id")
    fun getById(id : Long): LiveData<GameItem>

    @Insert
    fun insert(gameItem: GameItem)

    @Update
    fun update(gameItem: GameItem)

    @Delete
    fun delete(gameItem: GameItem)

    /**
     * Filters by the item's category_id column, so passing a category's id yields that category's
     * items, or an empty list.
     */
    @Query("SELECT * FROM GameItem WHERE category_id=:id")
    fun getByCategoryId(id : Long): LiveData<List<GameItem>>

}

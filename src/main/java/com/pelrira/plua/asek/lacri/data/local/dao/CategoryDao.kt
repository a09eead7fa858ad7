/*
 * Room access to the category table: the two reads return LiveData that Room re-runs and re-emits
 * whenever the table changes, while the write methods act on rows passed in and matched by primary
 * key.
 */
package com.pelrira.plua.asek.lacri.data.local.dao

import android.arch.lifecycle.LiveData
import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update
import com.pelrira.plua.asek.lacri.data.model.Category

@Dao
interface CategoryDao {

    @Query("SELECT * FROM category")
    fun getAll(): LiveData<List<Category>>

    /**
     * Emits null when no row has this id.
     */
    @Query("SELECT * FROM category WHERE id=:id")
    fun getById(id : Long): LiveData<Category>

    /**
     * An id of 0 lets Room generate the key; an existing id makes the insert fail, since no
     * conflict strategy is set.
     */
    @Insert
    fun insert(category : Category)

    @Insert
    fun insertAll(categories : List<Category>)

    @Update
    fun update(category: Category)

    @Delete
    fun delete(category: Category)

}

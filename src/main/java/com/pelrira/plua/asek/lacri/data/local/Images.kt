/*
 * Process-wide holder of two drawable lists, one per slot. setItems fills a slot only while it is
 * empty, so the first non-empty list stored there wins.
 */
package com.pelrira.plua.asek.lacri.data.local

import android.graphics.drawable.Drawable

object Images {
    val itemsImages: ArrayList<ArrayList<Drawable>> = arrayListOf()


   init {
       for (i in 0..1) {
           itemsImages.add(arrayListOf())
       }
   }

    fun setItems(index: Int, items: ArrayList<Drawable>) {
        // An index outside 0..1 throws IndexOutOfBoundsException. Storing an empty list leaves the
        // slot open for a later call.
        if (itemsImages[index].size == 0) {
            itemsImages[index] = items
        }
    }
}

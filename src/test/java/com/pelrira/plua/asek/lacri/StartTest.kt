/*
 * Checks the first screen after launch. The application is App, the title is Categories, and the
 * two seeded categories show their names, descriptions, 0/21 and 0/25 progress and icons. The coin
 * label starts at 0.
 */
package com.pelrira.plua.asek.lacri

import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest : Player() {

    @Test
    fun startShowsSeededCategories() {
        start()
        // Robolectric creates the application class named in the manifest, so this shows App is
        // declared there.
        assertEquals(App::class.java, RuntimeEnvironment.getApplication().javaClass)
        assertEquals("Categories", activity.title)
        // A size of 2 makes each lookup wait until both category rows are loaded.
        val rows = (0..1).map { row(R.id.container, it, 2) }
        assertEquals(listOf("TEAMS", "PLAYERS"), rows.map { it.findViewById<TextView>(R.id.tv_category_name).text.toString() })
        assertEquals(listOf("Guess the teams", "Guess a players"), rows.map { it.findViewById<TextView>(R.id.tv_category_descr).text.toString() })
        assertEquals(listOf("0/21", "0/25"), rows.map { it.findViewById<TextView>(R.id.tv_category_progress).text.toString() })
        rows.forEach { assertNotNull(it.findViewById<ImageView>(R.id.iv_category_icon).drawable) }
        assertEquals("Coins: 0", text(R.id.tv_coins))
    }
}

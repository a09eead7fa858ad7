/*
 * Robolectric tests that play through the real app, from the category list into a level list and
 * on into a game. They check what each screen shows, that a win is saved once, and how back and
 * the next button move between fragments. Category 0 holds 21 teams and category 1 holds 25
 * players. Level ids run on from one category to the next: team levels are 1 to 21 and player
 * levels start at 22. A test that needs a won level marks it with complete before start, so the
 * app reads it from the database.
 */
package com.pelrira.plua.asek.lacri

import android.arch.lifecycle.LifecycleRegistry
import android.arch.persistence.room.InvalidationTracker
import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelrira.plua.asek.lacri.data.local.Images
import com.pelrira.plua.asek.lacri.data.local.database.AppDatabase
import com.pelrira.plua.asek.lacri.ui.fragments.game.GameFragment
import com.pelrira.plua.asek.lacri.ui.fragments.levels.LevelsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class GameTest : Player() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun categoryListsItsLevels() {
        start()
        tap(R.id.container, 1)
        // The size argument makes row wait until all 25 player levels have reached the adapter,
        // not just the first row.
        val player = row(R.id.rv_levels, 0, 25)
        assertEquals("PLAYERS", activity.title)
        assertEquals(25, list(R.id.rv_levels)!!.adapter!!.itemCount)
        assertEquals("Complete 0/25", text(R.id.tv_levels_completed))
        assertEquals("Бразилия", player.text(R.id.tv_country))
        // Player rows hide the stadium line; team rows show it, as the check below shows.
        assertEquals(View.GONE, player.findViewById<View>(R.id.tv_stadium).visibility)
        assertEquals("Символы: 4", player.text(R.id.tv_letters))
        // The icon arrives after a background load, so the test polls until the ImageView has a
        // drawable.
        await { player.findViewById<ImageView>(R.id.iv_levels_item).drawable }
        back()
        tap(R.id.container, 0)
        val team = row(R.id.rv_levels, 0, 21)
        assertEquals("TEAMS", activity.title)
        assertEquals(21, list(R.id.rv_levels)!!.adapter!!.itemCount)
        assertEquals("Стадион: Сантьяго Бернабеу", team.text(R.id.tv_stadium))
        // An unwon level is fully opaque, while a won one drops to 0.5 alpha, as checked after the
        // win below.
        assertEquals(1f, team.alpha)
    }

    @Test
    fun leavingLevelsWhileIconsLoadStillCachesThem() {
        start()
        // Emptying the cached list for category index 1 forces the icons to load again.
        Images.itemsImages[1] = arrayListOf()
        // Holding the AssetManager's monitor blocks any loader that locks it until back() has
        // removed the levels screen. The await below then shows that loading still finishes and
        // fills all 25 entries.
        synchronized(activity.assets) {
            tap(R.id.container, 1)
            row(R.id.rv_levels, 0, 25)
            back()
        }
        await { Images.itemsImages[1].takeIf { it.size == 25 } }
    }

    /**
     * observerCount is not part of Lifecycle, so the registry behind a support Fragment is read
     * directly.
     */
    private val Fragment.observers get() = (lifecycle as LifecycleRegistry).observerCount

    @Test
    fun returningToAListAddsNoObservers() {
        start()
        row(R.id.container, 0, 2)
        val stage = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        val stageObservers = stage.observers
        // Each count is taken once its list is first shown. Equal counts after coming back from
        // deeper screens mean returning to a list registers no extra lifecycle observers.
        tap(R.id.container, 0)
        row(R.id.rv_levels, 0, 21)
        val levels = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        val levelsObservers = levels.observers
        row(R.id.rv_levels, 0, 21).performClick()
        idle()
        await { tiles }
        back()
        row(R.id.rv_levels, 0, 21)
        assertEquals(levelsObservers, levels.observers)
        back()
        row(R.id.container, 0, 2)
        assertEquals(stageObservers, stage.observers)
    }

    @Test
    fun spellingTheAnswerWinsAndSavesOnce() {
        start()
        openLevel(0, 0)
        assertEquals("Level 1", activity.title)
        await { activity.findViewById<ImageView>(R.id.iv_item_image).drawable }
        assertTrue(shown(R.id.rv_second_word))
        assertEquals(16, tiles.size)
        // Removing each answer letter from a copy checks that the 16 tiles contain REALMADRID with
        // repeated letters counted, e.g. two R's and two D's.
        val letters = tiles.map { it.letter }.toMutableList()
        "REALMADRID".forEach { assertTrue(letters.remove(it)) }

        spell("RE")
        // Tapping a tile that is already pressed takes its letter out of the word, so only R stays
        // in the four slots of REAL.
        tap(R.id.rv_input, tiles.indexOfFirst { it.isPressed && it.letter == 'E' })
        assertEquals("R   ", slots(0))
        spell("E")
        // Tapping a filled slot clears it and frees its tile, which leaves one pressed tile.
        tap(R.id.rv_first_word, 1)
        assertEquals("R   ", slots(0))
        assertEquals(1, tiles.count { it.isPressed })

        // The observer counts invalidations of the GameItem table. From here to the win, exactly
        // one write is expected.
        val writes = AtomicInteger()
        AppDatabase.getInstance(activity).invalidationTracker.addObserver(object : InvalidationTracker.Observer("GameItem") {
            override fun onInvalidated(tables: Set<String>) {
                writes.incrementAndGet()
            }
        })
        // The first E fills the slot just cleared; spell drops the space, since no tile holds one.
        spell("EAL MADRID")
        assertTrue(shown(R.id.win_layout))
        assertEquals("+50 coins", text(R.id.tv_win_coins))
        assertEquals("REAL MADRID", text(R.id.tv_after_win_word))
        items.getById(1).awaitValue { it.isCompleted }
        // Extra idle rounds let any late second write arrive before the count is checked.
        repeat(10) { idle(); Thread.sleep(20) }
        assertEquals(1, writes.get())
        assertEquals("Coins: 50", text(R.id.tv_coins))

        back()
        assertEquals(0.5f, row(R.id.rv_levels, 0, 21).alpha)
        assertEquals("Complete 1/21", text(R.id.tv_levels_completed))
    }

    @Test
    fun wonLevelCountsInCategoryProgress() {
        start()
        row(R.id.container, 0, 2)
        openLevel(0, 3)
        spell("BARCELONA")
        back()
        back()
        // Progress must update after returning to the categories, and again when complete(2)
        // writes while the list is on screen.
        await { row(R.id.container, 0, 2).text(R.id.tv_category_progress).takeIf { it == "1/21" } }
        complete(2)
        await { row(R.id.container, 0, 2).text(R.id.tv_category_progress).takeIf { it == "2/21" } }
    }

    @Test
    fun completedLevelOpensOnWinScreen() {
        // The level is marked won before the app starts, so opening it goes straight to the win
        // screen with "Level completed" in place of the coin reward.
        complete(1)
        start()
        openLevel(0, 0)
        await { text(R.id.tv_after_win_word).takeIf { it == "REAL MADRID" } }
        assertTrue(shown(R.id.win_layout))
        assertEquals("Level completed", text(R.id.tv_win_coins))
    }

    private fun fragments() = activity.supportFragmentManager.fragments.map { it.javaClass }

    @Test
    fun nextOpensFollowingLevelAndBackShowsListAlone() {
        complete(1)
        complete(25)
        start()
        openLevel(0, 0)
        await { activity.findViewById<View>(R.id.btn_next).takeIf { shown(R.id.win_layout) } }.performClick()
        idle()
        assertEquals("Level 2", activity.title)
        await { tiles }
        // Next leaves the game as the only fragment, so one back returns to the level list alone.
        assertEquals(listOf(GameFragment::class.java), fragments())
        back()
        assertEquals(listOf(LevelsFragment::class.java), fragments())
        back()
        // Player position 3 is level id 25 (22 + 3), which complete(25) marked won above; next
        // therefore opens level 26.
        openLevel(1, 3)
        await { activity.findViewById<View>(R.id.btn_next).takeIf { shown(R.id.win_layout) } }.performClick()
        idle()
        assertEquals("Level 26", activity.title)
    }

    @Test
    fun nextAfterLastLevelReturnsToList() {
        // Level 21 is the last team, so next has no following level in the category and returns to
        // the TEAMS list.
        complete(21)
        start()
        openLevel(0, 20)
        await { activity.findViewById<View>(R.id.btn_next).takeIf { shown(R.id.win_layout) } }.performClick()
        idle()
        assertEquals(listOf(LevelsFragment::class.java), fragments())
        assertEquals("TEAMS", activity.title)
    }
}

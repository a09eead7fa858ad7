/*
 * Base class for the Robolectric tests that plays the app the way a player does. It taps real
 * views, then runs the main looper and sleeps in turns, so results from Room's background threads
 * can reach the UI. Each start builds a new MainActivity that reads the stored coins and hints
 * again. After every test the shared database is closed and its singleton cleared, so the next
 * test opens a fresh one.
 */
package com.pelrira.plua.asek.lacri

import android.arch.lifecycle.LiveData
import android.content.Context
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelrira.plua.asek.lacri.data.local.database.AppDatabase
import com.pelrira.plua.asek.lacri.ui.MainActivity
import com.pelrira.plua.asek.lacri.ui.fragments.game.GameFragment
import org.junit.After
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Drives the app as a player does: starts MainActivity, taps the real views and lets the main
 * looper run until Room's background queries have arrived.
 */
abstract class Player {
    lateinit var activity: MainActivity

    /** Stores a player's coins and hints, as MainActivity keeps them. */
    fun stock(coins: Int = 0, bomb: Int = 0, letter: Int = 0) {
        // commit writes synchronously, so a start right after reads these values.
        RuntimeEnvironment.getApplication().getSharedPreferences("player", Context.MODE_PRIVATE).edit()
            .putInt("coins", coins).putInt("hints_bomb", bomb).putInt("hints_letter", letter).commit()
    }

    fun start(): MainActivity {
        // setup moves the activity through create, start and resume, and makes it visible.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        return activity
    }

    @After
    fun closeDatabase() {
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).close()
        // Clearing the cached INSTANCE field makes the next getInstance build a new database,
        // instead of handing back the one just closed.
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Runs every main-looper task due within the next 400 ms of simulated time.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /**
     * Polls up to 150 times, each round running the looper and then sleeping 20 ms. It returns the
     * first non-null result. fail already throws; the throw lets the function end without a value.
     */
    fun <T> await(what: () -> T?): T {
        repeat(150) {
            idle()
            what()?.let { return it }
            Thread.sleep(20)
        }
        fail("timed out")
        throw AssertionError()
    }

    fun <T> LiveData<T>.awaitValue(check: (T) -> Boolean = { true }): T {
        var last: T? = null
        // The observer stores each value as it arrives, and await returns the first stored value
        // that passes check.
        observeForever { last = it }
        return await { last?.takeIf(check) }
    }

    fun text(id: Int): String = activity.findViewById<TextView>(id).text.toString()

    /** The list with this id, or the one that fills it: StageFragment's list has no id. */
    fun list(id: Int): RecyclerView? = activity.findViewById<View>(id)?.let { it as? RecyclerView ?: (it as ViewGroup).getChildAt(0) as? RecyclerView }

    /**
     * Waits until the adapter holds at least size items. After scrolling, the holder can still be
     * missing until layout runs, so await retries after each idle.
     */
    fun row(list: Int, position: Int, size: Int = 1): View = await {
        list(list)?.takeIf { it.adapter!!.itemCount >= size }?.let {
            it.scrollToPosition(position)
            it.findViewHolderForAdapterPosition(position)?.itemView
        }
    }

    fun tap(list: Int, position: Int) {
        row(list, position).performClick()
        idle()
    }

    fun openLevel(category: Int, position: Int) {
        tap(R.id.container, category)
        row(R.id.rv_levels, position, 21).performClick()
        idle()
    }

    fun back() {
        activity.onBackPressed()
        idle()
    }

    val items get() = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).gameItemDao()

    /** Marks the level with this id completed, as a win saves it. */
    fun complete(id: Long) {
        val item = items.getById(id).awaitValue()
        item.isCompleted = true
        // The update runs on its own thread because Room refuses queries on the main thread by
        // default; join waits until it is written.
        Thread { items.update(item) }.apply { start(); join() }
    }

    val game get() = activity.supportFragmentManager.findFragmentById(R.id.container) as GameFragment

    /**
     * Waits until the game's input adapter exists and returns its tile list.
     */
    val tiles get() = await { (list(R.id.rv_input)?.adapter as GameFragment.InputRVAdapter?)?.letters }

    /** Taps a free tile for each letter of [letters], spaces left out. */
    fun spell(letters: String) {
        for (c in letters.replace(" ", "")) {
            tap(R.id.rv_input, tiles.indexOfFirst { !it.isPressed && it.evaluable && it.letter == c })
        }
    }

    /**
     * Joins the current letters of one word; the tests show unfilled slots as spaces, e.g. "R   ".
     */
    fun slots(word: Int) = game.wordAdapters[word].current.joinToString("")
}

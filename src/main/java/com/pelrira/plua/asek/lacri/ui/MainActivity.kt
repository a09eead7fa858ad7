/*
 * Keeps the player's coins and the bomb and letter hint counts in the "player" SharedPreferences
 * file. It reads all three once in onCreate, and every change goes through save, which writes all
 * three back and redraws the coins label. The activity also stores the title and each category's
 * level count set on it. Because prefs is only assigned in onCreate, every method that saves must
 * run after onCreate.
 */
package com.pelrira.plua.asek.lacri.ui

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.widget.TextView

import com.pelrira.plua.asek.lacri.R
import com.pelrira.plua.asek.lacri.ui.fragments.stage.StageFragment

/**
 * Coins a win adds, as R.string.plus_coins shows them.
 */
private const val WIN_COINS = 50

/**
 * Prices of one hint, indexed by hint type as GameFragment.showDialog prices them: bomb, letter.
 */
private val HINT_PRICES = intArrayOf(100, 200)

/**
 * Hosts the fragments in R.id.container and keeps the player's coins and hints in
 * SharedPreferences, so a restart keeps them.
 */
class MainActivity : FragmentActivity() {

    private lateinit var prefs: SharedPreferences
    private var coins = 0

    /**
     * hints[0] counts bomb hints and hints[1] letter hints.
     */
    val hints = IntArray(2)

    /**
     * Level count of each category, by category index (category id - 1).
     */
    private val sizes = HashMap<Int, Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        prefs = getSharedPreferences("player", Context.MODE_PRIVATE)
        coins = prefs.getInt("coins", 0)
        hints[0] = prefs.getInt("hints_bomb", 0)
        hints[1] = prefs.getInt("hints_letter", 0)
        showCoins()
        // A recreated activity gets its fragments back from the fragment manager, so StageFragment
        // is added only on a first start; replacing on every start would throw away a restored
        // level or game screen.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, StageFragment()).commit()
        }
    }

    fun settitle(title: String) {
        this.title = title
    }

    // The index is the category index, and a second call for the same index overwrites the size
    // stored before.
    fun setSize(index: Int, size: Int) {
        sizes[index] = size
    }

    /**
     * Level ids run on across categories, so the last id of category index is the sum of the
     * sizes of the categories up to it.
     */
    fun getSize(index: Int) = (0..index).sumOf { sizes[it] ?: 0 }

    // The change is saved at once, so a hint used before a restart stays used.
    fun useBombHint() {
        hints[0]--
        save()
    }

    fun useLetterHint() {
        hints[1]--
        save()
    }

    fun isEnough(amount: Int) = coins >= amount

    // Type picks the price and the counter together: type 0 with count 2 takes 2 × 100 = 200 coins
    // and adds 2 bomb hints. A type other than 0 or 1 makes the array access throw before any
    // coins are taken.
    fun purchaseHint(type: Int, count: Int) {
        coins -= count * HINT_PRICES[type]
        hints[type] += count
        save()
    }

    fun incrScores() {
        coins += WIN_COINS
        save()
    }

    // apply writes in the background, but the in-memory fields are already current, so showCoins
    // right after shows the new total.
    private fun save() {
        prefs.edit()
            .putInt("coins", coins)
            .putInt("hints_bomb", hints[0])
            .putInt("hints_letter", hints[1])
            .apply()
        showCoins()
    }

    private fun showCoins() {
        // The tests read this label and expect the exact "Coins: N" form.
        findViewById<TextView>(R.id.tv_coins).text = "Coins: $coins"
    }
}

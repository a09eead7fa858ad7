/*
 * Robolectric tests for the two hints and for buying them. The bomb hint takes away a tile whose
 * letter is not in the answer, and the letter hint puts a right letter in the word. Buying goes
 * through BuyAlertDialog and is priced from the coins. Coins and hints must also survive a
 * restart. Each test seeds coins and hints with stock before start, because MainActivity reads
 * them only when it is created.
 */
package com.pelrira.plua.asek.lacri

import android.view.View
import android.widget.TextView
import com.pelrira.plua.asek.lacri.ui.customViews.BuyAlertDialog
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HintsTest : Player() {

    private fun press(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    private fun won() = activity.findViewById<View>(R.id.win_layout).visibility == View.VISIBLE

    @Test
    fun bombHidesATileInNoWordOnly() {
        // Player position 0 has the answer PELE, so any tile whose letter is outside PELE is one
        // the bomb may remove.
        stock(bomb = 2)
        start()
        openLevel(1, 0)
        val odd = tiles.indexOfFirst { it.letter !in "PELE" }
        tap(R.id.rv_input, odd)
        assertEquals(tiles[odd].letter + "   ", slots(0))
        press(R.id.btn_hint_bomb)
        // The bomb removes the tapped wrong tile: its slot empties, the tile can no longer be used
        // and is hidden, and the count drops from 2 to 1.
        assertEquals("    ", slots(0))
        assertFalse(tiles[odd].evaluable)
        assertEquals(View.INVISIBLE, row(R.id.rv_input, odd).visibility)
        assertEquals("1", text(R.id.btn_hint_bomb))
        assertEquals(1, activity.hints[0])

        back()
        row(R.id.rv_levels, 2, 25).performClick()
        idle()
        // Player position 2 is spelled only with the letters of CRISTIANORONALDO, so the bomb
        // finds nothing to remove. Every tile stays usable and the count stays 1.
        await { tiles.takeIf { it.all { t -> t.letter in "CRISTIANORONALDO" } } }
        press(R.id.btn_hint_bomb)
        assertTrue(tiles.all { it.evaluable })
        assertEquals(1, activity.hints[0])
    }

    @Test
    fun letterHintPutsRightLetterAndWins() {
        stock(letter = 2)
        start()
        openLevel(0, 0)
        // REAR fills the four slots of REAL with one wrong last letter. The hint swaps in L and
        // still leaves 4 tiles pressed.
        spell("REAR")
        press(R.id.btn_hint_letter)
        assertEquals("REAL", slots(0))
        assertEquals(4, tiles.count { it.isPressed })
        assertEquals("1", text(R.id.btn_hint_letter))
        spell("MADRID")
        assertTrue(won())

        back()
        row(R.id.rv_levels, 1, 21).performClick()
        idle()
        // One letter is left, so the hint's letter ends the level. Two wins at 50 coins each give
        // the 100 coins checked below.
        spell("MANCHESTE")
        press(R.id.btn_hint_letter)
        assertTrue(won())
        assertEquals(0, activity.hints[1])
        assertEquals("Coins: 100", text(R.id.tv_coins))
    }

    @Test
    fun buyingHintsTakesCoinsWhenEnough() {
        stock(coins = 250)
        start()
        openLevel(0, 0)
        await { tiles }
        // With no bomb hints left, pressing the button opens the purchase dialog, priced at 100
        // coins per bomb.
        press(R.id.btn_hint_bomb)
        val dialog = ShadowDialog.getLatestDialog() as BuyAlertDialog
        fun tv(id: Int) = dialog.findViewById<TextView>(id)
        assertEquals("100?", tv(R.id.tv_buy_money).text.toString())
        tv(R.id.btn_minus).performClick()
        repeat(5) { tv(R.id.btn_plus).performClick() }
        assertEquals("5", tv(R.id.tv_multiple).text.toString())
        // Three bombs cost 300, more than 250, so yes keeps the dialog open and takes nothing. At
        // two bombs, yes takes 200 and leaves 50.
        tv(R.id.btn_minus).performClick()
        tv(R.id.btn_minus).performClick()
        tv(R.id.btn_yes).performClick()
        assertTrue(dialog.isShowing)
        assertEquals("Coins: 250", text(R.id.tv_coins))
        tv(R.id.btn_minus).performClick()
        tv(R.id.btn_yes).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("Coins: 50", text(R.id.tv_coins))
        assertEquals("2", text(R.id.btn_hint_bomb))

        press(R.id.btn_hint_letter)
        val letterDialog = ShadowDialog.getLatestDialog() as BuyAlertDialog
        assertEquals("200?", letterDialog.findViewById<TextView>(R.id.tv_buy_money).text.toString())
        // No closes the dialog and leaves the hints as they were, 2 bombs and 0 letters.
        letterDialog.findViewById<View>(R.id.btn_no).performClick()
        assertFalse(letterDialog.isShowing)
        assertArrayEquals(intArrayOf(2, 0), activity.hints)
    }

    @Test
    fun coinsAndHintsSurviveRestart() {
        start()
        assertEquals("Coins: 0", text(R.id.tv_coins))
        assertArrayEquals(intArrayOf(0, 0), activity.hints)
        openLevel(1, 0)
        spell("PELE")
        assertEquals("Coins: 50", text(R.id.tv_coins))
        start()
        assertEquals("Coins: 50", text(R.id.tv_coins))

        // stock overwrites the saved values, and the single bomb then bought takes exactly these
        // 100 coins.
        stock(coins = 100)
        start()
        openLevel(1, 1)
        await { tiles }
        press(R.id.btn_hint_bomb)
        (ShadowDialog.getLatestDialog() as BuyAlertDialog).findViewById<View>(R.id.btn_yes).performClick()
        start()
        assertArrayEquals(intArrayOf(1, 0), activity.hints)
        assertEquals("Coins: 0", text(R.id.tv_coins))
    }
}

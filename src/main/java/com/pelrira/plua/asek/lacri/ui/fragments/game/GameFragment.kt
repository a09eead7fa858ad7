/*
 * Runs one level of a word-guessing game. The level's row is observed in Room, and an uncompleted
 * row builds one or two WordAdapter rows for the answer's words plus an InputRVAdapter grid padded
 * with random letters to 16 tiles. Tapping an unpressed tile fills the first blank in row 0, else
 * in row 1, and tapping a pressed tile or a filled cell frees it. isTrueWord keeps one match flag
 * per word; once all are true, win() shows the win layout, adds score and rewrites the row in the
 * database. Hint counts live in MainActivity, and a zero count opens BuyAlertDialog.
 */
package com.pelrira.plua.asek.lacri.ui.fragments.game

import android.arch.lifecycle.Observer
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelrira.plua.asek.lacri.R
import com.pelrira.plua.asek.lacri.data.local.database.AppDatabase
import com.pelrira.plua.asek.lacri.data.model.GameItem
import com.pelrira.plua.asek.lacri.data.model.InputLetter
import com.pelrira.plua.asek.lacri.ui.MainActivity
import com.pelrira.plua.asek.lacri.ui.customViews.BuyAlertDialog

import java.io.IOException
import java.util.Collections
import java.util.Locale

/**
 * Bundle key that newInstance writes and onCreate reads.
 */
private const val ARG_LEVEL_ID = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Indexes into mainActivity.hints, and the type passed to showDialog and purchaseHint.
 */
private const val HINT_BOMB_TYPE = 0
private const val HINT_LETTER_TYPE = 1

/**
 * Level screen for the game item whose id is levelId. Tapping tiles in a 16-tile grid fills one or
 * two word rows until they spell the answer.
 */
class GameFragment : Fragment(), View.OnClickListener {

    /**
     * Stays 0 when the fragment has no arguments.
     */
    private var levelId: Long = 0
    private lateinit var mainActivity: MainActivity
    /**
     * Assigned only when an uncompleted row is built, which happens before any tile or hint can
     * call win(), the method that reads it.
     */
    private lateinit var answer: String
    /**
     * Upper-cased words of answer, split on single spaces; words[i] is the target of
     * wordAdapters[i].
     */
    private lateinit var words: List<String>
    /**
     * One flag per word, true while that row matches its word. setItem and letterHint refresh it,
     * and setItem calls win() once every entry is true.
     */
    private val isTrueWord = ArrayList<Boolean>()
    private var size = 0
    /**
     * Taken from the row, so the Next button can pass categoryId - 1 to getSize.
     */
    private var categoryId = 0

    /**
     * Row 0 holds the first word and row 1 the second, when there is one.
     */
    val wordAdapters: ArrayList<WordAdapter> = ArrayList()

    /**
     * Its letters list is shared with the word rows' click handlers and with both hints.
     */
    private lateinit var inputAdapter: InputRVAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            levelId = it.getLong(ARG_LEVEL_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
       val v = inflater.inflate(R.layout.fragment_game, container, false)
        mainActivity = activity as MainActivity
        // The title shows the raw level id.
        mainActivity.settitle("Level $levelId")

        v.findViewById<TextView>(R.id.btn_hint_bomb).setOnClickListener(this)
        v.findViewById<TextView>(R.id.btn_hint_letter).setOnClickListener(this)


        // The observer is owned by the fragment, so every later change to this row, including the
        // update win() writes, calls onChanged again.
        AppDatabase.getInstance(context!!.applicationContext).gameItemDao().getById(levelId).observe(this,
            object : Observer<GameItem> {
                override fun onChanged(item: GameItem?) {
                    // category_id feeds the Next button's bound check.
                    categoryId = item!!.category_id.toInt()
                    try {
                        Log.d("imageurl", item.icon_url)
                        // icon_url is a path inside the app's assets. When it cannot be opened,
                        // the IOException is caught and the image stays as it was.
                        val inputStream = context!!.assets.open(item.icon_url)
                        val d = Drawable.createFromStream(inputStream, null)
                        v.findViewById<ImageView>(R.id.iv_item_image).setImageDrawable(d)
                        inputStream.close()
                    } catch (e: IOException) {
                    }
                    if (!item.isCompleted) {
                        v.findViewById<LinearLayout>(R.id.game_layout).visibility = View.VISIBLE
                        v.findViewById<FrameLayout>(R.id.win_layout).visibility = View.GONE
                        // Counts indexed by hint type, shown on the two hint buttons.
                        val hints = mainActivity.hints
                        v.findViewById<TextView>(R.id.btn_hint_bomb).text = hints[HINT_BOMB_TYPE].toString()
                        v.findViewById<TextView>(R.id.btn_hint_letter).text = hints[HINT_LETTER_TYPE].toString()
                        Log.d("ITEM", item.answer)
                        answer = item.answer.uppercase(Locale.getDefault())
                        // For example "Real Madrid" becomes ["REAL", "MADRID"], which gives rows
                        // of 4 and 6 cells.
                        words = answer.split(" ")
                        Log.d("COUNT", words.size.toString())
                        val listWords = ArrayList<CharArray>()
                        for (s in words) {
                            // Every word starts unmatched.
                            isTrueWord.add(false)
                            Log.d("Words", s)
                            listWords.add(s.toCharArray())
                        }
                        Log.d("COUNT", words.size.toString())
                        v.findViewById<RecyclerView>(R.id.rv_first_word).visibility = View.VISIBLE
                        v.findViewById<RecyclerView>(R.id.rv_first_word).layoutManager =
                            LinearLayoutManager(
                                context,
                                LinearLayoutManager.HORIZONTAL,
                                false
                            )
                        val wordAdapter1 = WordAdapter(listWords[0], 0)
                        v.findViewById<RecyclerView>(R.id.rv_first_word).adapter = wordAdapter1
                        wordAdapters.add(wordAdapter1)
                        // The second row is shown only when the answer has more than one word.
                        if (listWords.size > 1) {
                            v.findViewById<RecyclerView>(R.id.rv_second_word).layoutManager =
                                LinearLayoutManager(
                                    context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false
                                )

                            val wordAdapter2 = WordAdapter(listWords[1], 1)
                            v.findViewById<RecyclerView>(R.id.rv_second_word).adapter = wordAdapter2
                            wordAdapters.add(wordAdapter2)
                            v.findViewById<RecyclerView>(R.id.rv_second_word).visibility = View.VISIBLE
                        } else {
                            v.findViewById<RecyclerView>(R.id.rv_second_word).visibility = View.GONE
                        }

                        // 8 columns, so 16 tiles form two lines.
                        v.findViewById<RecyclerView>(R.id.rv_input).layoutManager = GridLayoutManager(context, 8)
                        // The tiles hold every answer letter plus random padding, shuffled.
                        val list = getInputList(listWords)
                        inputAdapter = InputRVAdapter(list)
                        // With no item animator, notifyItemChanged swaps a tile between its
                        // pressed and unpressed layouts with no change animation.
                        v.findViewById<RecyclerView>(R.id.rv_input).itemAnimator = null
                        v.findViewById<RecyclerView>(R.id.rv_input).adapter = inputAdapter
                    } else {
                        // An already completed level skips the game and shows the win layout with
                        // the answer.
                        v.findViewById<LinearLayout>(R.id.game_layout).visibility = View.GONE
                        v.findViewById<FrameLayout>(R.id.win_layout).visibility = View.VISIBLE
                        // The coins text is replaced only while it is still empty, so text that
                        // win() already set in this view is kept when the row is reported again.
                        if (v.findViewById<TextView>(R.id.tv_win_coins).text == "")
                            v.findViewById<TextView>(R.id.tv_win_coins).text =
                                resources.getString(R.string.level_completed)
                        v.findViewById<TextView>(R.id.tv_after_win_word).text = item.answer.uppercase(Locale.getDefault())
                    }
                }
            })

        v.findViewById<Button>(R.id.btn_next).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                Log.d("SIZE", mainActivity.getSize(categoryId - 1).toString())

                // getSize(categoryId - 1) is the last level id of this category. While this level's
                // id is below it, the next level id levelId + 1 takes this level's place on the
                // back stack, so Back returns to the levels list. Otherwise the screen returns
                // there.
                if (levelId.toInt() < mainActivity.getSize(categoryId - 1)) {
                    fragmentManager!!.popBackStack()
                    fragmentManager!!.beginTransaction()
                        .replace(R.id.container, newInstance(levelId + 1))
                        .addToBackStack(null)
                        .commit()
                } else {
                    fragmentManager!!.popBackStack()
                }
            }

        })

        return v
    }


    /**
     * Both hint buttons share this listener. A hint is used when its count is above 0; otherwise
     * the buy dialog opens for that type.
     */
    override fun onClick(v: View) {

        when (v.id) {
            view!!.findViewById<TextView>(R.id.btn_hint_bomb).id -> {
                if (mainActivity.hints[HINT_BOMB_TYPE] > 0) {
                    bombHint()
                } else {
                    showDialog(HINT_BOMB_TYPE)
                }
            }
            view!!.findViewById<TextView>(R.id.btn_hint_letter).id -> {
                if (mainActivity.hints[HINT_LETTER_TYPE] > 0) {
                    letterHint()
                } else {
                    showDialog(HINT_LETTER_TYPE)
                }
            }

        }
    }

    /**
     * Places one correct letter. Rows are walked in order, and the first cell that differs from
     * its word, whether blank or holding a wrong letter, is the target. A wrong letter first frees
     * one pressed tile with that letter. Then the first unpressed, evaluable tile carrying the
     * right letter is written into the cell and marked pressed. Example: word REAL with current
     * "RA  " frees an A tile, then places an E, giving "RE  ". The hint count is spent before the
     * search.
     */
    private fun letterHint() {
        val letters = inputAdapter.letters
        mainActivity.useLetterHint()
        view!!.findViewById<TextView>(R.id.btn_hint_letter)
            .text = mainActivity.hints[HINT_LETTER_TYPE].toString()
        var isAll = true
        var i = 0
        for (k in wordAdapters) {
            if(isAll){
                for (l in 0 until k.current.size) {
                    if(isAll){
                        // A blank holds ' ', which never equals a word letter, so blanks are
                        // targets too.
                        if (k.current[l] != words[i][l]) {
                            var searching = true
                            // Only the first matching pressed tile is freed. For a blank cell no
                            // tile matches ' ', so nothing is freed.
                            for (il in letters) {
                                if (searching) {
                                    if (il.isPressed && il.evaluable && il.letter == k.current[l]) {
                                        searching = false
                                        il.isPressed = false
                                        inputAdapter.notifyDataSetChanged()
                                    }
                                }
                            }
                            // Setting isAll to false stops every loop from placing a second
                            // letter.
                            for (l2 in letters) {
                                if (isAll) {
                                    if (!l2.isPressed && l2.evaluable) {
                                        if (l2.letter == words[i][l]) {
                                            isAll = false
                                            // Writes the cell directly, bypassing setItem and its
                                            // win check, so the loop below repeats that check.
                                            k.current[l] = l2.letter
                                            k.notifyDataSetChanged()
                                            l2.isPressed = true
                                            inputAdapter.notifyDataSetChanged()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Advances once per row, so words[i] stays row k's word.
            i++
        }
        // isAll is false only if a letter was placed. Any word still not matching sets it back to
        // true, so win() runs only when this hint completed the last word. Each row's match flag is
        // refreshed too, so tiles that finish the other row still win.
        for (k in wordAdapters){
            isTrueWord[k.index] = k.checkIsEquals()
            if (!k.checkIsEquals()){
                isAll = true
            }
        }
        // A letter was placed and every word now matches
        if (!isAll){
            win()
        }
    }

    /**
     * Removes the first evaluable tile in grid order whose letter occurs in no word. The tile is
     * made non-evaluable, which hides it, and if a row holds that letter its rightmost copy is
     * blanked. The bomb count is spent only when a tile was removed, so a grid with no such tile
     * costs nothing. Example: words ["REAL"] with a Q tile hides that Q.
     */
    private fun bombHint() {
        val letters = inputAdapter.letters
        var flag = true

        var i = 0
        // flag turns false once a tile is removed, which ends the scan.
        while (flag && i<letters.size){
            if (letters[i].evaluable){
                // Only a letter that occurs in none of the words is removed
                var notInWords = true
                for (j in words){
                    if (notInWords) {
                        for (k in 0 until j.length) {
                            if (letters[i].letter == j[k]) {
                                notInWords = false
                            }
                        }
                    }
                }
                if (notInWords) {
                    letters[i].evaluable = false
                    inputAdapter.notifyItemChanged(i)

                    // A pressed tile's letter sits in a row. Row 1 is tried first, then row 0.
                    if (wordAdapters.size > 1 && wordAdapters[1].removeItem(
                            letters[i].letter
                        )
                    ) {

                    } else {
                        wordAdapters[0].removeItem(letters[i].letter)
                    }
                    flag = false
                }

            }
            i++
        }

        if (!flag) {
            mainActivity.useBombHint()
            view!!.findViewById<TextView>(R.id.btn_hint_bomb).text =
                mainActivity.hints[HINT_BOMB_TYPE].toString()
        }
    }

    /**
     * The price is 100 per bomb hint and 200 per letter hint, multiplied by the dialog's count.
     * For example, two letter hints need isEnough(400). When coins fall short, Yes does nothing
     * and the dialog stays open.
     */
    fun showDialog(type: Int) {
        var cost = 100
        var button :TextView? = null
        when (type) {
            HINT_BOMB_TYPE -> {
                cost = 100
                button = view!!.findViewById(R.id.btn_hint_bomb)
            }
            HINT_LETTER_TYPE -> {
                cost = 200
                button = view!!.findViewById(R.id.btn_hint_letter)
            }
        }
        val dialog = BuyAlertDialog(context!!, cost)
        dialog.show(object : BuyAlertDialog.OnClick {
            override fun onMultipleClick() {
                // Each step of the count gives a short vibration.
                vibrate(context!!)
            }

            override fun onClickYes() {

                if (mainActivity.isEnough(dialog.count * cost)) {
                    mainActivity.purchaseHint(type, dialog.count)
                    // Refreshes the bought type's button from the new count.
                    button!!.text = mainActivity.hints[type].toString()
                    dialog.cancel()
                }
            }

        })
    }


    /**
     * One row of answer cells. word is the target, current holds the placed letters with ' ' for a
     * blank, and index is the row's slot in isTrueWord and words. setItem fills blanks from left
     * to right; removeItem or a tap on a cell clears them.
     */
    inner class WordAdapter(val word: CharArray, val index: Int) :
        RecyclerView.Adapter<WordAdapter.WordHolder>() {
        lateinit var current: CharArray

        init {
            // Every cell starts blank. getItemCount uses word.size, so current must keep word's
            // length.
            current = CharArray(word.size)
            for (i in current.indices) {
                current[i] = ' '
            }
        }


        inner class WordHolder(val v: View) : RecyclerView.ViewHolder(v) {
            /**
             * Tapping a filled cell frees the first pressed, evaluable tile with that letter and
             * then blanks this cell. With no such tile the cell is left unchanged. Taps on blank
             * cells are ignored.
             */
            fun bind(letter: Char, position: Int) {
                (v as TextView).text = letter.toString()

                v.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (letter != ' ') {
                            var i = 0
                            var flag = true
                            for (k in inputAdapter.letters) {
                                if (flag) {
                                    if (k.isPressed && k.evaluable && k.letter == letter) {
                                        flag = false
                                        k.isPressed = false
                                        inputAdapter.notifyItemChanged(i)
                                        current[position] = ' '
                                        (v as TextView).text = current[position].toString()

                                    }
                                }
                                // Counts tile positions so notifyItemChanged redraws the freed
                                // tile.
                                i++
                            }
                        }
                    }
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordHolder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.words_textview, parent, false)
            return WordHolder(v)
        }

        override fun getItemCount(): Int {
            return word.size
        }

        /**
         * Puts item, upper-cased, into the first blank and returns true. It returns false when the
         * row is full, so the caller can try the next row. After each placement it refreshes this
         * row's match flag and calls win() when every flag is true. Example: word REAL, current
         * "REA " and item 'l' give "REAL", which sets the flag true.
         */
        fun setItem(item: Char): Boolean {
            for (i in 0 until current.size) {
                if (current[i] == ' ') {
                    current[i] = item.uppercaseChar()
                    notifyDataSetChanged()
                    isTrueWord.set(index, checkIsEquals())
                    var isComplete = true
                    for (b in isTrueWord) {
                        if (!b) {
                            isComplete = false
                        }
                    }
                    if (isComplete) {
                        win()
                    }
                    return true
                }
            }
            return false
        }

        /**
         * Cell-by-cell comparison. Words hold no spaces, so a row with any blank never matches.
         */
        fun checkIsEquals(): Boolean {
            for (i in word.indices) {
                if (word[i] != current[i]) {
                    return false
                }
            }
            return true
        }

        /**
         * Blanks the rightmost cell holding item and returns true, or returns false when the row
         * lacks the letter, so callers can fall back to the other row. The local index shadows the
         * row's index property. Example: "ABA " with 'A' blanks cell 2.
         */
        fun removeItem(item: Char): Boolean {
            val index = current.indexOfLast { c -> c == item }
            if (index == -1) {
                return false
            }
            current[index] = ' '
            notifyDataSetChanged()
            return true
        }


        override fun onBindViewHolder(holder: WordHolder, position: Int) {
            holder.bind(current[position], position)
        }
    }

    /**
     * Grid of letter tiles with two view types. Tapping an unpressed tile places its letter in a
     * row, and tapping a pressed tile takes it back. Each tap flips isPressed and calls
     * notifyItemChanged, so getItemViewType rebinds the tile with the other layout. A tile whose
     * evaluable is false was removed by the bomb hint and stays invisible.
     */
    inner class InputRVAdapter(val letters: ArrayList<InputLetter>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type ids: getItemViewType returns ISPRESSED for a pressed tile, otherwise
         * UNPRESSED.
         */
        private var UNPRESSED = 0
        private val ISPRESSED = 1

        inner class NonPressedInputHolder(val v: View) : RecyclerView.ViewHolder(v) {

            fun bind(letter: InputLetter, position: Int) {
                if (letter.evaluable) {
                    v.visibility = View.VISIBLE
                    (v.findViewById<TextView>(R.id.tv_nonpressed_letter)).text =
                        letter.letter.toString().uppercase(Locale.getDefault())
                    v.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {

                            // Row 0 is filled first, and row 1 is tried only when row 0 has no
                            // blank. When neither row has room, the tile stays unpressed and there
                            // is no vibration.
                            if (wordAdapters[0].setItem(letter.letter) || (wordAdapters.size>1 && wordAdapters[1].setItem(letter.letter))) {
                                vibrate(context!!)
                                letter.isPressed = true
                                notifyItemChanged(position)
                            }
                        }
                    })
                } else {
                    // Reached once the bomb hint clears evaluable.
                    v.visibility = View.INVISIBLE
                }
            }

        }

        inner class PressedInputHolder(val v: View) : RecyclerView.ViewHolder(v) {

            fun bind(letter: InputLetter, position: Int) {
                if (letter.evaluable) {
                    (v.findViewById<TextView>(R.id.tv_pressed_letter)).text =
                        letter.letter.toString().uppercase(Locale.getDefault())
                    v.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // Takes the letter back from row 1 first, then from row 0. That blanks
                            // the rightmost cell with this letter, not necessarily the cell this
                            // tile filled.
                            if (wordAdapters.size > 1 && wordAdapters[1].removeItem(letter.letter)) {

                            } else {
                                wordAdapters[0].removeItem(letter.letter)
                            }
                            vibrate(context!!)
                            letter.isPressed = false
                            notifyItemChanged(position)
                        }
                    })
                } else {
                    // A pressed tile removed by the bomb hint gets no click listener.
                    v.visibility = View.INVISIBLE
                }
            }

        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            // The view type decides the layout, so the cast in onBindViewHolder matches the holder
            // created here.
            if (viewType == ISPRESSED) {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.input_letter_pressed, parent, false)
                return PressedInputHolder(v)
            } else {
                val v: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.input_letter_normal, parent, false)
                return NonPressedInputHolder(v)
            }
        }

        override fun getItemViewType(position: Int): Int {
            return if (letters[position].isPressed) ISPRESSED else UNPRESSED
        }

        override fun getItemCount(): Int {
            return letters.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (letters[position].isPressed) {
                (holder as PressedInputHolder).bind(letters[position], position)
            } else {
                (holder as NonPressedInputHolder).bind(letters[position], position)
            }
        }
    }

    /**
     * Builds the tiles: every letter of every word, then random upper-case letters A to Z until
     * there are 16, shuffled, with each id set to its shuffled position. Example: REAL and MADRID
     * give 10 letters plus 6 random ones. The random letters may repeat answer letters.
     */
    fun getInputList(arr: ArrayList<CharArray>): ArrayList<InputLetter> {
        var list = ArrayList<InputLetter>()

        for (i in arr)
            for (j in i) {
                list.add(InputLetter(j))
            }

        // With 16 or more answer letters, t is zero or negative and no padding is added.
        val t = 16 - list.size

        for (k in 0 until t) {
            list.add(
                InputLetter(
                    ('a' + (Math.random() * 26).toInt()).uppercaseChar()
                )
            )
        }
        Collections.shuffle(list)
        var i = 0
        for (l in list) {
            l.id = i++
        }
        return list
    }

    /**
     * Shows the win layout with the coins text and the answer, adds score through MainActivity,
     * then saves the level's row.
     */
    fun win() {
        view!!.findViewById<LinearLayout>(R.id.game_layout).visibility = View.GONE
        view!!.findViewById<FrameLayout>(R.id.win_layout).visibility = View.VISIBLE
        view!!.findViewById<TextView>(R.id.tv_win_coins).text =
            resources.getString(R.string.plus_coins)
        view!!.findViewById<TextView>(R.id.tv_after_win_word).text = answer

        mainActivity.incrScores()
        // A fresh LiveData for the row, read once through the observer below.
        val liveItem = AppDatabase.getInstance(mainActivity).gameItemDao().getById(levelId)
        liveItem.observe(this, object : Observer<GameItem>{
            override fun onChanged(item: GameItem?) {
                // One write: the update makes Room report the row again, which must not rewrite it.
                liveItem.removeObserver(this)
                // Rebuilds the row from its fields with true as the last argument, and keeps id so
                // update targets the same row.
                val item1 = GameItem(item!!.category_id, item.icon_url, item.country, item.answer, item.stadium, true)
                item1.id = item.id
                // The update runs on a new thread, off the main thread.
                Thread(object : Runnable{
                    override fun run() {
                        AppDatabase.getInstance(mainActivity).gameItemDao().update(item1)
                    }
                }).start()
            }
        })
    }

    /**
     * A 20 ms pulse. API 26 and above use VibrationEffect; older versions use the duration
     * overload.
     */
    fun vibrate(context: Context) {
        val v = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (Build.VERSION.SDK_INT >= 26) {
            v.vibrate(
                VibrationEffect.createOneShot(
                    20,
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            v.vibrate(20)
        }
    }


    companion object {

        /**
         * levelId travels in the arguments bundle and is read back in onCreate, so it survives the
         * fragment being recreated.
         */
        @JvmStatic
        fun newInstance(levelId: Long) =
            GameFragment().apply {
                arguments = Bundle().apply {
                    putLong(ARG_LEVEL_ID, levelId)
                }
            }
    }

}

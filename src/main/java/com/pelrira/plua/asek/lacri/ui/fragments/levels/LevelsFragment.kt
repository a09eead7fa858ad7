/*
 * Lists the levels of one category. It observes the category's game items in Room, shows a card
 * per level with the country, an optional stadium, the answer length and an image, and counts
 * completed levels. Images are decoded from assets once per category on a background thread,
 * cached in Images and handed to the adapter on the UI thread. Tapping a card opens GameFragment
 * for that item after 300 ms and pushes it onto the back stack.
 */
package com.pelrira.plua.asek.lacri.ui.fragments.levels

import android.arch.lifecycle.Observer
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.pelrira.plua.asek.lacri.R
import com.pelrira.plua.asek.lacri.data.local.Images
import com.pelrira.plua.asek.lacri.data.local.database.AppDatabase
import com.pelrira.plua.asek.lacri.data.model.Category
import com.pelrira.plua.asek.lacri.data.model.GameItem
import com.pelrira.plua.asek.lacri.ui.MainActivity
import com.pelrira.plua.asek.lacri.ui.fragments.game.GameFragment
import java.io.IOException

/**
 * Bundle keys written by newInstance and read in onCreate.
 */
private const val ARG_CATEGORY_INDEX = "param1"
private const val ARG_CATEGORY_TITLE = "param2"

class LevelsFragment : Fragment() {
    private var categoryIndex: Int = 0
    private var categoryTitle: String? = null

    /**
     * Without arguments, categoryIndex stays 0 and categoryTitle stays null, and the
     * categoryTitle!! in onResume then throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryIndex = it.getInt(ARG_CATEGORY_INDEX)
            categoryTitle = it.getString(ARG_CATEGORY_TITLE)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_levels, container, false)
        v.findViewById<RecyclerView>(R.id.rv_levels).layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        // Starts empty; the observer fills it.
        val levelsRVAdapter = LevelsRVAdapter(ArrayList())
        v.findViewById<RecyclerView>(R.id.rv_levels).adapter = levelsRVAdapter
        // Rows come from category id categoryIndex + 1. For example, categoryIndex = 2 loads
        // category 3.
        AppDatabase.getInstance(context!!.applicationContext).gameItemDao()
            .getByCategoryId(categoryIndex + 1L).observe(viewLifecycleOwner, Observer { list ->
                if (Images.itemsImages[categoryIndex].size == 0) {
                    // Decodes only while this category's cache is empty, so later visits reuse the
                    // images. An asset that cannot be opened is skipped.
                    Thread(Runnable {
                        val drawables = ArrayList<Drawable>()
                        for (i in list!!) {
                            try {
                                Log.d("imageurl", i.icon_url)
                                val stream = v.context.assets.open(i.icon_url)
                                drawables.add(Drawable.createFromStream(stream, null))
                                stream.close()
                            } catch (e: IOException) {
                            }
                        }
                        // Stores the decoded drawables in the cache that setitems reads on later
                        // updates.
                        Images.setItems(categoryIndex, drawables)


                        // v.post runs setImgs on the UI thread, where the adapter may be notified.
                        v.post {
                            levelsRVAdapter.setImgs(
                                Images.itemsImages[categoryIndex]
                            )
                        }
                    }).start()
                }
                // setitems also picks up the cached images, so a cache filled on an earlier visit
                // shows at once.
                levelsRVAdapter.setitems(ArrayList(list))
                val total = list!!.size
                var completed = 0
                list.forEach {
                    if (it.isCompleted) completed++
                }
                // Example: 3 completed of 10 shows "Complete 3/10".
                v.findViewById<TextView>(R.id.tv_levels_completed).text =
                    "Complete $completed/$total"
                Thread(Runnable {
                    AppDatabase.getInstance(context!!.applicationContext).categoryDao()
                        .getById(categoryIndex + 1L).observe(this@LevelsFragment, Observer {
                            val category = Category(it!!.icon_url, it.title, it.description, it.totalGame, it.completedGames)
                            category.id = it.id
                            AppDatabase.getInstance(context!!.applicationContext).categoryDao().update(category)
                        })
                })
                list.forEach {
                    Log.d("gameitems", it.answer)
                }
            })
        return v
    }

    /**
     * The title is set on every resume, so it comes back after GameFragment replaces it and Back
     * returns here.
     */
    override fun onResume() {
        super.onResume()
        (activity as MainActivity).settitle(categoryTitle!!)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param categoryIndex Zero-based index of the category.
         * @param categoryTitle Title of the category, shown as the screen's title.
         * @return A new instance of fragment LevelsFragment.
         */
        @JvmStatic
        fun newInstance(categoryIndex: Int, categoryTitle: String) =
            LevelsFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_CATEGORY_INDEX, categoryIndex)
                    putString(ARG_CATEGORY_TITLE, categoryTitle)
                }
            }
    }

    /**
     * This is an inner class so it can read categoryIndex, context and fragmentManager from the
     * fragment.
     */
    inner class LevelsRVAdapter(items: ArrayList<GameItem>) :
        RecyclerView.Adapter<LevelsRVAdapter.LevelsHolder>() {

        /**
         * setitems replaces it whole.
         */
        var items = items
        /**
         * Drawables by position. The list can be shorter than items, for example while decoding is
         * pending.
         */
        var images = ArrayList<Drawable>()
        fun setitems(items: ArrayList<GameItem>) {
            this.items = items
            images = Images.itemsImages[categoryIndex]
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LevelsHolder {
            return LevelsHolder(
                LayoutInflater.from(context)
                    .inflate(R.layout.levels_item, parent, false)
            )
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(holder: LevelsHolder, position: Int) {
            val item = items[position]
            holder.bind(item, position)
        }

        fun setImgs(arr: ArrayList<Drawable>) {
            images = arr
            notifyDataSetChanged()
        }

        inner class LevelsHolder(val v: View) : RecyclerView.ViewHolder(v) {
            fun bind(item: GameItem, position: Int) {

                // Completed levels are drawn at half opacity.
                v.alpha = if (item.isCompleted) 0.5f else 1f
                v.findViewById<TextView>(R.id.tv_country).text = item.country

                // Sets an image only when one exists for this position.
                if (position < images.size) {
                    v.findViewById<ImageView>(R.id.iv_levels_item).setImageDrawable(images[position])
                }
                // A stadium of "-1" hides the stadium line.
                if(item.stadium != "-1") {
                    v.findViewById<TextView>(R.id.tv_stadium).visibility = View.VISIBLE
                    v.findViewById<TextView>(R.id.tv_stadium).text = "Стадион: ${item.stadium}"
                }
                else {
                    v.findViewById<TextView>(R.id.tv_stadium).visibility = View.GONE
                }
                // Shows the answer's length, spaces included.
                v.findViewById<TextView>(R.id.tv_letters).text = "Символы: ${item.answer.length}"
                v.setOnClickListener {
                    // The transaction runs 300 ms after the tap, replacing this list and adding to
                    // the back stack so Back returns here.
                    v.postDelayed({
                        fragmentManager!!.beginTransaction()
                            .replace(
                                R.id.container,
                                GameFragment.newInstance(item.id)
                            )
                            .addToBackStack(null)
                            .commit()
                    }, 300)
                }
            }
        }
    }
}

/*
 * Shows a vertical list of categories, each with its title, description, icon and a
 * completed/total progress count, and opens a levels screen when a row is tapped. onCreateView
 * builds the RecyclerView and its adapter, then observes two database queries tied to the view's
 * lifecycle. The game item query replaces the fragment's gameItems list, which rows read while
 * binding. The category query replaces the adapter's list and passes each category's game total to
 * the activity. Progress is counted only at bind time, so a change in either list triggers a full
 * rebind.
 */
package com.pelrira.plua.asek.lacri.ui.fragments.stage

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.pelrira.plua.asek.lacri.R
import com.pelrira.plua.asek.lacri.data.local.database.AppDatabase
import com.pelrira.plua.asek.lacri.data.model.Category
import com.pelrira.plua.asek.lacri.data.model.GameItem
import com.pelrira.plua.asek.lacri.ui.MainActivity
import com.pelrira.plua.asek.lacri.ui.fragments.levels.LevelsFragment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class StageFragment : Fragment() {
    private lateinit var adapter:CategoryRVAdapter
    private var categories: ArrayList<Category> = ArrayList()
    private var gameItems: ArrayList<GameItem> = ArrayList()
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_stage, container, false) as RecyclerView
        adapter = CategoryRVAdapter(categories)
        val linearLayout = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        view.layoutManager = linearLayout
        view.adapter = adapter

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; the !!
        // throws if the query delivers null.
        AppDatabase.getInstance(context!!.applicationContext).gameItemDao().getAll().observe(viewLifecycleOwner, object:Observer<List<GameItem>>{
            override fun onChanged(it:List<GameItem>?) {
                // Rows read gameItems only when bound, so they are bound again with the new counts.
                gameItems = ArrayList(it!!)
                adapter.notifyDataSetChanged()
            }
        })

        AppDatabase.getInstance(context!!.applicationContext).categoryDao().getAll().observe(viewLifecycleOwner, object: Observer<List<Category>> {
            override fun onChanged(t:List<Category>?) {
                adapter.setCategoryItems(ArrayList(t!!))
                // setSize gets a zero-based index from the one-based id, so category id 1 goes to
                // index 0.
                for (item in t){
                    (activity as MainActivity).setSize(item.id - 1,item.totalGame)
                }
            }
        })
        return view
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).settitle(resources.getString(R.string.title_name))
        // Every row is bound again on resume, for example when coming back from the levels screen
        // through the back stack, so progress counts are recomputed.
        adapter.notifyDataSetChanged()
    }

    /**
     * Inner class, so rows can read the fragment's gameItems, resources and fragmentManager
     * directly.
     */
    inner class CategoryRVAdapter constructor(var items:ArrayList<Category>):RecyclerView.Adapter<CategoryRVAdapter.CategoryHolder>(){
        inner class CategoryHolder constructor(val v:View):RecyclerView.ViewHolder(v){
            fun bind(item: Category,position: Int) {
                val tvNameItem:TextView = v.findViewById(R.id.tv_category_name)
                tvNameItem.text = item.title

                val tvDescrItem:TextView = v.findViewById(R.id.tv_category_descr)
                tvDescrItem.text = item.description

                // Completed games whose category id matches this row (ids start at 1)
                var count = 0
                for (items in gameItems){
                    if (items.isCompleted) {
                        // Row position is matched against category_id as position+1, so row 0
                        // counts games with category_id 1. This assumes the category list is
                        // ordered by id with no gaps.
                        if (items.category_id.toInt() == position+1) count++
                    }
                }

                val tvProgressItem:TextView = v.findViewById(R.id.tv_category_progress)
                tvProgressItem.text = "$count/${item.totalGame}"

                val ivIconItem:ImageView = v.findViewById(R.id.iv_category_icon)
                // Only the second row (position 1) gets the character icon; every other row gets
                // the teams icon.
                ivIconItem.setImageDrawable(resources.getDrawable(if (position == 1) R.drawable.icn_character else R.drawable.icn_teams))

                v.setOnClickListener(object: View.OnClickListener {
                    override fun onClick(p0: View?) {
                        // After a 300 ms delay, the container is replaced with LevelsFragment for
                        // this row's zero-based position and title. The back stack entry lets back
                        // return to this list; fragmentManager!! throws if the fragment has no
                        // manager by then.
                        v.postDelayed({
                            fragmentManager!!.beginTransaction().replace(R.id.container, LevelsFragment.newInstance(position,item.title)).addToBackStack(null).commit()
                        }, 300)
                    }
                })
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryHolder {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.category_item,parent,false)
            return CategoryHolder(v)
        }

        /**
         * Keeps the given list itself rather than a copy; the observer passes a fresh ArrayList
         * each time.
         */
        fun setCategoryItems(categoryItems:ArrayList<Category>){
            items = categoryItems
            notifyDataSetChanged()
        }

        /**
         * Appends to whichever list is current, which after setCategoryItems is the one last
         * passed in.
         */
        fun addItem(item:Category){
            items.add(item)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The position indexes items and is also passed to bind, where it drives the progress
         * match and the icon choice.
         */
        override fun onBindViewHolder(holder: CategoryHolder, position: Int) {
            val item = items[position]
            holder.bind(item,position)
        }

    }
}

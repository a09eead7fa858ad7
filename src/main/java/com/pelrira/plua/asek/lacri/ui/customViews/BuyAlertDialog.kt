/*
 * Confirmation dialog for buying a hint priced v, with plus and minus buttons that keep a
 * multiplier count between 1 and 5. show(OnClick) wires all four buttons and then displays the
 * dialog. Yes only calls back, so the caller reads count and closes the dialog itself.
 */
package com.pelrira.plua.asek.lacri.ui.customViews

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrira.plua.asek.lacri.R

class BuyAlertDialog(context: Context, val v: Int) : Dialog(context) {
    /**
     * Starts at 1. The caller reads it on Yes to price count times v.
     */
    var count = 1
        private set

    init {
        setContentView(R.layout.buy_alert_dialog)
        val tvBuyMoney = findViewById<TextView>(R.id.tv_buy_money)
        tvBuyMoney.text = "$v?"
        val tvMultiple = findViewById<TextView>(R.id.tv_multiple)
        tvMultiple.text = "$count"
        // Called after setContentView, so the dialog spans the screen width and is as tall as its
        // content.
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }

    fun show(onClick: OnClick) {
        findViewById<Button>(R.id.btn_no).setOnClickListener {
            cancel()
        }
        findViewById<Button>(R.id.btn_yes).setOnClickListener { onClick.onClickYes() }
        findViewById<Button>(R.id.btn_plus).setOnClickListener {
            if (count < 5) {
                onClick.onMultipleClick()
                count++
                val tvMultiple = findViewById<TextView>(R.id.tv_multiple)
                tvMultiple.text = "$count"
            }
        }
        findViewById<Button>(R.id.btn_minus).setOnClickListener {
            if (count > 1) {
                onClick.onMultipleClick()
                count--
                val tvMultiple = findViewById<TextView>(R.id.tv_multiple)
                tvMultiple.text = "$count"
            }
        }
        show()
    }

    interface OnClick {
        fun onClickYes()
        fun onMultipleClick()
    }
}

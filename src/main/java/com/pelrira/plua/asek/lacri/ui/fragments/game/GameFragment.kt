package com.pelrira.plua.asek.lacri.ui.fragments.game

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * These values tell the two hint kinds apart. Any code comparing hint types must use the same
 * values.
 */
private const val HINT_BOMB_TYPE = 0
private const val HINT_LETTER_TYPE = 1

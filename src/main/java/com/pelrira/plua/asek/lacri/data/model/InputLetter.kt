/*
 * In-memory state for one letter tile, not stored by Room.
 */
package com.pelrira.plua.asek.lacri.data.model

data class InputLetter (
    val letter :Char,
    var isPressed :Boolean = false,
    var evaluable :Boolean = true,
    var usedHint :Boolean = false

){ var id =0 }

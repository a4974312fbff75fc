/*
 * Pairs an action kind with a string parameter; fromInt throws NoSuchElementException for any
 * unknown code.
 */
package com.alvetra.caponate.kt.model.action

class Action(val type: Type, val param: String) {

    enum class Type(val value: Int) {
        NOOP(0);

        companion object {
            fun fromInt(value: Int): Type = Type.values().first { it.value == value }
        }
    }
}

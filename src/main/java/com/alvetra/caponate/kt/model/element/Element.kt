/*
 * Base class of the decoded layout elements. It keeps the parent it reports to and decodes the
 * header that every element starts with: an int width, then an action code byte and the action's
 * length-prefixed string parameter. It also lists the codes for element kinds and source kinds.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.action.Action
import com.alvetra.caponate.kt.model.interfaces.ParentInterface

open class Element {

    /**
     * Properties.
     */
    protected var parent: ParentInterface
    var action: Action? = null
    private var width: Int = 0

    enum class Type(val value: Int) {
        CALCULATION(0),
        CONTAINER(1),
        HTML(2),
        IMAGE(3),
        LINE(4),
        TEXT(5),
        TEXTFIELD(6),
        VIDEO(7),
        PAYPAL_CHECKOUT(8),
        ROW(9),
        SWITCH(10);

        companion object {
            /**
             * Throws NoSuchElementException for a code with no entry, such as 11.
             */
            fun fromInt(value: Int): Type = Type.values().first { it.value == value }
        }
    }

    enum class SourceType(val value: Int) {
        TEXT(1),
        RESOURCE(2),
        FIELD(3),
        REFERENCE(4),
        URL(5);

        companion object {
            fun fromInt(value: Int): SourceType = SourceType.values().first { it.value == value }
        }
    }

    constructor(binaryReader: BinaryReader, parentInterface: ParentInterface) {
        this.parent = parentInterface
        this.decode(binaryReader)
    }

    /**
     * Leaves width 0 and action null, for elements that are built without reading a header.
     */
    constructor(parentInterface: ParentInterface) {
        this.parent = parentInterface
    }

    /**
     * Parse the header shared by every element: width and action.
     */
    private fun decode(reader: BinaryReader) {
        this.width = reader.readInt()
        // Kotlin evaluates arguments left to right, so fromInt runs before the parameter string is
        // read; only code 0 (NOOP) is accepted, and any other code throws first.
        this.action = Action(Action.Type.fromInt(reader.readByte().toInt()), reader.readString())
    }

    fun getFloatWidth(): Float = this.width.toFloat()
}

/*
 * Decodes a calculation element. After the base Element data, one byte picks the operator (0 is
 * distance-to, 1 is sum) and a string names the field it works on.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface

class CalculationElement (binaryReader: BinaryReader, parentInterface: ParentInterface) : Element (binaryReader, parentInterface) {

    private lateinit var operator: CalculationElement.Type
    private lateinit var field: String

    enum class Type(val value: Int) {
        DISTANCE_TO(0),
        SUM(1);

        companion object {
            /**
             * A byte value with no matching constant makes first() throw NoSuchElementException,
             * which aborts the element's decode.
             */
            fun fromInt(value: Int): Type = Type.values().first { it.value == value }
        }
    }

    init {
        this.decode(binaryReader)
    }

    private fun decode(reader: BinaryReader) {
        this.operator = Type.fromInt(reader.readByte().toInt())
        this.field = reader.readString()
    }
}

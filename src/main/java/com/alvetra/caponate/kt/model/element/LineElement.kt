/*
 * Decodes a line element: a short font resource index, resolved through ResourceManager, followed
 * by a style byte from 0 (none) to 4 (shaded).
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.resource.FontResource
import com.alvetra.caponate.resource.ResourceManager

class LineElement(binaryReader: BinaryReader, parentInterface: ParentInterface) : Element (binaryReader, parentInterface) {

    private lateinit var font: FontResource
    private lateinit var style: Style

    enum class Style(val value: Int) {
        NONE(0),
        SOLID(1),
        DASHED(2),
        DOTTED(3),
        SHADED(4);

        companion object {
            /**
             * An unknown style byte makes first() throw, so only 0 to 4 decode.
             */
            fun fromInt(value: Int): Style = Style.values().first { it.value == value }
        }
    }

    init {
        this.decode(binaryReader)
    }

    private fun decode(reader: BinaryReader) {
        // The short index is read before the style byte; swapping the two reads would misread the
        // stream.
        this.font = ResourceManager.getInstance().getFontResource(reader.readShort())
        this.style = Style.fromInt(reader.readByte().toInt())
    }
}

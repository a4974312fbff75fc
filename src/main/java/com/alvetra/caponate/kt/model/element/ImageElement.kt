/*
 * Decodes an image element's source type, reference string and integer refresh time, read in that
 * order after the base Element data.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface

class ImageElement (binaryReader: BinaryReader, parentInterface: ParentInterface) : Element (binaryReader, parentInterface) {

    private lateinit var src: Element.SourceType
    private lateinit var ref: String
    private var refreshTime: Int = 0

    init {
        this.decode(binaryReader)
    }

    /**
     * The read order must match the stream layout; TextElement begins with the same three fields.
     */
    private fun decode(reader: BinaryReader) {
        this.src = SourceType.fromInt(reader.readByte().toInt())
        this.ref = reader.readString()
        this.refreshTime = reader.readInt()
    }
}

/*
 * Holds one colour read as a big-endian int; for example, 0xFF00FF00 is opaque green in ARGB.
 */
package com.alvetra.caponate.kt.model.shading

import com.alvetra.caponate.kt.model.BinaryReader

class Shading(binaryReader: BinaryReader) {

    /**
     * Colour as ARGB.
     */
    var color: Int = 0
        private set

    init {
        this.decode(binaryReader)
    }

    private fun decode(reader: BinaryReader) {
        this.color = reader.readInt()
    }
}

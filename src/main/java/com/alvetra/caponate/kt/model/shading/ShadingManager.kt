package com.alvetra.caponate.kt.model.shading

import com.alvetra.caponate.kt.model.BinaryReader

object ShadingManager {

    private var shadings: List<Shading> = listOf()

    /**
     * Read the shading table, replacing the one held.
     */
    fun decode(reader: BinaryReader) {
        this.shadings = List(reader.readShort().toInt()) { Shading(reader) }
    }

    /**
     * Throws IndexOutOfBoundsException outside the table last decoded, and for every index before
     * the first decode.
     */
    fun getShading(index: Short): Shading = this.shadings[index.toInt()]
}

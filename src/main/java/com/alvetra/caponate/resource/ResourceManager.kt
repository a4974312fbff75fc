/*
 * Holds the app-wide resource table behind one shared instance. decode reads a short count, then a
 * type byte for each entry; that byte picks the Resource subclass, which reads its own fields from
 * the same stream. The getters index the table and cast the entry, so asking for the wrong kind
 * throws ClassCastException, and an out-of-range index throws IndexOutOfBoundsException.
 */
package com.alvetra.caponate.resource

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.resource.Resource
import com.alvetra.caponate.kt.model.resource.TextResource

class ResourceManager {

    private var resources: List<Resource> = listOf()

    /**
     * Read the resource table, replacing the one held.
     */
    fun decode(reader: BinaryReader) {
        this.resources = List(reader.readShort().toInt()) {
            when (Resource.Type.fromInt(reader.readByte().toInt())) {
                // Text resources also build their index straight after decoding, before the next
                // entry is read.
                Resource.Type.TEXT -> TextResource(reader).also { it.initTextIndex() }
                Resource.Type.FONT -> FontResource(reader)
                Resource.Type.IMAGE -> ImageResource(reader)
                Resource.Type.VIDEO -> VideoResource(reader)
                Resource.Type.COLLECTION -> CollectionResource(reader)
                else -> Resource(reader)
            }
        }
    }

    fun getTextResource(index: Short): TextResource = this.resources[index.toInt()] as TextResource

    fun getFontResource(index: Short): FontResource = this.resources[index.toInt()] as FontResource

    companion object {
        private val instance = ResourceManager()

        fun getInstance(): ResourceManager = instance
    }
}

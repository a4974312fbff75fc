/*
 * Holds a resource name and an online flag. A resource is built from a URL (online), with no
 * arguments (offline, name left unset), or by decoding a BinaryReader. The nested Type enum maps
 * stored integer codes 0 to 11 to resource kinds.
 */
package com.alvetra.caponate.kt.model.resource

import com.alvetra.caponate.kt.model.BinaryReader

open class Resource {

    /**
     * Properties.
     */
    protected var isOnline: Boolean = false
    protected lateinit var name: String


    /**
     * Constructor for online resource.
     * @param url URL.
     */
    constructor(url: String) {
        this.name = url
        this.isOnline = true
    }

    /**
     * Default constructor.
     */
    constructor() {
        // name stays unassigned here, so reading it before it is set throws
        // UninitializedPropertyAccessException.
        this.isOnline = false
    }

    /**
     * Constructor reading the resource from a BinaryReader.
     * @param binaryReader BinaryReader
     */
    constructor(binaryReader: BinaryReader) {
        this.decode(binaryReader)
    }

    /**
     * Parse data from BinaryReader.
     */
    private fun decode(binaryReader: BinaryReader) {
        // Only a flag byte equal to 1 marks the resource online; any other value means offline.
        this.isOnline = binaryReader.readByte().compareTo(1.toByte()) == 0
        if (this.isOnline)
            // Online entries carry one extra byte before the name, which is read and discarded to
            // keep the stream aligned.
            binaryReader.readByte()
        this.name = binaryReader.readString()
    }


    /**
     * Types enumerator.
     */
    enum class Type(val value: Int) {
        FILE(0),
        TEXT(1),
        IMAGE(2),
        FONT(3),
        TEXTITEM(4),
        CARDFILE(5),
        TILESET(6),
        COLLECTION(7),
        RSSFEED(8),
        AUDIO(9),
        VIDEO(10),
        ZIP(11);

        companion object {
            fun fromInt(i: Int): Type {
                // first throws NoSuchElementException for a code outside 0 to 11.
                return values().first { it.value == i }
            }
        }
    }
}

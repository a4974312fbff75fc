/*
 * Decodes a search box as a vertical container followed by its own id string and a filter count
 * byte.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.resource.CollectionFilter

class SearchBoxContainerElement (binaryReader: BinaryReader, parentInterface: ParentInterface) : VerticalContainerElement(binaryReader, parentInterface) {

    private lateinit var id: String
    private var searchFilters: MutableList<CollectionFilter> = mutableListOf()
    private var currentValues: MutableMap<String, String> = mutableMapOf()

    init {
        this.decode(binaryReader)
    }

    /**
     * Runs from init, after the VerticalContainerElement constructor has read all inherited fields
     * and children, so the id comes after the child subtree in the stream.
     */
    fun decode(binaryReader: BinaryReader) {

        this.id = binaryReader.readString()

        val numFilters = binaryReader.readByte()
        if (numFilters > 0) {
            // filters are counted but not decoded
            for (i in 0 until numFilters) {
            }
        }

        }

}

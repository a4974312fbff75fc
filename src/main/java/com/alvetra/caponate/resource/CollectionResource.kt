/*
 * Resource read entirely by the base Resource constructor; it only adds an enum of field kinds for
 * collections.
 */
package com.alvetra.caponate.resource

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.resource.Resource

class CollectionResource(binaryReader: BinaryReader) : Resource(binaryReader) {

    /**
     * Kinds of a collection's fields.
     */
    enum class FieldType {
        STRING,
        INT,
        FLOAT,
        LOCATION
    }
}

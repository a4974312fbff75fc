/*
 * Decodes an HTML element. A source byte selects the one payload that follows (inline text, a
 * field name, a URL or a text resource index), and then four more bytes are consumed.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.resource.ResourceManager
import com.alvetra.caponate.kt.model.resource.TextResource

class HtmlElement(binaryReader: BinaryReader, parentInterface: ParentInterface) : Element (binaryReader, parentInterface) {

    private lateinit var source: HtmlElement.HtmlSource
    private lateinit var resource: TextResource
    private lateinit var field: String
    private lateinit var url: String
    private lateinit var htmlContent: String

    enum class HtmlSource(val value: Byte) {
        TEXT(1),
        RESOURCE(2),
        FIELD(3),
        REFERENCE(4),
        URL(5);

        companion object {
            /**
             * Values 1 to 5 map to constants; any other value, including 0, makes first() throw.
             */
            fun fromInt(value: Int): HtmlSource = HtmlSource.values().first {it.value.toInt() == value}
        }
    }

    init {
        this.decode(binaryReader)
    }

    private fun decode(reader: BinaryReader) {

        this.source = HtmlSource.fromInt(reader.readByte().toInt())
        // Only the payload field for the chosen source is set; reading any other lateinit field
        // later throws UninitializedPropertyAccessException.
        when (this.source) {
            HtmlElement.HtmlSource.FIELD -> this.field = reader.readString()
            // A REFERENCE source stops decoding with an Error, so a stream that contains one
            // cannot be loaded.
            HtmlElement.HtmlSource.REFERENCE -> throw Error("Unimplemented")
            HtmlElement.HtmlSource.RESOURCE -> {
                val resourceRef = reader.readShort()
                this.resource = ResourceManager.getInstance().getTextResource(resourceRef)
            }
            HtmlElement.HtmlSource.TEXT -> this.htmlContent = reader.readString()
            HtmlElement.HtmlSource.URL -> this.url = reader.readString()
        }

        // four trailing bytes that are not used
        reader.readByte()
        reader.readByte()
        reader.readByte()
        reader.readByte()

    }

}

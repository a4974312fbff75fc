/*
 * Decodes a text field element from the binary layout stream. The Element superclass constructor
 * consumes its own bytes first, and then the init block calls decode. decode reads this element's
 * fields in a fixed order: source, two strings, refresh time, lines, border shading, font, font
 * shading, format and two label bytes. Shading and font are looked up at once through
 * ShadingManager and ResourceManager from one-byte indexes.
 */
package com.alvetra.caponate.kt.model.element

import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.kt.model.shading.Shading
import com.alvetra.caponate.kt.model.shading.ShadingManager
import com.alvetra.caponate.resource.FontResource
import com.alvetra.caponate.resource.ResourceManager

class TextFieldElement(binaryReader: BinaryReader, parentInterface: ParentInterface) : Element(binaryReader, parentInterface) {

    /**
     * Codes for storeType; decode always starts a new element at STORE_TYPE_NONE.
     */
    val STORE_TYPE_NONE = 0
    val STORE_TYPE_VARIABLE = 1
    val STORE_TYPE_DATABASE = 2

    /**
     * Properties.
     */
    private lateinit var src: SourceType // source type
    private lateinit var ref: String // reference
    private var refreshTime: Int = 0 // refresh time
    private var linesNumber: Byte = 0 // lines number
    private lateinit var border_color: Shading // border color
    private lateinit var font: FontResource // font
    private lateinit var font_color: Shading // font_color
    private var format: Byte = 0 // format
    private var ok_label: Byte = 0 // ok label
    private var cancel_label: Byte = 0 // cancel label
    /**
     * android properties.
     */
    private lateinit var imm: InputMethodManager
    private lateinit var edit: EditText
    private lateinit var realReference: String
    private lateinit var reference: String
    private var storeType: Int = 0
    private var textGravity: Int = 0

    /**
     * Property initializers and init blocks run in declaration order, so the defaults above are
     * set before decode runs. A field with an initializer declared below this block would
     * overwrite what decode read.
     */
    init {
        this.decode(binaryReader)
    }

    /**
     * Parse data from binary file.
     * @param binaryReader BinaryReader
     */
    private fun decode(binaryReader: BinaryReader) {
        this.src = SourceType.fromInt(binaryReader.readByte().toInt())
        this.ref = binaryReader.readString()
        this.refreshTime = binaryReader.readInt()
        this.reference = binaryReader.readString()
        this.linesNumber = binaryReader.readByte()
        // readByte is signed, so a stored index above 127 reaches getShading as a negative Short;
        // for example, 200 becomes -56.
        this.border_color = ShadingManager.getShading(binaryReader.readByte().toShort())
        this.font = ResourceManager.getInstance().getFontResource(binaryReader.readByte().toShort())
        this.font_color = ShadingManager.getShading(binaryReader.readByte().toShort())
        this.format = binaryReader.readByte()
        // Negative format codes are clamped; for example, a raw 0xFF byte read as -1 becomes 0.
        if (this.format < 0) this.format = 0
        this.ok_label = binaryReader.readByte()
        this.cancel_label = binaryReader.readByte()
        this.storeType = this.STORE_TYPE_NONE
    }
}

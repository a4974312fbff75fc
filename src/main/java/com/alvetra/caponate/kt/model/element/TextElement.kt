/*
 * Decodes a text element's source, reference and refresh time, then its font, text size and two
 * colour shadings. A -1 index for the font or either colour falls back to the section's default
 * style.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.kt.model.section.Section
import com.alvetra.caponate.kt.model.shading.Shading
import com.alvetra.caponate.kt.model.shading.ShadingManager
import com.alvetra.caponate.resource.FontResource
import com.alvetra.caponate.resource.ResourceManager

class TextElement (binaryReader: BinaryReader, parentInterface: ParentInterface) : Element (binaryReader, parentInterface) {

    private lateinit var src: Element.SourceType
    private lateinit var ref: String
    private var refreshTime: Int = 0
    protected var fontResource: FontResource? = null
    protected var fontColor: Shading? = null
    private var fontBoldColor: Shading? = null
    private lateinit var textSize: String
    protected var textGravity: Int = 0

    init {
        this.decode(binaryReader)
    }


    private fun decode(reader: BinaryReader) {

        // Same leading layout as ImageElement, followed by one skipped byte.
        this.src = SourceType.fromInt(reader.readByte().toInt())
        this.ref = reader.readString()
        this.refreshTime = reader.readInt()

        // unused byte
        reader.readByte()

        // The font index is a short; -1 selects the default style's font, and any other value is
        // resolved by ResourceManager.
        var index = reader.readShort()
        if (index == (-1).toShort())
            fontResource = Section.getSectionDefaultStyle().font
        else
            fontResource = ResourceManager.getInstance().getFontResource(index)
        this.textSize = reader.readString()

        // Colour indexes are single bytes widened to short, so a byte of -1 stays -1 and selects
        // the default; for example, index 3 looks up ShadingManager shading 3.
        index = reader.readByte().toShort()
        if (index != (-1).toShort())
            fontColor = ShadingManager.getShading(index)
        else
            fontColor = Section.getSectionDefaultStyle().fontColor

        index = reader.readByte().toShort()
        if (index != (-1).toShort())
            fontBoldColor = ShadingManager.getShading(index)
        else
            fontBoldColor = Section.getSectionDefaultStyle().fontBoldColor
    }

}

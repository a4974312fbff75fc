/*
 * Decodes one section from a binary stream. First come a font resource index (short) and two
 * shading indices (bytes), which become the default text style; then comes the root vertical
 * container. The section is the top parent: its width is the screen width in pixels, and it has no
 * data source, no listeners and no action handling. The style is stored in a companion field
 * shared by all sections. Decoding therefore needs the shading and resource tables loaded first,
 * and the most recent decode sets the style.
 */
package com.alvetra.caponate.kt.model.section

import com.alvetra.caponate.ApplicationContextProvider
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.action.Action
import com.alvetra.caponate.kt.model.element.VerticalContainerElement
import com.alvetra.caponate.kt.model.interfaces.DataSource
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.kt.model.interfaces.SwitchListener
import com.alvetra.caponate.kt.model.interfaces.TextFieldListener
import com.alvetra.caponate.kt.model.shading.Shading
import com.alvetra.caponate.kt.model.shading.ShadingManager
import com.alvetra.caponate.resource.FontResource
import com.alvetra.caponate.resource.ResourceManager

class Section(binaryReader: BinaryReader) : ParentInterface {

    /**
     * Default text style of a section.
     */
    class Style(val font: FontResource?, val fontColor: Shading?, val fontBoldColor: Shading?)

    /**
     * Properties.
     */
    var needsHardwareAcceleration = false
    private lateinit var root: VerticalContainerElement

    init {
        this.decode(binaryReader)
    }

    /**
     * Parse the default style, then the root container.
     */
    private fun decode(reader: BinaryReader) {
        val font = ResourceManager.getInstance().getFontResource(reader.readShort())
        val fontColor = ShadingManager.getShading(reader.readByte().toShort())
        val fontBoldColor = ShadingManager.getShading(reader.readByte().toShort())
        // Set before the root is decoded, so the style is already in place while the children
        // decode.
        defaultStyle = Style(font, fontColor, fontBoldColor)
        this.root = VerticalContainerElement(reader, this)
    }

    /**
     * Whole display width in pixels, so top-level elements lay out against the full screen.
     */
    override fun getWidth(): Float = ApplicationContextProvider.getContext().resources.displayMetrics.widthPixels.toFloat()
    override fun getParentSection(): Section = this
    override fun propagateAction(theAction: Action) {}
    override fun getDataSource(): DataSource? = null
    override fun getSwitchListener(): SwitchListener? = null
    override fun getTextFieldListener(): TextFieldListener? = null

    companion object {
        /**
         * getSectionDefaultStyle throws until the first Section has been decoded.
         */
        private lateinit var defaultStyle: Style

        /**
         * Default style of the section decoded last.
         */
        fun getSectionDefaultStyle(): Style = defaultStyle
    }
}

/*
 * Builds a tree of elements from the binary stream. A container reads a child count, then
 * constructs each child from its type tag, and any child that is itself a container repeats this,
 * so the whole subtree is read depth-first. The container passes itself to each child as its
 * ParentInterface. It forwards section, action, data source and listener lookups to its own
 * parent, so every element reaches the root handlers through this chain.
 */
package com.alvetra.caponate.kt.model.element

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.action.Action
import com.alvetra.caponate.kt.model.interfaces.DataSource
import com.alvetra.caponate.kt.model.interfaces.ParentInterface
import com.alvetra.caponate.kt.model.interfaces.SwitchListener
import com.alvetra.caponate.kt.model.interfaces.TextFieldListener
import com.alvetra.caponate.kt.model.section.Section

open class ContainerElement : Element, ParentInterface {

    /**
     * Filled only by decode, in stream order; the constructor that takes only a parent leaves it
     * empty.
     */
    private var childs: MutableList<Element> = mutableListOf()
    private var layoutGravity: Int = 0

    constructor(binaryReader: BinaryReader, parentInterface: ParentInterface) : super(binaryReader, parentInterface) {
        this.decode(binaryReader)
    }

    constructor(parentInterface: ParentInterface) : super(parentInterface) {

    }

    private fun decode(reader: BinaryReader) {

        // The count is read unsigned, so a container has 0 to 255 children; zero skips the loop
        // and reads nothing more.
        val childCount = reader.readUnsignedByte()
        var elementType: Element.Type
        if (childCount > 0) {
            for (i in 0 until childCount) {

                // elements inside a horizontal container does not have
                // type.. children are of type container
                elementType = if (HorizontalContainerElement::class.java.isInstance(this)) {
                    // The check uses the runtime class, so a HorizontalContainerElement reaching
                    // this during its super constructor reads no tag byte for its children.
                    Element.Type.CONTAINER
                } else {
                    Element.Type.fromInt(reader.readByte().toInt())
                }

                when(elementType) {
                    Element.Type.CALCULATION -> childs.add(CalculationElement(reader,this))
                    Element.Type.CONTAINER -> childs.add(VerticalContainerElement(reader,this))
                    Element.Type.HTML -> childs.add(HtmlElement(reader,this))
                    Element.Type.IMAGE -> childs.add(ImageElement(reader,this))
                    Element.Type.LINE -> childs.add(LineElement(reader,this))
                    Element.Type.TEXT -> childs.add(TextElement(reader,this))
                    Element.Type.TEXTFIELD -> childs.add(TextFieldElement(reader,this))
                    Element.Type.VIDEO -> childs.add(VideoElement(reader,this))
                    // Checkout entries are kept as plain Element instances, so only what Element
                    // itself reads is consumed.
                    Element.Type.PAYPAL_CHECKOUT -> childs.add(Element(reader,this))
                    Element.Type.ROW -> childs.add(HorizontalContainerElement(reader,this))
                    Element.Type.SWITCH -> childs.add(SwitchContainerElement(reader,this))
                    else -> throw Error("Unrecognized element type :" + elementType)
                }

            }
        }

    }

    override fun getWidth(): Float = super.getFloatWidth()
    override fun getParentSection(): Section? = parent.getParentSection()
    /**
     * Forwarded unchanged to the parent, so an action climbs the container chain.
     */
    override fun propagateAction(theAction: Action) = parent.propagateAction(theAction)
    override fun getDataSource(): DataSource = parent.getDataSource()
    override fun getSwitchListener(): SwitchListener = parent.getSwitchListener()

    override fun getTextFieldListener(): TextFieldListener  = parent.getTextFieldListener()
}

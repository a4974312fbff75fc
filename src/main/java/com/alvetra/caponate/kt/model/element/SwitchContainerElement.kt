/*
 * Decodes a switch container. After the children come a reference string, a field string and a
 * byte value.
 */
package com.alvetra.caponate.kt.model.element

import android.widget.LinearLayout
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.action.Action
import com.alvetra.caponate.kt.model.interfaces.ParentInterface

class SwitchContainerElement (binaryReader: BinaryReader, parentInterface: ParentInterface) : ContainerElement (binaryReader, parentInterface) {

    private var myLayout: LinearLayout? = null

    private lateinit var reference: String
    private lateinit var field: String
    private var value: Int = 0
    private var switchAction: Action? = null

    init {
        this.decode(binaryReader)
    }

    private fun decode(reader: BinaryReader) {
        this.reference = reader.readString()
        this.field = reader.readString()
        this.value = reader.readByte().toInt()
        // The action decoded by the base Element is moved into switchAction and then replaced with
        // a NOOP action, so these two lines must stay in this order.
        this.switchAction = this.action
        this.action = Action(Action.Type.NOOP, "")

    }

}

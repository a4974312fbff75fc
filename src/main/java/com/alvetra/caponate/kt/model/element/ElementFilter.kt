/*
 * Decodes a list of filter conditions and evaluates them at runtime. Each condition is an operand
 * string, an operator and a value string, stored at the same index in three parallel lists.
 * passFilter resolves both strings, applies the operator and returns true if any condition
 * matched, so the conditions are OR-ed.
 */
package com.alvetra.caponate.kt.model.element

import android.location.Location
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.util.Util
import com.alvetra.caponate.kt.util.location.LocManager

class ElementFilter( binaryReader: BinaryReader) {

    enum class OpType (val value: Int) {
        INCLUDES(0),
        EQUALS(1),
        LESS_THAN(2),
        MORE_THAN(3),
        DISTANCE(4),
        START_WITH(5),
        LESS_EQUAL_THAN(6),
        MORE_EQUAL_THAN(7);

        companion object {
            fun fromInt(value: Int): OpType = OpType.values().first { it.value == value }
        }
    }

    private val operand: MutableList<String> = mutableListOf()
    private val operator: MutableList<OpType> = mutableListOf()
    private val value: MutableList<String> = mutableListOf()


    init {
        this.decode(binaryReader)
    }

    fun decode(binaryReader: BinaryReader) {
        // The count is a signed byte, so at most 127 conditions are read; a zero or negative count
        // leaves the lists empty and passFilter then returns false.
        val numFilters = binaryReader.readByte()

        if (numFilters > 0) {
            for (i in 0 until numFilters) {

                this.operand.add(binaryReader.readString())
                this.operator.add(OpType.fromInt(binaryReader.readByte().toInt()))
                this.value.add(binaryReader.readString())

            }
        }
    }


    fun passFilter(): Boolean {

        var pass = false
        try {
            var i = 0
            while (i <= (this.operand.size - 1)) {
                // The post-increment moves i forward here, which is why the value and operator
                // lines use i - 1 to reach the same condition.
                val op1 = Util.getStringValueForSet(null, this.operand[i++])
                val op2 = Util.getStringValueForSet(null, this.value[i - 1])
                val type = this.operator[i - 1]

                when (type) {
                    OpType.EQUALS -> if (op1 == op2)
                        pass = true

                    OpType.INCLUDES -> if (op1.contains(op2))
                        pass = true

                    // Numeric operators parse both resolved strings as doubles. A non-number
                    // throws, the catch below ends the loop, and whatever result was found so far
                    // is returned.
                    OpType.LESS_THAN -> if (op1.toDouble() < op2.toDouble())
                        pass = true

                    OpType.MORE_THAN -> if (op1.toDouble() > op2.toDouble())
                        pass = true

                    OpType.LESS_EQUAL_THAN -> if (op1.toDouble() <= op2.toDouble())
                        pass = true

                    OpType.MORE_EQUAL_THAN -> if (op1.toDouble() >= op2.toDouble())
                        pass = true

                    OpType.START_WITH -> if (op1.startsWith(op2))
                        pass = true

                    OpType.DISTANCE -> {
                        val baseLocation = LocManager.getCurrentLocation(false)
                        val loc = Location("p2")
                        // Distance uses the raw operand, not the resolved one, read as
                        // "latitude,longitude". For example, operand "45.0,9.0" with value "500"
                        // passes when the current location is less than 500 meters away.
                        val sp = this.operand[i - 1].split(",")
                        loc.latitude = sp[0].toDouble() // latitude
                        loc.longitude = sp[1].toDouble() // longitude
                        val dist = baseLocation.distanceTo(loc)
                        if (dist < this.value[i - 1].toDouble())
                            pass = true
                    }

                    else -> {
                    }
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } // catch
        return pass
    }

}

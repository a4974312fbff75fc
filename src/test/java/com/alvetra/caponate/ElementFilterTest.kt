/*
 * Robolectric tests for filter evaluation. Each case writes a single filter record to a file,
 * decodes it with ElementFilter and checks passFilter. Operands can be literals, {name} variables
 * from VariableManager, parenthesised SQL queries run against the app database, or
 * latitude,longitude pairs compared with the latest simulated GPS fix.
 */
package com.alvetra.caponate

import android.content.Context
import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.element.ElementFilter
import com.alvetra.caponate.kt.model.element.ElementFilter.OpType
import com.caponate.functionscript.variables.VariableManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElementFilterTest {

    /** Write one filter into the app's files folder and evaluate it as decoded. */
    private fun passes(operand: String, operator: OpType, value: String): Boolean {
        // The record holds a byte 1, the operand string, the operator code byte and the value
        // string, in that order.
        writeAppFile("filter.bin") { writeByte(1); writeUTF(operand); writeByte(operator.value); writeUTF(value) }
        return ElementFilter(BinaryReader("filter.bin")).passFilter()
    }

    @Test
    fun comparesLiteralOperands() {
        assertTrue(passes("hello world", OpType.INCLUDES, "lo w"))
        assertTrue(passes("tea", OpType.EQUALS, "tea"))
        // This passes only under numeric comparison; as strings, "2" sorts after "10".
        assertTrue(passes("2", OpType.LESS_THAN, "10"))
        assertTrue(passes("10", OpType.MORE_THAN, "9.5"))
        assertTrue(passes("caponate", OpType.START_WITH, "capo"))
        assertTrue(passes("3", OpType.LESS_EQUAL_THAN, "3"))
        assertTrue(passes("3", OpType.MORE_EQUAL_THAN, "3"))
        assertFalse(passes("tea", OpType.EQUALS, "coffee"))
        // A non-numeric operand fails a numeric comparison rather than throwing.
        assertFalse(passes("cheap", OpType.LESS_THAN, "3"))
    }

    @Test
    fun readsVariableAndDatabaseOperands() {
        VariableManager.setString("city", "Oslo")
        // Braces mark a variable name, which is looked up in VariableManager.
        assertTrue(passes("{city}", OpType.EQUALS, "Oslo"))

        ApplicationContextProvider.getContext().openOrCreateDatabase("caponate.db", Context.MODE_PRIVATE, null).use {
            it.execSQL("create table prices (item text, price real)")
            it.execSQL("insert into prices values ('tea', 2.5)")
        }
        assertTrue(passes("(select price from prices where item = 'tea')", OpType.LESS_THAN, "3"))
        // No row matches cake, so the operand does not equal 2.5.
        assertFalse(passes("(select price from prices where item = 'cake')", OpType.EQUALS, "2.5"))
    }

    @Test
    fun measuresDistanceFromTheCurrentFix() {
        simulateFix(59.9130, 10.7520)
        // The first fix is about 100 m from the point, inside 1000; the second fix is roughly 300
        // km away.
        assertTrue(passes("59.9139,10.7522", OpType.DISTANCE, "1000"))
        simulateFix(60.3913, 5.3221)
        assertFalse(passes("59.9139,10.7522", OpType.DISTANCE, "1000"))
    }
}

/*
 * Robolectric tests that build section files byte by byte and decode them. Before each test, a
 * shading table of three opaque colours and a resource table (a text at 0, a font at 1) are
 * written and decoded, because Section looks up its style in both. The first test writes one child
 * of each element type except container. It checks that decoding consumes exactly the section's
 * bytes, that the style resolves to font 1 and shadings 0 and 1, and that a text element with an
 * explicit font index uses that font. The second test checks the errors raised for an unknown
 * element type and for a referenced HTML source.
 */
package com.alvetra.caponate

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.element.TextElement
import com.alvetra.caponate.kt.model.section.Section
import com.alvetra.caponate.kt.model.shading.ShadingManager
import com.alvetra.caponate.resource.ResourceManager
import java.io.DataOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SectionTest {

    /** Element header: width, then the action (NOOP, no parameter). */
    private fun DataOutputStream.header() {
        // Action byte 0 is NOOP, the only code Action.Type accepts.
        writeInt(320); writeByte(0); writeUTF("")
    }

    /** A section whose default style is font 1, colours 0 and 1, and whose root holds the given children. */
    private fun writeSection(childCount: Int, children: DataOutputStream.() -> Unit) = writeAppFile("section.bin") {
        writeShort(1); writeByte(0); writeByte(1)
        // Writes the root container: its header, then its child count as one byte, then the
        // children.
        header(); writeByte(childCount)
        children()
        // Marker after the section; reading it back shows that decoding stopped exactly at the end
        // of the root.
        writeInt(0x5EC7105)
    }

    @Before
    fun writeTables() {
        writeAppFile("shadings.bin") {
            // Three shadings, indices 0 to 2: black, red and green, each with alpha FF.
            writeShort(3); writeInt(0xFF000000.toInt()); writeInt(0xFFFF0000.toInt()); writeInt(0xFF00FF00.toInt())
        }
        writeAppFile("resources.bin") {
            // Two entries, so font index 1 in the section header lands on the FONT entry.
            writeShort(2)
            writeByte(1); writeByte(0); writeUTF("intro") // TEXT
            writeByte(3); writeByte(0); writeUTF("Arial") // FONT
        }
        ShadingManager.decode(BinaryReader("shadings.bin"))
        ResourceManager.getInstance().decode(BinaryReader("resources.bin"))
    }

    @Test
    fun decodesEveryElementType() {
        // Ten children, one per element type except container; the video and the text field each
        // span two lines. The count must match, or the marker check fails.
        writeSection(10) {
            writeByte(9); header(); writeByte(2); header(); writeByte(0); header(); writeByte(0) // row, two columns
            writeByte(10); header(); writeByte(0); writeUTF("ref"); writeUTF("field"); writeByte(1) // switch
            writeByte(7); header(); writeByte(5); writeUTF("movie.mp4"); writeInt(0) // video
            writeByte(2); writeUTF("thumb.png"); writeByte(1); writeByte(2); writeByte(1)
            // Byte 2 matches SourceType.RESOURCE, and short 0 indexes the text resource in the
            // table.
            writeByte(2); header(); writeByte(2); writeShort(0); writeInt(0) // html from a text resource
            writeByte(5); header(); writeByte(1); writeUTF("Hello"); writeInt(0) // text
            writeByte(0); writeShort(-1); writeUTF("12"); writeByte(-1); writeByte(2)
            writeByte(4); header(); writeShort(1); writeByte(2) // line
            writeByte(6); header(); writeByte(3); writeUTF("name"); writeInt(0); writeUTF("var") // text field
            writeByte(1); writeByte(0); writeByte(1); writeByte(1); writeByte(-1); writeByte(0); writeByte(0)
            writeByte(0); header(); writeByte(1); writeUTF("price") // calculation
            writeByte(3); header(); writeByte(2); writeUTF("logo.png"); writeInt(0) // image
            writeByte(8); header() // PayPal checkout
        }

        val reader = BinaryReader("section.bin")
        val section = Section(reader)

        assertEquals(0x5EC7105, reader.readInt())
        // The flag starts false, so decoding the children is what sets it.
        assertTrue(section.needsHardwareAcceleration)
        val style = Section.getSectionDefaultStyle()
        // Header short 1 picks resource 1, and colour bytes 0 and 1 pick black and red.
        assertSame(ResourceManager.getInstance().getFontResource(1), style.font)
        assertEquals(0xFF000000.toInt(), style.fontColor!!.color)
        assertEquals(0xFFFF0000.toInt(), style.fontBoldColor!!.color)

        writeAppFile("text.bin") {
            header(); writeByte(1); writeUTF("Hello"); writeInt(0)
            writeByte(0); writeShort(1); writeUTF("12"); writeByte(-1); writeByte(-1) // explicit font 1
        }
        val text = TextElement(BinaryReader("text.bin"), section)
        // fontResource is private, so it is read through reflection.
        val font = TextElement::class.java.getDeclaredField("fontResource").apply { isAccessible = true }
        assertSame(ResourceManager.getInstance().getFontResource(1), font.get(text))
    }

    @Test
    fun rejectsUnknownElementTypeAndReferencedHtml() {
        writeSection(1) { writeByte(42); header() }
        // Code 42 has no Element.Type entry, and decoding fails with NoSuchElementException.
        assertThrows(NoSuchElementException::class.java) { Section(BinaryReader("section.bin")) }

        // Source byte 4 matches SourceType.REFERENCE, which decoding rejects with an Error.
        writeSection(1) { writeByte(2); header(); writeByte(4) }
        val error = assertThrows(Error::class.java) { Section(BinaryReader("section.bin")) }
        assertEquals("Unimplemented", error.message)
    }
}

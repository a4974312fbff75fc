/*
 * Robolectric tests for text resources. Local texts are read through an index: t0.fs holds the raw
 * UTF-8 bytes back to back, and t0.ndx maps each name to its starting byte offset, so a text runs
 * up to the next entry's offset. An online text keeps a cached copy and a version number, which
 * start empty and at 0.
 */
package com.alvetra.caponate

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.resource.ResourceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TextResourceTest {

    /** A resource table of text resources, the first online when asked. */
    private fun decodeTexts(vararg names: String, online: Boolean = false) {
        writeAppFile("resources.bin") {
            writeShort(names.size)
            for (name in names) {
                writeByte(1)
                // Flag byte 1 marks the entry online and is followed by one more byte; a local
                // entry has flag 0 only.
                if (online) { writeByte(1); writeByte(0) } else writeByte(0)
                writeUTF(name)
            }
        }
        ResourceManager.getInstance().decode(BinaryReader("resources.bin"))
    }

    @Test
    fun readsEachTextThroughTheIndex() {
        val hello = "Hello".toByteArray()
        // ü and ß take two bytes each in UTF-8, so the greeting is 7 bytes rather than 5, and the
        // offsets below use byte sizes.
        val greeting = "Grüße".toByteArray()
        writeAppFile("t0.fs") { write(hello); write(greeting) }
        writeAppFile("t0.ndx") {
            writeInt(0)
            writeUTF("hello"); writeInt(0)
            writeUTF("greeting"); writeInt(hello.size)
            // This last entry's offset, 12, is where the greeting ends.
            writeUTF("null"); writeInt(hello.size + greeting.size)
        }
        decodeTexts("hello", "greeting", "missing")

        val resources = ResourceManager.getInstance()
        assertEquals("Hello", resources.getTextResource(0).getString())
        assertEquals("Grüße", resources.getTextResource(1).getString())
        // For a local resource, urlStr also yields the loaded text.
        assertEquals("Grüße", resources.getTextResource(1).urlStr)
        // A name absent from the index yields an empty string.
        assertEquals("", resources.getTextResource(2).getString())
    }

    @Test
    fun cachesAnOnlineText() {
        decodeTexts("http://news.example/today.txt", online = true)
        val text = ResourceManager.getInstance().getTextResource(0)
        assertFalse(text.isCachedTextOnline)
        assertEquals(0, text.getCachedTextVersion())

        // Storing text and a version in the cache flips isCachedTextOnline to true.
        text.storeTextInCache("Today's news")
        text.storeCachedTextVersion(3)

        assertTrue(text.isCachedTextOnline)
        assertEquals("Today's news", text.readTextFromCache())
        assertEquals(3, text.getCachedTextVersion())
    }
}

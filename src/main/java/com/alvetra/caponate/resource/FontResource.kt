/*
 * Font resource, decoded entirely by the base Resource constructor.
 */
package com.alvetra.caponate.resource

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.resource.Resource

class FontResource(binaryReader: BinaryReader) : Resource(binaryReader)

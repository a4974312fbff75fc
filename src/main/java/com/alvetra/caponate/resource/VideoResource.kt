/*
 * Video resource, decoded entirely by the base Resource constructor.
 */
package com.alvetra.caponate.resource

import com.alvetra.caponate.kt.model.BinaryReader
import com.alvetra.caponate.kt.model.resource.Resource

class VideoResource(binaryReader: BinaryReader) : Resource(binaryReader)

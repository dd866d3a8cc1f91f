package app.elements

import app.decoding.DecoderUtils
import app.serialization2.TaggedDecoder
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.double
import kotlinx.serialization.json.float
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.modules.SerializersModule

/**
 * The concrete decoder TaggedDecoder casts itself to: it reads one JSON object, and the tag of an
 * element is its name. kotlinx-serialization-json keeps its own tree decoder private.
 */
class ElementSource(@JvmField val config: Json, private val value: JsonObject) : TaggedDecoder<String>() {
    private var position = 0

    override val serializersModule: SerializersModule
        get() = config.serializersModule

    fun getTagAt(descriptor: SerialDescriptor, index: Int): String = descriptor.getElementName(index)

    fun getElement(tag: String): JsonPrimitive = value.getValue(tag).jsonPrimitive

    override fun decodeTag(tag: String): String = getElement(tag).content

    // A nested structure is the object under the current tag; with no tag open it is this object.
    // A map's keys and values are its elements in turn, each under its index: "0" the first key,
    // "1" its value, and so on.
    override fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder {
        val structure = tags.lastOrNull()?.let { value.getValue(it).jsonObject } ?: value
        if (descriptor.kind != StructureKind.MAP) return ElementSource(config, structure)
        val elements = structure.entries.flatMap { listOf(JsonPrimitive(it.key), it.value) }
        return ElementSource(config, JsonObject(elements.withIndex().associate { "${it.index}" to it.value }))
    }

    // Elements are visited in declaration order; those missing from the object are skipped.
    override fun decodeElementIndex(descriptor: SerialDescriptor): Int {
        while (position < if (descriptor.kind == StructureKind.MAP) value.size else descriptor.elementsCount) {
            val index = position++
            if (getTagAt(descriptor, index) in value) return index
        }
        return CompositeDecoder.DECODE_DONE
    }

    override fun <T> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T =
        DecoderUtils.decodeSerializableValue(this, deserializer)

    // The interfaces' default bodies, which Kotlin does not bring through the Java superclass.
    override fun <T : Any> decodeNullableSerializableValue(deserializer: DeserializationStrategy<T?>): T? =
        if (deserializer.descriptor.isNullable || decodeNotNullMark()) decodeSerializableValue(deserializer) else decodeNull()

    override fun decodeSequentially(): Boolean = false

    override fun decodeCollectionSize(descriptor: SerialDescriptor): Int = -1

    override fun decodeNotNullMark(): Boolean = tags.lastOrNull()?.let { value[it] !is JsonNull } ?: true

    override fun decodeNull(): Nothing? = null

    // Like decodeString, a primitive read as a value takes the current tag off the stack.
    private fun popElement(): JsonPrimitive {
        tagRemoved = true
        return getElement(tags.removeAt(tags.lastIndex))
    }

    override fun decodeBoolean(): Boolean = popElement().boolean
    override fun decodeByte(): Byte = popElement().int.toByte()
    override fun decodeShort(): Short = popElement().int.toShort()
    override fun decodeChar(): Char = popElement().content.single()
    override fun decodeInt(): Int = popElement().int
    override fun decodeLong(): Long = popElement().long
    override fun decodeFloat(): Float = popElement().float
    override fun decodeDouble(): Double = popElement().double
    override fun decodeInline(descriptor: SerialDescriptor): Decoder = this

    override fun decodeBooleanElement(descriptor: SerialDescriptor, index: Int): Boolean =
        getElement(getTagAt(descriptor, index)).boolean
    override fun decodeByteElement(descriptor: SerialDescriptor, index: Int): Byte =
        getElement(getTagAt(descriptor, index)).int.toByte()
    override fun decodeShortElement(descriptor: SerialDescriptor, index: Int): Short =
        getElement(getTagAt(descriptor, index)).int.toShort()
    override fun decodeCharElement(descriptor: SerialDescriptor, index: Int): Char =
        getElement(getTagAt(descriptor, index)).content.single()
    override fun decodeIntElement(descriptor: SerialDescriptor, index: Int): Int =
        getElement(getTagAt(descriptor, index)).int
    override fun decodeLongElement(descriptor: SerialDescriptor, index: Int): Long =
        getElement(getTagAt(descriptor, index)).long
    override fun decodeFloatElement(descriptor: SerialDescriptor, index: Int): Float =
        getElement(getTagAt(descriptor, index)).float
    override fun decodeDoubleElement(descriptor: SerialDescriptor, index: Int): Double =
        getElement(getTagAt(descriptor, index)).double

    // The inline value is read under the element's tag, as a value of its own.
    override fun decodeInlineElement(descriptor: SerialDescriptor, index: Int): Decoder =
        this.also { tags.add(getTagAt(descriptor, index)) }
}

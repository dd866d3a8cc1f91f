package app.decoding;

import kotlinx.serialization.DeserializationStrategy;

import app.elements.ElementSource;

/**
 * kotlinx-serialization-json reads a value of a tree decoder through an internal function; this
 * is its plain path: the deserializer reads the value from the decoder.
 */
public final class DecoderUtils {

    public static <T> T decodeSerializableValue(ElementSource source, DeserializationStrategy<T> deserializer) {
        return deserializer.deserialize(source);
    }
}

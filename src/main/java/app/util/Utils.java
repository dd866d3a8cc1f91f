package app.util;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.json.Json;

public final class Utils {

    /**
     * Index of the enum entry named name; a name the enum does not have fails, as in
     * kotlinx-serialization-json (whose lookup is internal).
     */
    public static int getEnumIndex(SerialDescriptor descriptor, Json json, String name) {
        int index = descriptor.getElementIndex(name);
        if (index == CompositeDecoder.UNKNOWN_NAME) {
            throw new SerializationException(descriptor.getSerialName() + " does not contain element with name '" + name + "'");
        }
        return index;
    }
}

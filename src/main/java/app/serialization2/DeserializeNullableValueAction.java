package app.serialization2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.DeserializationStrategy;

/**
 * The value decodeNullableSerializableElement reads under the element's tag: a deserializer that
 * takes nulls itself reads it, otherwise an element holding null gives null.
 */
final class DeserializeNullableValueAction extends Lambda<Object> implements Function0<Object> {
    private final TaggedDecoder<?> decoder;
    private final DeserializationStrategy<?> deserializer;

    DeserializeNullableValueAction(TaggedDecoder<?> decoder, DeserializationStrategy<?> deserializer, Object previousValue) {
        super(0);
        this.decoder = decoder;
        this.deserializer = deserializer;
    }

    @Override
    public Object invoke() {
        if (deserializer.getDescriptor().isNullable() || decoder.decodeNotNullMark()) {
            return decoder.decodeSerializableValue(deserializer);
        }
        return decoder.decodeNull();
    }
}

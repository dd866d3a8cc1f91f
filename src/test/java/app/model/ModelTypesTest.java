/*
 * Checks by reflection that Stage, Pipeline and Mappable extend the Kotlin reflection and function
 * interfaces asserted, that one class can be both Serializer and a kotlinx SerializationStrategy,
 * and that InvalidArgumentException is an IllegalArgumentException.
 */
package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.serialization.InvalidArgumentException;
import app.serialization.Serializer;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty;
import kotlin.reflect.KProperty;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.Json;

import org.junit.Test;

public class ModelTypesTest {
    // Serializer has the shape of kotlinx's SerializationStrategy, so one class can be both.
    private static final class UpperCase implements Serializer<String>, SerializationStrategy<String> {
        @Override
        public SerialDescriptor getDescriptor() {
            // Borrows the built-in String serializer's descriptor, so the value encodes as a JSON
            // string.
            return BuiltinSerializersKt.serializer(kotlin.jvm.internal.StringCompanionObject.INSTANCE).getDescriptor();
        }

        @Override
        public void serialize(Encoder encoder, String value) {
            encoder.encodeString(value.toUpperCase());
        }
    }

    @Test
    public void typesAreWhatTheirNamesAndShapesSay() {
        assertTrue(KProperty.class.isAssignableFrom(Stage.class) && Function1.class.isAssignableFrom(Stage.class));
        assertTrue(KMutableProperty.class.isAssignableFrom(Pipeline.class));
        assertTrue(KCallable.class.isAssignableFrom(Mappable.class) && kotlin.Function.class.isAssignableFrom(Mappable.class));

        // sport is upper-cased, then quoted as a JSON string.
        assertEquals("\"SPORT\"", Json.Default.encodeToString(new UpperCase(), "sport"));
        assertTrue(new InvalidArgumentException("unknown topic") instanceof IllegalArgumentException);
    }
}

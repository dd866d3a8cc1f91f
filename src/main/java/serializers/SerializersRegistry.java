/*
 * Looks up kotlinx serialization serializers by class. getContextual asks a per-class provider for
 * a serializer. The two getPolymorphic overloads find a subclass serializer under a base class:
 * one uses a value's runtime class when encoding, the other a serial name when decoding. The
 * decoding overload falls back to a per-base function for names it does not know.
 */
package serializers;

import java.util.List;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.reflect.KClass;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;

public final class SerializersRegistry {
    /**
     * Maps a class to the provider whose serializer() getContextual returns.
     */
    public final Map<KClass<?>, SerializerProvider> classSerializers;
    /**
     * Maps a base class to its concrete runtime classes and their serializers, used when encoding
     * a value.
     */
    public final Map<KClass<?>, Map<KClass<?>, KSerializer<?>>> polymorphicSerializers;
    /**
     * Maps a base class to serial names and their serializers, used when decoding by name.
     */
    public final Map<KClass<?>, Map<String, KSerializer<?>>> polymorphicNamedSerializers;
    /**
     * Maps a base class to a fallback that builds a deserializer from a serial name with no
     * registered entry.
     */
    public final Map<KClass<?>, Function1<String, DeserializationStrategy<?>>> polymorphicDeserializers;

    public SerializersRegistry() {
        // All four fields share one immutable empty map.
        Map emptyMap = MapsKt.emptyMap();
        this.classSerializers = (Map) emptyMap;
        this.polymorphicSerializers = (Map) emptyMap;
        this.polymorphicNamedSerializers = (Map) emptyMap;
        this.polymorphicDeserializers = (Map) emptyMap;
    }

    public final KSerializer getPolymorphic(KClass baseClass, Object obj) {
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        Intrinsics.checkNotNullParameter(obj, "value");
        // A value that is not an instance of baseClass gets null at once, before any map lookup.
        if (!JvmClassMappingKt.getJavaClass(baseClass).isInstance(obj)) {
            return null;
        }
        Map<KClass<?>, KSerializer<?>> map = this.polymorphicSerializers.get(baseClass);
        // The lookup uses the exact runtime class, so a subclass of a registered class finds no
        // entry.
        KSerializer<?> kSerializer = map == null ? null : map.get(Reflection.getOrCreateKotlinClass(obj.getClass()));
        if (kSerializer instanceof SerializationStrategy) {
            return kSerializer;
        }
        return null;
    }

    public final <T> KSerializer<T> getContextual(KClass<T> kClass, List<? extends KSerializer<?>> list) {
        Intrinsics.checkNotNullParameter(list, "typeArgumentsSerializers");
        SerializerProvider serializerProvider = this.classSerializers.get(kClass);
        KSerializer<T> serializer = null;
        // The type-argument serializers are not passed on. The provider's serializer() is returned
        // as is, or null when no provider is registered for the class.
        KSerializer serializer2 = serializerProvider == null ? null : serializerProvider.serializer();
        if (serializer2 instanceof KSerializer) {
            serializer = serializer2;
        }
        return serializer;
    }

    public final DeserializationStrategy getPolymorphic(KClass baseClass, String str) {
        DeserializationStrategy<?> deserializationStrategy;
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        Map<String, KSerializer<?>> map = this.polymorphicNamedSerializers.get(baseClass);
        KSerializer<?> kSerializer = map == null ? null : map.get(str);
        if (!(kSerializer instanceof KSerializer)) {
            kSerializer = null;
        }
        // A serializer registered under the exact name wins over the fallback function.
        if (kSerializer != null) {
            return kSerializer;
        }
        Function1<String, DeserializationStrategy<?>> function1 = this.polymorphicDeserializers.get(baseClass);
        // the default deserializer is only used when it is a one-argument function
        Function1<String, DeserializationStrategy<?>> function12 = TypeIntrinsics.isFunctionOfArity(function1, 1) ? function1 : null;
        if (function12 == null) {
            deserializationStrategy = null;
        } else {
            // The fallback receives the same name, and its result is returned unchanged.
            deserializationStrategy = function12.invoke(str);
        }
        return deserializationStrategy;
    }
}

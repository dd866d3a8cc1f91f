/*
 * Abstract source of a KSerializer, looked up per class by SerializersRegistry.getContextual.
 */
package serializers;

import kotlinx.serialization.KSerializer;

public abstract class SerializerProvider {
    public abstract KSerializer serializer();
}

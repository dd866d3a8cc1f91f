/*
 * Holds one shared SerializersRegistry, created when this class is loaded.
 */
package serializers;

public final class RegistryHolder {
    public static final SerializersRegistry registry = new SerializersRegistry();
}

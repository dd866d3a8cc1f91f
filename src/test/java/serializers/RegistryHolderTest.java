/*
 * Checks that the registry held statically by RegistryHolder answers null to polymorphic lookups,
 * by value and by name, and to a contextual lookup.
 */
package serializers;

import static org.junit.Assert.assertNull;

import java.util.Collections;

import kotlin.jvm.internal.Reflection;

import org.junit.Test;

public class RegistryHolderTest {

    @Test
    public void emptyRegistryHasNoSerializers() {
        SerializersRegistry registry = RegistryHolder.registry;

        // The cast to Object picks the by-value overload instead of the String one used on the
        // next line.
        assertNull(registry.getPolymorphic(Reflection.getOrCreateKotlinClass(Number.class), (Object) 7));
        assertNull(registry.getPolymorphic(Reflection.getOrCreateKotlinClass(Number.class), "Int"));
        assertNull(registry.getContextual(Reflection.getOrCreateKotlinClass(String.class), Collections.emptyList()));
    }
}

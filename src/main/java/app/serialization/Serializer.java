/*
 * Pairs a descriptor of T's serial form with a method that writes T to an encoder.
 */
package app.serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface Serializer<T> {

    public SerialDescriptor getDescriptor();

    public void serialize(Encoder encoder, T obj);

}

/*
 * Declares single-value reading for primitives, strings and serializable values, and opens nested
 * structures through beginStructure, which returns an ElementDecoder.
 */
package app.serial.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueDecoder {
    ElementDecoder beginStructure(SerialDescriptor descriptor);

    long decodeLong();
    Object decodeSerializableValue(kotlinx.serialization.DeserializationStrategy deserializer);
    boolean decodeBoolean();
    double decodeDouble();
    int decodeInt();
    String decodeString();
    boolean decodeNotNullMark();
    kotlinx.serialization.modules.SerializersModule getSerializersModule();
}

/*
 * Declares single-value writing for primitives, strings, null and serializable values. Nested
 * structures are opened through beginStructure, which returns an ElementEncoder that writes
 * elements by index.
 */
package app.serial.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueEncoder {
    ElementEncoder beginStructure(SerialDescriptor descriptor);

    void encodeLong(long value);
    void encodeNull();
    void encodeSerializableValue(kotlinx.serialization.SerializationStrategy serializer, Object value);
    void encodeBoolean(boolean value);
    void encodeInt(int value);
    void encodeString(String value);
    void encodeDouble(double value);
    kotlinx.serialization.modules.SerializersModule getSerializersModule();
}

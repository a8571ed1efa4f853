/*
 * Declares the element-level reading side of structured decoding. It is returned by
 * ValueDecoder.beginStructure, reads values by descriptor and element index, yields the next index
 * through decodeElementIndex, and is closed with endStructure.
 */
package app.serial.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ElementDecoder {
    int decodeElementIndex(SerialDescriptor descriptor);

    int decodeInt(SerialDescriptor descriptor, int index);
    long decodeLong(SerialDescriptor descriptor, int index);
    Object decodeNullableSerializableElement(SerialDescriptor descriptor, int index, kotlinx.serialization.DeserializationStrategy deserializer, Object previousValue);
    Object decodeSerializableElement(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer codec, Object previousValue);
    String decodeStringElement(SerialDescriptor descriptor, int index);
    void endStructure(SerialDescriptor descriptor);
    kotlinx.serialization.modules.SerializersModule getSerializersModule();
}

/*
 * Declares the element-level writing side of structured encoding, returned by
 * ValueEncoder.beginStructure and closed with endStructure.
 */
package app.serial.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ElementEncoder {
    void endStructure(SerialDescriptor descriptor);
    void encodeSerializableElement(SerialDescriptor descriptor, int index, kotlinx.serialization.KSerializer codec, Object value);
    kotlinx.serialization.modules.SerializersModule getSerializersModule();
    boolean shouldEncodeElementDefault(SerialDescriptor descriptor);
}

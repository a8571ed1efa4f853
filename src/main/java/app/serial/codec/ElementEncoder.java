package app.serial.codec;

import descriptors.TypeDescriptor;

/**
 * Returned by ValueEncoder.beginStructure; endStructure closes the structure.
 */
public interface ElementEncoder {
    void endStructure(TypeDescriptor descriptor);
    void encodeSerializableElement(TypeDescriptor descriptor, int index, serializers.Codec codec, Object value);
    modules.SerializerRegistry getSerializersModule();
    boolean shouldEncodeElementDefault(TypeDescriptor descriptor);
}

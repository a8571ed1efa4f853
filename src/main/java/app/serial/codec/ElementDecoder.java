package app.serial.codec;

import descriptors.TypeDescriptor;

/**
 * Returned by ValueDecoder.beginStructure. Each element read names the descriptor and the
 * element's index within it.
 */
public interface ElementDecoder {
    int decodeElementIndex(TypeDescriptor descriptor);

    int decodeInt(TypeDescriptor descriptor, int index);
    long decodeLong(TypeDescriptor descriptor, int index);
    Object decodeNullableSerializableElement(TypeDescriptor descriptor, int index, serializers.Deserializer deserializer, Object previousValue);
    Object decodeSerializableElement(TypeDescriptor descriptor, int index, serializers.Codec codec, Object previousValue);
    String decodeStringElement(TypeDescriptor descriptor, int index);
    void endStructure(TypeDescriptor descriptor);
    modules.SerializerRegistry getSerializersModule();
}

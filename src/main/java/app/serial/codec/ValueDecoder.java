package app.serial.codec;

import descriptors.TypeDescriptor;

public interface ValueDecoder {
    /**
     * Opens a nested structure and returns the decoder for its elements.
     */
    ElementDecoder beginStructure(TypeDescriptor descriptor);

    long decodeLong();
    Object decodeSerializableValue(serializers.Deserializer deserializer);
    boolean decodeBoolean();
    double decodeDouble();
    int decodeInt();
    String decodeString();
    boolean decodeNotNullMark();
    modules.SerializerRegistry getSerializersModule();
}

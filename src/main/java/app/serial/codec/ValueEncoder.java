package app.serial.codec;

import descriptors.TypeDescriptor;

public interface ValueEncoder {
    /**
     * Opens a nested structure whose fields are written through the returned ElementEncoder.
     */
    ElementEncoder beginStructure(TypeDescriptor descriptor);

    void encodeLong(long value);
    void encodeNull();
    void encodeSerializableValue(serializers.Serializer serializer, Object value);
    void encodeBoolean(boolean value);
    void encodeInt(int value);
    void encodeString(String value);
    void encodeDouble(double value);
    modules.SerializerRegistry getSerializersModule();
}

// Stand-in for Minecraft's FriendlyByteBuf (not the real game): writes and reads packet bytes, UUIDs under their SRG names.
package net.minecraft.network;

import java.nio.ByteBuffer;
import java.util.UUID;

public class FriendlyByteBuf {
    /**
     * Capacity is fixed at 4096 bytes, so writing past it throws BufferOverflowException.
     * Minecraft's Netty-backed FriendlyByteBuf grows instead.
     */
    private final ByteBuffer data = ByteBuffer.allocate(4096);
    private int reader;

    public void writeByte(int v) { data.put((byte) v); }
    public void writeBoolean(boolean v) { writeByte(v ? 1 : 0); }
    public void writeFloat(float v) { data.putFloat(v); }
    public void writeDouble(double v) { data.putDouble(v); }
    public void writeLong(long v) { data.putLong(v); }
    public void m_130077_(UUID id) { writeLong(id.getMostSignificantBits()); writeLong(id.getLeastSignificantBits()); }

    private ByteBuffer read(int n) {
        if (reader + n > data.position()) throw new IndexOutOfBoundsException("Read past the end of the packet");
        ByteBuffer b = data.duplicate().position(reader);
        reader += n;
        return b;
    }
    public byte readByte() { return read(1).get(); }
    public boolean readBoolean() { return readByte() != 0; }
    public float readFloat() { return read(4).getFloat(); }
    public double readDouble() { return read(8).getDouble(); }
    public long readLong() { return read(8).getLong(); }
    public UUID m_130259_() { return new UUID(readLong(), readLong()); }
    public int readableBytes() { return data.position() - reader; }
}

// Stand-in for Minecraft's RegistryFriendlyByteBuf: a growable byte buffer with a read and a write position.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class RegistryFriendlyByteBuf {
	private byte[] bytes = new byte[64];
	private int writerIndex;
	private int readerIndex;

	/** UTF-8 bytes after their length as a VarInt. */
	public RegistryFriendlyByteBuf writeUtf(String text) {
		byte[] utf = text.getBytes(StandardCharsets.UTF_8);
		int length = utf.length;
		while ((length & ~0x7F) != 0) {
			writeByte(length & 0x7F | 0x80);
			length >>>= 7;
		}
		writeByte(length);
		for (byte b : utf) writeByte(b);
		return this;
	}

	/**
	 * Unlike Minecraft's buffer, neither string method here enforces the 32767-character limit,
	 * and the length VarInt below is read with no five-byte cap.
	 */
	public String readUtf() {
		int length = 0;
		for (int shift = 0; ; shift += 7) {
			byte b = readByte();
			length |= (b & 0x7F) << shift;
			if ((b & 0x80) == 0) break;
		}
		if (length > writerIndex - readerIndex) throw new IndexOutOfBoundsException("String longer than the buffer");
		String text = new String(bytes, readerIndex, length, StandardCharsets.UTF_8);
		readerIndex += length;
		return text;
	}

	private void writeByte(int b) {
		if (writerIndex == bytes.length) bytes = Arrays.copyOf(bytes, bytes.length * 2);
		bytes[writerIndex++] = (byte) b;
	}

	private byte readByte() {
		if (readerIndex >= writerIndex) throw new IndexOutOfBoundsException("Read past the end of the buffer");
		return bytes[readerIndex++];
	}
}

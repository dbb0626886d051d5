/* Stand-in for the aggregator SDK (com.belsanex.cn.ganga): only what this project calls. */
package com.belsanex.cn.ganga.base;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/** Reads big-endian numbers and length-prefixed UTF-8 strings from a byte array. */
public class IPR {
	private final DataInputStream in;

	public IPR(byte[] data) {
		in = new DataInputStream(new ByteArrayInputStream(data));
	}

	public int readI32() throws IOException {
		return in.readInt();
	}

	public int readI8() throws IOException {
		return in.readByte();
	}

	/** lengthBytes is the size of the length prefix: 1, 2 or 4. */
	public String readUTF8AsStringWithLength(int lengthBytes) throws IOException {
		int length = lengthBytes == 1 ? in.readUnsignedByte() : lengthBytes == 2 ? in.readUnsignedShort() : in.readInt();
		byte[] bytes = new byte[length];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}
}

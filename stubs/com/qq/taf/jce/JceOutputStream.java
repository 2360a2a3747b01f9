// Stand-in for the vendor's Jce tag/value serialization library: encoder. Each field is a head
// byte (tag << 4 | type; tags >= 15 use 0xF0 | type plus a tag byte) followed by a big-endian value.
// Integers are written in the narrowest type, null values are skipped.
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {
	static final int INT1 = 0, INT2 = 1, INT4 = 2, INT8 = 3, STRING1 = 6, STRING4 = 7, MAP = 8, LIST = 9,
			STRUCT_BEGIN = 10, STRUCT_END = 11, ZERO_TAG = 12, SIMPLE_LIST = 13;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();

	public byte[] toByteArray() {
		return out.toByteArray();
	}

	protected void writeHead(int type, int tag) {
		if (tag < 15) {
			out.write((tag << 4) | type);
		} else {
			out.write(0xF0 | type);
			out.write(tag);
		}
	}

	private void writeBE(long v, int n) {
		for (int i = n - 1; i >= 0; i--)
			out.write((int) (v >>> (i * 8)));
	}

	public void write(byte v, int tag) {
		if (v == 0) {
			writeHead(ZERO_TAG, tag);
		} else {
			writeHead(INT1, tag);
			out.write(v);
		}
	}

	public void write(short v, int tag) {
		if (v >= Byte.MIN_VALUE && v <= Byte.MAX_VALUE) {
			write((byte) v, tag);
		} else {
			writeHead(INT2, tag);
			writeBE(v, 2);
		}
	}

	public void write(int v, int tag) {
		if (v >= Short.MIN_VALUE && v <= Short.MAX_VALUE) {
			write((short) v, tag);
		} else {
			writeHead(INT4, tag);
			writeBE(v, 4);
		}
	}

	public void write(long v, int tag) {
		if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) {
			write((int) v, tag);
		} else {
			writeHead(INT8, tag);
			writeBE(v, 8);
		}
	}

	public void write(String s, int tag) {
		if (s == null)
			return;
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		if (b.length > 255) {
			writeHead(STRING4, tag);
			writeBE(b.length, 4);
		} else {
			writeHead(STRING1, tag);
			out.write(b.length);
		}
		out.write(b, 0, b.length);
	}

	public void write(byte[] b, int tag) {
		if (b == null)
			return;
		writeHead(SIMPLE_LIST, tag);
		writeHead(INT1, 0);
		write(b.length, 0);
		out.write(b, 0, b.length);
	}

	public void write(JceStruct s, int tag) {
		if (s == null)
			return;
		writeHead(STRUCT_BEGIN, tag);
		s.writeTo(this);
		writeHead(STRUCT_END, 0);
	}

	public <T> void write(Collection<T> c, int tag) {
		if (c == null)
			return;
		writeHead(LIST, tag);
		write(c.size(), 0);
		for (T e : c)
			writeElement(e, 0);
	}

	public <K, V> void write(Map<K, V> m, int tag) {
		if (m == null)
			return;
		writeHead(MAP, tag);
		write(m.size(), 0);
		for (Map.Entry<K, V> e : m.entrySet()) {
			writeElement(e.getKey(), 0);
			writeElement(e.getValue(), 1);
		}
	}

	private void writeElement(Object o, int tag) {
		if (o == null)
			throw new IllegalArgumentException("null element in a Jce list or map");
		write(o, tag);
	}

	/** Dispatches on the runtime type; null is skipped. */
	public void write(Object o, int tag) {
		if (o == null)
			return;
		if (o instanceof Byte)
			write(((Byte) o).byteValue(), tag);
		else if (o instanceof Short)
			write(((Short) o).shortValue(), tag);
		else if (o instanceof Integer)
			write(((Integer) o).intValue(), tag);
		else if (o instanceof Long)
			write(((Long) o).longValue(), tag);
		else if (o instanceof String)
			write((String) o, tag);
		else if (o instanceof byte[])
			write((byte[]) o, tag);
		else if (o instanceof JceStruct)
			write((JceStruct) o, tag);
		else if (o instanceof Collection)
			write((Collection<?>) o, tag);
		else if (o instanceof Map)
			write((Map<?, ?>) o, tag);
		else
			throw new IllegalArgumentException("cannot encode " + o.getClass().getName());
	}
}

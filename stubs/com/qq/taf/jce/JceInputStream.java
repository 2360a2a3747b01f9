// Stand-in for the vendor's Jce tag/value serialization library: decoder for the format written
// by JceOutputStream. Fields are looked up by tag in increasing order; a missing required tag
// throws, a missing optional one gives the default (null for strings, arrays, structs, collections).
package com.qq.taf.jce;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JceInputStream {
	private final byte[] buf;
	private int pos;
	private int type; // type of the field found by the last successful find()

	public JceInputStream(byte[] data) {
		buf = data;
	}

	private int readHead() {
		int b = buf[pos++] & 0xFF;
		type = b & 0x0F;
		int tag = b >> 4;
		return tag == 15 ? buf[pos++] & 0xFF : tag;
	}

	private long readBE(int n) {
		if (pos + n > buf.length)
			throw new IllegalStateException("Jce: unexpected end of data");
		long v = 0;
		for (int i = 0; i < n; i++)
			v = (v << 8) | (buf[pos++] & 0xFF);
		return v;
	}

	/** Positions after the head of field tag; false if absent (throws if required). */
	private boolean find(int tag, boolean required) {
		while (pos < buf.length) {
			int start = pos;
			int t = readHead();
			if (type == JceOutputStream.STRUCT_END || t > tag) {
				pos = start;
				break;
			}
			if (t == tag)
				return true;
			skipField(type);
		}
		if (required)
			throw new IllegalStateException("Jce: required field missing, tag " + tag);
		return false;
	}

	private void skipField(int t) {
		switch (t) {
		case JceOutputStream.INT1: pos += 1; break;
		case JceOutputStream.INT2: pos += 2; break;
		case JceOutputStream.INT4: pos += 4; break;
		case JceOutputStream.INT8: pos += 8; break;
		case JceOutputStream.STRING1: pos += 1 + (buf[pos] & 0xFF); break;
		case JceOutputStream.STRING4: {
			int len = (int) readBE(4);
			pos += len;
			break;
		}
		case JceOutputStream.MAP:
		case JceOutputStream.LIST:
			for (int n = read(0, 0, true) * (t == JceOutputStream.MAP ? 2 : 1); n > 0; n--) {
				readHead();
				skipField(type);
			}
			break;
		case JceOutputStream.STRUCT_BEGIN: skipToStructEnd(); break;
		case JceOutputStream.STRUCT_END: case JceOutputStream.ZERO_TAG: break;
		case JceOutputStream.SIMPLE_LIST: {
			readHead();
			int len = read(0, 0, true);
			pos += len;
			break;
		}
		default: throw new IllegalStateException("Jce: bad type " + t);
		}
	}

	private void skipToStructEnd() {
		do {
			readHead();
			skipField(type);
		} while (type != JceOutputStream.STRUCT_END);
	}

	private long readNumber(long def, int tag, boolean required, int widest) {
		if (!find(tag, required))
			return def;
		if (type == JceOutputStream.ZERO_TAG)
			return 0;
		if (type > widest)
			throw new IllegalStateException("Jce: type mismatch at tag " + tag + ": " + type);
		switch (type) {
		case JceOutputStream.INT1: return buf[pos++];
		case JceOutputStream.INT2: return (short) readBE(2);
		case JceOutputStream.INT4: return (int) readBE(4);
		default: return readBE(8);
		}
	}

	public byte read(byte def, int tag, boolean required) {
		return (byte) readNumber(def, tag, required, JceOutputStream.INT1);
	}

	public short read(short def, int tag, boolean required) {
		return (short) readNumber(def, tag, required, JceOutputStream.INT2);
	}

	public int read(int def, int tag, boolean required) {
		return (int) readNumber(def, tag, required, JceOutputStream.INT4);
	}

	public long read(long def, int tag, boolean required) {
		return readNumber(def, tag, required, JceOutputStream.INT8);
	}

	public String readString(int tag, boolean required) {
		if (!find(tag, required))
			return null;
		int len;
		if (type == JceOutputStream.STRING1)
			len = buf[pos++] & 0xFF;
		else if (type == JceOutputStream.STRING4)
			len = (int) readBE(4);
		else
			throw new IllegalStateException("Jce: type mismatch at tag " + tag + ": " + type);
		String s = new String(buf, pos, len, StandardCharsets.UTF_8);
		pos += len;
		return s;
	}

	/** proto only names the type; a new array is returned. */
	public byte[] read(byte[] proto, int tag, boolean required) {
		if (!find(tag, required))
			return null;
		byte[] b;
		if (type == JceOutputStream.SIMPLE_LIST) {
			readHead();
			b = new byte[read(0, 0, true)];
			System.arraycopy(buf, pos, b, 0, b.length);
			pos += b.length;
		} else {
			throw new IllegalStateException("Jce: type mismatch at tag " + tag + ": " + type);
		}
		return b;
	}

	/** Builds a new instance of proto's class and fills it from the stream. */
	public JceStruct read(JceStruct proto, int tag, boolean required) {
		if (!find(tag, required))
			return null;
		if (type != JceOutputStream.STRUCT_BEGIN)
			throw new IllegalStateException("Jce: type mismatch at tag " + tag + ": " + type);
		JceStruct s;
		try {
			s = proto.getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new IllegalStateException("Jce: cannot create " + proto.getClass().getName(), e);
		}
		s.readFrom(this);
		skipToStructEnd();
		return s;
	}

	/**
	 * Reads a value of proto's runtime type (numbers: proto is also the default). Lists and maps take their element, key and value
	 * types from the prototype's first element or entry and come back as ArrayList / HashMap.
	 */
	public <T> Object read(T proto, int tag, boolean required) {
		if (proto instanceof Byte)
			return read(((Byte) proto).byteValue(), tag, required);
		if (proto instanceof Short)
			return read(((Short) proto).shortValue(), tag, required);
		if (proto instanceof Integer)
			return read(((Integer) proto).intValue(), tag, required);
		if (proto instanceof Long)
			return read(((Long) proto).longValue(), tag, required);
		if (proto instanceof String)
			return readString(tag, required);
		if (proto instanceof byte[])
			return read((byte[]) proto, tag, required);
		if (proto instanceof JceStruct)
			return read((JceStruct) proto, tag, required);
		if (proto instanceof List)
			return readList((List<?>) proto, tag, required);
		if (proto instanceof Map)
			return readMap((Map<?, ?>) proto, tag, required);
		throw new IllegalArgumentException("Jce: cannot decode " + (proto == null ? "null" : proto.getClass().getName()));
	}

	private ArrayList<Object> readList(List<?> proto, int tag, boolean required) {
		if (proto.isEmpty())
			throw new IllegalArgumentException("Jce: list prototype needs one element");
		if (!find(tag, required))
			return null;
		if (type != JceOutputStream.LIST)
			throw new IllegalStateException("Jce: type mismatch at tag " + tag + ": " + type);
		Object elem = proto.get(0);
		int n = read(0, 0, true);
		ArrayList<Object> list = new ArrayList<Object>(n);
		for (int i = 0; i < n; i++)
			list.add(read(elem, 0, true));
		return list;
	}

	private HashMap<Object, Object> readMap(Map<?, ?> proto, int tag, boolean required) {
		if (proto.isEmpty())
			throw new IllegalArgumentException("Jce: map prototype needs one entry");
		if (!find(tag, required))
			return null;
		if (type != JceOutputStream.MAP)
			throw new IllegalStateException("Jce: type mismatch at tag " + tag + ": " + type);
		Map.Entry<?, ?> e = proto.entrySet().iterator().next();
		int n = read(0, 0, true);
		HashMap<Object, Object> map = new HashMap<Object, Object>();
		for (int i = 0; i < n; i++) {
			Object k = read(e.getKey(), 0, true);
			map.put(k, read(e.getValue(), 1, true));
		}
		return map;
	}
}

// Stand-in for the vendor's Jce tag/value serialization library: appends an indented
// "name: value" dump of struct fields to a StringBuilder (one tab per level).
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

public class JceDisplayer {
	private final StringBuilder sb;
	private final int level;

	public JceDisplayer(StringBuilder sb, int level) {
		this.sb = sb;
		this.level = level;
	}

	private StringBuilder line(int lvl, String name) {
		for (int i = 0; i < lvl; i++)
			sb.append('\t');
		return name == null ? sb : sb.append(name).append(": ");
	}

	public JceDisplayer display(byte v, String name) {
		line(level, name).append(v).append('\n');
		return this;
	}

	public JceDisplayer display(short v, String name) {
		line(level, name).append(v).append('\n');
		return this;
	}

	public JceDisplayer display(int v, String name) {
		line(level, name).append(v).append('\n');
		return this;
	}

	public JceDisplayer display(String v, String name) {
		line(level, name).append(v).append('\n');
		return this;
	}

	public JceDisplayer display(byte[] v, String name) {
		line(level, name);
		if (v == null) {
			sb.append("null\n");
			return this;
		}
		for (byte b : v)
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		sb.append('\n');
		return this;
	}

	public JceDisplayer display(JceStruct v, String name) {
		line(level, name);
		if (v == null) {
			sb.append("null\n");
			return this;
		}
		sb.append("{\n");
		v.display(sb, level + 1);
		line(level, null).append("}\n");
		return this;
	}

	public <T> JceDisplayer display(Collection<T> v, String name) {
		line(level, name);
		if (v == null) {
			sb.append("null\n");
			return this;
		}
		sb.append(v.size()).append(", [\n");
		JceDisplayer inner = new JceDisplayer(sb, level + 1);
		for (T e : v)
			inner.displayObject(e, null);
		line(level, null).append("]\n");
		return this;
	}

	public <K, V> JceDisplayer display(Map<K, V> v, String name) {
		line(level, name);
		if (v == null) {
			sb.append("null\n");
			return this;
		}
		sb.append(v.size()).append(", {\n");
		JceDisplayer inner = new JceDisplayer(sb, level + 2);
		for (Map.Entry<K, V> e : v.entrySet()) {
			line(level + 1, null).append("(\n");
			inner.displayObject(e.getKey(), null);
			inner.displayObject(e.getValue(), null);
			line(level + 1, null).append(")\n");
		}
		line(level, null).append("}\n");
		return this;
	}

	private void displayObject(Object o, String name) {
		if (o instanceof byte[])
			display((byte[]) o, name);
		else if (o instanceof JceStruct)
			display((JceStruct) o, name);
		else if (o instanceof Collection)
			display((Collection<?>) o, name);
		else if (o instanceof Map)
			display((Map<?, ?>) o, name);
		else
			line(level, name).append(o).append('\n');
	}
}

// Stand-in for the vendor's Jce tag/value serialization library: field comparison helpers used
// by the generated equals() methods.
package com.qq.taf.jce;

import java.util.Arrays;

public class JceUtil {
	protected JceUtil() {
	}

	public static boolean equals(byte a, byte b) {
		return a == b;
	}

	public static boolean equals(short a, short b) {
		return a == b;
	}

	public static boolean equals(int a, int b) {
		return a == b;
	}

	/** null-safe; byte arrays are compared by content, everything else with equals(). */
	public static boolean equals(Object a, Object b) {
		if (a == null || b == null)
			return a == b;
		if (a instanceof byte[] && b instanceof byte[])
			return Arrays.equals((byte[]) a, (byte[]) b);
		return a.equals(b);
	}
}

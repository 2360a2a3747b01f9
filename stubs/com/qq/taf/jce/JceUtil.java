// Stand-in for the vendor's Jce comparison helpers under its com.qq.taf.jce name: the static
// equals() overloads are inherited from cs.taf.jce.JceUtil.
package com.qq.taf.jce;

public final class JceUtil extends cs.taf.jce.JceUtil {
	private JceUtil() {
	}
}

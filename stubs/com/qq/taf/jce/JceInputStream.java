// Stand-in for the vendor's Jce decoder under its com.qq.taf.jce name: same as cs.taf.jce.JceInputStream.
package com.qq.taf.jce;

public class JceInputStream extends cs.taf.jce.JceInputStream {
	public JceInputStream(byte[] data) {
		super(data);
	}
}

// Stand-in for the vendor's Jce field dumper under its com.qq.taf.jce name: same as cs.taf.jce.JceDisplayer.
package com.qq.taf.jce;

public class JceDisplayer extends cs.taf.jce.JceDisplayer {
	public JceDisplayer(StringBuilder sb, int level) {
		super(sb, level);
	}
}

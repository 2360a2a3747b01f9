// Stand-in for the vendor's Jce tag/value serialization library: base class of the generated structs.
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {
	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);

	/** Appends a readable dump of the fields; structs override this through JceDisplayer. */
	public void display(StringBuilder sb, int level) {
	}
}

// Stand-in for the vendor's Jce serialization library under its com.qq.taf.jce name (used by
// BELNONOR.VirusClientInfo). The streams reuse the cs.taf.jce stand-in; structs of this package
// are flat (read/written field by field through writeTo/readFrom).
package com.qq.taf.jce;

public abstract class JceStruct implements java.io.Serializable {
	public abstract void writeTo(JceOutputStream os);

	public abstract void readFrom(JceInputStream is);
}

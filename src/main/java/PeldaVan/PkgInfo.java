/*
 * Pairs a string sPkgId with a byte nState as a JCE struct. writeTo and readFrom use tag 0 for the
 * string and tag 1 for the byte. Equality compares both fields, and display prints them by name.
 */
package PeldaVan;

public final class PkgInfo extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable {
    public java.lang.String className() {
        return "PeldaVan.PkgInfo";
    }

    public java.lang.String fullClassName() {
        return "PeldaVan.PkgInfo";
    }

    /**
     * The field defaults, an empty string and byte 0, survive this constructor unchanged.
     */
    public PkgInfo() {
        this.setSPkgId(this.sPkgId);
        this.setNState(this.nState);
    }

    public PkgInfo(java.lang.String sPkgId, byte nState) {
        this.setSPkgId(sPkgId);
        this.setNState(nState);
    }
    public java.lang.String getSPkgId() {
        return sPkgId;
    }

    public void setSPkgId(java.lang.String sPkgId) {
        this.sPkgId = sPkgId;
    }

    public byte getNState() {
        return nState;
    }

    public void setNState(byte nState) {
        this.nState = nState;
    }
    /**
     * Both sPkgId and nState must match. For example, the same sPkgId with nState 0 against 1
     * compares unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null)
            return false;

        PkgInfo t = (PkgInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.sPkgId, t.sPkgId))
            && (com.qq.taf.jce.JceUtil.equals(this.nState, t.nState));
    }

    @Override
    public int hashCode() {
        try {
            throw new java.lang.Exception("Need define key first!");
        } catch (java.lang.Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies the sPkgId reference, and the copy shares that String with this
     * instance.
     */
    @Override
    public java.lang.Object clone() {
        java.lang.Object o = null;
        try {
            o = super.clone();
        } catch (java.lang.CloneNotSupportedException e) {
            assert (false);
        }
        return o;
    }

    /**
     * Tag 0 carries the string and tag 1 the byte, matching readFrom.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.sPkgId, 0);
        _os.write(this.nState, 1);
    }

    /**
     * The string is read with readString and only a tag, while the byte uses the overload chosen
     * by passing the current nState.
     */
    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.setSPkgId(_is.readString(0, true));
        this.setNState(_is.read(this.nState, 1, true));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sPkgId, "sPkgId");
        _ds.display(this.nState, "nState");
    }

    /**
     * sPkgId starts as an empty string rather than null.
     */
    public java.lang.String sPkgId = "";
    public byte nState = (byte)0;

}

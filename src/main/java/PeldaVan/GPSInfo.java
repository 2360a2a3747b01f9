/*
 * Mutable box for one GPSInfo, which is null after the no-argument constructor.
 */
package PeldaVan;

/**
 * Carries a position, iLat, iLon and iAlt, plus an int eType as a JCE struct. Its four fields are
 * written and read under tags 0 to 3 in that order. Equality is field-by-field through JceUtil,
 * and display prints each field under its own name. The non-zero defaults below are what a fresh
 * instance serializes until a setter, constructor argument or readFrom replaces them.
 */
public final class GPSInfo extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable {
    public java.lang.String className() {
        return "PeldaVan.GPSInfo";
    }

    public java.lang.String fullClassName() {
        return "PeldaVan.GPSInfo";
    }

    /**
     * The setters receive the values already put there by the field initializers, so a new
     * instance keeps iLat and iLon at 900000000, iAlt at -10000000 and eType at 0.
     */
    public GPSInfo() {
        this.setILat(this.iLat);
        this.setILon(this.iLon);
        this.setIAlt(this.iAlt);
        this.setEType(this.eType);
    }

    public GPSInfo(int iLat, int iLon, int iAlt, int eType) {
        this.setILat(iLat);
        this.setILon(iLon);
        this.setIAlt(iAlt);
        this.setEType(eType);
    }
    public int getILat() {
        return iLat;
    }

    public void setILat(int iLat) {
        this.iLat = iLat;
    }

    public int getILon() {
        return iLon;
    }

    public void setILon(int iLon) {
        this.iLon = iLon;
    }

    public int getIAlt() {
        return iAlt;
    }

    public void setIAlt(int iAlt) {
        this.iAlt = iAlt;
    }

    public int getEType() {
        return eType;
    }

    public void setEType(int eType) {
        this.eType = eType;
    }
    /**
     * Equal only when iLat, iLon, iAlt and eType all match. For example, the same coordinates with
     * eType 0 against 1 compare unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null)
            return false;

        GPSInfo t = (GPSInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.iLat, t.iLat))
            && (com.qq.taf.jce.JceUtil.equals(this.iLon, t.iLon))
            && (com.qq.taf.jce.JceUtil.equals(this.iAlt, t.iAlt))
            && (com.qq.taf.jce.JceUtil.equals(this.eType, t.eType));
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
     * A shallow Object.clone is enough here because all four fields are primitives.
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
     * Tags 0 to 3 follow the field order, and readFrom uses the same numbers, so the two methods
     * must be edited together.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.iLat, 0);
        _os.write(this.iLon, 1);
        _os.write(this.iAlt, 2);
        _os.write(this.eType, 3);
    }

    /**
     * Each read is given the current field value, so it returns an int into each of the four int
     * fields.
     */
    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.setILat(_is.read(this.iLat, 0, true));
        this.setILon(_is.read(this.iLon, 1, true));
        this.setIAlt(_is.read(this.iAlt, 2, true));
        this.setEType(_is.read(this.eType, 3, true));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.iLat, "iLat");
        _ds.display(this.iLon, "iLon");
        _ds.display(this.iAlt, "iAlt");
        _ds.display(this.eType, "eType");
    }

    /**
     * These defaults are sent as-is by writeTo when no other value was set.
     */
    public int iLat = 900000000;
    public int iLon = 900000000;
    public int iAlt = -10000000;
    public int eType = 0;

}

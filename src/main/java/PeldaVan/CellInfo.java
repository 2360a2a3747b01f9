/*
 * Holds four cell numbers, shMcc, shMnc, iLac and iCellId, as a JCE struct. writeTo sends them
 * under tags 0 to 3, and readFrom fills the same fields back from those tags. equals compares the
 * fields one by one, and display prints them through JceDisplayer. Callers set the public fields
 * directly or through the setters, then serialize.
 */
package PeldaVan;

public final class CellInfo extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable {
    /**
     * className and fullClassName return the same package-qualified string.
     */
    public java.lang.String className() {
        return "PeldaVan.CellInfo";
    }

    public java.lang.String fullClassName() {
        return "PeldaVan.CellInfo";
    }

    /**
     * Field initializers run before this body, so passing each field to its own setter leaves all
     * four at -1.
     */
    public CellInfo() {
        this.setShMcc(this.shMcc);
        this.setShMnc(this.shMnc);
        this.setILac(this.iLac);
        this.setICellId(this.iCellId);
    }

    public CellInfo(short shMcc, short shMnc, int iLac, int iCellId) {
        this.setShMcc(shMcc);
        this.setShMnc(shMnc);
        this.setILac(iLac);
        this.setICellId(iCellId);
    }
    public short getShMcc() {
        return shMcc;
    }

    public void setShMcc(short shMcc) {
        this.shMcc = shMcc;
    }

    public short getShMnc() {
        return shMnc;
    }

    public void setShMnc(short shMnc) {
        this.shMnc = shMnc;
    }

    public int getILac() {
        return iLac;
    }

    public void setILac(int iLac) {
        this.iLac = iLac;
    }

    public int getICellId() {
        return iCellId;
    }

    public void setICellId(int iCellId) {
        this.iCellId = iCellId;
    }
    /**
     * Two cells are equal only when all four numbers match through JceUtil.equals. For example,
     * two cells that differ only in iCellId, 101 against 102, compare unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null)
            return false;

        CellInfo t = (CellInfo) o;
        return (com.qq.taf.jce.JceUtil.equals(this.shMcc, t.shMcc))
            && (com.qq.taf.jce.JceUtil.equals(this.shMnc, t.shMnc))
            && (com.qq.taf.jce.JceUtil.equals(this.iLac, t.iLac))
            && (com.qq.taf.jce.JceUtil.equals(this.iCellId, t.iCellId));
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
     * Object.clone copies the four primitive fields, so the copy and this instance change
     * independently.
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
     * The tag numbers here must stay paired with those in readFrom. If shMnc were written under
     * tag 2, it would be read back into iLac.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.shMcc, 0);
        _os.write(this.shMnc, 1);
        _os.write(this.iLac, 2);
        _os.write(this.iCellId, 3);
    }

    /**
     * The current field value is passed first so the read overload matches the field's type, a
     * short for tags 0 and 1 and an int for tags 2 and 3.
     */
    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.setShMcc(_is.read(this.shMcc, 0, true));
        this.setShMnc(_is.read(this.shMnc, 1, true));
        this.setILac(_is.read(this.iLac, 2, true));
        this.setICellId(_is.read(this.iCellId, 3, true));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.shMcc, "shMcc");
        _ds.display(this.shMnc, "shMnc");
        _ds.display(this.iLac, "iLac");
        _ds.display(this.iCellId, "iCellId");
    }
	/**
	 * All four default to -1, and writeTo sends -1 for any field nobody set.
	 */
	public short shMcc = (short)-1;
	public short shMnc = (short)-1;
	public int iLac = -1;
	public int iCellId = -1;
}

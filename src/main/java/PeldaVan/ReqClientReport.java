/*
 * Carries three ints, nGuid, nUserSel and nMsgId, and a string sInst as a JCE struct. writeTo
 * sends them under tags 0 to 3 in declaration order, and readFrom reads each tag back into the
 * matching field. The ints are read through overloads picked by their current values, while sInst
 * goes through readString. equals compares all four fields, and display prints each under its
 * field name.
 */
package PeldaVan;

public final class ReqClientReport extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable {
    public java.lang.String className() {
        return "PeldaVan.ReqClientReport";
    }

    public java.lang.String fullClassName() {
        return "PeldaVan.ReqClientReport";
    }

    /**
     * Each setter receives the value its field already holds, so a new report keeps zero for the
     * three ints and an empty sInst.
     */
    public ReqClientReport() {
        this.setNGuid(this.nGuid);
        this.setNUserSel(this.nUserSel);
        this.setNMsgId(this.nMsgId);
        this.setSInst(this.sInst);
    }

    /**
     * Stores all four arguments as given, and sInst may be null if the caller passes null.
     */
    public ReqClientReport(int nGuid, int nUserSel, int nMsgId, java.lang.String sInst) {
        this.setNGuid(nGuid);
        this.setNUserSel(nUserSel);
        this.setNMsgId(nMsgId);
        this.setSInst(sInst);
    }
    public int getNGuid() {
        return nGuid;
    }

    public void setNGuid(int nGuid) {
        this.nGuid = nGuid;
    }

    public int getNUserSel() {
        return nUserSel;
    }

    public void setNUserSel(int nUserSel) {
        this.nUserSel = nUserSel;
    }

    public int getNMsgId() {
        return nMsgId;
    }

    public void setNMsgId(int nMsgId) {
        this.nMsgId = nMsgId;
    }

    public java.lang.String getSInst() {
        return sInst;
    }

    public void setSInst(java.lang.String sInst) {
        this.sInst = sInst;
    }
    /**
     * Equal only when all four fields match through JceUtil.equals. For example, two reports with
     * the same nGuid but nMsgId 5 against 6 compare unequal.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null)
            return false;

        ReqClientReport t = (ReqClientReport) o;
        return (com.qq.taf.jce.JceUtil.equals(this.nGuid, t.nGuid))
            && (com.qq.taf.jce.JceUtil.equals(this.nUserSel, t.nUserSel))
            && (com.qq.taf.jce.JceUtil.equals(this.nMsgId, t.nMsgId))
            && (com.qq.taf.jce.JceUtil.equals(this.sInst, t.sInst));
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
     * Object.clone copies the three ints and the sInst reference into the new object.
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
     * The tag numbers here must line up with readFrom, where nMsgId is tag 2 on both sides and
     * sInst is tag 3.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.nGuid, 0);
        _os.write(this.nUserSel, 1);
        _os.write(this.nMsgId, 2);
        _os.write(this.sInst, 3);
    }

    /**
     * Tags 0 to 2 are read as ints through the overload chosen by the current field values, and
     * tag 3 is read as a string.
     */
    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.setNGuid(_is.read(this.nGuid, 0, true));
        this.setNUserSel(_is.read(this.nUserSel, 1, true));
        this.setNMsgId(_is.read(this.nMsgId, 2, true));
        this.setSInst(_is.readString(3, true));
    }

    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.nGuid, "nGuid");
        _ds.display(this.nUserSel, "nUserSel");
        _ds.display(this.nMsgId, "nMsgId");
        _ds.display(this.sInst, "sInst");
    }

    /**
     * A report built with the no-argument constructor serializes three zeros and an empty string.
     */
    public int nGuid = 0;
    public int nUserSel = 0;
    public int nMsgId = 0;
    public java.lang.String sInst = "";

}

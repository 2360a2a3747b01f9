/*
 * Collects one handshake request as a JCE struct with eleven fields under tags 0 to 10. These are
 * an int guid, string fields, a list of CellInfo, a GPSInfo, a list of Long in vMacs, a list of
 * PkgInfo and a byte nLocalType. writeTo emits the fields in tag order, and readFrom decodes the
 * same tags. For the list and struct tags, readFrom relies on static prototype objects built on
 * first use to describe what the stream holds. The pack keeps references to the lists and GPSInfo
 * it is given, so callers that keep those objects share them with it.
 */
package PeldaVan;

public final class ReqHandshakePack extends com.qq.taf.jce.JceStruct implements java.lang.Cloneable {

    public java.lang.String className() {
        return "PeldaVan.ReqHandshakePack";
    }

    public java.lang.String fullClassName() {
        return "PeldaVan.ReqHandshakePack";
    }

    /**
     * Field initializers have already run, so this leaves the four object fields null and the
     * strings empty.
     */
    public ReqHandshakePack() {
        this.setNGuid(this.nGuid);
        this.setSLocalPkg(this.sLocalPkg);
        this.setVCells(this.vCells);
        this.setStGps(this.stGps);
        this.setVMacs(this.vMacs);
        this.setSImei(this.sImei);
        this.setSImsi(this.sImsi);
        this.setNPkgIds(this.nPkgIds);
        this.setNLocalType(this.nLocalType);
        this.setSLocalSdk(this.sLocalSdk);
        this.setSComId(this.sComId);
    }

    /**
     * Every argument is stored by reference through its setter, and the three lists and stGps are
     * not copied.
     */
    public ReqHandshakePack(int nGuid, java.lang.String sLocalPkg, java.util.ArrayList<CellInfo> vCells, GPSInfo stGps, java.util.ArrayList<java.lang.Long> vMacs, java.lang.String sImei, java.lang.String sImsi, java.util.ArrayList<PkgInfo> nPkgIds, byte nLocalType, java.lang.String sLocalSdk, java.lang.String sComId) {
        this.setNGuid(nGuid);
        this.setSLocalPkg(sLocalPkg);
        this.setVCells(vCells);
        this.setStGps(stGps);
        this.setVMacs(vMacs);
        this.setSImei(sImei);
        this.setSImsi(sImsi);
        this.setNPkgIds(nPkgIds);
        this.setNLocalType(nLocalType);
        this.setSLocalSdk(sLocalSdk);
        this.setSComId(sComId);
    }
    public int getNGuid() {
        return nGuid;
    }

    public void setNGuid(int nGuid) {
        this.nGuid = nGuid;
    }

    public java.lang.String getSLocalPkg() {
        return sLocalPkg;
    }

    public void setSLocalPkg(java.lang.String sLocalPkg) {
        this.sLocalPkg = sLocalPkg;
    }

    /**
     * The getters for vCells, vMacs and nPkgIds return the stored lists themselves, so a caller's
     * edits change this pack.
     */
    public java.util.ArrayList<CellInfo> getVCells() {
        return vCells;
    }

    public void setVCells(java.util.ArrayList<CellInfo> vCells) {
        this.vCells = vCells;
    }

    public GPSInfo getStGps() {
        return stGps;
    }

    public void setStGps(GPSInfo stGps) {
        this.stGps = stGps;
    }

    public java.util.ArrayList<java.lang.Long> getVMacs() {
        return vMacs;
    }

    public void setVMacs(java.util.ArrayList<java.lang.Long> vMacs) {
        this.vMacs = vMacs;
    }

    public java.lang.String getSImei() {
        return sImei;
    }

    public void setSImei(java.lang.String sImei) {
        this.sImei = sImei;
    }

    public java.lang.String getSImsi() {
        return sImsi;
    }

    public void setSImsi(java.lang.String sImsi) {
        this.sImsi = sImsi;
    }

    public java.util.ArrayList<PkgInfo> getNPkgIds() {
        return nPkgIds;
    }

    public void setNPkgIds(java.util.ArrayList<PkgInfo> nPkgIds) {
        this.nPkgIds = nPkgIds;
    }

    public byte getNLocalType() {
        return nLocalType;
    }

    public void setNLocalType(byte nLocalType) {
        this.nLocalType = nLocalType;
    }

    public java.lang.String getSLocalSdk() {
        return sLocalSdk;
    }

    public void setSLocalSdk(java.lang.String sLocalSdk) {
        this.sLocalSdk = sLocalSdk;
    }

    public java.lang.String getSComId() {
        return sComId;
    }

    public void setSComId(java.lang.String sComId) {
        this.sComId = sComId;
    }


    /**
     * All eleven fields must match through JceUtil.equals, including the three lists and stGps.
     */
    @Override
    public boolean equals(java.lang.Object o) {
        if (o == null)
            return false;

        ReqHandshakePack t = (ReqHandshakePack) o;
        return (com.qq.taf.jce.JceUtil.equals(this.nGuid, t.nGuid))
            && (com.qq.taf.jce.JceUtil.equals(this.sLocalPkg, t.sLocalPkg))
            && (com.qq.taf.jce.JceUtil.equals(this.vCells, t.vCells))
            && (com.qq.taf.jce.JceUtil.equals(this.stGps, t.stGps))
            && (com.qq.taf.jce.JceUtil.equals(this.vMacs, t.vMacs))
            && (com.qq.taf.jce.JceUtil.equals(this.sImei, t.sImei))
            && (com.qq.taf.jce.JceUtil.equals(this.sImsi, t.sImsi))
            && (com.qq.taf.jce.JceUtil.equals(this.nPkgIds, t.nPkgIds))
            && (com.qq.taf.jce.JceUtil.equals(this.nLocalType, t.nLocalType))
            && (com.qq.taf.jce.JceUtil.equals(this.sLocalSdk, t.sLocalSdk))
            && (com.qq.taf.jce.JceUtil.equals(this.sComId, t.sComId));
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
     * Object.clone copies field references, so a clone shares vCells, stGps, vMacs and nPkgIds
     * with this pack. Adding to a list through one instance shows in the other.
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
     * Tags run 0 to 10 in declaration order and readFrom reads the same tags. For example, vMacs
     * is tag 4 on both sides, so renumbering only one side would route values into the wrong
     * fields.
     */
    @Override
    public void writeTo(com.qq.taf.jce.JceOutputStream _os) {
        _os.write(this.nGuid, 0);
        _os.write(this.sLocalPkg, 1);
        _os.write(this.vCells, 2);
        _os.write(this.stGps, 3);
        _os.write(this.vMacs, 4);
        _os.write(this.sImei, 5);
        _os.write(this.sImsi, 6);
        _os.write(this.nPkgIds, 7);
        _os.write(this.nLocalType, 8);
        _os.write(this.sLocalSdk, 9);
        _os.write(this.sComId, 10);
    }

    // Prototype values that tell the stream which element types to decode.
    static java.util.ArrayList<CellInfo> cache_vCells;
    /**
     * These fields are static and package-visible, so every ReqHandshakePack shares one set.
     */
    static GPSInfo cache_stGps;
    static java.util.ArrayList<java.lang.Long> cache_vMacs;
    static java.util.ArrayList<PkgInfo> cache_nPkgIds;

    /**
     * Scalar and string tags are read directly. Each list or struct tag first makes sure its
     * prototype exists and then casts the stream's result to the field type before storing it.
     */
    @Override
    public void readFrom(com.qq.taf.jce.JceInputStream _is) {
        this.setNGuid(_is.read(this.nGuid, 0, true));
        this.setSLocalPkg(_is.readString(1, true));

        // The prototype is built only when the static field is still null, so every later readFrom
        // on any instance reuses the same list.
        if (null == cache_vCells) {
            cache_vCells = new java.util.ArrayList<CellInfo>();
            CellInfo tmp_cache_vCells = new CellInfo();
            cache_vCells.add(tmp_cache_vCells);
        }
        // The stream's result comes back untyped, so it is cast to the CellInfo list type before
        // the setter stores it.
        this.setVCells((java.util.ArrayList<CellInfo>) _is.read(cache_vCells, 2, true));

        // A fresh GPSInfo with its default values serves as the prototype for tag 3.
        if (null == cache_stGps) {
            cache_stGps = new GPSInfo();
        }
        this.setStGps((GPSInfo) _is.read(cache_stGps, 3, true));

        if (null == cache_vMacs) {
            cache_vMacs = new java.util.ArrayList<java.lang.Long>();
            // The long 0 is autoboxed into a Long when added, giving the prototype list a Long
            // element for tag 4.
            long tmp_cache_vMacs = 0;
            cache_vMacs.add(tmp_cache_vMacs);
        }
        this.setVMacs((java.util.ArrayList<java.lang.Long>) _is.read(cache_vMacs, 4, true));

        this.setSImei(_is.readString(5, true));
        this.setSImsi(_is.readString(6, true));

        // Same lazy pattern as cache_vCells, with a default PkgInfo as the single element so tag 7
        // decodes as PkgInfo entries.
        if (null == cache_nPkgIds) {
            cache_nPkgIds = new java.util.ArrayList<PkgInfo>();
            PkgInfo tmp_cache_nPkgIds = new PkgInfo();
            cache_nPkgIds.add(tmp_cache_nPkgIds);
        }
        this.setNPkgIds((java.util.ArrayList<PkgInfo>) _is.read(cache_nPkgIds, 7, true));

        // nLocalType is passed so the byte overload reads tag 8, and tags 9 and 10 follow as
        // strings.
        this.setNLocalType(_is.read(this.nLocalType, 8, true));
        this.setSLocalSdk(_is.readString(9, true));
        this.setSComId(_is.readString(10, true));
    }

    /**
     * Nested lists and structs are handed to JceDisplayer whole, at the same _level as the scalar
     * fields.
     */
    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.nGuid, "nGuid");
        _ds.display(this.sLocalPkg, "sLocalPkg");
        _ds.display(this.vCells, "vCells");
        _ds.display(this.stGps, "stGps");
        _ds.display(this.vMacs, "vMacs");
        _ds.display(this.sImei, "sImei");
        _ds.display(this.sImsi, "sImsi");
        _ds.display(this.nPkgIds, "nPkgIds");
        _ds.display(this.nLocalType, "nLocalType");
        _ds.display(this.sLocalSdk, "sLocalSdk");
        _ds.display(this.sComId, "sComId");
    }

    public int nGuid = 0;
    public java.lang.String sLocalPkg = "";
    /**
     * vCells, stGps, vMacs and nPkgIds start null and stay null until a constructor argument,
     * setter or readFrom fills them.
     */
    public java.util.ArrayList<CellInfo> vCells = null;
    public GPSInfo stGps = null;
    public java.util.ArrayList<java.lang.Long> vMacs = null;
    public java.lang.String sImei = "";
    public java.lang.String sImsi = "";
    public java.util.ArrayList<PkgInfo> nPkgIds = null;
    public byte nLocalType = 0;
    public java.lang.String sLocalSdk = "";
    public java.lang.String sComId = "";

}

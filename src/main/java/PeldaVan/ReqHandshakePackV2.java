/*
 * Holds a handshake request of nine fields and converts it to and from the JCE binary format.
 * writeTo emits each field under a fixed tag from 0 to 8, and readFrom reads the same tags back
 * through the setters. readFrom decodes the byte array and list by way of two static sample
 * containers, built on first use and shared by every instance. display prints the fields in tag
 * order.
 */
package PeldaVan;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReqHandshakePackV2 extends JceStruct implements java.lang.Cloneable{
	public String className() {
		return "PeldaVan.ReqHandshakePackV2";
	}
	public String fullClassName() {
		return "PeldaVan.ReqHandshakePackV2";
	}
	public int nGuid=0;
	public void setNGuid(int nGuid){
		this.nGuid=nGuid;
	}
	public int getNGuid(){
		return this.nGuid;
	}
	public String sLocalPkg="";
	public void setSLocalPkg(String sLocalPkg){
		this.sLocalPkg=sLocalPkg;
	}
	public String getSLocalPkg(){
		return this.sLocalPkg;
	}
	/**
	 * LBS
	 */
	public byte[] vLBSKeyData=null;
	public void setVLBSKeyData(byte[] vLBSKeyData){
		this.vLBSKeyData=vLBSKeyData;
	}
	public byte[] getVLBSKeyData(){
		return this.vLBSKeyData;
	}
	/**
	 * IMEI
	 */
	public String sImei="";
	public void setSImei(String sImei){
		this.sImei=sImei;
	}
	public String getSImei(){
		return this.sImei;
	}
	/**
	 * IMSI
	 */
	public String sImsi="";
	public void setSImsi(String sImsi){
		this.sImsi=sImsi;
	}
	public String getSImsi(){
		return this.sImsi;
	}
	/**
	 * Starts as null; readFrom replaces it with the list decoded from tag 5.
	 */
	public ArrayList<PkgInfo> nPkgIds=null;
	public void setNPkgIds(ArrayList<PkgInfo> nPkgIds){
		this.nPkgIds=nPkgIds;
	}
	public ArrayList<PkgInfo> getNPkgIds(){
		return this.nPkgIds;
	}
	public byte nLocalType=0;
	public void setNLocalType(byte nLocalType){
		this.nLocalType=nLocalType;
	}
	public byte getNLocalType(){
		return this.nLocalType;
	}
	public String sLocalSdk="";
	public void setSLocalSdk(String sLocalSdk){
		this.sLocalSdk=sLocalSdk;
	}
	public String getSLocalSdk(){
		return this.sLocalSdk;
	}
	public String sComId="";
	public void setSComId(String sComId){
		this.sComId=sComId;
	}
	public String getSComId(){
		return this.sComId;
	}
	/**
	 * Passes each field's declared default back through its setter, so the object starts with
	 * zeros, empty strings, and null for the byte array and list.
	 */
	public ReqHandshakePackV2(){
		setNGuid(this.nGuid);
		setSLocalPkg(this.sLocalPkg);
		setVLBSKeyData(this.vLBSKeyData);
		setSImei(this.sImei);
		setSImsi(this.sImsi);
		setNPkgIds(this.nPkgIds);
		setNLocalType(this.nLocalType);
		setSLocalSdk(this.sLocalSdk);
		setSComId(this.sComId);
	}
	/**
	 * Stores each argument through its setter; the arguments map one to one, in order, to tags 0
	 * through 8.
	 */
	public ReqHandshakePackV2(int nGuid,String sLocalPkg,byte[] vLBSKeyData,String sImei,String sImsi,ArrayList<PkgInfo> nPkgIds,byte nLocalType,String sLocalSdk,String sComId){
		setNGuid(nGuid);
		setSLocalPkg(sLocalPkg);
		setVLBSKeyData(vLBSKeyData);
		setSImei(sImei);
		setSImsi(sImsi);
		setNPkgIds(nPkgIds);
		setNLocalType(nLocalType);
		setSLocalSdk(sLocalSdk);
		setSComId(sComId);
	}
	@Override
	public boolean equals(Object o){
		if(o==null){
			return false;
		}
		ReqHandshakePackV2 t=(ReqHandshakePackV2) o;
		return (JceUtil.equals(this.nGuid,t.nGuid))&&(JceUtil.equals(this.sLocalPkg,t.sLocalPkg))&&(JceUtil.equals(this.vLBSKeyData,t.vLBSKeyData))&&(JceUtil.equals(this.sImei,t.sImei))&&(JceUtil.equals(this.sImsi,t.sImsi))&&(JceUtil.equals(this.nPkgIds,t.nPkgIds))&&(JceUtil.equals(this.nLocalType,t.nLocalType))&&(JceUtil.equals(this.sLocalSdk,t.sLocalSdk))&&(JceUtil.equals(this.sComId,t.sComId));
	}
	@Override
	public int hashCode(){
		try{
			throw new Exception("Need define key first!");
		}catch(Exception ex){
			ex.printStackTrace();
		}
		return 0;
	}
	@Override
	public Object clone(){
		Object o=null;
		try{
			o=super.clone();
		}catch(CloneNotSupportedException ex){
			assert false;
		}
		return o;
	}
	@Override
	public void writeTo(JceOutputStream _os){
		_os.write(this.nGuid,0);
		_os.write(this.sLocalPkg,1);
		_os.write(this.vLBSKeyData,2);
		_os.write(this.sImei,3);
		_os.write(this.sImsi,4);
		_os.write(this.nPkgIds,5);
		_os.write(this.nLocalType,6);
		_os.write(this.sLocalSdk,7);
		_os.write(this.sComId,8);
	}
	@Override
	public void readFrom(JceInputStream _is){
		setNGuid(_is.read(this.nGuid,0,true));
		setSLocalPkg(_is.readString(1,true));
		// The byte array sample is made once with a single zero byte; only its type matters to the
		// read of tag 2.
		if(cache_vLBSKeyData==null){
			cache_vLBSKeyData=new byte[1];
			byte _e=0;
			cache_vLBSKeyData[0]=_e;
		}
		setVLBSKeyData(_is.read(cache_vLBSKeyData,2,true));
		setSImei(_is.readString(3,true));
		setSImsi(_is.readString(4,true));
		// The list sample holds one new PkgInfo so the stream can build PkgInfo elements for tag
		// 5; it is filled once and reused by every later read.
		if(cache_nPkgIds==null){
			cache_nPkgIds=new ArrayList<PkgInfo>();
			PkgInfo _e=new PkgInfo();
			cache_nPkgIds.add(_e);
		}
		setNPkgIds((ArrayList<PkgInfo>)_is.read(cache_nPkgIds,5,true));
		setNLocalType(_is.read(this.nLocalType,6,true));
		setSLocalSdk(_is.readString(7,true));
		setSComId(_is.readString(8,true));
	}
	/**
	 * Shared across all instances and set inside readFrom on its first call, not when the class
	 * loads.
	 */
	static ArrayList<PkgInfo> cache_nPkgIds;
	static byte[] cache_vLBSKeyData;
	@Override
	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.nGuid,"nGuid");
		_ds.display(this.sLocalPkg,"sLocalPkg");
		_ds.display(this.vLBSKeyData,"vLBSKeyData");
		_ds.display(this.sImei,"sImei");
		_ds.display(this.sImsi,"sImsi");
		_ds.display(this.nPkgIds,"nPkgIds");
		_ds.display(this.nLocalType,"nLocalType");
		_ds.display(this.sLocalSdk,"sLocalSdk");
		_ds.display(this.sComId,"sComId");
	}
}

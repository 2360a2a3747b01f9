/*
 * Holds a handshake response of eight fields and converts it to and from JCE tags 0 to 7. The
 * fields are a result code, a numeric id, three strings, a message id and type, and a map of
 * integer keys to tip strings. writeTo and readFrom walk the fields in the same tag order, and
 * display prints them in that order too. Decoding the map relies on a static sample map shared by
 * every instance.
 */
package PeldaVan;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class ResHandshakePack extends JceStruct implements java.lang.Cloneable{
	public String className() {
		return "PeldaVan.ResHandshakePack";
	}
	public String fullClassName() {
		return "PeldaVan.ResHandshakePack";
	}
	/**
	 * 返回码
	 */
	public byte nCode=0;
	public void setNCode(byte nCode){
		this.nCode=nCode;
	}
	public byte getNCode(){
		return this.nCode;
	}
	public int nGuid=0;
	public void setNGuid(int nGuid){
		this.nGuid=nGuid;
	}
	public int getNGuid(){
		return this.nGuid;
	}
	/**
	 * 重定向
	 */
	public String sRedir="";
	public void setSRedir(String sRedir){
		this.sRedir=sRedir;
	}
	public String getSRedir(){
		return this.sRedir;
	}
	public String sNext="";
	public void setSNext(String sNext){
		this.sNext=sNext;
	}
	public String getSNext(){
		return this.sNext;
	}
	public String sInst="";
	public void setSInst(String sInst){
		this.sInst=sInst;
	}
	public String getSInst(){
		return this.sInst;
	}
	public int nMsgId=0;
	public void setNMsgId(int nMsgId){
		this.nMsgId=nMsgId;
	}
	public int getNMsgId(){
		return this.nMsgId;
	}
	public byte nMsgType=0;
	public void setNMsgType(byte nMsgType){
		this.nMsgType=nMsgType;
	}
	public byte getNMsgType(){
		return this.nMsgType;
	}
	/**
	 * 提示信息
	 */
	public Map<Integer,String> mapTip=null;
	public void setMapTip(Map<Integer,String> mapTip){
		this.mapTip=mapTip;
	}
	public Map<Integer,String> getMapTip(){
		return this.mapTip;
	}
	/**
	 * Passes each declared default back through its setter, which leaves mapTip null.
	 */
	public ResHandshakePack(){
		setNCode(this.nCode);
		setNGuid(this.nGuid);
		setSRedir(this.sRedir);
		setSNext(this.sNext);
		setSInst(this.sInst);
		setNMsgId(this.nMsgId);
		setNMsgType(this.nMsgType);
		setMapTip(this.mapTip);
	}
	/**
	 * Takes the fields in tag order, 0 through 7, and stores the map reference as given.
	 */
	public ResHandshakePack(byte nCode,int nGuid,String sRedir,String sNext,String sInst,int nMsgId,byte nMsgType,Map<Integer,String> mapTip){
		setNCode(nCode);
		setNGuid(nGuid);
		setSRedir(sRedir);
		setSNext(sNext);
		setSInst(sInst);
		setNMsgId(nMsgId);
		setNMsgType(nMsgType);
		setMapTip(mapTip);
	}
	@Override
	public boolean equals(Object o){
		if(o==null){
			return false;
		}
		ResHandshakePack t=(ResHandshakePack) o;
		return (JceUtil.equals(this.nCode,t.nCode))&&(JceUtil.equals(this.nGuid,t.nGuid))&&(JceUtil.equals(this.sRedir,t.sRedir))&&(JceUtil.equals(this.sNext,t.sNext))&&(JceUtil.equals(this.sInst,t.sInst))&&(JceUtil.equals(this.nMsgId,t.nMsgId))&&(JceUtil.equals(this.nMsgType,t.nMsgType))&&(JceUtil.equals(this.mapTip,t.mapTip));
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
		_os.write(this.nCode,0);
		_os.write(this.nGuid,1);
		_os.write(this.sRedir,2);
		_os.write(this.sNext,3);
		_os.write(this.sInst,4);
		_os.write(this.nMsgId,5);
		_os.write(this.nMsgType,6);
		_os.write(this.mapTip,7);
	}
	@Override
	public void readFrom(JceInputStream _is){
		// Each read marks its tag as required; the current field value passed to numeric reads
		// picks the overload and the type returned.
		setNCode(_is.read(this.nCode,0,true));
		setNGuid(_is.read(this.nGuid,1,true));
		setSRedir(_is.readString(2,true));
		setSNext(_is.readString(3,true));
		setSInst(_is.readString(4,true));
		setNMsgId(_is.read(this.nMsgId,5,true));
		setNMsgType(_is.read(this.nMsgType,6,true));
		// The sample map gets one entry with key 0 and an empty string, which tells the stream to
		// decode Integer keys and String values; it is built only on the first call.
		if(cache_mapTip==null){
			cache_mapTip=new HashMap<Integer,String>();
			int _k=0;
			String _v="";
			cache_mapTip.put(_k,_v);
		}
		setMapTip((Map<Integer,String>)_is.read(cache_mapTip,7,true));
	}
	static Map<Integer,String> cache_mapTip;
	@Override
	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.nCode,"nCode");
		_ds.display(this.nGuid,"nGuid");
		_ds.display(this.sRedir,"sRedir");
		_ds.display(this.sNext,"sNext");
		_ds.display(this.sInst,"sInst");
		_ds.display(this.nMsgId,"nMsgId");
		_ds.display(this.nMsgType,"nMsgType");
		_ds.display(this.mapTip,"mapTip");
	}
}

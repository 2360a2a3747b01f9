/*
 * Holds a report response that carries only a one-byte result code, written and read as JCE tag 0
 * and shown by display under its field name.
 */
package PeldaVan;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class ResClientReport extends JceStruct implements java.lang.Cloneable{
	public String className() {
		return "PeldaVan.ResClientReport";
	}
	public String fullClassName() {
		return "PeldaVan.ResClientReport";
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
	/**
	 * The default constructor keeps the result code at zero.
	 */
	public ResClientReport(){
		setNCode(this.nCode);
	}
	/**
	 * Sets the code directly; no range is checked, so any byte value is kept.
	 */
	public ResClientReport(byte nCode){
		setNCode(nCode);
	}
	@Override
	public boolean equals(Object o){
		if(o==null){
			return false;
		}
		ResClientReport t=(ResClientReport) o;
		return (JceUtil.equals(this.nCode,t.nCode));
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
	}
	@Override
	public void readFrom(JceInputStream _is){
		// Tag 0 is read as required, and the current nCode only selects the byte form of the read.
		setNCode(_is.read(this.nCode,0,true));
	}
	@Override
	public void display(StringBuilder _os,int _level){
		JceDisplayer _ds=new JceDisplayer(_os,_level);
		_ds.display(this.nCode,"nCode");
	}
}

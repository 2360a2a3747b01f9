/*
 * Carries one ResClientReport in a public field that a callee can replace.
 */
package PeldaVan;

public final class ResClientReportHolder{
	public ResClientReportHolder(){}
	public ResClientReportHolder(ResClientReport value){
		this.value=value;
	}
	public ResClientReport value;
}

/*
 * Carries one ReqHandshakePackV2 in a public field that a callee can replace.
 */
package PeldaVan;

public final class ReqHandshakePackV2Holder{
	public ReqHandshakePackV2Holder(){}
	public ReqHandshakePackV2Holder(ReqHandshakePackV2 value){
		this.value=value;
	}
	public ReqHandshakePackV2 value;
}

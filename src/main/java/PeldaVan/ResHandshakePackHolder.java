/*
 * Carries one ResHandshakePack in a public field that a callee can replace.
 */
package PeldaVan;

public final class ResHandshakePackHolder{
	public ResHandshakePackHolder(){}
	public ResHandshakePackHolder(ResHandshakePack value){
		this.value=value;
	}
	public ResHandshakePack value;
}

/*
 * Mutable box for one ReqHandshakePack, which is null after the no-argument constructor.
 */
package PeldaVan;

public final class ReqHandshakePackHolder {
    public ReqHandshakePackHolder() {
    }

    public ReqHandshakePackHolder(ReqHandshakePack value) {
        this.value = value;
    }

    public ReqHandshakePack value;
}

/*
 * Mutable box for one PkgInfo, which is null after the no-argument constructor.
 */
package PeldaVan;

public final class PkgInfoHolder {
    public PkgInfoHolder() {
    }

    public PkgInfoHolder(PkgInfo value) {
        this.value = value;
    }

    public PkgInfo value;
}

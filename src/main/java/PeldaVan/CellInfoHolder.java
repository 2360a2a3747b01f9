package PeldaVan;

/**
 * Mutable box so a CellInfo can be passed out through a parameter.
 */
public final class CellInfoHolder {
    public CellInfoHolder() {
    }

    public CellInfoHolder(CellInfo value) {
        this.value = value;
    }

    public CellInfo value;
}

/*
 * Mutable box for one GPSInfo, which is null after the no-argument constructor.
 */
package PeldaVan;

public final class GPSInfoHolder {
    public GPSInfoHolder() {
    }

    public GPSInfoHolder(GPSInfo value) {
        this.value = value;
    }

    public GPSInfo value;
}

/*
 * Mutable box for one ReqClientReport, which is null after the no-argument constructor.
 */
package PeldaVan;

public final class ReqClientReportHolder {
    public ReqClientReportHolder() {
    }

    public ReqClientReportHolder(ReqClientReport value) {
        this.value = value;
    }

    public ReqClientReport value;
}

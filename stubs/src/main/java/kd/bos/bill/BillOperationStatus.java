/* Stand-in for the host platform: only what this project calls. */
package kd.bos.bill;

public enum BillOperationStatus {
    EDIT
}

/*
 * Pairs a list position with its checked state in one immutable-by-convention object.
 */
package tech.talberex.apps.android.ykxing.passengers.rxevent;

public class ReportEvent {

    public int position;
    public boolean isChecked;

    public ReportEvent(int position, boolean isChecked) {
        this.position = position;
        this.isChecked = isChecked;
    }
}

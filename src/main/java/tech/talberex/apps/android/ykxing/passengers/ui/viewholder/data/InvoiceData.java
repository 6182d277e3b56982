package tech.talberex.apps.android.ykxing.passengers.ui.viewholder.data;

/**
 * The invoice request being filled in on AirInvoiceDetailActivity; money is the trips' total in
 * yuan.
 */
public class InvoiceData {
    public String addressee;
    public String mobile;
    public String area;
    public String areaDetail;
    public String header;
    public long money;
}

package tech.talberex.apps.android.ykxing.passengers.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * type 0 is a cash coupon (carpool only), 1 a car coupon (whole car only). amount and limit are in
 * fen; endTime is a Unix time in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Coupon {
    public int id;
    public String desc;
    @JsonProperty("end_time")
    public long endTime;
    public int type;
    public long amount;
    public long limit;
}

package tech.talberex.apps.android.ykxing.passengers.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A push about a trip: type 3 cancelled, 4 pay due, 5 driver accepted, 6 driver arrived. The title
 * is spoken.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PushMessage {
    public int type;
    public String title;
    public Trip data;
}

package tech.talberex.apps.android.ykxing.passengers.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An airport or a railway or bus station of a city.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Location {
    public String name;
    public double lat;
    public double lng;
}

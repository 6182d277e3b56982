/*
 * Holds a latitude and longitude pair; the constructor takes latitude first.
 */
package tech.talberex.apps.android.ykxing.passengers.ui.data;

public class LocationData {

    public LocationData(double lat, double lng) {
        Lng = lng;
        Lat = lat;
    }

    public double Lng;
    public double Lat;
}

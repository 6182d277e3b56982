package tech.talberex.apps.android.ykxing.passengers.ui.data;

/**
 * The flight number typed into the flight cell.
 */
public class FlightData {
    public String FilghtNo;
}

/*
 * Plain value object pairing a checked flag with a list position.
 */
package tech.talberex.apps.android.ykxing.passengers.rxbus;

public class AirInVoiceEvent {

    public boolean isChecked;
    public int position;



    public AirInVoiceEvent( boolean isChecked, int position) {

        this.isChecked = isChecked;
        this.position = position;
    }
}

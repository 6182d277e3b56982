/*
 * Holds the text to be spoken, set once through the constructor.
 */
package tech.talberex.apps.android.ykxing.passengers.rxbus;

public class TTSEvent {
    public String ttsContent;

    public TTSEvent(String ttsContent) {
        this.ttsContent = ttsContent;
    }
}

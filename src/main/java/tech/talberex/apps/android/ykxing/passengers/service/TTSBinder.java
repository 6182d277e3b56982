/*
 * Single-method contract for asking a bound service to speak text.
 */
package tech.talberex.apps.android.ykxing.passengers.service;

public interface TTSBinder {
    void Speak(String content);
}

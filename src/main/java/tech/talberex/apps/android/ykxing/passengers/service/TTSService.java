/*
 * Runs text-to-speech for bound clients. onCreate fetches the TTSController singleton, initialises
 * it and starts it; the binder's Speak passes text to playText; onDestroy destroys the controller.
 */
package tech.talberex.apps.android.ykxing.passengers.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import tech.talberex.apps.android.ykxing.passengers.utils.TTSController;

public class TTSService extends Service {

    private TTSController mTTSController;

    @Override
    public void onCreate() {
        super.onCreate();
        if (mTTSController == null) {
            mTTSController = TTSController.getInstance(getApplicationContext());
            // Runs before any client can bind, because onCreate always precedes onBind.
            mTTSController.init();
            mTTSController.startSpeaking();
            Log.d("TTSService", "初始化TTS");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTTSController != null) {
            mTTSController.destroy();
            mTTSController = null;
        }
        Log.d("TTSService", "销毁");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, and every one forwards to the same controller field.
        return new TTSBinder();
    }


    /**
     * The inner class reuses the interface's simple name, so the interface has to be written fully
     * qualified here.
     */
    private class TTSBinder extends Binder implements tech.talberex.apps.android.ykxing.passengers.service.TTSBinder {
        @Override
        public void Speak(String content) {
            mTTSController.playText(content);
        }
    }
}

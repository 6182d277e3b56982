/*
 * Singleton that speaks text through the platform TextToSpeech engine set to simplified Chinese.
 * playText adds text to a pending list. flush empties that list only when two flags are both set:
 * mReady, which onInit sets after the engine reports success, and mSpeaking, which startSpeaking
 * sets. playText, onInit and startSpeaking each call flush, so it does not matter which of them
 * comes first. init must run once to create the engine. destroy shuts the engine down, drops
 * pending text and clears the singleton, so the next getInstance builds a new one.
 */
package tech.talberex.apps.android.ykxing.passengers.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Speaks push titles through the platform TextToSpeech in Chinese. Text given before the engine is
 * ready and speaking has started is queued and spoken then.
 */
public class TTSController implements TextToSpeech.OnInitListener {

    private static TTSController sInstance;

    private final Context mContext;
    private final List<String> mPending = new ArrayList<>();
    private TextToSpeech mTts;
    private boolean mReady;
    private boolean mSpeaking;

    private TTSController(Context context) {
        // Keeps the application context, not the caller's, for as long as the singleton lives.
        mContext = context.getApplicationContext();
    }

    public static synchronized TTSController getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TTSController(context);
        }
        return sInstance;
    }

    public synchronized void init() {
        // Repeated calls reuse the engine. This object is the listener, so onInit arrives later
        // with the engine's status.
        if (mTts == null) {
            mTts = new TextToSpeech(mContext, this);
        }
    }

    @Override
    public synchronized void onInit(int status) {
        // A null engine means destroy ran before the callback arrived. The flags then stay false,
        // so any text given is only queued.
        if (status != TextToSpeech.SUCCESS || mTts == null) {
            Log.e("TTSController", "TextToSpeech init failed: " + status);
            return;
        }
        mTts.setLanguage(Locale.SIMPLIFIED_CHINESE);
        mReady = true;
        flush();
    }

    public synchronized void startSpeaking() {
        mSpeaking = true;
        flush();
    }

    public synchronized void playText(String text) {
        mPending.add(text);
        flush();
    }

    public synchronized void destroy() {
        if (mTts != null) {
            mTts.stop();
            mTts.shutdown();
            mTts = null;
        }
        mReady = false;
        mSpeaking = false;
        mPending.clear();
        // getInstance locks on the class, and this method holds only the instance lock, so the
        // class lock is taken here to clear sInstance.
        synchronized (TTSController.class) {
            sInstance = null;
        }
    }

    @SuppressWarnings("deprecation")
    private void flush() {
        if (!mReady || !mSpeaking) {
            return;
        }
        // QUEUE_ADD lets earlier utterances finish first, so texts play in the order they were
        // given.
        for (String text : mPending) {
            mTts.speak(text, TextToSpeech.QUEUE_ADD, null);
        }
        mPending.clear();
    }
}

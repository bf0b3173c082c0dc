/*
 * Hands out one shared synthesizer, created on the first acquire, and counts how many times it has
 * been acquired.
 */
package com.heytap.voiceassistant.sdk.tts.closure.synthesis;

import android.content.Context;

import com.heytap.voiceassistant.sdk.tts.closure.logging.Logger2;

public class SpeechFactory {

    public static volatile int refCount = 0;

    public static SpeechSynthesizer instance = null;

    public static synchronized SpeechSynthesizer acquire(Context context) {
        if (instance == null) {
            // Built from the application context, so the shared instance does not hold on to the
            // caller's context.
            instance = new SpeechSynthesizer(context.getApplicationContext());
        }
        Logger2.debug("SpeechFactory", (new StringBuilder()).append("createSpeechSynthesizer | refCnt = ").append(refCount).toString());
        refCount++;
        return instance;
    }

}

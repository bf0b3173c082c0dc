/*
 * Passes synthesis callbacks to an app listener on the main thread. Each notify method posts a
 * Runnable to a Handler on the main looper, and that Runnable calls the matching listener method
 * with the same arguments. Posts made from one thread run in the order they were made, and the
 * caller never waits for the listener to finish.
 */
package com.heytap.voiceassistant.sdk.tts.closure.synthesis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine;
import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.callback.ITtsListener;

public final class MainThreadListener implements SynthesisListener {

    /**
     * Identifies the request when an error is reported to the lifecycle listener.
     */
    public String requestId;
    public Handler mainHandler;
    public ITtsListener listener;

    public MainThreadListener(String requestId, ITtsListener listener) {
        this.requestId = requestId;
        // Bound to the main looper, so callbacks run on the main thread whichever thread builds
        // this object or calls notify.
        mainHandler = new Handler(Looper.getMainLooper());
        this.listener = listener;
    }

    public void notifyProgress(final int i, final int j, final int k) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakProgress(i, j, k);
            }
        });
    }

    /**
     * The bundle is passed by reference, so changes made to it after posting are visible when the
     * listener runs.
     */
    public void notifyEvent(final int i, final int j, final int k, final Bundle bundle) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent(i, j, k, bundle);
            }
        });
    }

    public void notifyBuffer(final int i, final int j, final int k, final String as) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onBufferProgress(i, j, k, as);
            }
        });
    }

    /**
     * A null e means success and only reaches onCompleted. A non-null e is also reported to the
     * lifecycle listener with its code and description, on the caller's thread rather than the
     * main thread.
     */
    public void notifyCompleted(final SpeechException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCompleted(e);
            }
        });
        if (HeytapTtsEngine.getTtsLifeCycleListener() != null) {
            if (e != null) {
                HeytapTtsEngine.getTtsLifeCycleListener().onError(requestId, e.getErrorCode(), e.getErrorDescription());
            }
        }
    }

    public void notifyEnd() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onEnd();
            }
        });
    }

    public void notifySpeakBegin() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
            }
        });
    }

    public void notifySpeakPaused() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakPaused();
            }
        });
    }

    public void notifySpeakResumed() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakResumed();
            }
        });
    }

}

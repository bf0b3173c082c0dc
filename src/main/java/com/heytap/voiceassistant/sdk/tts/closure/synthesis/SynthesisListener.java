/*
 * Callback type that MainThreadListener implements to pass on synthesis events.
 */
package com.heytap.voiceassistant.sdk.tts.closure.synthesis;

public interface SynthesisListener {
}

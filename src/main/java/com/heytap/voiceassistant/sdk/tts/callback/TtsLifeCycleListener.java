/*
 * Callback interface for tracking a TTS request by its id: timestamped stages from connect to last
 * audio frame, plus reported metadata and errors.
 */
package com.heytap.voiceassistant.sdk.tts.callback;

public interface TtsLifeCycleListener {

  void onConnectStart(String requestId, long timeMs);

  void onConnectionSuccess(String requestId, long timeMs);

  void onSendTtsText(String requestId, long timeMs);

  void onFirstAudioFrame(String requestId, long timeMs);

  void onLastAudioFrame(String requestId, long timeMs);

  void notifyAudioSize(String requestId, String audioSize);

  void notifyTtsProvider(String requestId, String provider);

  void notifyTtsSid(String requestId, String sid);

  /**
   * Errors carry a numeric code and a message instead of a timestamp.
   */
  void onError(String requestId, int errCode, String errMsg);

}

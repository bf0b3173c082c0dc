/*
 * Wraps AudioManager audio-focus requests and releases behind an isTts flag, so callers can turn
 * focus handling off by passing false; both methods log the system result and catch exceptions,
 * logging them through Logger2.
 */
package com.heytap.voiceassistant.sdk.tts.closure.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import com.heytap.voiceassistant.sdk.tts.closure.logging.Logger2;

public class AudioFocusUtil {

  /**
   * Abandons audio focus; returns false when disabled or when the call failed.
   */
  public static boolean abandonAudioFocus2(final Context context, boolean isTts,
      OnAudioFocusChangeListener listener) {
    if (isTts) {
      try {
        // The integer result from AudioManager is only logged; the method returns true whenever
        // the call completes without throwing.
        int result = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
            .abandonAudioFocus(listener);
        Logger2.debug("AudioFocusUtil", "abandonAudioFocus " + result);
        return true;
      } catch (Exception e) {
        Logger2.error("AudioFocusUtil", "", e);
      }
    }
    return false;
  }

  /**
   * Requests audio focus on the music stream; returns false when disabled or when the call failed.
   */
  public static boolean requestAudioFocus2(final Context context, boolean isTts,
      OnAudioFocusChangeListener listener, int requestType) {
    if (isTts) {
      try {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested for STREAM_MUSIC with the caller's duration hint in requestType; the
        // same listener instance should be passed to abandonAudioFocus2 to release it.
        int result = audioManager.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, requestType);
        Logger2.debug("AudioFocusUtil", "requestAudioFocus " + result);
        return true;
      } catch (Exception e) {
        Logger2.error("AudioFocusUtil", "", e);
      }
    }

    return false;
  }
}

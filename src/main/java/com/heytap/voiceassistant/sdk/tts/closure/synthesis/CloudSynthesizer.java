/*
 * Turns cloud TTS audio into raw PCM chunks for the listener, either from a whole file fetched
 * over HTTP or from Base64 chunks that arrive through the shared WebSocket client. PCM and WAV
 * data are cut into pieces of at most 1920 bytes, and WAV data is read only after its 44-byte
 * header. Opus data is parsed as 2-byte length-prefixed frames and decoded by one decoder that
 * lasts as long as the object. Every path checks the volatile running flag, so clearing it stops
 * further audio. The Opus paths and decodeWavStream lock on the synthesizer, which keeps decoder
 * and header-counter updates apart, and onAudio(null, 0, true) marks the end of a stream.
 */
package com.heytap.voiceassistant.sdk.tts.closure.synthesis;

import android.util.Base64;
import android.util.Log;

import com.heytap.voiceassistant.sdk.tts.HeytapTtsEngine;
import com.heytap.voiceassistant.sdk.tts.SpeechException;
import com.heytap.voiceassistant.sdk.tts.closure.engine.TtsEngine.SpeechListener;
import com.heytap.voiceassistant.sdk.tts.closure.logging.Logger2;
import com.heytap.voiceassistant.sdk.tts.closure.websocket.SessionListener;
import com.heytap.voiceassistant.sdk.tts.closure.websocket.TtsWebSocketClient;
import com.score.rahasak.utils.OpusDecoder;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CloudSynthesizer {

    /**
     * Identifies the request in the lifecycle listener's first-frame and last-frame callbacks.
     */
    public volatile String traceId = "";
    /**
     * Every audio chunk, error and end marker is sent here, and each call site casts it to
     * SpeechListener.
     */
    public volatile CloudListener listener;

    /**
     * Checked before and during every emit loop. Once it is false the loops stop sending, and
     * downloadAndPlay drops its errors and its end marker.
     */
    public volatile boolean running = true;
    /**
     * A single decoder, set up for 16000 Hz mono, shared by playOpusFile and decodeOpusStream;
     * both call it only while holding this object's lock.
     */
    public final OpusDecoder opusDecoder;
    /**
     * Counts how many of the 44 WAV header bytes decodeWavStream has consumed across chunks. It is
     * pinned at 44 once the header is passed and goes back to 0 when a stream ends.
     */
    public volatile int headerBytesRead = 0;
    /**
     * Size in bytes of each chunk given to onAudio and of the Opus output buffer. At 16-bit mono
     * this is 960 samples, which is 60 ms at 16000 Hz.
     */
    private final static int max_packet_length = 1920;
    private final static int wav_header_length = 44;

    public SessionListener callback = new SessionListener() {
    };

    public interface CloudListener {
    }

    public CloudSynthesizer(String traceId, CloudListener listener) {
        this.traceId = traceId;
        this.listener = listener;
        opusDecoder = new OpusDecoder();
        opusDecoder.init(16000, 1);
        // Registers callback as the listener of the shared WebSocket client singleton.
        TtsWebSocketClient.getInstance().setListener(callback);
        running = true;
    }

    /**
     * Blocks the calling thread, because the OkHttp call runs synchronously. On success the whole
     * body is read into memory and the first and last frames are reported with one timestamp,
     * since all the audio is already there. The bytes are then played by format; a format other
     * than pcm, opus or wav plays nothing but still gets the end marker. Any failure, including a
     * non-2xx status, becomes onError and skips the end marker. A SpeechException keeps its own
     * code and anything else uses 26000; nothing is reported once running is false.
     */
    public static void downloadAndPlay(CloudSynthesizer synthesizer, String format, final String audioUrl) {
        Logger2.debug("TtsCloudEngine", String.format("downloadAudioFileAndPlay audioFormat : %s ,audioUrl : %s", format, audioUrl));
        if (!synthesizer.running) return;
        TtsWebSocketClient webSocketClient = TtsWebSocketClient.getInstance();
        webSocketClient.initHttpClient();
        OkHttpClient client = webSocketClient.httpClient;
        Request request = new Request.Builder().url(audioUrl).get().build();
        try {
            byte[] downloadRawBytes;
            Response response = client.newCall(request).execute();
            // The body is closed before throwing so its connection is released, and the
            // IOException is then caught by the Throwable handler below.
            if (!response.isSuccessful()) {
                if (response.body() != null) response.body().close();
                throw new IOException("http code: " + response.code());
            }
            if (response.body() != null) {
                downloadRawBytes = response.body().bytes();
            } else {
                downloadRawBytes = null;
            }
            // When there is no body, downloadRawBytes stays null, so playback and the lifecycle
            // calls are skipped but the end marker is still sent.
            if (downloadRawBytes != null) {
                long lastAudioMills = System.currentTimeMillis();
                if (HeytapTtsEngine.getTtsLifeCycleListener() != null) {
                    HeytapTtsEngine.getTtsLifeCycleListener().onFirstAudioFrame(synthesizer.traceId, lastAudioMills);
                    HeytapTtsEngine.getTtsLifeCycleListener().onLastAudioFrame(synthesizer.traceId, lastAudioMills);
                }
                switch (format) {
                    case "pcm":
                        synthesizer.playPcmFile(downloadRawBytes);
                        break;
                    case "opus":
                        synthesizer.playOpusFile(downloadRawBytes);
                        break;
                    case "wav":
                        synthesizer.playWavFile(downloadRawBytes);
                        break;
                }
            }
        } catch (SpeechException e) {
            Logger2.error("TtsCloudEngine", "downloadAudioFileAndPlay", e);
            if (!synthesizer.running) return;
            ((SpeechListener) synthesizer.listener).onError(e.getErrorCode(), "" + e.getMessage());
            return;
        } catch (Throwable t) {
            Logger2.error("TtsCloudEngine", "downloadAudioFileAndPlay", t);
            if (!synthesizer.running) return;
            ((SpeechListener) synthesizer.listener).onError(26000, "downloadAudioFileAndPlay error: " + t.getMessage());
            return;
        }
        if (synthesizer.running) {
            ((SpeechListener) synthesizer.listener).onAudio(null, 0, true);
        }
    }

    /**
     * Cuts the buffer into copies of at most 1920 bytes; for example, 5000 bytes go out as 1920,
     * 1920 and 1160. Each chunk is a new array, so the listener may keep it. Clearing running
     * stops the loop between chunks, and this method sends no end marker.
     */
    public final void playPcmFile(byte[] downloadRawBytes) {
        int index = 0;
        int totalSize = downloadRawBytes.length;
        if (Logger2.level <= Log.DEBUG)
            Logger2.debug("TtsCloudEngine", "pcm file totalSize: " + totalSize);
        while (running) {
            if (totalSize - index <= 0) {
                break;
            }
            int realSize = Math.min(totalSize - index, max_packet_length);
            byte[] audioBytes = new byte[realSize];
            System.arraycopy(downloadRawBytes, index, audioBytes, 0, audioBytes.length);
            ((SpeechListener) listener).onAudio(audioBytes, 0, false);
            index += realSize;
        }
    }

    /**
     * Cuts the data the same way as playPcmFile, but starts after the header, so a buffer of 44
     * bytes or fewer sends nothing.
     */
    public final void playWavFile(byte[] downloadRawBytes) {
        // Skip the WAV header
        int index = 44;
        int totalSize = downloadRawBytes.length;
        if (Logger2.level <= Log.DEBUG)
            Logger2.debug("TtsCloudEngine", "wav file totalSize: " + totalSize);
        while (running) {
            if (totalSize - index <= 0) {
                break;
            }
            int realSize = Math.min(totalSize - index, max_packet_length);
            byte[] audioBytes = new byte[realSize];
            System.arraycopy(downloadRawBytes, index, audioBytes, 0, audioBytes.length);
            ((SpeechListener) listener).onAudio(audioBytes, 0, false);
            index += realSize;
        }
    }

    /**
     * Reads a 2-byte length and then that many bytes of Opus frame, decodes the frame and emits
     * the PCM. The loop ends when two or fewer bytes are left, so such a remainder is ignored.
     */
    public final void playOpusFile(byte[] downloadRawBytes) throws SpeechException {
        int totalSize = downloadRawBytes.length;
        if (Logger2.level <= Log.DEBUG)
            Logger2.debug("TtsCloudEngine", "opus file totalSize: " + totalSize);
        int channel = 1;
        int bitDepth = 16;
        byte[] lenBytes = new byte[2];
        byte[] max_pcm_data = new byte[1920];
        int frameSize = 1920;
        int offset = 0;
        // Each opus frame is preceded by its length as a 2-byte big-endian value
        while (totalSize - offset > lenBytes.length) {
            System.arraycopy(downloadRawBytes, offset, lenBytes, 0, lenBytes.length);
            offset += lenBytes.length;
            // Big-endian: prefix bytes 0x01 0x2C give 256 + 44 = 300, and a prefix of zero gives
            // an empty frame.
            int inDataSize = (int) ((lenBytes[0] & 0xff) << 8) | (int) (lenBytes[1] & 0xff);
            byte[] inData = new byte[inDataSize];
            int inSize = totalSize - offset;
            // A length larger than the bytes that remain throws SpeechException 25002, which
            // downloadAndPlay passes to onError with that code.
            if (inSize < inDataSize)
                throw new SpeechException(25002, "inSize: " + inSize + ", inDataSize: " + inDataSize);
            System.arraycopy(downloadRawBytes, offset, inData, 0, inData.length);
            offset += inData.length;
            // Holding the object's lock keeps this decode from interleaving with decodeOpusStream
            // on the shared decoder. Frames read after running is cleared are parsed but not
            // decoded.
            synchronized (this) {
                if (running) {
                    // The decoder's return value is treated as samples per channel and converted
                    // to bytes: 960 samples × 1 channel × 2 bytes = 1920 bytes, the size of
                    // max_pcm_data.
                    int decodeSize = opusDecoder.decode(inData, max_pcm_data, frameSize) * channel * (bitDepth >> 3);
                    byte[] audioBytes = new byte[decodeSize];
                    System.arraycopy(max_pcm_data, 0, audioBytes, 0, audioBytes.length);
                    ((SpeechListener) listener).onAudio(audioBytes, 0, false);
                }
            }
        }
    }

    /**
     * Emits one Base64 chunk of raw PCM in 1920-byte slices. It takes no lock, and a failure such
     * as malformed Base64 is only logged, never sent to onError. When isEnd is set, the end marker
     * is sent even if running was cleared during the loop, as long as running was true on entry.
     */
    public static void decodePcmStream(CloudSynthesizer synthesizer, String audioEncode, boolean isEnd) {
        if (!synthesizer.running) return;
        try {
            byte[] downloadRawBytes = Base64.decode(audioEncode, Base64.DEFAULT);
            if (downloadRawBytes != null) {
                int index = 0;
                int totalSize = downloadRawBytes.length;
                if (Logger2.level <= Log.DEBUG)
                    Logger2.debug("TtsCloudEngine", "pcm stream data totalSize: " + totalSize);
                while (synthesizer.running) {
                    if (totalSize - index <= 0) {
                        break;
                    }
                    int realSize = Math.min(totalSize - index, max_packet_length);
                    byte[] audioBytes = new byte[realSize];
                    System.arraycopy(downloadRawBytes, index, audioBytes, 0, audioBytes.length);
                    index += realSize;
                    ((SpeechListener) synthesizer.listener).onAudio(audioBytes, 0, false);
                }
            }
        } catch (Throwable t) {
            Logger2.error("TtsCloudEngine", "decodePcmAudio error: ", t);
        }
        if (isEnd) {
            ((SpeechListener) synthesizer.listener).onAudio(null, 0, true);
        }
    }

    /**
     * Removes the 44-byte WAV header, which may be spread over several chunks, by tracking
     * headerBytesRead, then emits the rest in 1920-byte slices. The whole call holds the
     * synthesizer's lock, so the counter is updated by one chunk at a time.
     */
    public static void decodeWavStream(CloudSynthesizer synthesizer, String audioEncode, boolean isEnd) {
        synchronized (synthesizer) {
            if (!synthesizer.running) return;
            byte[] downloadRawBytes = Base64.decode(audioEncode, Base64.DEFAULT);
            if (downloadRawBytes != null) {
                int index = 0;
                int totalSize = downloadRawBytes.length;
                if (Logger2.level <= Log.DEBUG)
                    Logger2.debug("TtsCloudEngine", "wav stream data totalSize: " + totalSize);
                // The header is already passed, so the whole chunk is audio.
                if (synthesizer.headerBytesRead == wav_header_length) {
                    while (synthesizer.running) {
                        if (totalSize - index <= 0) {
                            break;
                        }
                        int realSize = Math.min(totalSize - index, max_packet_length);
                        byte[] audioBytes = new byte[realSize];
                        System.arraycopy(downloadRawBytes, index, audioBytes, 0, audioBytes.length);
                        index += realSize;
                        ((SpeechListener) synthesizer.listener).onAudio(audioBytes, 0, false);
                    }
                } else if (synthesizer.headerBytesRead + totalSize >= wav_header_length) {
                    // Skip the rest of the WAV header in this chunk
                    index = wav_header_length - synthesizer.headerBytesRead;
                    // For example, with 30 header bytes already seen and a 100-byte chunk, index
                    // starts at 14 and the remaining 86 bytes are emitted.
                    synthesizer.headerBytesRead = wav_header_length;
                    while (synthesizer.running) {
                        if (totalSize - index <= 0) {
                            break;
                        }
                        int realSize = Math.min(totalSize - index, max_packet_length);
                        byte[] audioBytes = new byte[realSize];
                        System.arraycopy(downloadRawBytes, index, audioBytes, 0, audioBytes.length);
                        index += realSize;
                        ((SpeechListener) synthesizer.listener).onAudio(audioBytes, 0, false);
                    }
                } else {
                    // The whole chunk is still header, such as a first chunk of 30 bytes, so it is
                    // only counted.
                    synthesizer.headerBytesRead += totalSize;
                }
            }
            if (isEnd) {
                ((SpeechListener) synthesizer.listener).onAudio(null, 0, true);
                // Reset so that the header of the next stream on this synthesizer is removed
                // again.
                synthesizer.headerBytesRead = 0;
            }
        }
    }

    /**
     * Decodes one Base64 chunk of length-prefixed Opus frames while holding the synthesizer's
     * lock. Parsing restarts at offset 0 on each call, so every chunk must hold whole frames
     * together with their prefixes. On a failure, any frames decoded before it have already been
     * emitted. A SpeechException keeps its code in onError and any other failure uses 26000, and
     * the end marker is still sent when isEnd is set.
     */
    public static void decodeOpusStream(CloudSynthesizer synthesizer, String audioEncode, boolean isEnd) {
        synchronized (synthesizer) {
            if (!synthesizer.running) return;
            try {
                byte[] downloadRawBytes = Base64.decode(audioEncode, Base64.DEFAULT);
                if (downloadRawBytes != null) {
                    int channel = 1;
                    int bitDepth = 16;
                    int totalSize = downloadRawBytes.length;
                    int frameSize = 1920;
                    byte[] lenBytes = new byte[2];
                    byte[] max_pcm_data = new byte[max_packet_length];
                    if (Logger2.level <= Log.DEBUG)
                        Logger2.debug("TtsCloudEngine", "opus-wb data totalSize: " + totalSize);
                    int offset = 0;
                    // Each opus frame is preceded by its length as a 2-byte big-endian value
                    while (totalSize - offset > lenBytes.length) {
                        System.arraycopy(downloadRawBytes, offset, lenBytes, 0, lenBytes.length);
                        offset += lenBytes.length;
                        int inDataSize = (int) ((int) ((lenBytes[0] & 0xff) << 8) | (int) (lenBytes[1] & 0xff));
                        byte[] inData = new byte[inDataSize];
                        int inSize = totalSize - offset;
                        if (inSize < inDataSize)
                            throw new SpeechException(25002, "inSize: " + inSize + ", inDataSize: " + inDataSize);
                        System.arraycopy(downloadRawBytes, offset, inData, 0, inData.length);
                        offset += inData.length;
                        int decodeSize = synthesizer.opusDecoder.decode(inData, max_pcm_data, frameSize) * channel * (bitDepth >> 3);
                        byte[] audioBytes = new byte[decodeSize];
                        System.arraycopy(max_pcm_data, 0, audioBytes, 0, audioBytes.length);
                        ((SpeechListener) synthesizer.listener).onAudio(audioBytes, 0, false);
                    }
                }
            } catch (SpeechException e) {
                Logger2.error("TtsCloudEngine", "decode opus stream error: ", e);
                ((SpeechListener) synthesizer.listener).onError(e.getErrorCode(), "" + e.getMessage());
            } catch (Throwable t) {
                Logger2.error("TtsCloudEngine", "decode opus stream error: ", t);
                ((SpeechListener) synthesizer.listener).onError(26000, "decode opus stream error: " + t.getMessage());
            }
            if (isEnd) {
                ((SpeechListener) synthesizer.listener).onAudio(null, 0, true);
            }
        }
    }

}

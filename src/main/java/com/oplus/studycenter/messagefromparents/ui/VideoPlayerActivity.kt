/*
 * Plays one video, given as a URI in the starting intent, full screen in a styled ExoPlayer view,
 * with an overlay that shows a back button and an optional formatted timestamp. onCreate wires the
 * views and reads the extras. The player exists only between onStart and onStop: initializePlayer
 * builds it, and releasePlayer tears it down after saving the window index and position, so the
 * next onStart resumes from there. A renderer error swaps the player view for a fallback view and
 * stops later starts from building a player. The top overlay follows the controller's visibility.
 */
package com.oplus.studycenter.messagefromparents.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.oplus.studycenter.common.utils.TimeFormatUtil
import com.oplus.studycenter.messagefromparents.R

class VideoPlayerActivity : MessageBaseActivity(), StyledPlayerView.ControllerVisibilityListener {

    private lateinit var playerView: StyledPlayerView

    private var url: String? = null

    private var player: ExoPlayer? = null

    /**
     * Resume point saved by releasePlayer and passed to seekTo. Both start at zero, so the first
     * start plays from the beginning.
     */
    private var currentWindow = 0

    private var playbackPosition: Long = 0

    /**
     * Cleared only by the renderer-error listener. Once it is false, onStart skips building a
     * player for the rest of this activity instance.
     */
    protected var supportHDR = true

    protected lateinit var topControllerView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_player)

        val videoView = findViewById<StyledPlayerView>(R.id.video_view)
        videoView.setShowFastForwardButton(false)
        videoView.setShowPreviousButton(false)
        videoView.setShowNextButton(false)
        videoView.setShowRewindButton(false)
        playerView = videoView
        playerView.setControllerVisibilityListener(this)

        topControllerView = findViewById(R.id.activity_video_player_controller)

        var tmpTimestamp = 0L
        intent?.also { data ->
            url = data.getStringExtra(KEY_URL)
            tmpTimestamp = data.getLongExtra(KEY_TIMESTAMP, 0)
            // The timestamp view is filled only for a positive extra. A missing extra reads as 0
            // and leaves the view as the layout defines it.
            if (tmpTimestamp > 0) {
                val topTimeStrView = findViewById<TextView>(R.id.activity_video_player_overlay_timestamp)
                topTimeStrView.text = TimeFormatUtil.parseTimeStamp2(tmpTimestamp)
            }
        }
        val backBtn = findViewById<View>(R.id.activity_video_player_overlay_back_btn)
        backBtn.setOnClickListener { finish() }
        playerView.requestFocus()
    }

    private fun initializePlayer() {
        // A new player is built on every start, even when url is empty. In that case it is never
        // attached or prepared, and onStop simply releases it.
        player = ExoPlayer.Builder(this).build()

        if (!TextUtils.isEmpty(url)) {
            val mediaItem = MediaItem.fromUri(url!!)
            player?.also { instance ->
                instance.playWhenReady = true
                playerView.setPlayer(instance)
                instance.setMediaItem(mediaItem)
                // Restores the position saved by the last releasePlayer, so coming back from the
                // background resumes where playback stopped.
                instance.seekTo(currentWindow, playbackPosition)
                instance.addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                        super.onPlayerError(error)
                        Log.d(TAG, "onPlayerError error:$error")
                        // A renderer failure means the device cannot play this (HDR) video
                        if (error is ExoPlaybackException && error.type == ExoPlaybackException.TYPE_RENDERER) {
                            supportHDR = false
                            showDefaultView()
                        }
                    }
                })
                instance.prepare()
            }
        }
    }

    private fun showDefaultView() {
        playerView.visibility = View.GONE
        findViewById<View>(R.id.default_not_support_hdr_view).visibility = View.VISIBLE
    }

    override fun onStart() {
        super.onStart()
        if (supportHDR) {
            initializePlayer()
        }
    }

    /**
     * Releasing on stop frees the player while the activity is hidden, and onStart builds a fresh
     * one.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
    }

    private fun releasePlayer() {
        if (player != null) {
            player!!.run {
                playbackPosition = currentPosition
                currentWindow = currentWindowIndex
                playWhenReady = playWhenReady
                release()
            }
        }
        player = null
    }

    /**
     * Copies the controller's show or hide state onto the top overlay, so the two appear and
     * disappear together.
     */
    override fun onVisibilityChanged(visibility: Int) {
        topControllerView.visibility = visibility
    }

    companion object {
        const val KEY_URL = "key_url"
        const val KEY_TIMESTAMP = "key_timestamp"
    }
}

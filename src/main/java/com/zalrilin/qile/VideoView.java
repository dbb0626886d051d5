/*
 * Wraps a MediaPlayer in a SurfaceView. setVideo creates, prepares and starts the player, and the
 * surface callbacks attach the display to it and detach it again. Completion releases the player
 * and notifies the listener. m_player is the state these methods share, and each of them checks it
 * for null: it is null before setVideo, after a failed setup and after the video ends.
 */
package com.zalrilin.qile;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Plays one asset with MediaPlayer and tells its listener when the video has ended. Playback
 * starts in setVideo; the surface is attached to the player once it exists.
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback,
		MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	private MediaPlayer m_player = null;
	private OnFinishListener m_listener = null;

	public VideoView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener(OnFinishListener listener) {
		m_listener = listener;
	}

	public void setVideo(AssetFileDescriptor afd) {
		try {
			m_player = new MediaPlayer();
			m_player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			m_player.setOnCompletionListener(this);
			// prepare() is synchronous, so start() can follow directly on the same thread once the
			// asset is ready.
			m_player.prepare();
			m_player.start();
		} catch (Exception e) {
			e.printStackTrace();
			// When setup fails, m_player is null, so pause, resume and the surface callbacks then
			// do nothing.
			m_player = null;
		}
	}

	public void pause() {
		if (m_player != null) {
			m_player.pause();
		}
	}

	public void resume() {
		if (m_player != null) {
			m_player.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The finished player is released and forgotten before the listener runs, so a resume()
		// after the video ends does nothing.
		mp.release();
		m_player = null;
		if (m_listener != null) {
			m_listener.onVideoFinish();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (m_player != null) {
			m_player.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (m_player != null) {
			// Detaching the display keeps the player from drawing into a surface that is going
			// away.
			m_player.setDisplay(null);
		}
	}
}

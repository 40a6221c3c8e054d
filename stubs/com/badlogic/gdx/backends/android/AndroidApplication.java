package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;

/**
 * Stand-in for libGDX's Android backend (draws nothing). initialize puts one input view on screen
 * and sets the Gdx globals; while the activity is resumed, a frame runs on the main looper about
 * 60 times a second: the first frame calls create(), each frame hands the queued touches to the
 * input processor and calls render(). pause() and resume() follow the activity.
 */
public class AndroidApplication extends Activity implements Application {
	static final long FRAME_MILLIS = 16;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private ApplicationListener listener;
	private AndroidGraphics graphics;
	private AndroidInput input;
	private boolean created, running, disposed;

	private final Runnable frame = new Runnable() {
		public void run() {
			if (!running) return;
			handler.postDelayed(this, FRAME_MILLIS);
			graphics.frameStarted();
			if (!created) {
				created = true;
				listener.create();
				listener.resize(graphics.getWidth(), graphics.getHeight());
			}
			input.processEvents();
			listener.render();
		}
	};

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config) {
		this.listener = listener;
		View view = new View(this);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		graphics = new AndroidGraphics(view);
		input = new AndroidInput(view);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new AndroidFiles(getAssets());
		// glClear draws nothing here, whereas libGDX clears the screen through OpenGL.
		Gdx.gl = new GL10() {
			public void glClear(int mask) {
			}
		};
		setContentView(view);
		view.requestFocus();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener == null || running) return;
		running = true;
		graphics.frameStarted();
		if (created) listener.resume();
		handler.post(frame);
	}

	@Override
	protected void onPause() {
		if (running) {
			running = false;
			handler.removeCallbacks(frame);
			if (created) listener.pause();
		}
		if (isFinishing() && created && !disposed) {
			disposed = true;
			listener.dispose();
		}
		super.onPause();
	}

	public ApplicationListener getApplicationListener() {
		return listener;
	}

	public void exit() {
		handler.post(new Runnable() {
			public void run() {
				finish();
			}
		});
	}
}

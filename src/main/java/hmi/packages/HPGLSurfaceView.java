package hmi.packages;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GLSurfaceView that tells its GL thread (getGLThread), stops it on demand (onDestroy) and drops
 * queued events (clearEvent). The renderer hears onDestroyThread on the GL thread before that
 * thread ends.
 */
public class HPGLSurfaceView extends GLSurfaceView {

	public interface Renderer extends GLSurfaceView.Renderer {
		/** Runs on the GL thread as it stops; gl is null when no surface was ever made. */
		void onDestroyThread(GL10 gl);
	}

	private Renderer mRenderer = null;
	/**
	 * Written on the GL thread and read on the UI thread, hence volatile.
	 */
	private volatile Thread mGLThread = null;
	private volatile GL10 mGL = null;
	private volatile boolean mRunning = false;
	/**
	 * Guarded by its own lock. A wrapped event runs only if it is still listed, which is what lets
	 * clearEvent cancel it.
	 */
	private final List<Runnable> mEvents = new ArrayList<Runnable>();

	public HPGLSurfaceView(Context context) {
		super(context);
	}

	public HPGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRenderer(final Renderer renderer) {
		mRenderer = renderer;
		super.setRenderer(new GLSurfaceView.Renderer() {
			public void onSurfaceCreated(GL10 gl, EGLConfig config) {
				mGL = gl;
				renderer.onSurfaceCreated(gl, config);
			}

			public void onSurfaceChanged(GL10 gl, int width, int height) {
				mGL = gl;
				renderer.onSurfaceChanged(gl, width, height);
			}

			public void onDrawFrame(GL10 gl) {
				renderer.onDrawFrame(gl);
			}
		});
		catchGLThread();
	}

	/** The GL thread runs queued events before it has a surface, so one event tells which it is. */
	private void catchGLThread() {
		final CountDownLatch started = new CountDownLatch(1);
		super.queueEvent(new Runnable() {
			public void run() {
				mGLThread = Thread.currentThread();
				mRunning = true;
				started.countDown();
			}
		});
		try {
			// Blocks until the GL thread runs the event, so calling this on the GL thread would
			// never return.
			started.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public Thread getGLThread() {
		return mGLThread;
	}

	@Override
	public void queueEvent(final Runnable r) {
		synchronized (mEvents) {
			mEvents.add(r);
		}
		super.queueEvent(new Runnable() {
			public void run() {
				boolean queued;
				synchronized (mEvents) {
					// remove takes out one matching entry, so a Runnable queued twice runs twice
					// unless it is cleared.
					queued = mEvents.remove(r);
				}
				if (queued) {
					r.run();
				}
			}
		});
	}

	/** Events queued and not yet run are dropped. */
	public void clearEvent() {
		synchronized (mEvents) {
			mEvents.clear();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// GLSurfaceView starts a new GL thread when the view comes back after a detach.
		if (mRenderer != null && !mRunning) {
			catchGLThread();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// This must come before super, which ends the GL thread; after that, onDestroyThread could
		// not run on it.
		endGLThread();
		super.onDetachedFromWindow();
	}

	/** Stops the GL thread now (the view is dropped); nothing when it has stopped already. */
	public void onDestroy() {
		if (endGLThread()) {
			// Calls the detach step directly because that step is what ends the GL thread.
			super.onDetachedFromWindow();
		}
	}

	/** Runs the renderer's onDestroyThread on the GL thread and waits for it. */
	private boolean endGLThread() {
		if (mRenderer == null || !mRunning) {
			return false;
		}
		// Cleared first, so a second call returns false instead of queuing another stop.
		mRunning = false;
		final CountDownLatch done = new CountDownLatch(1);
		super.queueEvent(new Runnable() {
			public void run() {
				try {
					mRenderer.onDestroyThread(mGL);
				} finally {
					// In finally, so a renderer that throws still releases the caller waiting on
					// done.
					mGL = null;
					done.countDown();
				}
			}
		});
		try {
			done.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return true;
	}
}

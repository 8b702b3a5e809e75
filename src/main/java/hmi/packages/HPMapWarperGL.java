/*
 * A GL surface view that shows the map. On construction it reads the global vars, map buffer, map
 * view, projection and control from the system environment, then registers itself with the map
 * view as its warper. create configures the surface, installs an HPGLRenderer and queues the view,
 * projection and control to that renderer. update, setMapView and setOnGLCompletedListener reach
 * the renderer through queueEvent followed by requestRender. Touches go to the shared gesture
 * recognizer, and pause/resume reach the superclass only in a non-zero drawing mode.
 */
package hmi.packages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import hmi.mapctrls.HPGlobalVars;
import hmi.mapctrls.HPMapAPI;
import hmi.mapctrls.HPMapControl;
import hmi.mapctrls.HPMapProjection;
import hmi.mapctrls.HPMapView;

public class HPMapWarperGL extends HPGLSurfaceView implements HPMapWarper {

	private HPMapBuffer mMapBuffer = null;
	HPSysEnv mSysEnv = null;
	private HPGlobalVars mHP_gvp = null;
	private HPMapView mMapView = null;
	private HPMapProjection mMapProjection = null;
	private HPMapControl mMapControl = null;
	private boolean mIsDisableEvents = false;
	private HPGLRenderer mRenderer = null; 

	protected SurfaceHolder mHolder;
	
	public HPMapWarperGL(Context context, AttributeSet attrs) {
		super(context, attrs);
		// setMapAPI binds this view to the shared map view immediately, so a later instance takes
		// the binding over.
		setMapAPI(context);
	}

	public HPMapWarperGL(Context context) {
		super(context);
		setMapAPI(context);
	}

	public static HPMapWarperGL create(Context context) {
		HPMapWarperGL mInstance = new HPMapWarperGL(context);
		if (mInstance != null) {
			mInstance.setEGLConfigChooser(8, 8, 8, 0, 16, 8);
			// This must precede setMapView, whose queued runnable reads mRenderer, which
			// setRenderer fills.
			mInstance.setRenderer(new HPGLRenderer());
			mInstance.setPreserveEGLContextOnPause(true);
			mInstance.getHolder().setFormat(PixelFormat.TRANSPARENT);
			// render only when requested
			mInstance.setRenderMode(0);
			mInstance.setMapView();
		}
		return mInstance;
	}

	/**
	 * A new view is built on every call; caching per Context is done by HPMapWarperFactory.
	 */
	public static HPMapWarperGL getInstance(Context context) {
		return create(context);
	}

	public static void reset() {
		HPGLRenderer.reset();
	}

	@Override
	public void setRenderer(Renderer renderer) {
		super.setRenderer(renderer);
		// Only an HPGLRenderer is kept. With any other renderer mRenderer stays null, and update
		// or setUpdateInBackground would then throw NullPointerException.
		if (renderer instanceof HPGLRenderer) {
			mRenderer = (HPGLRenderer) renderer;
		}
	}
	
	@Override
	public HPMapView getMapView() {
		return mMapView;
	}

	@Override
	public HPMapProjection getMapProjection() {
		return mMapProjection;
	}

	@Override
	public HPMapControl getMapControl() {
		return mMapControl;
	}

	@Override
	public int getDrawingMode() {
		return mSysEnv.getDrawingMode();
	}

	public boolean isOpenGLMode() {
		// A non-zero drawing mode counts as OpenGL mode, which gates onResume and onPause.
		return (mSysEnv.getDrawingMode() != 0); 
	}
	
	protected void setMapAPI(Context context) {
		HPSysEnv sysEnv = HPAppEnv.getSysEnv();
		mSysEnv = sysEnv;
		mHP_gvp = (HPGlobalVars) sysEnv
				.getObject(22);
		mHP_gvp.getGestureRecognizer();

		setMapBuffer(mSysEnv.getMapBuffer());
		mMapView = mHP_gvp.getMapView();
		mMapProjection = mHP_gvp.getMapProjection();
		mMapControl = mHP_gvp.getMapControl();

		// This runs after mMapView has been read from the globals; when that map view is null,
		// nothing is bound.
		bindMapView();
	}

	@Override
	public void draw(Canvas canvas) {	
		// Draws the drawing-cache bitmap when it exists and is not recycled. Without a cache, it
		// falls back to a BitmapDrawable background. A cache that exists but is recycled draws
		// nothing, and super.draw is never called.
		Bitmap bitmap = getDrawingCache();
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, 0, 0, null);
		} else if ( bitmap == null ) {
			Drawable drawable = getBackground();
			if (drawable != null && drawable instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawabe = (BitmapDrawable) drawable;
				if ( bitmapDrawabe != null && !bitmapDrawabe.getBitmap().isRecycled() ) {
					canvas.drawBitmap(bitmapDrawabe.getBitmap(), 0, 0, null);
				} else {
					// A background whose bitmap was recycled is dropped, so later frames skip it.
					setBackgroundDrawable(null);
				}
			}
		}
	}

	@Override
	public HPMapBuffer getMapBuffer() {
		return mMapBuffer;
	}

	@Override
	public void setMapBuffer(HPMapBuffer mapBuffer) {
		mMapBuffer = mapBuffer;
	}

	public boolean isCanMoving() {
		// This is true only while this view is the map view's current warper; once another view
		// binds, it turns false.
		return (mMapView != null && mMapView.getMapWarper() == this);
	}

	@Override
	public void update(final boolean isUpdateMap) {
		// The sync flag is cleared even when map updates are disabled and nothing is queued.
		HPGLRenderer.setMapUISynchronized(false);
		if ( HPGLRenderer.isMapUpdateEnable() ) {
			queueEvent(new Runnable() {
				public void run() {
					// isUpdateMap is captured as a final and read when the queued runnable runs,
					// not at the time of the call.
					mRenderer.setIsUpdateMap(isUpdateMap);
				}
			});
			requestRender();	
		}
		
	}

	@Override
	public void clearUpdateEvent() {
		clearEvent();
	}
	
	protected void setMapView() {
		queueEvent(new Runnable() {
			public void run() {
				mRenderer.setMapView(mMapView);
				mRenderer.setMapProjection(mMapProjection);
				mRenderer.setMapControl(mMapControl);
			}
		});
		requestRender();
	}

	public void setOnGLCompletedListener(
			final HPGLRenderer.HPOnGLCompletedInterface listener) {
		// A null listener is ignored, and any existing one stays in place.
		if (listener != null) {
			queueEvent(new Runnable() {
				public void run() {
					HPGLRenderer.setOnGLCompletedListener(listener);
				}
			});
			requestRender();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		HPGestureRecognizer mGestureRecognizer = mHP_gvp
				.getGestureRecognizer();
		// The event reaches the recognizer only when all four conditions hold. Either way the
		// method returns true, so every touch is reported as handled.
		if (mGestureRecognizer != null && HPMapAPI.isContainMapView()
				&& HPGestureRecognizer.getGestureEnabled()
				&& HPGLRenderer.isMapUpdateEnable()) {
			mGestureRecognizer.onTouchEvent(event);
		}
		return true;
	}

	@Override
	public void bindMapView() {
		if (mMapView != null) {
			mMapView.setMapWarper(this);
		}
	}

	@Override
	public void unbindMapView() {
		if (mMapView != null) {
			mMapView.setMapWarper(null);
		}
	}

	@Override
	public void destroyThread() {
		// Delegates to the superclass onDestroy.
		super.onDestroy();
	}

	@Override
	public boolean isDisableEvents() {
		return mIsDisableEvents;
	}

	@Override
	public void setIsDisableEvents(boolean isDisableEvents) {
		this.mIsDisableEvents = isDisableEvents;
	}
	

	@Override
	public void onResume() {
		// In drawing mode 0, resume and pause never reach the superclass.
		if ( isOpenGLMode() ) 
			super.onResume();
	}

	@Override
	public void onPause() {
		if ( isOpenGLMode() ) 
			super.onPause();
	}

	@Override
	public void setUpdateInBackground( boolean bUpdate ) {
		// This calls mRenderer directly instead of queueing the call.
		mRenderer.setUpdateInBackGround(bUpdate);
	}
	
	@Override
	public boolean getUpdateInBackground() {
		return mRenderer.isUpdateInBackGround();
	}
	
}

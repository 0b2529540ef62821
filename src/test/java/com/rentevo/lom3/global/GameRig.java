/*
 * Test helper that builds SkeletonLauncher and swaps its MainView for one whose getHolder returns
 * the rig itself. It then plays the surface lifecycle by hand through start and stop. Frames drawn
 * by the game thread go through lockCanvas into the screen Bitmap, where tests read pixels.
 * waitFor and waitFrames poll state that the game thread changes, pumping the UI looper meanwhile.
 */
package com.rentevo.lom3.global;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts SkeletonLauncher and drives its MainView's surface with a holder that draws into a
 * Bitmap, since Robolectric's surfaces give no Canvas and call no callbacks.
 */
class GameRig implements SurfaceHolder {
	final Bitmap screen;
	final ActivityController<SkeletonLauncher> controller;
	final SkeletonLauncher act;
	final MainView view;

	GameRig(int width, int height) {
		screen = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		controller = Robolectric.buildActivity(SkeletonLauncher.class).setup();
		act = controller.get();
		// The override routes every holder lookup made by MainView to this rig.
		view = new MainView(act) {
			@Override public SurfaceHolder getHolder() { return GameRig.this; }
		};
		act.m_view = view;
		// setInfo is called on the new view so that it is linked to the activity, as onCreate did
		// for the view from the layout.
		view.setInfo(act);
	}

	GameRig start() {
		// surfaceCreated comes first, then surfaceChanged with the Bitmap's size, the order in
		// which a real holder reports them.
		view.surfaceCreated(this);
		view.surfaceChanged(this, PixelFormat.RGB_565, screen.getWidth(), screen.getHeight());
		return this;
	}

	void stop() {
		if (view.getThread() != null)
			view.surfaceDestroyed(this);
	}

	/** Waits up to 5 s, running the UI thread's tasks meanwhile. */
	static boolean waitFor(BooleanSupplier condition) {
		// 500 tries of 10 ms make the 5 s limit. The looper is idled on each try so that Runnables
		// the game posts to the UI thread, such as banners and dialogs, get to run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try { Thread.sleep(10); } catch (InterruptedException e) { return false; }
		}
		// One last idle and check, so a condition met during the final sleep still counts.
		shadowOf(Looper.getMainLooper()).idle();
		return condition.getAsBoolean();
	}

	boolean waitFrames(int n) {
		// Counts from the current frame number, so n more frames must be drawn after the call.
		// frames is read here on the test thread while the game thread raises it.
		final int until = act.game.frames + n;
		return waitFor(() -> act.game.frames >= until);
	}

	/**
	 * Each lock returns a new Canvas over the same Bitmap, so every frame lands in screen and
	 * unlockCanvasAndPost has nothing left to post.
	 */
	@Override public Canvas lockCanvas() { return new Canvas(screen); }
	@Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
	@Override public void unlockCanvasAndPost(Canvas canvas) { }
	@Override public Rect getSurfaceFrame() { return new Rect(0, 0, screen.getWidth(), screen.getHeight()); }
	@Override public Surface getSurface() { return null; }
	@Override public void addCallback(Callback callback) { }
	@Override public void removeCallback(Callback callback) { }
	@Override public boolean isCreating() { return false; }
	@Override public void setType(int type) { }
	@Override public void setFixedSize(int width, int height) { }
	@Override public void setSizeFromLayout() { }
	@Override public void setFormat(int format) { }
	@Override public void setKeepScreenOn(boolean screenOn) { }
}

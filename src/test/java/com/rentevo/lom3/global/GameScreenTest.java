/*
 * Drives SkeletonLauncher's game through GameRig on a 1280x672 surface. It checks what the game
 * was given at start, which touch events it received, what it drew, and which banners, offer
 * button and live button the UI shows for each game state. The game thread really runs, so checks
 * that depend on its progress wait with GameRig.waitFor or waitFrames instead of asserting at
 * once.
 */
package com.rentevo.lom3.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;
import com.rentevo.nexus2.news.RentevoNewsBanner;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game screen, touch, the per-state screen parts, pause and continue. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-port-mdpi")
public class GameScreenTest {
	GameRig rig;

	@After
	public void tearDown() {
		// Stops the game thread so that it doesn't outlive the test. The banner, gift and live
		// classes keep their state in static fields or a shared instance, so that state is reset
		// here.
		if (rig != null)
			rig.stop();
		RentevoNewsBanner.shown.clear();
		RentevoNewsBanner.hides = 0;
		RentevoGift.giftRequests = 0;
		RentevoGift.offerButtonShown = false;
		RentevoLive.shared().liveButtonShown = false;
	}

	@Test
	public void startsTheGameAtTheClampedSizeAndDrawsFramesScaled() {
		Context app = RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setLine1Number("01012345678");
		shadowOf(tm).setDeviceId("356938035643809");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");

		// The 1280x672 surface is expected to start the game clamped to 800x480. The device values
		// set above must reach the game unchanged.
		rig = new GameRig(1280, 672).start();
		NativeGame game = rig.act.game;

		assertEquals(800, game.width);
		assertEquals(480, game.height);
		assertEquals(DRMLicensing.language_kind1, game.langCode);
		assertArrayEquals("01012345678".getBytes(), game.phoneNum);
		assertArrayEquals(android.os.Build.MODEL.getBytes(), game.model);
		assertArrayEquals(android.os.Build.VERSION.RELEASE.getBytes(), game.osVer);
		assertEquals(ChargeBox.GAMVIL_GID[1], game.gid);
		assertArrayEquals("a1b2c3".getBytes(), game.uuid);
		assertArrayEquals("356938035643809".getBytes(), game.guid);

		// A press in the middle of the screen is marked by the game at (400, 240) of its 800x480
		// frame, which is drawn stretched over the whole 1280x672 surface.
		rig.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 640, 336, 0));
		// The mark at (400, 240) of the 800x480 frame scales by 1280/800 = 1.6 and 672/480 = 1.4
		// to (640, 336). So that pixel and the one 4 px up and left are yellow, (620, 336) is
		// still background, and (1279, 671) shows that the stretched frame reaches the far corner.
		assertTrue(rig.waitFrames(3));
		assertEquals(Color.BLUE, rig.screen.getPixel(1279, 671));
		assertEquals(Color.BLUE, rig.screen.getPixel(620, 336));
		assertEquals(Color.YELLOW, rig.screen.getPixel(640, 336));
		assertEquals(Color.YELLOW, rig.screen.getPixel(636, 332));
	}

	@Test
	public void touchesAreScaledToTheLogicalSizeWithTheirPointerIds() {
		rig = new GameRig(1280, 672).start();

		rig.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 640, 336, 0));
		// The pointer index sits in the upper bits of the action. Shifting 1 by
		// ACTION_POINTER_INDEX_SHIFT marks the second pointer as the one going down.
		rig.view.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
		rig.view.onTouchEvent(twoPointers(MotionEvent.ACTION_MOVE));
		rig.view.onTouchEvent(twoPointers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
		rig.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 128, 67.2f, 0));

		// Each entry reads type, x, y, pointer id, with 1 for down, 3 for move and 2 for up.
		// Coordinates are divided by 1.6 and 1.4: (640, 336) gives (400, 240), the pointer with id
		// 7 at (1280, 672) gives (800, 480), and (128, 67.2) gives (80, 48). The move yields a
		// single event, for pointer 0.
		assertEquals(Arrays.asList("1,400,240,0", "1,800,480,7", "3,400,240,0", "2,800,480,7", "2,80,48,0"),
				events(rig.act.game));
	}

	@Test
	public void touchesArePassedOnlyWhileRunning() {
		rig = new GameRig(1280, 672).start();
		// pause(1) puts the thread in ST_PAUSE. The view still consumes the touch by returning
		// true, but hands the game nothing.
		rig.view.getThread().pause(1);
		assertTrue(rig.view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 640, 336, 0)));
		assertTrue(rig.act.game.events.isEmpty());
	}

	@Test
	public void statesShowAndHideBannersOfferAndLiveButton() {
		rig = new GameRig(1280, 672).start();
		NativeGame game = rig.act.game;

		// gameState is read by the game thread, so each change is followed by waits rather than
		// immediate asserts. State 1 is expected to show banner 1 and then banner 0.
		game.gameState = 1;
		assertTrue(GameRig.waitFor(() -> RentevoNewsBanner.shown.size() == 2));
		// The extra frames check that staying in state 1 shows no further banners.
		rig.waitFrames(3);
		assertEquals(Arrays.asList(ChargeBox.NEWS_BANNER_ID_1, ChargeBox.NEWS_BANNER_ID_0), RentevoNewsBanner.shown);

		int before = game.frames;
		game.gameState = 2;
		assertTrue(GameRig.waitFor(() -> RentevoGift.offerButtonShown));
		assertTrue(RentevoLive.shared().liveButtonShown);
		// Entering state 2 shows the offer and live buttons and makes exactly one gift request.
		assertEquals(1, RentevoGift.giftRequests);
		assertTrue(GameRig.waitFor(() -> RentevoNewsBanner.shown.size() == 3));
		// Banner 2 is expected no sooner than 5 frames after the switch to state 2.
		assertTrue(game.frames - before >= 5);
		assertEquals(ChargeBox.NEWS_BANNER_ID_2, (int) RentevoNewsBanner.shown.get(2));

		game.gameState = 3;
		// State 3 hides the banners once, clears both buttons and makes a second gift request.
		assertTrue(GameRig.waitFor(() -> RentevoNewsBanner.hides == 1));
		assertFalse(RentevoGift.offerButtonShown);
		assertFalse(RentevoLive.shared().liveButtonShown);
		assertEquals(2, RentevoGift.giftRequests);

		// Back in state 1 the banners show again.
		game.gameState = 1;
		// Re-entering state 1 adds its two shows again, for a total of 5.
		assertTrue(GameRig.waitFor(() -> RentevoNewsBanner.shown.size() == 5));
	}

	@Test
	public void surfaceLostInState10ComesBackPausedUntilContinue() throws Exception {
		rig = new GameRig(1280, 672).start();
		NativeGame game = rig.act.game;
		game.gameState = 10;
		// Waits until the thread's own copy of the state has seen 10, so the surface loss below
		// happens in that state.
		assertTrue(GameRig.waitFor(() -> rig.view.getThread().GAME_STATE == 10));

		// stop and start act as the surface being destroyed and created again. The thread found
		// afterwards is expected to begin in ST_PAUSE.
		rig.stop();
		rig.start();
		MainView.MainApp thread = rig.view.getThread();
		assertEquals(MainView.MainApp.ST_PAUSE, thread.m_nState);
		int frames = game.frames;
		// 300 ms with no new frame shows that the paused thread draws nothing.
		Thread.sleep(300);
		assertEquals(frames, game.frames);

		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(prompt);
		// The positive button of GameContinuePop calls restart, which returns the thread to ST_RUN
		// and lets it draw again.
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(MainView.MainApp.ST_RUN, thread.m_nState);
		assertTrue(rig.waitFrames(2));
	}

	@Test
	public void pauseKindsAndRestart() {
		// The rig is not started, so pause and restart act on a thread that isn't drawing. Kinds 1
		// and 2 give ST_PAUSE, kind 4 gives ST_PAUSE_HOME, and restart returns to ST_RUN.
		rig = new GameRig(1280, 672);
		MainView.MainApp thread = rig.view.getThread();
		thread.pause(1);
		assertEquals(MainView.MainApp.ST_PAUSE, thread.m_nState);
		thread.pause(2);
		assertEquals(MainView.MainApp.ST_PAUSE, thread.m_nState);
		thread.restart();
		thread.pause(4);
		assertEquals(MainView.MainApp.ST_PAUSE_HOME, thread.m_nState);
		thread.restart();
		assertEquals(MainView.MainApp.ST_RUN, thread.m_nState);
	}

	@Test
	public void landscapeSurfaceUnderTheMaximumKeepsItsSize() {
		rig = new GameRig(640, 400);
		rig.act.nWidth = 0;
		rig.start();
		// 640x400 is within the maximum, so the game starts at the surface size and draws
		// unscaled, with background reaching (639, 399).
		assertEquals(640, rig.act.game.width);
		assertEquals(400, rig.act.game.height);
		rig.waitFrames(2);
		assertEquals(Color.BLUE, rig.screen.getPixel(639, 399));
	}

	/**
	 * Builds one event with pointer 0 at (640, 336) and pointer 7 at (1280, 672). The action tells
	 * which pointer changed.
	 */
	private static MotionEvent twoPointers(int action) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i == 0 ? 0 : 7;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 640 * (i + 1);
			coords[i].y = 336 * (i + 1);
		}
		return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Joins each (type, x, y, id) array with commas, so one list comparison checks the whole
	 * sequence.
	 */
	private static java.util.List<String> events(NativeGame game) {
		java.util.List<String> out = new java.util.ArrayList<String>();
		for (int[] e : game.events)
			out.add(e[0] + "," + e[1] + "," + e[2] + "," + e[3]);
		return out;
	}
}

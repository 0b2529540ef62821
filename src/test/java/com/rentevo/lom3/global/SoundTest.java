/*
 * Drives the Sound object that a SkeletonLauncher activity builds under Robolectric. It checks
 * that effects play through the SoundPool once loaded, that background tracks follow the
 * activity's pause and resume, and that vibration works and destroy releases the players.
 */
package com.rentevo.lom3.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The sound part the game and the activity call. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
	ActivityController<SkeletonLauncher> controller;
	Sound snd;

	@Before
	public void setUp() {
		// Every source reports a 1000 ms length and no preparation delay, so the shadow
		// MediaPlayer can prepare and play the raw resources.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(SkeletonLauncher.class).setup();
		snd = controller.get().m_snd;
	}

	@Test
	public void effectsPlayThroughThePoolOnceLoaded() {
		snd.loadEffSound(3);
		// Effects are played only after the load flag reads 1, and waitFor reports whether it got
		// there.
		assertTrue(GameRig.waitFor(() -> Sound.bLoadEffectSND == 1));
		snd.StartSound(1, 0);
		assertTrue(shadowOf(snd.m_spool).wasResourcePlayed(R.raw.snd1));

		// An effect that the pool could not load plays through the single player.
		snd.m_nEft[2] = -1;
		snd.StartSound(2, 0);
		assertTrue(snd.m_snd.isPlaying());
	}

	@Test
	public void backgroundTracksLoopOrPlayOnceAndFollowTheActivity() {
		// The second argument picks looping (1) or play-once (0), and each later track becomes the
		// current one in m_nBgm.
		snd.StartSound(105, 1);
		assertTrue(snd.m_bgm.isPlaying());
		assertTrue(snd.m_bgm.isLooping());
		snd.StartSound(116, 0);
		assertFalse(snd.m_bgm.isLooping());
		assertEquals(116, snd.m_nBgm);

		// While paused, a new request leaves track 116 current, and resume restarts that track
		// still without looping.
		controller.pause();
		assertFalse(snd.m_bgm.isPlaying());
		snd.StartSound(101, 1);
		assertEquals(116, snd.m_nBgm);
		controller.resume();
		assertTrue(snd.m_bgm.isPlaying());
		assertFalse(snd.m_bgm.isLooping());

		snd.StartSound(110, 1);
		snd.pause();
		snd.resume();
		assertTrue(snd.m_bgm.isLooping());

		// StopSound(0) leaves the background track alone, while StopSound(1) stops it and resets
		// m_nBgm to 0.
		snd.StopSound(0);
		assertTrue(snd.m_bgm.isPlaying());
		snd.StopSound(1);
		assertFalse(snd.m_bgm.isPlaying());
		assertEquals(0, snd.m_nBgm);
	}

	@Test
	public void vibratesAndReleasesAllOnDestroy() {
		snd.StartVib(300);
		Vibrator vib = (Vibrator) controller.get().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(300, shadowOf(vib).getMilliseconds());

		controller.pause().stop().destroy();
		assertNull(snd.m_spool);
		assertNull(snd.m_bgm);
	}
}

/*
 * Plays a game's sound effects, background music and vibration on Android. loadEffSound sizes the
 * effect tables and starts a background thread, run, which loads every effect index into a
 * SoundPool and then sets the shared static flag bLoadEffectSND so StartSound begins playing
 * effects. StartSound treats ids below 100 as effects, played through the pool or through a single
 * MediaPlayer, and ids from 100 up as music on a second MediaPlayer whose id is kept in m_nBgm.
 * pause and resume stop that music and later restart it, and sndClearAll frees everything, after
 * which no other method can be used.
 */
package com.rentevo.lom3.global;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;

public class Sound implements Runnable {
    /**
     * Number of effect slots, indexes 0 to SND_EFFECT_LEN-1. It stays 0 until loadEffSound runs,
     * so that method's unload loop skips the still-null arrays on its first call.
     */
    int SND_EFFECT_LEN;
    Context m_act;
    /**
     * SoundPool sample id for each effect index, or -1 while not loaded. StartSound falls back to
     * MediaPlayer when an entry is negative.
     */
    int[] m_nEft;
    /**
     * SoundPool stream id of each effect's last play, which is what stopping it takes.
     */
    int[] m_nStream;
    /**
     * Single MediaPlayer for effects that are not in the pool. Each such effect replaces the
     * previous one, so only one plays at a time.
     */
    MediaPlayer m_snd;
    SoundPool m_spool;
    Thread thread;
    /**
     * 0 while effects are loading and 1 once run has loaded them. It is static, so every instance
     * shares it, and volatile because the loader thread writes it while StartSound reads it on the
     * caller's thread.
     */
    static volatile int bLoadEffectSND = 0;
    boolean bRun = false;
    /**
     * While true, StartSound ignores every request.
     */
    boolean bPause = false;
    Vibrator m_vib;
    /**
     * Id (100 or more) of the music now playing, or 0 for none. StartSound skips a request for the
     * same id.
     */
    int m_nBgm;
    MediaPlayer m_bgm;

    @Override
    public void run() {
        // Each pass waits 50 ms. The first pass loads the effects and the next pass ends the loop.
        while (this.bRun) {
            try {
                Thread.sleep(50L);
                if (bLoadEffectSND == 0) {
                    System.out.println("################  SND LOAD START! ################");
                    // Each index i becomes raw resource getSoundIdx(i) at priority 1, so for len
                    // 10 the resources snd0 to snd9 are loaded.
                    for (int i = 0; i < this.SND_EFFECT_LEN; i++) {
                        this.m_nEft[i] = this.m_spool.load(this.m_act, getSoundIdx(i), 1);
                    }
                    System.out.println("################  SND LOAD END ################");
                    bLoadEffectSND = 1;
                } else {
                    // On the second pass the loop stops and the thread reference is dropped.
                    // Because the thread being joined is the current one, the join only waits out
                    // its 50 ms timeout.
                    this.bRun = false;
                    while (this.thread != null) {
                        try {
                            System.out.println("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01ae \ufffd\u03b5\ufffd::" + bLoadEffectSND);
                            this.thread.join(50L);
                            this.thread = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                // A failed load (or a pool released meanwhile) ends the thread instead of retrying.
                e.printStackTrace();
                this.bRun = false;
            }
        }
    }

    /**
     * Both MediaPlayers start as real objects, so the first StartSound can stop and release them
     * without a null check. m_nBgm 0 means no music.
     */
    public Sound(Context target) {
        this.m_act = target;
        // At most 5 effects sound at once, on the music stream.
        this.m_spool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        this.m_snd = new MediaPlayer();
        this.m_bgm = new MediaPlayer();
        this.m_vib = (Vibrator) this.m_act.getSystemService(Context.VIBRATOR_SERVICE);
        this.m_nBgm = 0;
        this.bPause = false;
    }

    /**
     * Unloads any effects from an earlier call, then allocates len slots, all marked -1, and
     * starts a new loader thread. Until that thread finishes, bLoadEffectSND is 0 and StartSound
     * plays no effects.
     */
    void loadEffSound(int len) {
        for (int i = 0; i < this.SND_EFFECT_LEN; i++) {
            if (this.m_nEft[i] >= 0) {
                this.m_spool.unload(this.m_nEft[i]);
                this.m_nEft[i] = -1;
            }
        }
        this.SND_EFFECT_LEN = len;
        this.m_nEft = new int[this.SND_EFFECT_LEN];
        this.m_nStream = new int[this.SND_EFFECT_LEN];
        for (int i = 0; i < this.SND_EFFECT_LEN; i++) {
            this.m_nEft[i] = -1;
        }
        System.out.println("===============================");
        System.out.println("################ SOUND LOAD2 #################");
        System.out.println("$ LOAD EFF SND LEN : " + this.SND_EFFECT_LEN + " $");
        // Reset before the thread starts, so StartSound never pairs the old flag with the new,
        // still unfilled arrays.
        bLoadEffectSND = 0;
        this.bRun = true;
        this.thread = new Thread(this);
        this.thread.start();
    }

    /**
     * An snd below 100 is an effect index into m_nEft, so it must be below SND_EFFECT_LEN. bIsLoop
     * is used only for music, where any nonzero value loops.
     */
    public void StartSound(int snd, int bIsLoop) {
        if (!this.bPause) {
            if (snd < 100) {
                if (bLoadEffectSND != 0) {
                    // A slot still marked -1 is played through the single MediaPlayer, which is
                    // stopped and released first.
                    if (this.m_nEft[snd] < 0) {
                        this.m_snd.stop();
                        this.m_snd.release();
                        this.m_snd = MediaPlayer.create(this.m_act, getSoundIdx(snd));
                        this.m_snd.start();
                    } else if (this.m_nEft[snd] >= 0) {
                        // Plays at full volume on both sides, priority 0, no loop and normal rate.
                        // The returned stream id is kept so StopSound can stop it.
                        this.m_nStream[snd] = this.m_spool.play(this.m_nEft[snd], 1.0f, 1.0f, 0, 0, 1.0f);
                    }
                }
            } else if (snd != this.m_nBgm) {
                this.m_bgm.stop();
                this.m_bgm.release();
                this.m_bgm = MediaPlayer.create(this.m_act, getSoundIdx(snd));
                if (bIsLoop == 0) {
                    this.m_bgm.setLooping(false);
                } else {
                    this.m_bgm.setLooping(true);
                }
                this.m_bgm.start();
                this.m_nBgm = snd;
            }
        }
    }

    /**
     * Stops the most recent stream of each loaded effect and the fallback effect player. With bAll
     * 1 it also stops the music and clears m_nBgm, so the same music id can be started again.
     */
    public void StopSound(int bAll) {
        for (int i = 0; i < this.SND_EFFECT_LEN; i++) {
            if (this.m_nEft[i] >= 0) {
                this.m_spool.stop(this.m_nStream[i]);
            }
        }
        this.m_snd.stop();
        if (bAll == 1) {
            this.m_bgm.stop();
            this.m_nBgm = 0;
        }
    }

    /**
     * m_nBgm is saved around StopSound(1), which zeroes it, so resume knows which music to
     * restart. bPause then blocks StartSound.
     */
    public void pause() {
        int nsnd = this.m_nBgm;
        StopSound(1);
        this.m_nBgm = nsnd;
        this.bPause = true;
    }

    /**
     * Restarts the saved music from its start on a new player. m_nBgm is zeroed first, otherwise
     * StartSound would see the same id and skip it. Id 116 and ids below 100 play once; any other
     * id loops.
     */
    public void resume() {
        this.bPause = false;
        if (this.m_nBgm > 0) {
            int nsnd = this.m_nBgm;
            this.m_nBgm = 0;
            if (nsnd < 100) {
                StartSound(nsnd, 0);
            } else if (nsnd == 116) {
                StartSound(nsnd, 0);
            } else {
                StartSound(nsnd, 1);
            }
        }
    }

    /**
     * Stops all sound, unloads the effects and releases the pool and both players, leaving them
     * null. No other method may be called afterwards.
     */
    public void sndClearAll() {
        StopSound(1);
        for (int i = 0; i < this.SND_EFFECT_LEN; i++) {
            if (this.m_nEft[i] >= 0) {
                this.m_spool.unload(this.m_nEft[i]);
            }
        }
        this.m_spool.release();
        this.m_spool = null;
        this.m_snd.stop();
        this.m_snd.release();
        this.m_snd = null;
        this.m_bgm.stop();
        this.m_bgm.release();
        this.m_bgm = null;
    }

    /**
     * Vibrates for the given number of milliseconds.
     */
    public void StartVib(int milisec) {
        this.m_vib.vibrate(milisec);
    }

    /**
     * Maps a sound index to its R.raw resource id. Indexes 0 to 63 are effects and 100 to 117 are
     * music. Any other index, such as 64 or -1, returns 0.
     */
    public int getSoundIdx(int idx) {
        int snd = 0;
        switch (idx) {
            case 0:
                snd = R.raw.snd0;
                break;
            case 1:
                snd = R.raw.snd1;
                break;
            case 2:
                snd = R.raw.snd2;
                break;
            case 3:
                snd = R.raw.snd3;
                break;
            case 4:
                snd = R.raw.snd4;
                break;
            case 5:
                snd = R.raw.snd5;
                break;
            case 6:
                snd = R.raw.snd6;
                break;
            case 7:
                snd = R.raw.snd7;
                break;
            case 8:
                snd = R.raw.snd8;
                break;
            case 9:
                snd = R.raw.snd9;
                break;
            case 10:
                snd = R.raw.snd10;
                break;
            case 11:
                snd = R.raw.snd11;
                break;
            case 12:
                snd = R.raw.snd12;
                break;
            case 13:
                snd = R.raw.snd13;
                break;
            case 14:
                snd = R.raw.snd14;
                break;
            case 15:
                snd = R.raw.snd15;
                break;
            case 16:
                snd = R.raw.snd16;
                break;
            case 17:
                snd = R.raw.snd17;
                break;
            case 18:
                snd = R.raw.snd18;
                break;
            case 19:
                snd = R.raw.snd19;
                break;
            case 20:
                snd = R.raw.snd20;
                break;
            case 21:
                snd = R.raw.snd21;
                break;
            case 22:
                snd = R.raw.snd22;
                break;
            case 23:
                snd = R.raw.snd23;
                break;
            case 24:
                snd = R.raw.snd24;
                break;
            case 25:
                snd = R.raw.snd25;
                break;
            case 26:
                snd = R.raw.snd26;
                break;
            case 27:
                snd = R.raw.snd27;
                break;
            case 28:
                snd = R.raw.snd28;
                break;
            case 29:
                snd = R.raw.snd29;
                break;
            case 30:
                snd = R.raw.snd30;
                break;
            case 31:
                snd = R.raw.snd31;
                break;
            case 32:
                snd = R.raw.snd32;
                break;
            case 33:
                snd = R.raw.snd33;
                break;
            case 34:
                snd = R.raw.snd34;
                break;
            case 35:
                snd = R.raw.snd35;
                break;
            case 36:
                snd = R.raw.snd36;
                break;
            case 37:
                snd = R.raw.snd37;
                break;
            case 38:
                snd = R.raw.snd38;
                break;
            case 39:
                snd = R.raw.snd39;
                break;
            case 40:
                snd = R.raw.snd40;
                break;
            case 41:
                snd = R.raw.snd41;
                break;
            case 42:
                snd = R.raw.snd42;
                break;
            case 43:
                snd = R.raw.snd43;
                break;
            case 44:
                snd = R.raw.snd44;
                break;
            case 45:
                snd = R.raw.snd45;
                break;
            case 46:
                snd = R.raw.snd46;
                break;
            case 47:
                snd = R.raw.snd47;
                break;
            case 48:
                snd = R.raw.snd48;
                break;
            case 49:
                snd = R.raw.snd49;
                break;
            case 50:
                snd = R.raw.snd50;
                break;
            case 51:
                snd = R.raw.snd51;
                break;
            case 52:
                snd = R.raw.snd52;
                break;
            case 53:
                snd = R.raw.snd53;
                break;
            case 54:
                snd = R.raw.snd54;
                break;
            case 55:
                snd = R.raw.snd55;
                break;
            case 56:
                snd = R.raw.snd56;
                break;
            case 57:
                snd = R.raw.snd57;
                break;
            case 58:
                snd = R.raw.snd58;
                break;
            case 59:
                snd = R.raw.snd59;
                break;
            case 60:
                snd = R.raw.snd60;
                break;
            case 61:
                snd = R.raw.snd61;
                break;
            case 62:
                snd = R.raw.snd62;
                break;
            case 63:
                snd = R.raw.snd63;
                break;
            case 100:
                snd = R.raw.snd100;
                break;
            case 101:
                snd = R.raw.snd101;
                break;
            case 102:
                snd = R.raw.snd102;
                break;
            case 103:
                snd = R.raw.snd103;
                break;
            case 104:
                snd = R.raw.snd104;
                break;
            case 105:
                snd = R.raw.snd105;
                break;
            case 106:
                snd = R.raw.snd106;
                break;
            case 107:
                snd = R.raw.snd107;
                break;
            case 108:
                snd = R.raw.snd108;
                break;
            case 109:
                snd = R.raw.snd109;
                break;
            case 110:
                snd = R.raw.snd110;
                break;
            case 111:
                snd = R.raw.snd111;
                break;
            case 112:
                snd = R.raw.snd112;
                break;
            case 113:
                snd = R.raw.snd113;
                break;
            case 114:
                snd = R.raw.snd114;
                break;
            case 115:
                snd = R.raw.snd115;
                break;
            case 116:
                snd = R.raw.snd116;
                break;
            case 117:
                snd = R.raw.snd117;
                break;
        }
        return snd;
    }
}

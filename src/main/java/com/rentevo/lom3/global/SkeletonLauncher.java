package com.rentevo.lom3.global;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Display;

import com.rentevo.nexus2.news.RentevoNewsBanner;

/**
 * The game activity: shows MainView, whose thread runs the game, and creates the network and
 * sound parts that the game calls. The game itself is a native library; its calls go through the
 * native methods at the end of this class.
 */
public class SkeletonLauncher extends Activity
{
	static boolean B_MULTI_TOUCH = false;

	int nWidth, nHeight;

	MainView m_view;
	NetWork  m_net;
	Sound    m_snd;

	/** The game's native library (a stand-in, see stubs/). */
	final NativeGame game = new NativeGame();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		nWidth  = display.getWidth();
		nHeight = display.getHeight();

		setContentView(R.layout.main);
		m_view = (MainView) findViewById(R.id.MAINVIEW);
		m_view.setInfo(this);

		m_net = new NetWork(this);
		m_snd = new Sound(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		m_snd.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		m_snd.resume();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		m_snd.sndClearAll();
	}

	/** Asks whether the game paused by a destroyed surface goes on; the button restarts it. */
	public void GameContinuePop()
	{
		new AlertDialog.Builder(this)
			.setTitle(R.string.app_name)
			.setCancelable(false)
			.setPositiveButton(R.string.terms_continue, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_view.getThread().restart();
				}
			})
			.show();
	}

	/** kind 0, 1 and 2 show the news banners NEWS_BANNER_ID_0, _1 and _2. */
	public void ShowBanner(final int kind)
	{
		final int[] ids = { ChargeBox.NEWS_BANNER_ID_0, ChargeBox.NEWS_BANNER_ID_1, ChargeBox.NEWS_BANNER_ID_2 };
		runOnUiThread(new Runnable() {
			public void run() {
				RentevoNewsBanner.show(SkeletonLauncher.this, ids[kind]);
			}
		});
	}

	public void HideBanner()
	{
		runOnUiThread(new Runnable() {
			public void run() {
				RentevoNewsBanner.hide(SkeletonLauncher.this);
			}
		});
	}

	public byte[] getNumber()
	{
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String num = tm.getLine1Number();
		return (num == null ? "" : num).getBytes();
	}

	public byte[] getModel()
	{
		return (Build.MODEL == null ? "" : Build.MODEL).getBytes();
	}

	public byte[] getOSVer()
	{
		return (Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE).getBytes();
	}

	// Native side of the game.
	public int  runC(short[] buf, int bLoadSnd)          { return game.runC(buf, bLoadSnd); }
	public void startC(int width, int height)             { game.startC(width, height); }
	public void eventC(int type, int x, int y, int id)    { game.eventC(type, x, y, id); }
	public int  getGameState()                            { return game.getGameState(); }
	public int  getNetWorkSit()                           { return game.getNetWorkSit(); }
	public void setOsLangCode(int code)                   { game.setOsLangCode(code); }
	public void setPhoneNum(byte[] num, int len)          { game.setPhoneNum(num, len); }
	public void setModel(byte[] model, int len)           { game.setModel(model, len); }
	public void setOsVer(byte[] ver, int len)             { game.setOsVer(ver, len); }
	public void setRenteVoGID(int gid)                    { game.setRenteVoGID(gid); }
	public void setRenteVoUUID(byte[] uuid, int len)      { game.setRenteVoUUID(uuid, len); }
	public void setRenteVoGUID(byte[] guid, int len)      { game.setRenteVoGUID(guid, len); }
	public void netState(int state, int val)              { game.netState(state, val); }
	public void netRecv(byte[] buf, int len, int count)   { game.netRecv(buf, len, count); }
}

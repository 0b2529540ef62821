/*
 * Drives a SurfaceView from the inner MainApp thread. Each frame, that thread has the
 * SkeletonLauncher render into a 16-bit pixel array, copies the array into an RGB_565 bitmap and
 * draws it scaled to the surface, then sleeps for a time picked from the returned speed index.
 * setInfo must run before any surface callback. surfaceChanged sizes the thread and, on its first
 * sizing, starts it; surfaceDestroyed saves its game state, then stops and joins it;
 * surfaceCreated builds a replacement. Touches are scaled into the render size and forwarded only
 * in ST_RUN, and the holder object is the lock shared by drawing, sizing, touch and pause.
 */
package com.rentevo.lom3.global;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rentevo.lib.utils.GvUtils;
import com.rentevo.nexus2.cpi.RentevoGift;
import com.rentevo.nexus2.live.RentevoLive;

import java.nio.ShortBuffer;

public class MainView extends SurfaceView implements SurfaceHolder.Callback
{
	/**
	 * Render thread; set to null by surfaceDestroyed once the join succeeds, then rebuilt by the
	 * next surfaceCreated.
	 */
	MainApp     thread;
	SkeletonLauncher act;
	/**
	 * Game state copied from the thread when the surface is destroyed and checked when a new
	 * surface is created.
	 */
	int         viewGameState;
	/**
	 * Counts running frames in game state 2 before banner 2 is shown; reset by setInfo and by
	 * surfaceCreated.
	 */
	int         mainViewGetCount;
	
	/**
	 * Stores the SkeletonLauncher that the callbacks and the thread call into, registers for
	 * surface callbacks and builds the first thread with init true, so that thread's first setSize
	 * runs the start-up sequence.
	 */
	public void setInfo(SkeletonLauncher arg)
	{
		act = arg;
		SurfaceHolder holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
		mainViewGetCount = 0;
		viewGameState = 0;
		
		thread = new MainApp(holder, true);
	}

	public MainView(Context context)
	{
		super(context);
	}

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * On the first creation the thread from setInfo is reused; after a destruction thread is null
	 * and a new MainApp without init is built. The run flag must be set before setSize calls
	 * start(), or run() would see it false and end at once.
	 */
	public void surfaceCreated(SurfaceHolder holder)
	{
        System.out.println("[MainView] surfaceCreated::::::");
        if (thread == null)
        {
        	thread = new MainApp(holder, false);
        }
		thread.setRun(true);
		
		// If the state saved at destruction was 10, the new thread starts in ST_PAUSE and the
		// continue prompt is shown.
		if (viewGameState == 10)
		{
			thread.setState(MainApp.ST_PAUSE);
			act.GameContinuePop();
		}

		mainViewGetCount = 0;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		System.out.println("[MainView] surfaceChanged::::::");
		// Sizes stored on act take priority over the size the surface reports.
		if (act.nWidth > 0 && act.nHeight > 0) {
			thread.setSize(act.nWidth, act.nHeight);
		}
		else
        	thread.setSize(width, height);
	}

	/**
	 * Clearing the run flag lets run() leave its loop after the current frame; the join then waits
	 * for it to end, and a join that throws is retried because thread stays non-null.
	 */
	public void surfaceDestroyed(SurfaceHolder holder)
	{
        System.out.println("[MainView] surfaceDestroyed::::::");
        if (thread != null)
        {
        	viewGameState = thread.GAME_STATE;
        	System.out.println("[MainView] viewGameState::::::" + viewGameState);
        }
        thread.setRun(false);
        while (thread != null)
        {
        	try {
        		thread.join();
        		thread = null;
			} catch(Exception e) {}
        }
	}

	public MainApp getThread() {
		return thread;
	}

	/**
	 * Reports the event as handled whenever a thread exists, even though the thread drops it
	 * outside ST_RUN.
	 */
	@Override
	 public boolean onTouchEvent(MotionEvent event)
	 {
		boolean res = false;
		if (thread != null){
			res = true;
			thread.onEvent(event);
		}
		return res;
	 }

 	/**
 	 * Each loop pass, under the holder lock, either renders a new frame and updates banner and
 	 * button visibility (ST_RUN) or redraws the last frame (any other state), then sleeps to hold
 	 * the frame period.
 	 */
 	class MainApp extends Thread
	{
 		/**
 		 * Caps on the render size; a larger surface is drawn at this size and scaled up.
 		 */
 		public int MAX_SCR_WIDTH  = 800;
 		public int MAX_SCR_HEIGHT = 480;

 		/**
 		 * Event codes passed as the first argument of act.eventC.
 		 */
 		final int MV_POINTER_PRESS_EVENT   = 1;
		final int MV_POINTER_RELEASE_EVENT = 2;
		final int MV_POINTER_MOVE_EVENT    = 3;

		/**
		 * bBANNER_0 makes banners 1 and 0 get requested once per stay in game state 1; any state
		 * other than 0, 1 or 2 clears it.
		 */
		boolean bBANNER_0 = false;
		boolean bBANNER_1 = false;

		/**
		 * Only ST_RUN renders new frames and accepts touch; the other states keep redrawing the
		 * last frame.
		 */
		static final int ST_READY      = 1;
		static final int ST_PAUSE      = 2;
		static final int ST_RUN        = 3;
		static final int ST_PAUSE_HOME = 4;

		/**
		 * When m_bInit is true the next setSize runs the start-up sequence once; m_bRun is the
		 * loop flag read by run().
		 */
		boolean    m_bInit, m_bRun;
		int        SCR_WIDTH, SCR_HEIGHT, m_nState;
		int        m_nWidth,  m_nHeight;
		/**
		 * m_fScr* scales the render buffer up to the surface; m_fTch* is the inverse, mapping
		 * touch coordinates into the buffer.
		 */
		float      m_fScrX, m_fScrY;
		float      m_fTchX, m_fTchY;
		/**
		 * SCR_WIDTH*SCR_HEIGHT RGB_565 pixels that runC fills and each frame copies into m_bmpBuf.
		 */
		short[]    m_sBuf;
		/**
		 * Speed index returned by runC; it selects the frame time from GameSpeed.
		 */
		int        m_nSleep;

		Bitmap          m_bmpBuf;
		SurfaceHolder   m_holder;
		/**
		 * Target frame time in milliseconds per speed index, minus the time the frame took: index
		 * 1 with a 30 ms frame sleeps 108-30 = 78 ms.
		 */
		int[]           GameSpeed = {100, 108, 97,  84,  67,  59,  40,  1, 1, 1, 1, 1};

		/**
		 * Both are copied from act each running frame; the view reads GAME_STATE on surface
		 * destruction, and NetWork reads and writes NETWORK_SIT.
		 */
		int             GAME_STATE = 0;
		int             NETWORK_SIT = 0;

		/**
		 * Flags for whether the state-2 offer/live buttons and banner are showing, so each show or
		 * hide call fires once per change.
		 */
		boolean bRenteVoCpi_View = false;
		boolean bRenteVoNew_View = false;

		/**
		 * Starts in ST_RUN, but m_bRun stays false until setRun(true), and setSize calls start(),
		 * not this constructor.
		 */
		public MainApp(SurfaceHolder holder, boolean init)
		{
			m_holder   = holder;
			m_nSleep   = 50;
			m_bInit    = init;
			bRenteVoCpi_View  = false;
			bRenteVoNew_View  = false;
			
			setState(ST_RUN);
		}

		public void run()
		{
			while (m_bRun)
			{
				long stime = System.currentTimeMillis();

				Canvas canvas = null;

				// The lock keeps setSize from swapping the buffer and scale, and touch or pause
				// from changing state, while a frame is drawn.
				synchronized (m_holder)
				{
					canvas = m_holder.lockCanvas();

					if (m_nState == ST_RUN)
					{
						// Scaling first makes the bitmap, drawn at (0,0) in buffer units, fill the
						// surface.
						canvas.scale(m_fScrX, m_fScrY);
						// runC fills m_sBuf with the next frame, so the pixel copy below must
						// follow it.
						m_nSleep = act.runC(m_sBuf, Sound.bLoadEffectSND);

						GAME_STATE = act.getGameState();
						NETWORK_SIT = act.getNetWorkSit();

						m_bmpBuf.copyPixelsFromBuffer(ShortBuffer.wrap(m_sBuf));
						canvas.drawBitmap(m_bmpBuf, 0f, 0f, null);
						switch(GAME_STATE)
						{
							case 0:
							{
								// State 0 hides the offer button on every frame.
								RentevoGift.hideOfferButton();
							}
							break;

							case 1:
							{
								if (!bBANNER_0)
								{
									act.ShowBanner(1);
									act.ShowBanner(0);

									bBANNER_0 = true;
								}
							}
							break;

							case 2:
							{
								if (!bRenteVoCpi_View)
								{
									RentevoLive.shared().showLiveButton();
									System.out.println("RenteVo CPI Show:::");
									RentevoGift.showOfferButton();
									RentevoGift.requestRentevoGift();

									bRenteVoCpi_View = true;
								}

								// Banner 2 shows only after five running frames in state 2; the
								// flag then stops further counting until a later state hides it.
								if (!bRenteVoNew_View)
								{
									mainViewGetCount++;
									if (mainViewGetCount >= 5){
										System.out.println("RenteVo BANNER Show:::");
										act.ShowBanner(2);
										mainViewGetCount = 0;
										bRenteVoNew_View = true;
									}
								}
							}
							break;

							// Any other state hides what state 2 showed and lets the state-1
							// banners be requested again.
							default:
							{
								if (bRenteVoCpi_View)
								{
									RentevoLive.shared().hideLiveButton();
									System.out.println("RenteVo CPI Hide:::");
									RentevoGift.hideOfferButton();
									RentevoGift.requestRentevoGift();

									bRenteVoCpi_View = false;
								}

								if (bRenteVoNew_View)
								{
									System.out.println("RenteVo BANNER Hide:::");
									act.HideBanner();
									bRenteVoNew_View = false;
								}

								bBANNER_0 = false;
								bBANNER_1 = false;
							}
							break;
						}
					}
					else
					{
						// lockCanvas returns null when no surface is ready; drawing is then
						// skipped for this pass.
						if (canvas != null)
						{
							canvas.scale(m_fScrX, m_fScrY);
							m_bmpBuf.copyPixelsFromBuffer(ShortBuffer.wrap(m_sBuf));
							canvas.drawBitmap(m_bmpBuf, 0f, 0f, null);
						}
					}

				}
				// Posted outside the lock, and only when a canvas was locked.
				if (canvas != null)
					m_holder.unlockCanvasAndPost(canvas);

				// Time the frame took; it is subtracted from the target so the frame period stays
				// steady.
				int NOW_DELAY = (int)(System.currentTimeMillis() - stime);
				int delay     = 0;

				// State 48 uses a fixed 90 ms target; otherwise the runC index picks from
				// GameSpeed, and an index out of range sleeps a flat 500 ms.
				if (GAME_STATE == 48)
				{
					int W_DELAY = 90;
					delay = W_DELAY - NOW_DELAY;
				}
				else
				if (m_nSleep >= 0 && m_nSleep < GameSpeed.length)
				{
					delay = GameSpeed[m_nSleep] - NOW_DELAY;
				}
				else
					delay = 500;

				// A slow frame still sleeps 1 ms: at target 100, a 120 ms frame gives -20, which
				// becomes 1.
				if (delay <= 1)
					delay = 1;

				try
				{
					Thread.sleep(delay);
				} catch(Exception e) {
					System.out.println("view sleep excp");
				}
			}
		}

		/**
		 * run() reads this once per pass, so clearing it stops the loop only after the current
		 * frame.
		 */
		public void setRun(boolean flag) {
			m_bRun = flag;
		}

		public void delay(int msSleep)
		{
			try
			{
				Thread.sleep(msSleep);
			} catch(Exception e) {}
		}

		/**
		 * Holds the holder lock throughout, including the 500 and 1000 ms waits, so no frame is
		 * drawn while sizes change.
		 */
		public void setSize(int width, int height)
		{
			System.out.println("mainview:::: setsize w:"+width+" h:"+height);
			synchronized(m_holder)
			{
				// Portrait dimensions are swapped to landscape
				if (width < height)
				{
					int ANTENA_SIZE = 48;

					int tmpW = width;
					// Heights in (1200,1280] become 1280 before the swap; 720x1280 becomes 1280
					// wide and 720-48 = 672 high.
					if(height>1200 && height<=1280)
						height = 1280;

					width    = height;
					height   = tmpW - ANTENA_SIZE;
					System.out.println("mainview:::: setsize [BOJUNG] w:"+width+" h:"+height);
				}

				System.out.println("mainview:::: setsize --- set");
	        	m_nWidth     = width;
	        	m_nHeight    = height;
	        	// For 1280x672 the render size is capped to 800x480, giving scales 1.6 and 1.4 and
	        	// touch factors 0.625 and about 0.714.
	        	SCR_WIDTH    = (width > MAX_SCR_WIDTH ? MAX_SCR_WIDTH : width);
	            SCR_HEIGHT   = (height > MAX_SCR_HEIGHT ? MAX_SCR_HEIGHT : height);
            	m_fScrX      = (float)width  / SCR_WIDTH;
            	m_fScrY      = (float)height / SCR_HEIGHT;
            	m_fTchX      = (float)SCR_WIDTH  / width;
            	m_fTchY      = (float)SCR_HEIGHT / height;
      			System.out.println("mainview:::: SCR_WIDTH --- "+SCR_WIDTH);
      			System.out.println("mainview:::: SCR_HEIGHT --- "+SCR_HEIGHT);

            	// Runs only for the thread built by setInfo, and only once: startC gets the render
            	// size, then each device value is passed with its byte length.
            	if (m_bInit)
	        	{
            		act.setOsLangCode(DRMLicensing.language_kind1);

            		act.startC(SCR_WIDTH, SCR_HEIGHT);

	        		byte num[] = act.getNumber();
	        		act.setPhoneNum(num, num.length);

	        		byte model[] = act.getModel();
	        		act.setModel(model, model.length);

	        		byte osVer[] = act.getOSVer();
	        		act.setOsVer(osVer, osVer.length);

					act.setRenteVoGID(ChargeBox.GAMVIL_GID[1]);
					byte[] UUID = GvUtils.getAndroidID(act).getBytes();
					act.setRenteVoUUID(UUID,UUID.length);

					byte[] GUID = GvUtils.getDeviceID(act).getBytes();
					act.setRenteVoGUID(GUID,GUID.length);
					
					delay(500);
	        		m_bInit = false;
	        	}

	        	// Buffers are made once per thread, at the render size of its first call, and the
	        	// thread is started here; later calls only update sizes and scale factors.
	        	if (m_sBuf == null)
	        	{
	        		m_bmpBuf = Bitmap.createBitmap(SCR_WIDTH, SCR_HEIGHT, Bitmap.Config.RGB_565);
	        		m_sBuf   = new short[SCR_WIDTH * SCR_HEIGHT];
	        		start();
	        		delay(1000);
	        	}
			}
		}

		/**
		 * Under the holder lock and only in ST_RUN, forwards press, release or move to eventC with
		 * buffer coordinates and the pointer id.
		 */
		public void onEvent(MotionEvent event)
		{
			int x,y;

			SkeletonLauncher.B_MULTI_TOUCH = true;
			if(SkeletonLauncher.B_MULTI_TOUCH)
			{
				synchronized(m_holder)
				{
					if (m_nState == ST_RUN)
					{
						int eAction = event.getAction();
						// The pointer index comes from the action's pointer-index bits; for
						// ACTION_MOVE these are 0, so the first pointer's position is sent.
						int actPointerID = (((eAction) & MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT);
						int tID = event.getPointerId(actPointerID);

						x = (int)(event.getX(actPointerID) * m_fTchX);
						y = (int)(event.getY(actPointerID) * m_fTchY);

						switch (eAction & MotionEvent.ACTION_MASK)
						{
							case MotionEvent.ACTION_DOWN:
							case MotionEvent.ACTION_POINTER_DOWN:
							{
								act.eventC(MV_POINTER_PRESS_EVENT, x, y, tID);
							}
							break;
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_POINTER_UP:
							{
								act.eventC(MV_POINTER_RELEASE_EVENT, x, y, tID);
							}
							break;
							case MotionEvent.ACTION_MOVE:
							{
								act.eventC(MV_POINTER_MOVE_EVENT, x, y, tID);
							}
							break;
							default :
								break;
						}
					}
				}
			}
			else
			{
				synchronized(m_holder)
				{
					if (m_nState == ST_RUN)
					{
						x = (int)(event.getX() * m_fTchX);
						y = (int)(event.getY() * m_fTchY);

						switch (event.getAction())
						{
							case MotionEvent.ACTION_DOWN:
							{
								act.eventC(MV_POINTER_PRESS_EVENT, x, y, 0);
							}
							break;
							case MotionEvent.ACTION_UP:
							{
								act.eventC(MV_POINTER_RELEASE_EVENT, x, y, 0);
							}
							break;
							case MotionEvent.ACTION_MOVE:
							{
								act.eventC(MV_POINTER_MOVE_EVENT, x, y, 0);
							}
							break;
						}
					}
				}
			}
		}

		public void setState(int st) {
			m_nState = st;
		}

		/**
		 * Changes state only from ST_RUN: KIND 1 gives ST_PAUSE and any other value gives
		 * ST_PAUSE_HOME.
		 */
		public void pause(int KIND) {
			synchronized(m_holder)
			{
				if (m_nState == ST_RUN)
				if (KIND == 1) {
					setState(ST_PAUSE);
				}else {
					setState(ST_PAUSE_HOME);
				}
			}
		}

		/**
		 * Taking the lock waits for any frame in progress to finish before the state returns to
		 * ST_RUN.
		 */
		public void restart() {
			synchronized(m_holder)
			{
			}
			setState(ST_RUN);
		}
	}
}

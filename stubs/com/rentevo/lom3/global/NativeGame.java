package com.rentevo.lom3.global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game's native library (its rules, pictures and packets), which SkeletonLauncher's
 * native methods would call and which is not part of these sources. It keeps what it is given;
 * runC fills the frame with one colour, marks the last pressed point and consumes the packets
 * handed over. The game state starts at 0 and only a test sets it.
 */
public class NativeGame {

	static final short COLOR_BACK = (short) 0x001F;   // blue in RGB565
	static final short COLOR_TOUCH = (short) 0xFFE0;  // yellow in RGB565
	static final int PACE = 6;                        // index into MainView's GameSpeed table

	public volatile int gameState = 0;
	public volatile int netSit = NetWork.NET_NONE;

	public int width, height, langCode, gid;
	public byte[] phoneNum, model, osVer, uuid, guid;
	public volatile int frames;
	public int touchX = -1, touchY = -1;
	public final List<int[]> events = new ArrayList<int[]>();
	public final List<Integer> netStates = new ArrayList<Integer>();
	public final List<byte[]> packets = new ArrayList<byte[]>();
	public final List<Integer> packetCounts = new ArrayList<Integer>();

	public void startC(int w, int h) {
		width = w;
		height = h;
	}

	public int getGameState() { return gameState; }
	public int getNetWorkSit() { return netSit; }
	public void setOsLangCode(int code) { langCode = code; }
	public void setPhoneNum(byte[] b, int len) { phoneNum = Arrays.copyOf(b, len); }
	public void setModel(byte[] b, int len) { model = Arrays.copyOf(b, len); }
	public void setOsVer(byte[] b, int len) { osVer = Arrays.copyOf(b, len); }
	public void setRenteVoGID(int id) { gid = id; }
	public void setRenteVoUUID(byte[] b, int len) { uuid = Arrays.copyOf(b, len); }
	public void setRenteVoGUID(byte[] b, int len) { guid = Arrays.copyOf(b, len); }

	public synchronized int runC(short[] buf, int bLoadSnd) {
		for (int i = 0; i < buf.length; i++)
			buf[i] = COLOR_BACK;
		if (touchX >= 0) {
			for (int y = Math.max(0, touchY - 4); y <= Math.min(height - 1, touchY + 4); y++)
				for (int x = Math.max(0, touchX - 4); x <= Math.min(width - 1, touchX + 4); x++)
					buf[y * width + x] = COLOR_TOUCH;
		}
		if (netSit == NetWork.NET_PARSE)
			netSit = NetWork.NET_CONN_OK;
		frames++;
		return PACE;
	}

	public synchronized void eventC(int type, int x, int y, int id) {
		events.add(new int[] { type, x, y, id });
		if (type == 1) {
			touchX = x;
			touchY = y;
		}
	}

	public synchronized void netState(int state, int val) {
		netStates.add(state);
		netSit = state;
	}

	public synchronized void netRecv(byte[] buf, int len, int count) {
		packets.add(Arrays.copyOf(buf, len));
		packetCounts.add(count);
		netSit = NetWork.NET_PARSE;
	}
}

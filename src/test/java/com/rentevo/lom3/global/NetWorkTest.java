/*
 * Runs NetWork against a ServerSocket on the loopback address and checks what the game is told
 * through netState and netRecv. That covers the states reported, the bytes that reach the peer,
 * and how received bytes are grouped into packets whose first two bytes give the packet's total
 * length. A started GameRig supplies the activity that NetWork reports to.
 */
package com.rentevo.lom3.global;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The network part the game calls, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h1280dp-port-mdpi")
public class NetWorkTest {
	GameRig rig;
	NetWork net;
	NativeGame game;
	ServerSocket server;

	@Before
	public void setUp() throws Exception {
		rig = new GameRig(1280, 672).start();
		net = rig.act.m_net;
		game = rig.act.game;
		// Port 0 picks any free port, and a backlog of 1 is enough for the single connection.
		server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The address is padded with spaces and passed with its full length. It must still
		// connect, as must the unpadded 9-byte form used later.
		byte[] ip = "127.0.0.1   ".getBytes();
		net.getIpAddr(ip, ip.length, server.getLocalPort());
	}

	@After
	public void tearDown() throws Exception {
		// Disconnects first so the connection is closed before the server socket and the game
		// thread.
		net.Net_DisConnect(NetWork.NET_CLOSE);
		server.close();
		rig.stop();
	}

	private Socket connect() throws Exception {
		// Connecting is asynchronous. accept blocks until NetWork's socket reaches the server, and
		// then isConn is polled.
		net.Net_Connect(0, 1);
		Socket peer = server.accept();
		assertTrue(GameRig.waitFor(() -> net.isConn()));
		return peer;
	}

	@Test
	public void connectsSendsAndHandsOverCompletePacketsKeepingAPartialTail() throws Exception {
		Socket peer = connect();
		assertEquals(NetWork.NET_CONN_OK, (int) game.netStates.get(0));

		// Length 5 sends only the first five of the six bytes, so the sixth must not reach the
		// peer.
		net.Net_SendData(new byte[] { 0, 5, 9, 8, 7, 6 }, 5);
		byte[] got = new byte[5];
		InputStream in = peer.getInputStream();
		// read may return fewer bytes than asked, so the loop continues until all five have
		// arrived.
		for (int n = 0; n < 5; n += in.read(got, n, 5 - n)) { }
		assertArrayEquals(new byte[] { 0, 5, 9, 8, 7 }, got);
		assertTrue(game.netStates.contains(NetWork.NET_WAIT));

		// Two whole packets and the first 3 bytes of a third of 6.
		OutputStream out = peer.getOutputStream();
		// Lengths 4 and 5 make 9 bytes of two whole packets. The last 3 bytes begin a packet of
		// length 6, which must be held back.
		out.write(new byte[] { 0, 4, 1, 1, 0, 5, 2, 2, 2, 0, 6, 3 });
		out.flush();
		// Both whole packets are expected in one netRecv call with count 2.
		assertTrue(GameRig.waitFor(() -> game.packets.size() == 1));
		assertArrayEquals(new byte[] { 0, 4, 1, 1, 0, 5, 2, 2, 2 }, game.packets.get(0));
		assertEquals(2, (int) game.packetCounts.get(0));

		// These 3 bytes complete the held 6-byte packet, which is delivered alone with count 1.
		out.write(new byte[] { 3, 3, 3 });
		out.flush();
		assertTrue(GameRig.waitFor(() -> game.packets.size() == 2));
		assertArrayEquals(new byte[] { 0, 6, 3, 3, 3, 3 }, game.packets.get(1));
		assertEquals(1, (int) game.packetCounts.get(1));
		assertTrue(game.netStates.contains(NetWork.NET_PARSE));
		peer.close();
	}

	@Test
	public void badLengthsAndFailuresDisconnectWithNetError() throws Exception {
		Socket peer = connect();
		// A packet declaring length 3 is expected to end the connection with NET_ERROR.
		peer.getOutputStream().write(new byte[] { 0, 3, 1, 1 });
		assertTrue(GameRig.waitFor(() -> game.netStates.contains(NetWork.NET_ERROR)));
		assertFalse(net.isConn());
		peer.close();

		game.netStates.clear();
		// Sending while disconnected is expected to report NET_ERROR as the first state, straight
		// away.
		net.Net_SendData(new byte[] { 0, 4, 0, 0 }, 4);
		assertEquals(NetWork.NET_ERROR, (int) game.netStates.get(0));

		game.netStates.clear();
		int port = server.getLocalPort();
		// With the server closed, the connect to its port fails, and NET_ERROR is expected from
		// that attempt.
		server.close();
		net.getIpAddr("127.0.0.1".getBytes(), 9, port);
		net.Net_Connect(0, 1);
		assertTrue(GameRig.waitFor(() -> game.netStates.contains(NetWork.NET_ERROR)));
		assertFalse(net.isConn());
	}
}

/*
 * Keeps one TCP connection on a background thread for the SkeletonLauncher lom. Net_Connect picks
 * a host and port by license type and starts the thread, which connects, then polls for data every
 * 10 ms while connected. Net_SendData writes a request. Net_RecvData gathers bytes in tmpBuf,
 * splits them into packets that each start with a big-endian 2-byte length covering the whole
 * packet, and hands the complete ones to lom.netRecv. Any failure goes through Net_DisConnect,
 * which resets the receive state, closes the streams, stops the thread and reports the given state
 * to lom.netState.
 */
package com.rentevo.lom3.global;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

public class NetWork implements Runnable
{

	/**
	 * Size of both receive buffers, and the largest packet length accepted.
	 */
	static final int NET_BUF_SIZE            = 2048;
	/**
	 * States reported through lom.netState; NET_PARSE is also written into the render thread's
	 * NETWORK_SIT.
	 */
	static final int NET_NONE                = 0;
	static final int NET_IP_CHECK_TRY        = 1;
	static final int NET_IP_CHECK_OK         = 2;
	static final int NET_IP_CHECK_FAIL       = 3;
	static final int NET_CONNECT             = 4;
	static final int NET_CONN_OK             = 5;
	static final int NET_WAIT                = 6;
	static final int NET_PARSE               = 7;
	static final int NET_ERROR               = 8;
	static final int NET_CLOSE               = 9;
	static final int NET_CASH_STOP           = 10;	
	static final int NET_PARSE_TIME          = 11;	

	static final int NET_CONN_TYPE_NOR       = 0;
	static final int NET_CONN_TYPE_KSHOP     = 1;
	static final int NET_CONN_TYPE_DSAVE     = 2;
	static final int NET_CONN_TYPE_BETA_SAVE = 300;

	/**
	 * Host and port stored by getIpAddr and used when Net_Connect gets license type 1.
	 */
	public static String 	GET_IP     = "";
	public static int		GET_PORT   = 0;

	public static String      REC_SEVER  = "";
	boolean bReadAble;
	boolean bConn;
	boolean bRun;

	private final String LICENSE_IP   = "license.example";     
	private final int    LICENSE_PORT = 9010;                   
			
	private final String SERVER_IP    = "203.0.113.10";
	private final int    SERVER_PORT  = 9020;					
			
	private final int    DIRECTC_PORT = 9030;

	private final String SD_IP        = "203.0.113.20";
	private final int    SD_PORT      = 9070;     

	private final String KNETP_PUSH_IP = "203.0.113.30";
	private final int KNETP_PUSH_PORT = 9000;

	private final boolean B_PVP_MODE = true;	
	private final String PVP_IP   = "203.0.113.40";
	private final int	PVP_PORT  = 10001;


	
	/**
	 * bNet is true only between a successful connect and the next disconnect; bDoMain marks
	 * license type 0, whose resolved address is logged.
	 */
	private boolean
	bNetBox,
	bNet,
	bDoMain;

	private int     connType;
	private String  CON_SERVER = "";
	private int		CON_PORT = 0;

	/**
	 * The socket and both streams exist from a successful Net_ConnTry until Net_DisConnect sets
	 * them to null.
	 */
	Socket         socket;

	private final int NET_HEADER_SIZE = 4;
	/**
	 * Copy handed to netRecv, so tmpBuf can take the remaining tail and later reads.
	 */
	byte[]         buf  = new byte[NET_BUF_SIZE];

	DataInputStream ins;
	DataOutputStream outs;

	/**
	 * Receive thread; bRun keeps its loop going, and StartThread makes a new one only while bRun
	 * is false.
	 */
	Thread thread;

	int recvNowCnt, recvLimitCnt;
	private final int READ_SLEEP_VAL = 10;

	SkeletonLauncher lom;

	public NetWork(SkeletonLauncher arg)
	{
		lom = arg;
		debug("NET VER ---\u00af\ufffd\ufffd\ufffd\ufffd!!");
		b_NetRectSucc = false;
		
	}

	public boolean isConn()
	{ 
		return bNet; 
	}
	
	public void getIpAddr(byte[] res, int len, int port)
	{
		GET_IP   = new String(res, 0, len).trim();
		GET_PORT = port;
		debug("==============================");	
		debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");	
		debug("GET_IP : " + GET_IP);
		debug("GET_PORT : " + GET_PORT);
		debug("==============================");
	}

	/**
	 * Runs on the network thread: it resolves and connects, turns on TCP_NODELAY so small requests
	 * go out at once, and reports NET_CONN_OK before bNet lets reads begin. Any failure
	 * disconnects with NET_ERROR.
	 */
	public void Net_ConnTry()
	{
		bNet = false;
		try{
			debug("SERVER ->" + CON_SERVER + " PORT:"+CON_PORT);
			InetAddress serverAddr = InetAddress.getByName(CON_SERVER);
			
			if (bDoMain){
				debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd : " + serverAddr.getHostAddress());
			}else{
				debug("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd");
			}

            socket = new Socket(serverAddr, CON_PORT);
			socket.setTcpNoDelay(true);
			ins = new DataInputStream(socket.getInputStream());
			outs  = new DataOutputStream(socket.getOutputStream());
			
			recvNowCnt = 0;
			recvLimitCnt = 50;
			debug("CONNECT SUCCESS :::::::::::::::::");
			lom.netState(NET_CONN_OK, 0);
			bNet = true;
		}
		catch (Exception ex)
        {
			bNet = false;
			debug("NET CONNECT ERROR :::::::::::::::::::::::");
			Net_DisConnect(NET_ERROR);
        }
	}

	/**
	 * LIC_TYPE 0 to 5 selects the target; any other value leaves an empty host and port 0.
	 * Connecting happens on the thread started here, and while a thread is already running
	 * StartThread does nothing.
	 */
	public void Net_Connect(int TYPE, int LIC_TYPE)
	{
		bRecvHeader = false;
		recvOffSet  = 0;
		recvLen     = 4;
		recvDataLen = 0;
	  	CON_SERVER = "";
	  	CON_PORT = 0;
  		bNetBox = true;
  		bNet = false;
		bReadAble = false;
		b_NetRectSucc = false;
  		bDoMain = false;

  		// Server selection by license type
  		switch(LIC_TYPE)
  		{
	  		case 0:	CON_SERVER = LICENSE_IP; 	CON_PORT = LICENSE_PORT; bDoMain = true; break;
	  		case 1:	CON_SERVER = GET_IP;     	CON_PORT = GET_PORT; break;
	  		case 2:	CON_SERVER = SERVER_IP;  	CON_PORT = SERVER_PORT; break;
	  		case 3:	CON_SERVER = SD_IP;      	CON_PORT = SD_PORT; break;
	  		case 4: CON_SERVER = KNETP_PUSH_IP; CON_PORT = KNETP_PUSH_PORT; break;
	  		case 5: CON_SERVER = PVP_IP;		CON_PORT = PVP_PORT; break;
  		}

		StartThread();
	}
	
	public void StartThread()
	{
	       if (!bRun)
	       {
		       bRun = true;
		       thread = new Thread(this);
		       thread.start();
		       return;
	       }
	}
	
	/**
	 * Closing the socket before joining ends any read in progress. The join runs in 50 ms slices,
	 * and STATE is reported last.
	 */
	public void Net_DisConnect(int STATE)
	{
		b_NetRectSucc = false;
		bReadAble  = false;
  		bNet = false;
  		bRecvHeader = false;
		recvOffSet  = 0;
		recvLen     = 4;
		recvDataLen = 0;

		try
		{
			if (ins != null) {
				ins.close();
				ins = null;
			}
			if (outs != null) {
				outs.close();
				outs = null;
			}
			if (socket != null) {
				socket.close();
				socket = null;
			}
		}
		catch (Exception ex)
		{
			debug("\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd!");
		} finally {
			ins         = null;
			outs        = null;
			socket      = null;
			debug("[NetWork :::: Net_DisConnect]");
		}

		if (bRun)
		{
			bRun = false;
		    while (thread != null)
		    {
		    	try {
		    		thread.join(50);
		    		thread = null;
		    	} catch (Exception ex) {
		    		ex.printStackTrace();
		    	}
		    }
		}
		lom.netState(STATE, 0);
	}

	/**
	 * Writes and flushes LEN bytes, then reports NET_WAIT. Any failure, including a stream that is
	 * not open, disconnects with NET_ERROR.
	 */
	public void Net_SendData(byte[] buf, int LEN)
	{
		try
		{
			debug("Net_SendData:::::"+LEN);
			outs.write(buf, 0, LEN);
			outs.flush();
			bReadAble = true;
			debug("Net_SendData::::: OK!  bReadAble:"+bReadAble);
			recvNowCnt = 0;
			lom.netState(NET_WAIT, 0);
		}
		catch (Exception e)
		{
			debug("Net_SendData::::: ERROR!");
			Net_DisConnect(NET_ERROR);
		}
	}

	byte[] tmpBuf   = new byte[NET_BUF_SIZE];
	boolean bRecvHeader = false;
	int     recvOffSet  = 0;
	int     recvLen     = 4;
	int     recvDataLen = 0;
	int     recvPacketCount = 0;

	/**
	 * Appends one read to tmpBuf at recvOffSet; with fewer than 4 bytes buffered it returns and
	 * waits for more.
	 */
	public void Net_RecvData()
	{
		// While NETWORK_SIT is NET_PARSE nothing is read, which leaves buf as it was handed to
		// netRecv.
		if(lom.m_view.thread.NETWORK_SIT == NET_PARSE)
		{
		}
		else
		{
			debug("Net_RecvDat:::::"+recvNowCnt);

			synchronized(this)
			{
				try
				{
					int res = ins.read(tmpBuf, recvOffSet, NET_BUF_SIZE - recvOffSet);
					// The peer closed the connection: disconnect through the catch below.
					if (res < 0) throw new java.io.EOFException();
					recvOffSet += res;
	
					if (recvOffSet < NET_HEADER_SIZE){
						return;
					}
	
					// recvDataLen walks packet boundaries from offset 0, and recvPacketCount
					// counts complete packets.
					recvDataLen = 0;
					recvPacketCount = 0;
	
					// Walk the length-prefixed packets; complete ones are handed over, a partial tail is kept in tmpBuf
					while (recvPacketCount < 520)
					{
						// When at most 2 bytes lie past the last boundary, the complete packets go
						// out and the tail moves to the front of tmpBuf: with 10 bytes and an
						// 8-byte packet, netRecv(buf, 8, 1) runs and 2 bytes are kept.
						if (recvDataLen + 2 >= recvOffSet)
						{
							System.arraycopy(tmpBuf, 0, 
									         buf,    0,
									         NET_BUF_SIZE);
	
							recvOffSet -= recvDataLen;
							System.arraycopy(buf,    recvDataLen,
									         tmpBuf, 0,
									         recvOffSet);
	
							lom.m_view.thread.NETWORK_SIT = NET_PARSE;
							lom.netRecv(buf, recvDataLen, recvPacketCount);
							lom.netState(NET_PARSE, 0);
							return;
						}
	
						// A length outside 4..2048 is treated as a broken stream.
						short rHeader = byte_Short(tmpBuf, recvDataLen);
						recvDataLen += rHeader;
	
						if (rHeader < NET_HEADER_SIZE || rHeader > NET_BUF_SIZE)
						{
							debug("Net_RecvDat::::: ERROR!");
							Net_DisConnect(NET_ERROR);
							return;
						}
	
						if (recvDataLen < recvOffSet) 
						{
							recvPacketCount++;
						}
						else
						{
							// If the data ends exactly on a boundary, all of it goes out and
							// tmpBuf is emptied: packets of 6 and 10 bytes with recvOffSet 16 give
							// netRecv(buf, 16, 2).
							if (recvDataLen == recvOffSet)
							{   
								recvPacketCount++;
								System.arraycopy(tmpBuf, 0, 
										         buf,    0,
										         NET_BUF_SIZE);
	
								recvOffSet = 0;
								lom.m_view.thread.NETWORK_SIT = NET_PARSE;
								lom.netRecv(buf, recvDataLen, recvPacketCount);
								lom.netState(NET_PARSE, 0);
							} 
							else 
							{ 
								// If the last packet is incomplete, the count steps back to its
								// start and only the complete packets go out; with none complete,
								// the bytes stay for the next read.
								if (recvPacketCount > 0) 
								{ 
									recvDataLen -= rHeader; 
									System.arraycopy(tmpBuf, 0, 
											         buf,    0,
											         NET_BUF_SIZE);
	
									recvOffSet -= recvDataLen;
									System.arraycopy(buf,    recvDataLen,
											         tmpBuf, 0,
											         recvOffSet);
	
									lom.m_view.thread.NETWORK_SIT = NET_PARSE;
									lom.netRecv(buf, recvDataLen, recvPacketCount);
									lom.netState(NET_PARSE, 0);
								}
							}
	
							return;
						}
					}  

					// Reaching 520 packets only logs; recvOffSet is unchanged, so the next pass
					// reads on and parses again from offset 0.
					if(recvPacketCount >= 520) {
						System.out.println("[NET THREAD LOOP CNT OVER : " + recvPacketCount + "]" );
					}
				}
				catch (Exception e)
				{
					debug("Net_RecvDat::::: ERROR!");
					Net_DisConnect(NET_ERROR);
				}
			}
		}
	}

	// Reads a big-endian 16-bit value
	public short byte_Short(byte[] buf, int pos)
	{
		short val = 0;
		// Bytes 0x01 0x04 give 260; the masks keep each byte's sign bits out of the result.
		val |= (buf[pos++] << 8 ) & 0xff00;
		val |= (buf[pos++]      ) & 0x00ff;
		return val;
	}

	public void SLEEP(int TIME)
	{
		try { Thread.sleep(TIME); } catch (Exception e) {}
	}

	/**
	 * Connects first, then polls while bRun, reading only when bNet is set; Net_DisConnect
	 * clearing bRun ends the loop.
	 */
	@Override
	public void run()
	{
		Net_ConnTry();

		while (bRun)
		{
			try
			{
				if (bNet)
					Net_RecvData();
				SLEEP(READ_SLEEP_VAL);
			}
			catch (Exception e){}
		}

		debug("Net_Thread DIE!!!");
	}

	boolean b_NetRectSucc;
	/**
	 * Logging hook; its body is empty, so all debug text is dropped.
	 */
	public void debug(String STR)
	{
	}
}

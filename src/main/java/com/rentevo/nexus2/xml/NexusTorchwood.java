package com.rentevo.nexus2.xml;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.rentevo.nexus2.v9.NexusUtilsV9;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class NexusTorchwood extends AsyncTask<String, String, String>{
	
	private static final String TORCH  = "jhs";
	private static final String ITEM  = "item";
	private static final int NONE = 0;
	private static final int NO_SIM = 1;
	private static final int NET_UNAVAILABE = 2;
	private static final int NOT_FOUND_FILE = 3;
	private static final int CHECKED = 4;
	private Context mContext;
	private boolean isBackground = false;
	private boolean isRetried = false;
	private int state;
	private String badTaskName;
	private String[] dataList;

	private byte[] sbuffer  = { 1,5,7,7,4,0,8,7,8,9};

	public NexusTorchwood(){
	}
	
	public NexusTorchwood (Context _context) {
		mContext = _context;
		state = NONE;
	}
	
	public NexusTorchwood (Context _context, boolean _isBackground) {
		mContext = _context;
		isBackground = _isBackground;
		state = NONE;
	}

	
	public void releaseAll(){
		releaseDataList();
	}
	
	private void releaseDataList(){
		if(dataList != null){
			for(int i=0,limit=dataList.length; i<limit; i++){
				dataList[i] = null;
			}
		}
		dataList = null;
					
	}
	@Override
	protected String doInBackground(String... params) {
		System.out.println("NEXUSTORCHWOOD :::::::: doInBackground");
		//params[0]: url of the task list xml
		//params[1]: url of the xml modification stamp
		System.out.println("######################################");
		System.out.println("######################################");
		System.out.println("NET MODE :" +NexusUtilsV9.isNetAvailable(mContext));
		System.out.println("######################################");
		System.out.println("######################################");
		if(NexusUtilsV9.isNetAvailable(mContext) <0 ){
			state = NET_UNAVAILABE;		
		} else if(NexusUtilsV9.getSimSerialNumber(mContext).equals("0")){
			state = NO_SIM;
		} else {
			
				if(isXmlModified(params[1])){
					StringBuffer taskDataStr = new StringBuffer();
					String strTorch = "0";
					boolean isItem = false, isTorch = false;
					SharedPreferences checkerData = mContext.getSharedPreferences(
							"checkerData", Context.MODE_PRIVATE);
					SharedPreferences.Editor dataEditor = checkerData.edit();
					InputStream in = null;
					try {
						URL data = new URL(params[0]);
						XmlPullParserFactory factory;
						factory = XmlPullParserFactory.newInstance();
						factory.setNamespaceAware(true);
					
						XmlPullParser xpp;
						xpp = factory.newPullParser();
						in = data.openConnection().getInputStream();
						xpp.setInput(in, "utf-8");
						int dataIdx = 0;
						int eventType = xpp.getEventType();
						while (eventType != XmlPullParser.END_DOCUMENT) {
					        switch (eventType) {
					            case XmlPullParser.START_DOCUMENT: {
								break;
								}
					            case XmlPullParser.START_TAG: {
					        		xpp.getAttributeCount();
					        		
					        		if (xpp.getName().equals(ITEM)) {
					        			isItem = true;
											
					        		} else if (xpp.getName().equals(TORCH)) {
					        			isTorch = true;
					        		}
									break;
								}
					            case XmlPullParser.END_TAG: {
								break;
								}
					            case XmlPullParser.TEXT: {
					            	
					            	if (isItem) {
					            		isItem = false;
					            		if(dataIdx == 0){
					            			taskDataStr.append(xpp.getText() );
					            		} else {
					            			taskDataStr.append(";").append(xpp.getText() );
					            		}
					            		dataIdx++;
					            	} else if (isTorch) {
					            		isTorch = false;
					            		strTorch = xpp.getText();
					            	}
					            	
								break;
								}
					        } // switch
							eventType = xpp.next();
						} // while
						// only a complete list replaces the stored one
						dataEditor.putString("taskData" , Base64Nexus2.encode(taskDataStr.toString().getBytes()));
						dataEditor.putString("task" , Base64Nexus2.encode(strTorch.getBytes()));
						dataEditor.commit();
					} catch (XmlPullParserException e) {
						e.printStackTrace();
						resetSaveTime();
					} catch (Exception e) {
						e.printStackTrace();
						resetSaveTime();
					} finally {
						try { if (in != null) in.close(); } catch (IOException e) {}
					}
				}
				
				checkTasks();
		}

		return "Data";
	}
	
	@Override
	protected void onPostExecute(String result){
		if(state == NOT_FOUND_FILE) {
			isRetried = false;
		}
	}	
	
	public void loadSavedData(){
		SharedPreferences checkData = mContext.getSharedPreferences("checkerData", Context.MODE_PRIVATE);
		String data = checkData.getString("taskData", null);
		String torchData = checkData.getString("task", null);
		if(data == null || torchData == null){
			resetSaveTime();
			state = NOT_FOUND_FILE;
			return;
		}
		String taskData = null;
		String torch = null;
		String wood = null;
		try {
			taskData = new String(Base64Nexus2.decode(data));
			torch = new String(Base64Nexus2.decode(torchData));
			wood = Base64Nexus2.calcMD5(taskData);
		} catch (Exception e) {
			resetSaveTime();
			state = CHECKED;
		}
		
		// the stored task list is only trusted when its MD5 matches the stored hash
		if (torch == null || !torch.equals(wood)){
			resetSaveTime();
			state = CHECKED;
		} else {
			releaseDataList();
			dataList = taskData.split(";");
		}
		
	}
	
	public void checkTasks(){
		loadSavedData();
		if(dataList == null){
			return;
		}
		ActivityManager actManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		actManager.getRunningTasks(10);
		List<ActivityManager.RunningAppProcessInfo> processes = actManager.getRunningAppProcesses();
		ActivityManager.RunningAppProcessInfo taskInfo;
		Iterator<ActivityManager.RunningAppProcessInfo> it = processes.iterator();
		while (it.hasNext()) {
			taskInfo = it.next();
			for(int i=0, limit=dataList.length; i<limit; i++) {
				if(taskInfo.processName.equals(dataList[i])){
					state = CHECKED;
					badTaskName = taskInfo.processName; 
					return;
				}
			}
		}
	}

	public boolean isXmlModified(String _url){
		boolean result = false;
		SharedPreferences checkerData = mContext.getSharedPreferences("checkerData", Context.MODE_PRIVATE);
		try {
			URL url = new URL( _url );
			InputStream is =  url.openStream();
			byte[] b = new byte[64];
			try { is.read(b); } finally { is.close(); }
			String str = new String(b);
			if(str == null){
				result = false;
			} else {
				str = str.trim();
				String saved =  checkerData.getString("xmlDataModifed", null);
				if(saved == null || !str.equals(saved)){
					result = true;
					SharedPreferences.Editor e = checkerData.edit();
					e.putString("xmlDataModifed", str);
					e.commit();
				} else {
					result = false;
				}
			}
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return result;
	}

	private void resetSaveTime(){
		SharedPreferences checkerData = mContext.getSharedPreferences("checkerData", Context.MODE_PRIVATE);
		SharedPreferences.Editor dataEditor = checkerData.edit();
		dataEditor.putString("xmlDataModifed", null);
		dataEditor.commit();
	}	
}

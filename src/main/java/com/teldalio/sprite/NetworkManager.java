/*
 * Connectivity queries bound to the Context given at construction. checkNetwork goes further: when
 * there is no active network it blocks the calling thread on an alert whose button ends the
 * process. isConnect and getCurrentNetworkType look at the active network. The Wi-Fi and mobile
 * checks instead query a network of that fixed type.
 */
package com.teldalio.sprite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkManager {

	
	 /**
	  * Codes returned by getCurrentNetworkType. They are this class's own values, not
	  * ConnectivityManager constants, so TYPE_MOBILE here is 1 although
	  * ConnectivityManager.TYPE_MOBILE is 0.
	  */
	 private static final int TYPE_NONE = 0;
	    private static final int TYPE_MOBILE = 1;
	    private static final int TYPE_WIFI = 2;
	    private static final int TYPE_OTHER = 3;
	    
	    private Context mainContext = null;
	    
	    public NetworkManager(Context context) 
	    {
	    	mainContext = context;
	    }
	
	    public boolean checkNetwork()
	    {
	    	boolean isConnect = isConnect();
	    	if (!isConnect)
	    	{
	    		// Looper.prepare gives the calling thread a message queue so the dialog can run on
	    		// it. It throws if the thread already has a Looper, so this must run on a thread
	    		// that has none. Looper.loop then blocks here, and the dialog's only button kills
	    		// the process instead of returning.
	    		android.os.Looper.prepare();
	            
	            new AlertDialog.Builder(this.mainContext).setTitle("精灵联盟提示")
	                .setMessage("亲～网络不给力啊，请连接网络后再来哦^_^")
	                .setNegativeButton("确定",
	                    new DialogInterface.OnClickListener() {
	                        public void onClick(DialogInterface dialog, int which) {
	                    		android.os.Process.killProcess(android.os.Process.myPid());     
	                    	    System.exit(0); 
	                        }
	                    }).show();
	            
	    		android.os.Looper.loop();
	    	}
	    	
	    	// Reached without the dialog only when connected.
	    	return isConnect;
	    }
	    
	    /**  
	     * @return true 表示开启 
	     */ 
	    public boolean isConnect()
	    {
	        // Checks isAvailable on the active network rather than isConnected; any exception is
	        // logged and treated as no network.
	        try {
	            ConnectivityManager connectivity = (ConnectivityManager)this.mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	            if (connectivity != null) {
	                // 获取网络连接管理的对象
	                NetworkInfo info = connectivity.getActiveNetworkInfo();
	                if (info != null) {
	                    // 判断当前网络是否已经连接
	                    if (info.isAvailable()) {
	                        return true;
	                    }
	                }
	            }
	        } catch (Exception e) {
	            Log.v("error", e.toString());
	        }
	        return false;
	    }
	    
	    
	    public int getCurrentNetworkType() {
	        
	    	ConnectivityManager connMgr = (ConnectivityManager)this.mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        
	        NetworkInfo ni = connMgr.getActiveNetworkInfo();
	        
	        // No active network gives TYPE_NONE (0), and an active type other than mobile or Wi-Fi
	        // gives TYPE_OTHER (3).
	        if (ni == null) 
	        {
	            return TYPE_NONE;
	        }
	        
	        int nType = ni.getType();
	        
	        if (nType == ConnectivityManager.TYPE_MOBILE)
	        {
	            return TYPE_MOBILE;
	        }
	        else if (nType == ConnectivityManager.TYPE_WIFI)
	        {
	            return TYPE_WIFI;
	        }
	        
	        return TYPE_OTHER;
	    }
	    
	    public boolean isWifiAvalible()
	    {
	        ConnectivityManager connMgr = (ConnectivityManager) this.mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        boolean bConnectOK = false;
	        
	        // Returns false when the manager or the Wi-Fi entry is missing, logging which one was
	        // absent.
	        if (null != connMgr)
	        {
	            NetworkInfo ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	            
	            if (null != ni)
	            {
	                bConnectOK = ni.isAvailable();
	            }
	            else
	            {
	                Log.e("Network", "Wifi Get NetworkInfo return null");
	            }
	        }
	        else
	        {
	            Log.e("Network", "Wifi Get ConnectivityManager return null");
	        }
	        
	        return bConnectOK;
	    }
	    
	    public boolean isMobileAvalible()
	    {
	        ConnectivityManager connMgr = (ConnectivityManager)this.mainContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	        boolean bConnectOK = false;
	        
	        // Same as the Wi-Fi check for the mobile type, except that a missing manager returns
	        // false without a log entry.
	        if (null != connMgr)
	        {
	            NetworkInfo ni = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	            
	            if (null != ni)
	            {
	                bConnectOK = ni.isAvailable();
	            }
	            else 
	            {
	                Log.e("Network", "Mobile Get NetworkInfo return null");
	            }
	        }
	        
	        return bConnectOK;
	    }
}

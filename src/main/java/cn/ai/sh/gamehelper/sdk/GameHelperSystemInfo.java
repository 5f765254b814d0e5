/*
 * Groups device helpers around one activity and one context. Screen brightness is set in steps of
 * 64 on the 0-255 scale: setBrightness turns a level index into a value, applies it to the
 * activity's window, then saveBrightness writes it to system settings after switching off
 * automatic mode. getScreenBrightness reads that setting back as a step count. Other methods
 * report the network type from connectivity info, kill background processes, and build a popup
 * layout from an asset bitmap. The activity supplies the window and the resolver for the mode
 * switches; sysContext supplies everything else.
 */
package cn.ai.sh.gamehelper.sdk;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.zennemex.sh.gamehelper.constant.Constans;
import cn.zennemex.sh.gamehelper.util.BackGroudSeletor;

import java.util.Date;
import java.util.List;

public class GameHelperSystemInfo {
	
     private  Activity activity;
     private Context sysContext;
     int scale;
     int rawlevel;
     private int level;
     float f = 1.0f;
     private Bitmap popbg;
     
     IntentFilter mFilter = null;

     /**
      * Size of one brightness step: setBrightness multiplies a level by it and getScreenBrightness
      * divides by it.
      */
     private int CHARGE_LEVEL_STEP=0x40;

     public void setActivity(Activity act) {
    	 activity = act;
     }
     
     public Activity getActivity() {
    	 return activity;
     }
     
     public void setSysContext(Context sysContext) {
    	 this.sysContext = sysContext;
     }
     
     public Context getSysContext() { return sysContext;}
     
     
     public GameHelperSystemInfo(Activity act,Context sysContext) {
    	 setActivity(act);
    	 setSysContext(sysContext);
     }    

     public Date getCurSystemTime() {
   	    Date curDate = new Date();
   	    
   		return curDate;
      }


       
     /**
      * Pads one-digit numbers with a leading zero, e.g. 7 gives "07" while 12 stays "12"; -5
      * already has length 2 and is left as "-5".
      */
     public String format(int x) {
    	  String s = ""+x;
    	  if(s.length()==1) s="0"+s;
    	  return s;
       }


 	 /**
 	  * Accepts a level index of 0 to 3 and shifts it up by one; any other value falls back to 1.
 	  * For example, 2 becomes 3, giving 3*64 = 192 and a window brightness of 192/255 ≈ 0.75,
 	  * while 3 becomes 4, giving 256, which is clamped to 255.
 	  */
 	 public void setBrightness(int level) {
 		 
 		 if((level+1)>4 || (level+1)<=0) {
 			 level = 1;  
 		 }else {
 			level = level+1; 
 		 }
 		int brightNess = level*CHARGE_LEVEL_STEP;
 		if(brightNess>=255) {
 			brightNess = 255;
 		}else if(brightNess<=0) {
 			brightNess = 64;
 		}
	    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		// Window brightness is a 0-1 fraction, so the 0-255 value is scaled by 1/255; this affects
		// only this activity's window, while saveBrightness changes the system-wide setting.
		lp.screenBrightness = Float.valueOf(brightNess) * (1f/ 255f);
		activity.getWindow().setAttributes(lp);
		saveBrightness(brightNess);
		

	}
 	
	/**
	 * Returns the whole number of 64-steps in the system brightness, e.g. 200 gives 3 and 63 gives
	 * 0; if the setting cannot be read, the value stays 0.
	 */
	public int getScreenBrightness() {
		int nowBrightnessValue = 0;
		ContentResolver resolver = sysContext.getContentResolver();
		try {
			nowBrightnessValue = android.provider.Settings.System.getInt(
					resolver, Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		int mod = nowBrightnessValue/CHARGE_LEVEL_STEP;
		return mod;
	}
	
	/**
	 * Writing system settings needs the write-settings permission. Automatic mode (read as 1) is
	 * switched to manual before storing, and observers of the brightness URI are notified
	 * afterwards.
	 */
	public void saveBrightness(int brightness) {
		if (getScreenMode() == 1) {
			stopAutoBrightness();
		}
		ContentResolver resolver = sysContext.getContentResolver();
		Uri uri = android.provider.Settings.System
				.getUriFor("screen_brightness");
		// 设置系统亮度
		android.provider.Settings.System.putInt(resolver,
				"screen_brightness", brightness);
		resolver.notifyChange(uri, null);
	}
	
	/**
	 * Any failure to read the mode is swallowed and reported as 0, the manual-mode value, so
	 * saveBrightness then skips stopAutoBrightness.
	 */
	private int getScreenMode() {
		int screenMode = 0;
		ContentResolver resolver = sysContext.getContentResolver();
		try {
			screenMode = Settings.System.getInt(resolver,
					Settings.System.SCREEN_BRIGHTNESS_MODE);
		} catch (Exception e) {

		}
		return screenMode;
	}
	/**
	 * Uses the activity's content resolver, unlike the other settings calls, which go through
	 * sysContext.
	 */
	public void stopAutoBrightness() {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
	}

	public void startAutoBrightness() {
		Settings.System.putInt(activity.getContentResolver(),
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
	}
 	

	 /**
	  * Builds a transparent full-size root holding a container sized to the "popbg" bitmap with
	  * that bitmap shown inside; only popbg is stored in a field.
	  */
	 public void init() {
		 RelativeLayout root = new RelativeLayout(sysContext);
	     RelativeLayout.LayoutParams rootparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
 	     rootparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	     root.setLayoutParams(rootparams);
	     root.setBackgroundColor(Color.TRANSPARENT);
	     popbg = BackGroudSeletor.getbitmap(Constans.ASSETSDIR+"popbg", sysContext);
	     RelativeLayout popcontent = new RelativeLayout(sysContext);
	     RelativeLayout.LayoutParams popcontentparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	     // The container takes the bitmap's pixel size, so the asset must load; a null bitmap
	     // would throw here.
	     popcontentparam.width = popbg.getWidth();
	     popcontentparam.height = popbg.getHeight();
	     popcontentparam.addRule(android.widget.RelativeLayout.ALIGN_BOTTOM);
	     ImageView bg = new ImageView(sysContext);
	     bg.setImageBitmap(popbg);
	     RelativeLayout.LayoutParams bgparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
	     popcontent.addView(bg,bgparam);
	     bg.setBackgroundColor(Color.TRANSPARENT);
	     root.addView(popcontent);
	 }
	 
	 public int getChargeLevel() {
		 return level;
	 }
	 
 
	 /**
	  * A Wi-Fi network that is connected or connecting returns "WIFI". Otherwise the mobile
	  * network's extra info decides: one of the five listed names, compared in upper case, gives
	  * "E", any other name gives "3G", and no mobile info gives "--". For example, "cmnet" with
	  * Wi-Fi off gives "E".
	  */
	 public String getNetworkType() {
		  String networkType = null;
	      ConnectivityManager connManager=(ConnectivityManager)this.sysContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	      NetworkInfo mobInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	      String mobileInfo = mobInfo != null ? mobInfo.getExtraInfo() : null;
	      NetworkInfo activeNetInfo=connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
	      NetworkInfo.State state=activeNetInfo.getState(); 
	      if(state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.CONNECTING) {
	    	    if(mobileInfo!=null) {
		    		String apn = mobileInfo.toUpperCase();
		    		if (apn.equals("CMWAP")||apn.equals("CMNET")||apn.equals("CTWAP")||apn.equals("UNIWAP")||apn.equals("UNINET")) {
		    			networkType = "E";
		    		}else {
		    			networkType = "3G";
		    		}
	    	    }else {
	    	    	networkType = "--";
	    	    }
		    }else {
		    	networkType = "WIFI";
		    }
	      return networkType;
	 }
	 
	 /**
	  * Walks the running processes and, for each whose importance number is above
	  * IMPORTANCE_SERVICE (larger means less important), asks the system to kill every package in
	  * it; this needs the kill-background-processes permission.
	  */
	 public void cleanMemory() {
		 ActivityManager activityManger=(ActivityManager)sysContext.getSystemService(Context.ACTIVITY_SERVICE);   
	     List<ActivityManager.RunningAppProcessInfo> list=activityManger.getRunningAppProcesses();
		 if(list != null) {
			for (int i = 0; i < list.size(); i++){
			ActivityManager.RunningAppProcessInfo apinfo=list.get(i);
			String[] pkgList=apinfo.pkgList;
			if(apinfo.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE){ 
			for (int j = 0; j < pkgList.length; j++){
			activityManger.killBackgroundProcesses(pkgList[j]);
			    }
			  }
			}
		 }
	  }
}

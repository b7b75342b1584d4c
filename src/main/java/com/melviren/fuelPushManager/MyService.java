package com.melviren.fuelPushManager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

public class MyService extends Service  {
	
    @Override
    public IBinder onBind(Intent intent) {       
        return null;
    }
 
    public static boolean isServiceActive = false;
    public static boolean StopService=false;
    
    
    private final Handler mHandler = new Handler();
    
    int timeLeft;
    
    Runnable mUpdateTime = new Runnable() {
        @Override
        public void run() {
        	try{
        	updateTime();
        	}catch(Exception e){
        		// Any exception during a tick is logged, and stops the service and ends the countdown.
        		Log.e("", " update time failed", e);
        		MyService.this.stopSelf();
        	}
        }
    };
    


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start makes the next tick read the stored time, so a new time from appExit overrides
        // the countdown in memory and an earlier stop.
        isServiceActive = false;
        StopService=false;
        // Sticky start lets the system recreate the service after it is killed, and the countdown
        // then resumes from the stored value.
        return START_STICKY;
    }
 
    @Override
    public void onCreate() {
        super.onCreate();
        isServiceActive = false;
    	StopService=false;
        stopTimer();
		
        // The first tick comes one second after creation.
        mHandler.postDelayed(mUpdateTime, 1000);
    }

	/**
	 * Counts the stored time down by one second per tick and shows a
	 * notification once it has run out.
	 */
	void updateTime(){
		
		// Stopping ends the tick loop, zeroes the stored time and stops the service, so the next
		// start creates a fresh one.
		if(StopService){
			mHandler.removeCallbacks(mUpdateTime);
			Log.e("", " pause service called");
			
			SharedPreferences settings = getApplicationContext().getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE);
			Log.e("", " clear SharedPreferences ");
			SharedPreferences.Editor prefEditor = settings.edit();
			prefEditor.putInt("TimeInMilis", 0);
			prefEditor.commit();
			isServiceActive=false;
			stopSelf();
		}else{
		
			// Only the first tick after a start reads the stored time. Later ticks count down the
			// in-memory value.
			if(!isServiceActive){
			isServiceActive = true;
			SharedPreferences settings = getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE);
			Log.e("", " SharedPreferences ");
			int FutureTime = settings.getInt("TimeInMilis", 0);
			Log.e("", " FutureTime = "+FutureTime);
			timeLeft = FutureTime;
			}
			// The remaining time is saved every tick so a restart resumes from it. A stored 3000
			// gives 2000, 1000, 0, then -1000, so the notification fires on the fourth tick.
			timeLeft -= 1000;
			
			Log.e("",timeLeft+"");
			
			SharedPreferences settings = getApplicationContext().getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = settings.edit();
			Log.e("",  " pref Updated");
			prefEditor.putInt("TimeInMilis", timeLeft);
			prefEditor.commit();
			
			
			if(timeLeft<0){
			//Display Notification
				NotificationManager mNotificationManager =
						(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
				
				int icon = getResources().getIdentifier("app_icon", "drawable", "com.wargames.gunship.battle.helicopter");
				Notification notification = new Notification(icon, "Yout Fuel is Full",
						System.currentTimeMillis());
				
				// The PendingIntent to launch our activity if the user selects this notification
				String appName="com.wargames.gunship.battle.helicopter";
				
				Intent notificationIntent = getPackageManager().getLaunchIntentForPackage(appName);
						
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
						notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),0);
	
				// Set the info for the views that show in the notification panel.
				notification.setLatestEventInfo(this, "Your Fuel is full",
						"Get back Captain! Your planet needs you.", contentIntent);
				notification.flags = notification.flags |Notification.FLAG_AUTO_CANCEL;
				
				notification.defaults |= Notification.DEFAULT_SOUND;
				notification.defaults |= Notification.DEFAULT_VIBRATE;
				if(mNotificationManager!=null)
				mNotificationManager.notify(1, notification);
				stopSelf();
			}else{
				mHandler.postDelayed(mUpdateTime, 1000);
			}
		}
		
	}
    

    public void stopTimer(){
    	try{
			mHandler.removeCallbacks(mUpdateTime);
    	}catch(Exception e){
    		Log.e("", e.getMessage());
    	}
    }
}

/*
 * Runs the Unity player and adds appExit, which hands a countdown in milliseconds to MyService
 * through the "TimeToNotify" shared preferences. The value is committed before the service starts,
 * so the service's first tick after a start reads it. Zero instead flags a running service to
 * stop.
 */
package com.melviren.fuelPushManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Set by the constructor to the most recently created instance.
	 */
	static MainActivity currentMainActvity;

	public MainActivity() {
		currentMainActvity = this;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}	

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop(){
		super.onStop();
	}
	
	@Override
	protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public static void appExit(int TimeToPush){
		Log.e("", " app Exit "+"______ Time To Push "+TimeToPush);
		// Zero sets the flag that makes a running service's next tick clear the stored time and
		// stop itself.
		if(TimeToPush==0){
			MyService.StopService=true;
		}
		
		SharedPreferences settings = UnityPlayer.currentActivity.getApplicationContext().getSharedPreferences("TimeToNotify", Context.MODE_PRIVATE);
		Log.e("", " SharedPreferences settings  ");
		SharedPreferences.Editor prefEditor = settings.edit();
		Log.e("", " prefEditor");
		prefEditor.putInt("TimeInMilis", TimeToPush);
		prefEditor.commit();
		Log.e("", " putInt");
		
		// Negative values are stored but start no service.
		if(TimeToPush>0){
			Intent i=new Intent(UnityPlayer.currentActivity.getApplicationContext(),MyService.class);
			Log.e("", " Intent ");
			UnityPlayer.currentActivity.getApplicationContext().startService(i);
			 Log.e("", " startService ");
			
		}
	}

}

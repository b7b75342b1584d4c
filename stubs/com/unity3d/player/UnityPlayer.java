// Stand-in for Unity's player class (the engine is not rebuilt here); the game has Unity's own.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
	public static Activity currentActivity;
}

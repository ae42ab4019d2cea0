/*
 * Static helpers that read and write string and int values in the private "settings"
 * SharedPreferences file. The first accessor call opens that file and caches it in a static field,
 * so later calls reuse it whatever Context they pass.
 */
package com.cylalia.tictactoewear.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylalia.tictactoewear.R;

public class Utility {
	public static final String SP_KEY_PLAYER1_SCORE = "player1_score";
	public static final String SP_KEY_PLAYER2_SCORE = "player2_score";
	public static final String SP_KEY_AI_MODE = "ai_mode";
	public static final String SP_KEY_THEME = "theme";
	private final static String SETTING = "settings";
	private static SharedPreferences mSpSettings = null;
	public static void setStringValueForKey(Context ctx, String key, String value){
		if(mSpSettings == null){
			mSpSettings = ctx.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mSpSettings.edit();
		editor.putString(key, value);
		// apply() updates the in-memory values at once and writes to disk in the background.
		editor.apply();
	}
	public static String getStringValueForKey(Context ctx, String key){
		if(mSpSettings == null){
			mSpSettings = ctx.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		}
		String defaultVal = "";
		// A missing AI mode reads as the first ai_modes entry; any other missing string reads as
		// empty.
		if(key.equals(SP_KEY_AI_MODE)){
			defaultVal = ctx.getResources().getStringArray(R.array.ai_modes)[0];
		}
		return mSpSettings.getString(key, defaultVal);
	}
	
	public static void setIntValueForKey(Context ctx, String key, int value){
		if(mSpSettings == null){
			mSpSettings = ctx.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		}
		SharedPreferences.Editor editor = mSpSettings.edit();
		editor.putInt(key, value);
		editor.apply();
	}
	public static int getIntValueForKey(Context ctx, String key){
		if(mSpSettings == null){
			mSpSettings = ctx.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
		}
		// A score that was never written reads as 0, the same value a reset stores.
		return mSpSettings.getInt(key, 0);
	}
	
}

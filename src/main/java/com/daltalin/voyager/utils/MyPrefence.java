/*
 * Opens the private SharedPreferences file named by Constants.PREFERENCES_PREFENCE_NAME, shared by
 * all callers.
 */
package com.daltalin.voyager.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class MyPrefence {

	public static SharedPreferences getMyPref(Context context){
		return context.getSharedPreferences(Constants.PREFERENCES_PREFENCE_NAME, Context.MODE_PRIVATE);
	}
}

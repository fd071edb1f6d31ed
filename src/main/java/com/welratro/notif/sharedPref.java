/*
 * Wraps the private preference file ColorPref with typed getters and setters for the preview
 * settings: color channels, method number, strip size, a timing value, two wave opacities and a
 * country string. Each getter returns a fixed default when its key is missing, and each setter
 * writes one key and commits it at once.
 */
package com.welratro.notif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class sharedPref {

	private SharedPreferences sharedPrefs;
	/**
	 * The editor is created once per instance and reused by every setter, and each setter commits
	 * only its own put.
	 */
	private SharedPreferences.Editor prefsEditor;
	private static final String KEY_VALUE_FPS = "fps";
	private static final String KEY_VALUE_FirstOpen = "FirstOpen";
	private static final String KEY_VALUE_OTHERCALL = "othercall";
	private static final String KEY_VALUE_Opacity_wave1 = "wave1";
	private static final String KEY_VALUE_Opacity_wave2 = "wave2";
	private static final String KEY_VALUE_R = "r";
	private static final String KEY_VALUE_G = "g";
	private static final String KEY_VALUE_B = "b";
	private static final String KEY_VALUE_METHODE = "methode";
	private static final String KEY_VALUE_SIZE = "size";
	private static final String KEY_VALUE_SimCountry = "SimCountry";
	
	@SuppressLint("CommitPrefEdits")
	public sharedPref(Context context) {

	// MODE_PRIVATE keeps the file to this app; the editor made here is committed only by the
	// setters, which is what the suppressed lint check would flag.
	sharedPrefs = context.getSharedPreferences("ColorPref",
	Context.MODE_PRIVATE);
	prefsEditor = sharedPrefs.edit();

	}
	public int getFpsValue() {
		  // The default is 50; PreviewActivity uses this value as the fade duration in
		  // milliseconds and, minus 450, as the blink delay.
		  return sharedPrefs.getInt(KEY_VALUE_FPS, 50);
	   }
	 
	public void setFpsValue(int value) {
		
	prefsEditor.putInt(KEY_VALUE_FPS, value);
	// commit writes synchronously on the calling thread, so the value is stored by the time the
	// setter returns.
	prefsEditor.commit();
	}
	 
	public int getFirstOpen() {
		
	return sharedPrefs.getInt(KEY_VALUE_FirstOpen, 0);
	}
	 
	public void setFirstOpen(int value) {
	prefsEditor.putInt(KEY_VALUE_FirstOpen, value);
	prefsEditor.commit();
	}
	public int getOtherCall() {
		
		return sharedPrefs.getInt(KEY_VALUE_OTHERCALL, 0);
		}
		 
		public void setOtherCall(int value) {
		prefsEditor.putInt(KEY_VALUE_OTHERCALL, value);
		prefsEditor.commit();
		}
		
	public int getRValue() {
		
		// The defaults 241, 196 and 15 give the color used when nothing is stored, and
		// PreviewActivity passes them straight to Color.argb.
		return sharedPrefs.getInt(KEY_VALUE_R, 241);
		}
		 
		public void setRValue(int value) {
		prefsEditor.putInt(KEY_VALUE_R, value);
		prefsEditor.commit();
		}
		
		public int getGValue() {
			
			return sharedPrefs.getInt(KEY_VALUE_G, 196);
			}
			 
			public void setGValue(int value) {
			prefsEditor.putInt(KEY_VALUE_G, value);
			prefsEditor.commit();
			}
			
			public int getBValue() {
				
				return sharedPrefs.getInt(KEY_VALUE_B, 15);
				}
				 
				public void setBValue(int value) {
				prefsEditor.putInt(KEY_VALUE_B, value);
				prefsEditor.commit();
				}
				
	public int GetMethode() {
					
				// The default of 4 selects the sideways slide in PreviewActivity.
				return sharedPrefs.getInt(KEY_VALUE_METHODE, 4);
				}
				 
	public void setMethode(int value) {
				prefsEditor.putInt(KEY_VALUE_METHODE, value);
				prefsEditor.commit();
				}
	public int GetSize() {
				  // The default of 72 is the strip width in pixels, which is doubled for waves.
				  return sharedPrefs.getInt(KEY_VALUE_SIZE, 72);
				   }
				 
	public void setSize(int value) {
					
			    prefsEditor.putInt(KEY_VALUE_SIZE, value);
				prefsEditor.commit();
				}
	public int getOpacityWave1() {
		
		// Default alphas of 50 and 100 for the two wave colors.
		return sharedPrefs.getInt(KEY_VALUE_Opacity_wave1, 50);
	}
	
	public void setOpacityWave1(int value) {
		
	prefsEditor.putInt(KEY_VALUE_Opacity_wave1, value);
	prefsEditor.commit();
	}
	public int getOpacityWave2() {
		
		return sharedPrefs.getInt(KEY_VALUE_Opacity_wave2, 100);
	}
	
	public void setOpacityWave2(int value) {
		
	prefsEditor.putInt(KEY_VALUE_Opacity_wave2, value);
	prefsEditor.commit();
	}
	public void SetSimCountry(String value) {
		
		prefsEditor.putString(KEY_VALUE_SimCountry, value);
	    prefsEditor.commit();
		    }
	public String GetSimCountry() {
		    	
		        // Returns US when no country has been stored.
		        return sharedPrefs.getString(KEY_VALUE_SimCountry, "US");
		     }
}

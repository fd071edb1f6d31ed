/*
 * Shows a coloured edge overlay on the screen while the phone rings and takes it down when the
 * call is answered or ends. On a phone-state broadcast, onReceive registers a call-state listener.
 * The first RINGING callback parses the caller's number, looks it up among stored contacts, and
 * picks AnimationPourUnContact or AnimationParDefault. Those build a full-screen system-overlay
 * window with a left and a right strip, then animate the strips according to the stored method, 1
 * to 6. OFFHOOK or IDLE stops the blink loop through the running flag and calls RemoveAnimation,
 * which detaches the window by the same method number.
 */
package com.welratro.notif;

import android.app.ActionBar;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.List;
import java.util.Locale;

/**
 * State is split between static and instance fields. The root view, window manager, layout
 * parameters, slide animations and wave helpers are static. The two strips, the running flag and
 * the blink task live on the instance that built them, so the blink task and the slide listeners
 * act on that instance's strips.
 */
public class ScreenReceiver extends BroadcastReceiver {

	/**
	 * Static, so a value set by one receiver instance is seen by all of them.
	 */
	public static boolean isremoved;
	AnimationDrawable rocketAnimation;
	Drawable dPage_header;
	String drawableName;
	
	/**
	 * Hold the latest left-strip and right-strip animations; each slide method replaces its field
	 * before starting, so only the newest animation of each strip is referenced here.
	 */
	public static  Animation slide1 ; 
	public static  Animation slide2 ; 
	
	/**
	 * Shared by every overlay window: full screen, laid out over the whole display, as a system
	 * overlay window that cannot take input focus. CreateLayout and CreateWaveLayout set its pixel
	 * format to RGBA_8888 before each addView, replacing TRANSLUCENT.
	 */
	public static WindowManager.LayoutParams localLayoutParams1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
	        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
	        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN , PixelFormat.TRANSLUCENT);
	
	 public  int WidthEdge = 100;
	 /**
	  * Static, so RemoveAnimation reaches the root that the create methods last attached and the
	  * window manager that holds it.
	  */
	 static RelativeLayout layoutPrincipale;
	 /**
	  * The blink task and the slide listeners read these fields when they run, so they act on
	  * whichever strips the latest create call assigned on this instance.
	  */
	 public LinearLayout layoutLEFT;
	 public LinearLayout layoutRIGHT;
	 static WindowManager localWindowManager;
	 /**
	  * Placement of the two strips inside the root: each width comes from the stored size, and
	  * each strip is pinned to its own edge of the root.
	  */
	 public static RelativeLayout.LayoutParams paramLeft;
	 public static RelativeLayout.LayoutParams paramRight;

	 



		public static boolean wasScreenOn = true;
		 Handler handler = new Handler();
		 
		 EditText mEntry;

		 Service ServiceNameAllah;
		 
		 public static boolean ringing=true;
		 /**
		  * Volatile because the blink task's background loop reads it while the call-state
		  * listener writes it. It is set false on OFFHOOK or IDLE, and nothing in this class sets
		  * it back to true.
		  */
		 public volatile boolean running=true;
		 
		 
		 public int  color ; 
			private int mBorderColor = 0;

		 /**
		  * Static so RemoveAnimation can cancel the wave animations that CreateWaveAnimation
		  * started; they are assigned only for method 6.
		  */
		 private static WaveHelper mWaveHelperLeft;
		 private static WaveHelper mWaveHelperRight;

		 private int mBorderWidth = 10;
		 
		 /**
		  * Blink task of this instance. RemoveAnimation cancels it and sets it to null for methods
		  * 1, 3 and 5, and those branches do nothing while it is null.
		  */
		 AsyncTask<Void, Integer, Void> AnimationCligonte;
		
	@Override
	public void onReceive(final Context context, Intent intent) {

		// Only the phone-state broadcast is handled; any other action is ignored.
		if (intent.getAction().equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
			TelephonyManager telephony = (TelephonyManager) context.getSystemService(
					Context.TELEPHONY_SERVICE);

			
				// A new PhoneStateListener is registered on every phone-state broadcast this
				// receiver gets, and unregisters itself once the call is answered or ended. The
				// switch below must therefore tolerate repeated callbacks for the same state.
				telephony.listen(new PhoneStateListener(){
					
					@Override
					public void onCallStateChanged(int state, String incomingNumber) {

						switch(state){
						
							// Answering ends the ringing: stop the blink loop, take the overlay
							// down, re-arm the ringing flag for the next call and unregister this
							// listener.
							case TelephonyManager.CALL_STATE_OFFHOOK:
								
								running=false;
								RemoveAnimation(context);
								ringing=true;
								telephony.listen(this, PhoneStateListener.LISTEN_NONE);
								
								break;
							
							// Same teardown as OFFHOOK, for a call that ends without being
							// answered or any other return to idle.
							case TelephonyManager.CALL_STATE_IDLE:
								
								running=false;
								RemoveAnimation(context);
								ringing=true;
								telephony.listen(this, PhoneStateListener.LISTEN_NONE);
								break;
								
							case TelephonyManager.CALL_STATE_RINGING:

							  if (ringing==true){	
								  ringing=false;
								  // Cleared before any overlay is built; CreateLayout and
								  // CreateWaveLayout set it once the window holds theirs. For methods
								  // 2, 4 and 6, RemoveAnimation removes the view only while this is
								  // true, and then clears it so the same view is not removed twice.
								  isremoved=false;
								Phonenumber.PhoneNumber  incomingPhoneNumber   =		    GetAndParseIncomingPhoneNumber(incomingNumber,context);
							    // The ringing flag lets only the first RINGING event of a call
							    // start an overlay. OFFHOOK and IDLE set it back to true for the
							    // next call.
							    if (incomingPhoneNumber != null){
							    // Known callers get the contact's colour. Otherwise the default
							    // path runs, which shows nothing unless getOtherCall() is 1.
							    Contact contact = GetContactIfMatch(incomingPhoneNumber,context);
							    
							     // An overlay that the window manager refuses is not shown, so
							     // nothing is left for RemoveAnimation to take down.
							     try{
							     if (contact != null){
							    	
							    		AnimationPourUnContact(context,contact);
							    	 
							     }
							     else
							     {
							    	
							    	 AnimationParDefault(context);
							     }
							     }catch(Exception ex){
							    	 ex.printStackTrace();
							     }
							    
							     }
						
							  }
								break;
							default:
								break;
						}
					}
				},PhoneStateListener.LISTEN_CALL_STATE);
			
		
		}
		
		
	}

	/**
	 * The method number is reread from preferences here, so it must still be the one that built
	 * the overlay. Each branch detaches layoutPrincipale from the window manager and, where the
	 * method has one, stops its animation source first. Methods 2 and 4 have no blink task, so
	 * only the window is removed.
	 */
	public void RemoveAnimation (Context context){
		

		
		if(new sharedPref(context).GetMethode()==2) {

			if (localWindowManager != null && isremoved) {

				localWindowManager.removeView(layoutPrincipale);
				isremoved = false;
			}
		}else
			
			if(new sharedPref(context).GetMethode()==4) {

				if (localWindowManager != null && isremoved) {

					localWindowManager.removeView(layoutPrincipale);
					isremoved = false;
				}
			}
			else {
			
		// Method 1 cancels the blink task, which interrupts its sleep, then detaches the left
		// strip from the root and removes the window. The loop itself ends because running was set
		// false before this call.
		if (AnimationCligonte!= null && new sharedPref(context).GetMethode()==1) {

			AnimationCligonte.cancel(true);
			AnimationCligonte = null;
			layoutPrincipale.removeView(layoutLEFT);
			localWindowManager.removeView(layoutPrincipale);
		}else

		if (AnimationCligonte!= null && new sharedPref(context).GetMethode()==3) {
			
			
			AnimationCligonte.cancel(true);
			AnimationCligonte = null;
			localWindowManager.removeView(layoutPrincipale);
			
			}
		else
			if (AnimationCligonte!= null && new sharedPref(context).GetMethode()==5) {
				AnimationCligonte.cancel(true);

				AnimationCligonte = null;

				// For method 5 the window is removed only when both static references exist.
				if (localWindowManager!=null && layoutPrincipale!=null) {
					localWindowManager.removeView(layoutPrincipale);
				}
			}
			else
				if(new sharedPref(context).GetMethode()==6) {

					// Method 6 stops both wave helpers before removing the window that holds their
					// views.
					if (localWindowManager != null && isremoved) {

						mWaveHelperLeft.cancel();
						mWaveHelperRight.cancel();
						localWindowManager.removeView(layoutPrincipale);
						isremoved = false;
					}
			
		}
			
		}
		// Requests a garbage collection after teardown, whichever branch ran; System.gc is only a
		// hint to the runtime.
		freeMemory();
		
	}
	
public void freeMemory(){
	System.gc();
}
	
	/**
	 * First tries the number as an international one: with an empty region, parsing succeeds only
	 * when the string carries its own country code, such as a leading plus sign. Otherwise it
	 * retries with the stored SIM country, upper-cased, as the default region. If both attempts
	 * fail, the trace is printed and the blank PhoneNumber created before parsing is returned
	 * instead.
	 */
	public Phonenumber.PhoneNumber GetAndParseIncomingPhoneNumber(String incomingNumber, Context context  )
	{
		 PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
	     Phonenumber.PhoneNumber incomingPhoneNumber = new Phonenumber.PhoneNumber();
	     
	     try {
	    	   incomingPhoneNumber = phoneUtil.parse(incomingNumber, "");
	     } 
	     catch (NumberParseException e)
	     {
	    	 try {
		    	   incomingPhoneNumber = phoneUtil.parse(incomingNumber,new sharedPref(context).GetSimCountry().toUpperCase(Locale.US));
		     } catch (NumberParseException e2) 
		     {
		    	  e2.printStackTrace();
		     }
	     }
	     return incomingPhoneNumber;
	}
	
	/**
	 * Opens the contact store and scans every stored contact in order. The first contact whose
	 * _phone_number equals the parsed national number wins, and null is returned when none
	 * matches. The national number excludes the country code, so a call parsed as country code 44
	 * and national number 123456789 matches a contact stored as 123456789.
	 */
	public Contact GetContactIfMatch(Phonenumber.PhoneNumber  incomingPhoneNumber, Context context){

	     DatabaseHandler db = new DatabaseHandler(context);
		 Contact contact = null;
		 long localNumber = incomingPhoneNumber.getNationalNumber();
	     List<Contact> contacts = db.GetAllContacts();
	     
		 for (int i = 0; i < contacts.size(); i++) {
				
				if (localNumber == contacts.get(i)._phone_number) {
				
					contact = contacts.get(i);
					break;
				}
		 }	 
		 return contact;
		}
	
	/**
	 * Runs only when the getOtherCall preference equals 1; otherwise callers without a matching
	 * contact get no overlay. All colours come from the stored RGB values. Each method builds the
	 * window first and then starts its animations, because the slide and blink code act on the
	 * strips that the create call just assigned.
	 */
	public void AnimationParDefault(Context context){
  
	if( new sharedPref(context).getOtherCall()==1) {

	int methode = new sharedPref(context).GetMethode();
	if (methode==1){


		CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());
		// The stored frame setting minus 45 becomes the sleep, in milliseconds, between steps. A
		// setting of 65 gives 20 ms, and with 50 steps per cycle one fade in and out takes about
		// one second. The setting must be at least 45, because Thread.sleep rejects a negative
		// delay.
		AnimationCligonte = new AnimationCligonte((new sharedPref(context).getFpsValue()-45),
				new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());
		AnimationCligonte.execute();}
	else
		if (methode==2){

			CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());

			// The left strip starts moving up from the lower half while the right one moves down
			// from the top, so the two strips run in opposite phase.
			SlideToAbove(context);
			SlideToDown2(context);
		}
        else
			if (methode==3){


				CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());

				SlideToAbove(context);
				SlideToDown2(context);

				AnimationCligonte = new AnimationCligonte((new sharedPref(context).getFpsValue()-45),
						new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());
				AnimationCligonte.execute();

			}else
			if (methode==4){

				CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());

				// Both strips slide out at the same time, by the stored size: the left one past
				// the left edge and the right one past the right edge.
				SlideIn(context);
				SlideIn2(context);
			}
			else if (methode==5){

				CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());

				SlideIn(context);
				SlideIn2(context);
				AnimationCligonte = new AnimationCligonte((new sharedPref(context).getFpsValue()-45),
						new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());
				AnimationCligonte.execute();

			}
			else
		if (methode==6){
			// The wave layout must exist before the wave animation starts, because the animation
			// adds its views into layoutLEFT and layoutRIGHT.
			CreateWaveLayout(context);
			CreateWaveAnimation(context,null);

		}
	}
	}
	
	/**
	 * Shows the overlay for a known caller in the contact's colour.
	 */
	public void AnimationPourUnContact(Context context,Contact contact){
		// There is no getOtherCall check here, so a matched contact gets an overlay for any stored
		// method from 1 to 6. For methods 1, 3 and 5 the strips are built in the stored colour,
		// but the blink task paints the contact's colour over them from its first update. Methods
		// 2 and 4 build the strips in the contact's colour.
		int methode = new sharedPref(context).GetMethode();
		 
		 if (methode==1){


		CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());
		AnimationCligonte = new AnimationCligonte((new sharedPref(context).getFpsValue()-45),contact.get_R(),contact.get_G(),contact.get_B());
        AnimationCligonte.execute();}
         else
		if (methode==2){

		CreateLayout(methode,context,contact.get_R(),contact.get_G(),contact.get_B());

		SlideToAbove(context);
		SlideToDown2(context);
		}
		else
		if (methode==3){


			CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());

		SlideToAbove(context);
		SlideToDown2(context);

			AnimationCligonte = new AnimationCligonte((new sharedPref(context).getFpsValue()-45),contact.get_R(),contact.get_G(),contact.get_B());
			AnimationCligonte.execute();

		}else
			if (methode==4){

				CreateLayout(methode,context,contact.get_R(),contact.get_G(),contact.get_B());

				SlideIn(context);
				SlideIn2(context);
			}
			else if (methode==5){

				CreateLayout(methode,context,new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue());

				SlideIn(context);
				SlideIn2(context);
				AnimationCligonte = new AnimationCligonte((new sharedPref(context).getFpsValue()-45),contact.get_R(),contact.get_G(),contact.get_B());
				AnimationCligonte.execute();

			}
		else
		if (methode==6){
			CreateWaveLayout(context);
			CreateWaveAnimation(context,contact);

		}
	}
	/**
	 * Drives the blink: a background loop counts frames and publishes them, and the UI-thread
	 * update turns each frame into the alpha of both strips. It runs until running becomes false.
	 * A cancel(true) only interrupts the current sleep, which is caught, and the loop then checks
	 * the flag again.
	 */
	class AnimationCligonte extends AsyncTask<Void , Integer, Void> {

		private int fps;
		/**
		 * Current frame, stepped by 10 from 0 and reset on reaching 500, so the published values
		 * run 10, 20 and so on up to 490, then 0.
		 */
		private int nbImage = 0;


		private int Red=0;
		private int Green=0;
		private int Bleu=0;
		public AnimationCligonte(int fps,int Red, int Green, int Bleu) {
			this.fps = fps;
			this.Red=Red;
			this.Green=Green;
			this.Bleu=Bleu;
		}
		@Override
		protected Void doInBackground(Void... params) {

		 while (running) {


				try {

					Thread.sleep(fps ) ;

					nbImage += 10;
					// The equality test works because the counter moves in steps of 10 from 0 and
					// therefore lands exactly on 500.
					if (nbImage == 500)	{
						nbImage = 0;

					}
					publishProgress(nbImage);

				} catch (InterruptedException e) {
					e.printStackTrace();
				}


			}


	return null;
	}

		// alpha rises up to 255, then falls back over the rest of the 0..500 cycle
		protected void onProgressUpdate(Integer... frame) {
		super.onProgressUpdate(frame);

			// Example: frame 200 gives alpha 200, and frame 300 gives 500 - 300 = 200. The peak is
			// 250 at frame 250, and frame 260 gives 240.
			if(frame[0]<=255) {
				layoutLEFT.setBackgroundColor(Color.argb(frame[0], Red, Green, Bleu));

				layoutRIGHT.setBackgroundColor(Color.argb(frame[0], Red, Green, Bleu));
			}
			else
			{

				layoutLEFT.setBackgroundColor(Color.argb((500-frame[0]), Red, Green, Bleu));
				layoutRIGHT.setBackgroundColor(Color.argb((500-frame[0]), Red, Green, Bleu));
			}


		}

		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			cancel(true);
		}
	}


	/**
	 * Half the current display height in pixels, rounded down: 1920 gives 960 and 1081 gives 540.
	 * It serves as the strip height for methods 2 and 3 and as the vertical slide distance.
	 */
	private static  int GethalfScreenHight   (Context context ){


		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
	    DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		int height = metrics.heightPixels;


		return  height / 2;
		}
	/**
	 * Builds the left wave: a WaveView inside a RotateLayout turned -90 degrees and pinned left,
	 * coloured from the contact or from the stored RGB. Its helper is started and kept in the
	 * static field for RemoveAnimation. The rotated view is added to layoutLEFT, which
	 * CreateWaveLayout must have created first.
	 */
	public void CreateLeftwaveAnimation(Context context,Contact contact){

		RotateLayout LeftrotateLayout = new RotateLayout(context);


		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);


		Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		LeftrotateLayout.setLayoutParams(Params);
		LeftrotateLayout.setAngle(-90);



		final WaveView LeftWaveLayout = new WaveView(context);

		LeftWaveLayout.setLayoutParams(new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LeftrotateLayout.addView(LeftWaveLayout);



		// Twice the half height is the display height, or one pixel less when the height is odd.
		// The second value doubles the stored size to match the strip width set in
		// CreateWaveLayout.
		LeftWaveLayout.setDisplayDimension( GethalfScreenHight(context)*2,new sharedPref(context).GetSize()*2);
		LeftWaveLayout.setShapeType(WaveView.ShapeType.SQUARE);

		LeftWaveLayout.setBorder(0, mBorderColor);

		if (contact==null){
		// The two wave colours take their alpha from the stored wave opacities.
		LeftWaveLayout.setWaveColor(Color.argb(new sharedPref(context).getOpacityWave1(),new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue())
				,Color.argb(new sharedPref(context).getOpacityWave2(), new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue()));

		}
		else
		{

			LeftWaveLayout.setWaveColor(Color.argb(new sharedPref(context).getOpacityWave1(), contact.get_R(), contact.get_G(), contact.get_B())
					, Color.argb(new sharedPref(context).getOpacityWave2(), contact.get_R(), contact.get_G(), contact.get_B()));

		}
		LeftWaveLayout.setAmplitudeRatio(0.5f);
		LeftWaveLayout.setWaterLevelRatio(0.4f);
		LeftWaveLayout.setWaveLengthRatio(0.5f);

		mWaveHelperLeft = new WaveHelper(LeftWaveLayout);

		mWaveHelperLeft.start();
		layoutLEFT.addView(LeftrotateLayout);
	}
	/**
	 * Mirror of the left wave: turned 90 degrees, pinned right, added to layoutRIGHT, with its
	 * helper kept in mWaveHelperRight.
	 */
	public void CreateRightwaveAnimation(Context context,Contact contact){


		RotateLayout RightrotateLayout = new RotateLayout(context);

		RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		RightrotateLayout.setLayoutParams(Params);
		RightrotateLayout.setAngle(90);


		final WaveView RightWaveLayout = new WaveView(context);


		RightWaveLayout.setLayoutParams(new ActionBar.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		RightrotateLayout.addView(RightWaveLayout);



		RightWaveLayout.setDisplayDimension( GethalfScreenHight(context)*2,new sharedPref(context).GetSize()*2);
		RightWaveLayout.setShapeType(WaveView.ShapeType.SQUARE);

		RightWaveLayout.setBorder(0, mBorderColor);

		if (contact==null){
			RightWaveLayout.setWaveColor(Color.argb(new sharedPref(context).getOpacityWave1(),new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue())
					,Color.argb(new sharedPref(context).getOpacityWave2(), new sharedPref(context).getRValue(),new sharedPref(context).getGValue(),new sharedPref(context).getBValue()));

		}
		else
		{

			RightWaveLayout.setWaveColor(Color.argb(new sharedPref(context).getOpacityWave1(), contact.get_R(), contact.get_G(), contact.get_B())
					, Color.argb(new sharedPref(context).getOpacityWave2(), contact.get_R(), contact.get_G(), contact.get_B()));

		}
		RightWaveLayout.setAmplitudeRatio(0.5f);
		RightWaveLayout.setWaterLevelRatio(0.4f);
		RightWaveLayout.setWaveLengthRatio(0.5f);

		mWaveHelperRight = new WaveHelper(RightWaveLayout);

		mWaveHelperRight.start();
		layoutRIGHT.addView(RightrotateLayout);
	}
	/**
	 * Builds the left wave, then the right; both strips must already exist in the window.
	 */
	public void CreateWaveAnimation(Context context, Contact contact){

        CreateLeftwaveAnimation(  context,  contact);
		CreateRightwaveAnimation(  context,  contact);
	}

	
	/**
	 * Builds the method-6 window: a transparent full-screen root with two strips, each twice the
	 * stored size wide, pinned to the left and right edges and with no colour of their own. The
	 * root is attached with the shared parameters, and isremoved becomes true only after addView
	 * returns.
	 */
	public void CreateWaveLayout(Context context){

		
		layoutPrincipale=new RelativeLayout(context);
		layoutPrincipale.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutPrincipale.setLayoutParams(labelLayoutParams);
		
		 layoutLEFT=new LinearLayout(context);
		 layoutLEFT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)); 
		
		 layoutRIGHT=new LinearLayout(context);
		 layoutRIGHT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT )); 	
	
		
		int counterSize = new sharedPref(context).GetSize();
		
			paramLeft = new RelativeLayout.LayoutParams (counterSize*2, LayoutParams.MATCH_PARENT);				
			paramLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT); 
			
			paramRight = new RelativeLayout.LayoutParams ( counterSize*2, LayoutParams.MATCH_PARENT);				
			paramRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT); 
			
		// This changes the shared static parameters, so every later window uses this format too.
		localLayoutParams1.format = PixelFormat.RGBA_8888;
			
	localWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE );
		
		layoutPrincipale.addView(layoutLEFT,paramLeft);
		layoutPrincipale.addView(layoutRIGHT,paramRight);

	

		localWindowManager.addView(layoutPrincipale, localLayoutParams1);
		isremoved=true;

		}
	
	
	/**
	 * Builds the window for methods 1 to 5: a transparent full-screen root with two strips, each
	 * the stored size wide and nearly opaque (alpha 254) in the given colour. For methods 2 and 3
	 * each strip is half the display high so it can slide along the edge; otherwise it spans the
	 * full height. The root is attached last, so isremoved is set only when addView succeeds.
	 */
	public void CreateLayout(int methode,Context context,int Red, int Green, int Bleu){
		
		
		layoutPrincipale=new RelativeLayout(context);
		layoutPrincipale.setBackgroundColor(Color.TRANSPARENT);

		RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutPrincipale.setLayoutParams(labelLayoutParams);
		
		 layoutLEFT=new LinearLayout(context);
		 layoutLEFT.setBackgroundColor(Color.argb(254,Red,Green,Bleu));
		 
		 if (methode==2||methode==3){
		 layoutLEFT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,GethalfScreenHight (context)));

		 }else
		 layoutLEFT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		 layoutRIGHT=new LinearLayout(context);
		 layoutRIGHT.setBackgroundColor(Color.argb(254,Red,Green,Bleu));
		 if (methode==2||methode==3) {
			 layoutRIGHT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, GethalfScreenHight (context)));
		 }else
			 layoutRIGHT.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

	
		
		// The same stored size sets the strip width here and the slide distance in SlideIn, so a
		// horizontal slide moves the strip fully past its screen edge.
		int counterSize = new sharedPref(context).GetSize();
		
			if (methode==2||methode==3) {

				paramLeft = new RelativeLayout.LayoutParams(counterSize, GethalfScreenHight (context));
			}
			else paramLeft = new RelativeLayout.LayoutParams(counterSize, LayoutParams.MATCH_PARENT);
			paramLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

			if (methode==2||methode==3) {
				paramRight = new RelativeLayout.LayoutParams(counterSize, GethalfScreenHight (context));
			} else paramRight = new RelativeLayout.LayoutParams(counterSize, LayoutParams.MATCH_PARENT);
		paramRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			 
			
		localLayoutParams1.format = PixelFormat.RGBA_8888;
			
	localWindowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE );
		
		layoutPrincipale.addView(layoutLEFT,paramLeft);
		layoutPrincipale.addView(layoutRIGHT,paramRight);

		localWindowManager.addView(layoutPrincipale, localLayoutParams1);
		isremoved=true;

		}
	/**
	 * Moves the left strip left by the stored size over 500 ms, then the end listener hands off to
	 * Slideout. Slideout brings the strip back and calls SlideIn again, so the pair repeats with a
	 * one-second period and has no stop of its own.
	 */
	public void SlideIn (Context context){

		 slide1 =null;
		 slide1= new TranslateAnimation(0,-new sharedPref(context).GetSize(), 0, 0);
	     slide1.setDuration(500);
		// Fill-after keeps the strip at its end position between the end of one animation and the
		// start of the next.
		slide1.setFillAfter(true);
		slide1.setFillEnabled(true);
		
		layoutLEFT.startAnimation(slide1);
		
		slide1.setAnimationListener(new AnimationListener() {


			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				Slideout(context) ; 
			}
		    
			
			});
	}
		/**
		 * Return leg: moves the left strip from the stored size off to the left back to 0, then
		 * starts SlideIn again.
		 */
		public void Slideout (Context context){

			 slide1 =null;
         slide1= new TranslateAnimation(-new sharedPref(context).GetSize(),0 , 0, 0);
			slide1.setDuration(500);
			slide1.setFillAfter(true);
			slide1.setFillEnabled(true);

			layoutLEFT.startAnimation(slide1);

			slide1.setAnimationListener(new AnimationListener() {


				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {


					SlideIn(context) ;
				}



			});
		}
		/**
		 * Right-strip counterpart of SlideIn: moves the strip right by the stored size, then hands
		 * off to Slideout2.
		 */
		public void SlideIn2 (Context context){

			slide2 =null;
			slide2= new TranslateAnimation( 0,new sharedPref(context).GetSize(), 0, 0);
			slide2.setDuration(500);
			slide2.setFillAfter(true);
			slide2.setFillEnabled(true);

			layoutRIGHT.startAnimation(slide2);

			slide2.setAnimationListener(new AnimationListener() {


				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {


					Slideout2(context) ;
				}



			});
		}
		/**
		 * Brings the right strip back to 0 and restarts SlideIn2.
		 */
		public void Slideout2 (Context context){

			slide2 =null;
			slide2= new TranslateAnimation(new sharedPref(context).GetSize(),0, 0, 0);
			slide2.setDuration(500);
			slide2.setFillAfter(true);
			slide2.setFillEnabled(true);

			layoutRIGHT.startAnimation(slide2);

			slide2.setAnimationListener(new AnimationListener() {


				public void onAnimationStart(Animation animation) {

				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationEnd(Animation animation) {


					SlideIn2(context) ;
				}



			});
		}

	/**
	 * Moves the left strip in y from half the display height up to 0 over 500 ms, then SlideToDown
	 * reverses it. On a display 1920 pixels high, the half-height strip travels between the lower
	 * half (y 960) and the top half (y 0).
	 */
	public void SlideToAbove (Context context){

		slide1 =null;
		slide1= new TranslateAnimation( 0, 0, GethalfScreenHight (context),0);
		slide1.setDuration(500);
		slide1.setFillAfter(true);
		slide1.setFillEnabled(true);

		layoutLEFT.startAnimation(slide1);

		slide1.setAnimationListener(new AnimationListener() {


			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				SlideToDown(context) ;
			}



		});
	}
/**
 * Reverse leg for the left strip, from 0 down to half the height, then back to SlideToAbove.
 */
public void SlideToDown (Context context){

		slide1 =null;
		slide1= new TranslateAnimation(0,0 , 0,GethalfScreenHight(context));
		slide1.setDuration(500);
		slide1.setFillAfter(true);
		slide1.setFillEnabled(true);

		layoutLEFT.startAnimation(slide1);

		slide1.setAnimationListener(new AnimationListener() {


			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {


				SlideToAbove(context) ;
			}



		});
	}

	/**
	 * Right-strip counterpart of SlideToAbove, chained to SlideToDown2.
	 */
	public void SlideToAbove2 (Context context){

		slide2 =null;

		slide2= new TranslateAnimation( 0, 0, GethalfScreenHight (context),0);
		slide2.setDuration(500);
		slide2.setFillAfter(true);
		slide2.setFillEnabled(true);

		layoutRIGHT.startAnimation(slide2);

		slide2.setAnimationListener(new AnimationListener() {


			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				SlideToDown2(context) ;
			}



		});
	}
	/**
	 * Starting leg for the right strip, from the top half down to the lower half, chained to
	 * SlideToAbove2; both overlay paths start the right strip here.
	 */
	public void SlideToDown2 (Context context){

		slide2 =null;
		slide2= new TranslateAnimation(0,0 , 0,GethalfScreenHight(context));
		slide2.setDuration(500);
		slide2.setFillAfter(true);
		slide2.setFillEnabled(true);

		layoutRIGHT.startAnimation(slide2);

		slide2.setAnimationListener(new AnimationListener() {


			public void onAnimationStart(Animation animation) {

			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {


				SlideToAbove2(context) ;
			}



		});
	}

}

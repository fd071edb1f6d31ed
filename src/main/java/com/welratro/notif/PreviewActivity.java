/*
 * Shows a full-screen system overlay with two colored strips on the left and right screen edges,
 * and animates them in one of six ways chosen by the stored method number. Color, strip width and
 * timing come from sharedPref. onCreate builds the overlay through CreateLayout, or
 * CreateWaveLayout for waves, and then starts the matching animation. Slide and fade animations
 * loop because each end listener starts the opposite move, while the blink task loops on a
 * background thread as long as running is true. The overlay, the strips and the animations sit in
 * static fields, so the lifecycle methods and the inner task act on whatever the latest onCreate
 * built.
 */
package com.welratro.notif;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class PreviewActivity extends Activity {

	/**
	 * Holds the blink task for methods 3 and 5 and stays null for the others; onRestart and
	 * onDestroy use this null check to tell whether a blink loop belongs to the preview.
	 */
	public static AsyncTask<Void, Integer, Void> AnimationCligonte;
	
	/**
	 * Color channels are read once in onCreate and used by the strips, the blink and the waves;
	 * onResume treats all three at zero as no color and leaves running false.
	 */
	public static int Red;
	public static int Green;
	public static int Bleu;
	
	/**
	 * Time in milliseconds of the last back press that was not within 2000 ms of the one before
	 * it; it is static, so it survives from one instance of the activity to the next.
	 */
	private static long back_pressed;
	/**
	 * Keeps the blink loop in doInBackground going; it is volatile because the main thread writes
	 * it and the task's worker thread reads it.
	 */
	public volatile boolean  running = true;
	public boolean  translation = false;
	/**
	 * Each left-strip slide method replaces this with its new move, and slide2 does the same for
	 * the right strip.
	 */
	public static Animation slide1;
	public static Animation slide2;
	/**
	 * These drive the wave views of method 6 and stay null in the other methods, which is why back
	 * and destroy check them before calling cancel.
	 */
	private WaveHelper mWaveHelperLeft;
	private WaveHelper mWaveHelperRight;
	/**
	 * Passed as the border color, with a border width of 0, to both wave views.
	 */
	private int mBorderColor = 0;
	
		public static LinearLayout layoutRIGHT;
		/**
		 * Root of the overlay that goes to the window manager, with the two strips as its
		 * children; back sets it to null after removing it.
		 */
		public static RelativeLayout layoutPrincipale;
	    public static LinearLayout layoutLEFT;
	    public static RelativeLayout.LayoutParams paramLeft;
		public static RelativeLayout.LayoutParams paramRight;
		/**
		 * Taken from the application context in CreateLayout or CreateWaveLayout; back and destroy
		 * remove the overlay through this same manager.
		 */
		WindowManager localWindowManager ;
		/**
		 * Full-screen system-overlay parameters shared by both builders; before the overlay is
		 * added, its TRANSLUCENT format is replaced by RGBA_8888.
		 */
		public static WindowManager.LayoutParams localLayoutParams1 = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				 WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY, 
				 WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
	
		
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // The action bar feature has to be requested before setContentView, so this call comes
	        // first.
	        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
	        setContentView(R.layout.preview_activity);
	        // The colors are read before any builder runs, because CreateLayout and the wave setup
	        // use Red, Green and Bleu.
	        Red = new sharedPref(getApplicationContext()).getRValue();
	        Green = new sharedPref(getApplicationContext()).getGValue();
	        Bleu = new sharedPref(getApplicationContext()).getBValue();
	        // The method number picks the layout and animation below: 1 fades, 2 and 3 slide
	        // half-height strips up and down (3 also blinks), 4 and 5 slide strips sideways (5
	        // also blinks), and 6 shows waves; any other value builds nothing.
	        int methode = new sharedPref(getApplicationContext()).GetMethode();
	        
	        if (methode == 1)
	        {
	        	CreateLayout(methode);
	        	 // Fade in and fade out each last getFpsValue milliseconds, so with the default of
	        	 // 50 one in-out cycle takes 100 ms.
	        	 final Animation fadeIn = new AlphaAnimation(0, 1);
	             
	        	 fadeIn.setInterpolator(new DecelerateInterpolator());
	             fadeIn.setDuration(new sharedPref(getApplicationContext()).getFpsValue());
	             // fadeOut
	             final Animation fadeOut = new AlphaAnimation(1, 0);
	             
	             fadeOut.setInterpolator(new AccelerateInterpolator());
	             fadeOut.setDuration(new sharedPref(getApplicationContext()).getFpsValue());
	             // shareInterpolator is false, so each child keeps its own interpolator.
	             final AnimationSet animation = new AnimationSet(false);
	             animation.addAnimation(fadeIn);
	             animation.addAnimation(fadeIn);
	             layoutLEFT.startAnimation(animation);
	             layoutRIGHT.startAnimation(animation);
	             // The two listeners chain the fades on both strips: the end of fade-out starts
	             // fade-in, and the end of fade-in starts fade-out.
	             fadeOut.setAnimationListener(new AnimationListener()
	             {
	                 @Override
	                 public void onAnimationEnd(Animation animation) 
	                 {
	                	 layoutLEFT.startAnimation(fadeIn);
	                     layoutRIGHT.startAnimation(fadeIn);
	                 }
	                @Override
	                public void onAnimationRepeat(Animation animation) { }

	                @Override
	                public void onAnimationStart(Animation animation) {
	                }
	             });
	             
	             fadeIn.setAnimationListener(new AnimationListener()
	             {
	                 @Override
	                 public void onAnimationEnd(Animation animation) 
	                 {
	                	 layoutLEFT.startAnimation(fadeOut);
	                     layoutRIGHT.startAnimation(fadeOut);
	                 }
	                @Override
	                public void onAnimationRepeat(Animation animation) { }

	                @Override
	                public void onAnimationStart(Animation animation) {
	                }
	             });
	        }
	        else
	        if (methode == 2)
	        {
	        	CreateLayout(methode);
	        	// The left strip starts by moving up and the right strip by moving down, so the
	        	// two run in opposite phase, each looping through its own pair of slide methods.
	        	SlideToAbove();
	        	SlideToDown2();
	        }
	        else
	        	if (methode == 3)
	        	{
	        		CreateLayout(methode);
	        		SlideToAbove();
		        	SlideToDown2();
		        	// Methods 3 and 5 add the blink task on top of the slides, so the strips'
		        	// alpha changes while they move.
		        	AnimationCligonte = new AnimationCligonte();
		        	AnimationCligonte.execute();
	        	}
	        else
	        		if (methode == 4)
		        	{
	        			CreateLayout(methode);
	        			// The left strip moves out to the left and the right strip out to the
	        			// right by the stored size, and then each moves back.
	        			SlideIn();
						SlideIn2();
		        	}
	        else
	        			if (methode == 5)
	        			{
	        				CreateLayout(methode);
	        				SlideIn();
	        				SlideIn2();
	        				AnimationCligonte = new AnimationCligonte();
	        	        	AnimationCligonte.execute();
	        			}
	        else
	        	
	        				if (methode == 6)
	        				{
	        				// Waves use their own builder, whose strips are twice the stored size
	        				// wide and have no background color.
	        				CreateWaveLayout();
	      	        		CreateWaveAnimation();
	        				}
	        
	    }
	    
	    @Override
	    public void onBackPressed() {
	     super.onBackPressed();
	     
	     // Ends the blink loop, because doInBackground leaves its while loop at the next check.
	     running = false;
	     if (mWaveHelperLeft != null)
	     {
				mWaveHelperLeft.cancel();
				
	     }
	    if (mWaveHelperRight != null)
	    {
			   mWaveHelperRight.cancel();
				
	    }
	    // Only a view that the window manager holds is removed: the add may have been refused.
	    if (layoutPrincipale != null && layoutPrincipale.getParent() != null) localWindowManager.removeView(layoutPrincipale);
	    layoutPrincipale = null;
	     // A second press within 2000 ms of the recorded one calls super.onBackPressed again, and
	     // otherwise the current time is recorded; for example, presses at 10000 and 11500 give
	     // 12000 > 11500, which takes the first branch.
	     if (back_pressed + 2000 > System.currentTimeMillis()) {
	    	    super.onBackPressed();
	     }
	     else
	     {
	     back_pressed = System.currentTimeMillis();
	    	 
	     }
	    	}
	        @Override
	         public void onPause() {
	                super.onPause();
	                // Only a pause while running is true hides the overlay; setting running to
	                // false ends the blink loop, and a later onRestart starts a new task.
	                if (running == true)
	                {
	                	running = false;
		                layoutPrincipale.setVisibility(View.GONE);
	                }
	              
	         }
	         
	         @Override
	         public void onResume() {
	                super.onResume();
	                // Shows the overlay again; running returns to true only if some channel is
	                // nonzero, so 0,0,0 leaves it false, and this does not restart an ended blink
	                // task.
	                layoutPrincipale.setVisibility(View.VISIBLE);
	                if ((Red != 0 || Bleu != 0 || Green != 0))
		    		 {
		    			 running = true;
		    		 }
	         }
	         @Override
	         public void onRestart() {
	                super.onRestart();
	                layoutPrincipale.setVisibility(View.VISIBLE);
	                running = true;
	                // A preview that blinks gets a fresh task, because an AsyncTask can be executed
	                // only once, and the previous loop ended when running went false.
	                if (AnimationCligonte != null)
	                {
	                AnimationCligonte = new AnimationCligonte();
    	        	AnimationCligonte.execute();
	                }
	         }
	         @Override
		        public void onDestroy() 
		        { 
		            super.onDestroy();
		           
		            	
		            	// Whatever the method, the blinking and the waves stop and the overlay is
		            	// removed, unless back has removed it already (back sets layoutPrincipale to
		            	// null) or the window manager refused it.
		            	if (AnimationCligonte != null)
		            	{
		            		AnimationCligonte.cancel(true);
		            		AnimationCligonte = null;
		            	}
		            	if (mWaveHelperLeft != null) mWaveHelperLeft.cancel();
		            	if (mWaveHelperRight != null) mWaveHelperRight.cancel();
		            	if (layoutPrincipale != null && layoutPrincipale.getParent() != null) localWindowManager.removeView(layoutPrincipale);
	            
		        }


	    /**
	     * Returns half the default display's height in pixels using integer division, so 1920
	     * gives 960 and 1081 gives 540. It serves both as the strip height for methods 2 and 3 and
	     * as the vertical slide distance, so each strip travels exactly its own height.
	     */
	    private static int gethalfScreenHight(Context act) { 
	    	         //get the height of screen 
	    	        
	    	         WindowManager wm=(WindowManager) act.getSystemService(Context.WINDOW_SERVICE); 
	    	        
	    	         Display display=wm.getDefaultDisplay(); 
	    	        
	    	         DisplayMetrics metrics = new DisplayMetrics(); 
	    	
	    	         display.getMetrics(metrics); 
	    	
	    	         int height=metrics.heightPixels; 
	    	         
	    	         return height /2;
	    	
	    	}
	    /**
	     * Blink loop: the worker thread counts frames from 1 to 499 and then wraps to 0,
	     * publishing each one, and the main thread turns each frame into an alpha for both strips.
	     * Being an inner class, it reads and writes the activity's running flag.
	     */
	    class AnimationCligonte extends AsyncTask<Void, Integer, Void>
		{
			/**
			 * Frame counter that only doInBackground advances; onCancelled resets it.
			 */
			private int nbImage = 0;
			
			@Override
			protected void onCancelled() 
			{
                // Runs on the main thread once a cancelled task's doInBackground has returned; it
                // resets the counter and leaves running false.
                nbImage = 0;
				running = false;
				super.onCancelled();
			}
			
			@Override 
			protected Void doInBackground(Void...Void)
			{
				
				while ( running)
				{
					try {
						
						  // The delay per frame is the stored getFpsValue minus 450 ms, floored at
						  // 0, so 500 gives 50 ms and the default 50 gives -400 and therefore no
						  // delay. The value is read again on every frame, so a changed setting
						  // takes effect at once.
						  int secondSleep = new sharedPref(getApplicationContext()).getFpsValue() - 450;
						  if (secondSleep < 0)
						  {
							  secondSleep = 0;
						  }
						  Thread.sleep(secondSleep);
						  // The counter goes 1..499 and then 0 and never publishes 500, which
						  // keeps the alpha below within 0..255; frame 499 gives 500-499 = 1.
						  nbImage ++;
						  if (nbImage == 500)
						  {
							  nbImage = 0;
						  }
						  publishProgress(nbImage);
						  
						 } catch (InterruptedException e) {
	    						// An interrupt is printed, and the loop goes on to its next check
	    						// of running.
	    						e.printStackTrace();
	    							}
				}
				return null;
				
			}
			@Override
			protected void onProgressUpdate(Integer...frame)
			{
				super.onProgressUpdate(frame);
				
				// Frames 0..255 are used directly as alpha, and frames 256..499 are mirrored as
				// 500-frame (300 gives 200, 499 gives 1), so the strips brighten and then dim over
				// one counter cycle.
				if (frame[0] <= 255)
				{
					
						 layoutLEFT.setBackgroundColor(Color.argb(frame[0], Red, Green, Bleu));
						 layoutRIGHT.setBackgroundColor(Color.argb(frame[0], Red, Green, Bleu));
					
				
				}
				else
				{
					
					layoutLEFT.setBackgroundColor(Color.argb(500-frame[0], Red, Green, Bleu));
					layoutRIGHT.setBackgroundColor(Color.argb(500-frame[0], Red, Green, Bleu)); 
					
				}
				
			}
			@Override
			protected void onPostExecute(Void result)
			{
				
				super.onPostExecute(result);
				// Runs on the main thread after the loop has ended, and by then running is already
				// false.
				running = false;
			}
		}
		
		
			/**
			 * Builds the left wave: a RotateLayout turned -90 degrees holds a WaveView in the
			 * chosen color, and a WaveHelper started here is kept so it can be cancelled later.
			 * The rotate layout is added to layoutLEFT, so CreateWaveLayout must run first.
			 */
			public void CreateLeftwaveAnimation()
		    {
		    	
				// Create rotate layout
	            RotateLayout LeftrotateLayout = new RotateLayout(this);

	            // Set layout parameter
	            RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
	            		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	            Params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	            LeftrotateLayout.setLayoutParams(Params);
	            
	            // The left side uses -90 and the right side 90, so the two waves are turned in
	            // opposite directions.
	            LeftrotateLayout.setAngle(-90);
	            
	            
	            // Create wave view
	    		WaveView LeftWaveLayout = new WaveView(this);
	    		LeftWaveLayout.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
	    		LeftrotateLayout.addView(LeftWaveLayout);
	    		// The display height is passed together with twice the stored size, which matches
	    		// the strip width set in CreateWaveLayout.
	    		LeftWaveLayout.setDisplayDimension(getWindowManager().getDefaultDisplay().getHeight(), new sharedPref(getApplicationContext()).GetSize()*2);
	    		LeftWaveLayout.setShapeType(WaveView.ShapeType.SQUARE);
	    		LeftWaveLayout.setBorder(0, mBorderColor);
	    		// Both wave colors use Red, Green and Bleu but take the two stored alphas, 50 and
	    		// 100 by default.
	    		LeftWaveLayout.setWaveColor(Color.argb(new sharedPref(this).getOpacityWave1(), Red, Green, Bleu), Color.argb(new sharedPref(this).getOpacityWave2(), Red, Green, Bleu));
	    		LeftWaveLayout.setAmplitudeRatio(0.5f);
	    		LeftWaveLayout.setWaterLevelRatio(0.4f);
	    		LeftWaveLayout.setWaveLengthRatio(0.5f);
	    		// The helper is stored so that back and destroy can cancel it.
	    		mWaveHelperLeft = new WaveHelper(LeftWaveLayout);
	    		mWaveHelperLeft.start();
	    		
	    		// Add left rotate layout to contain the wave and rotate it
	    		layoutLEFT.addView(LeftrotateLayout);
		        
		    }
			public void CreateRightwaveAnimation()
		    {
		    	
				RotateLayout RightrotateLayout = new RotateLayout(this);

	            // Set layout parameter
				RelativeLayout.LayoutParams Params = new RelativeLayout.LayoutParams(
	            		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	            Params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	            
	            RightrotateLayout.setLayoutParams(Params);
	            
	            RightrotateLayout.setAngle(90);
	            
	            // Create wave view
	    		WaveView RightWaveLayout = new WaveView(this);
	    		RightWaveLayout.setLayoutParams(new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT));
	    		RightrotateLayout.addView(RightWaveLayout);
	    		RightWaveLayout.setDisplayDimension(getWindowManager().getDefaultDisplay().getHeight(), new sharedPref(getApplicationContext()).GetSize()*2);
	    		RightWaveLayout.setShapeType(WaveView.ShapeType.SQUARE);
	    		RightWaveLayout.setBorder(0, mBorderColor);
	    		RightWaveLayout.setWaveColor(Color.argb(new sharedPref(this).getOpacityWave1(), Red, Green, Bleu), Color.argb(new sharedPref(this).getOpacityWave2(), Red, Green, Bleu));
	    		// These are the same ratios and colors as on the left side, so the two strips
	    		// differ only in their rotation.
	    		RightWaveLayout.setAmplitudeRatio(0.5f);
	    		RightWaveLayout.setWaterLevelRatio(0.4f);
	    		RightWaveLayout.setWaveLengthRatio(0.5f);
	    		mWaveHelperRight = new WaveHelper(RightWaveLayout);
	    		mWaveHelperRight.start();
	            layoutRIGHT.addView(RightrotateLayout);
		    }
			/**
			 * Left runs first and then right, and both need the strips that CreateWaveLayout
			 * creates.
			 */
			public void CreateWaveAnimation()
			{
				CreateLeftwaveAnimation();
				CreateRightwaveAnimation();
			}
		    /**
		     * Builds the same overlay as CreateLayout does for full-height strips, except that
		     * each strip is twice the stored size wide and gets no color of its own, and only the
		     * final addView is guarded.
		     */
		    public void CreateWaveLayout()
		    {
		    
		        layoutPrincipale  = new RelativeLayout(getApplicationContext());
		        layoutPrincipale.setBackgroundColor(Color.TRANSPARENT);
				RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);		
				layoutPrincipale.setLayoutParams(labelLayoutParams);
				layoutLEFT = new LinearLayout(getApplicationContext());
				layoutLEFT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				layoutRIGHT = new LinearLayout(getApplicationContext());
				layoutRIGHT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
				// With the default size of 72, each strip is 144 pixels wide.
				paramLeft = new RelativeLayout.LayoutParams(new sharedPref(getApplicationContext()).GetSize()*2, RelativeLayout.LayoutParams.MATCH_PARENT);
				paramLeft.addRule (RelativeLayout.ALIGN_PARENT_LEFT);
				paramRight = new RelativeLayout.LayoutParams(new sharedPref(getApplicationContext()).GetSize()*2, RelativeLayout.LayoutParams.MATCH_PARENT);
				paramRight.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
				localLayoutParams1.format = PixelFormat.RGBA_8888;
		        localWindowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
		        layoutPrincipale.addView(layoutLEFT, paramLeft);
		        layoutPrincipale.addView(layoutRIGHT, paramRight);
		        // Adding to the WindowManager is what puts the strips over other apps;
		        // layoutPrincipale must stay referenced so it can be removed later. As in
		        // CreateLayout, a refused add shows a toast instead of crashing.
		        try {
		        	localWindowManager.addView(layoutPrincipale, localLayoutParams1);
		        } catch (Exception e) {
		        	Toast.makeText(this, "Need permission", Toast.LENGTH_SHORT).show();
		        }
		        
		    }
		    /**
		     * Builds the overlay for methods 1 to 5: a transparent root that fills the screen,
		     * holding two strips in the chosen color at alpha 254, each GetSize pixels wide and
		     * pinned to the left and right edges. Methods 2 and 3 make the strips half the screen
		     * tall to match the slide distance, while the others make them full height. Every step
		     * sits inside the try, so an exception at any point, such as the window manager
		     * refusing the overlay, shows a toast.
		     */
		    public void CreateLayout(int methode)
		    {
		    	try
				{
					  
					layoutPrincipale  = new RelativeLayout(getApplicationContext());
					layoutPrincipale.setBackgroundColor(Color.TRANSPARENT);
					RelativeLayout.LayoutParams labelLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);		
					layoutPrincipale.setLayoutParams(labelLayoutParams);
					layoutLEFT = new LinearLayout(getApplicationContext());
					// The blink task later replaces this background with its own alpha for each
					// frame.
					layoutLEFT.setBackgroundColor(Color.argb(254, Red, Green, Bleu));
					if (methode == 2 || methode == 3)
					{
						layoutLEFT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, gethalfScreenHight(getApplicationContext())));
					}
					else
					{
					layoutLEFT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
					}
					layoutRIGHT = new LinearLayout(getApplicationContext());
					layoutRIGHT.setBackgroundColor(Color.argb(254, Red, Green, Bleu));
					if (methode == 2 || methode == 3)
					{
						layoutRIGHT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, gethalfScreenHight(getApplicationContext())));
					}
					else
					{
					layoutRIGHT.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
					}
					if (methode == 2  || methode == 3)
					{
						// For example, a size of 72 on a 1920-pixel screen gives a strip 72 by 960
						// pixels.
						paramLeft = new RelativeLayout.LayoutParams(new sharedPref(getApplicationContext()).GetSize(),  gethalfScreenHight(getApplicationContext()));
						
					}else
					{
					paramLeft = new RelativeLayout.LayoutParams(new sharedPref(getApplicationContext()).GetSize(), RelativeLayout.LayoutParams.MATCH_PARENT);
					}
					paramLeft.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
					if (methode == 2  || methode == 3)
					{
						paramRight = new RelativeLayout.LayoutParams(new sharedPref(getApplicationContext()).GetSize(),  gethalfScreenHight(getApplicationContext()));
						
					}else
					{
					paramRight = new RelativeLayout.LayoutParams(new sharedPref(getApplicationContext()).GetSize(), RelativeLayout.LayoutParams.MATCH_PARENT);
					}
					paramRight.addRule (RelativeLayout.ALIGN_PARENT_RIGHT);
					localLayoutParams1.format = PixelFormat.RGBA_8888;
			         localWindowManager = (WindowManager)getApplicationContext().getSystemService(WINDOW_SERVICE);
			         // The strips go into the root before the root is added to the window manager.
			         layoutPrincipale.addView(layoutLEFT, paramLeft);
					 layoutPrincipale.addView(layoutRIGHT, paramRight);
					 localWindowManager.addView(layoutPrincipale, localLayoutParams1);
			         
						
						
				}
				catch (Exception e) {
					Toast.makeText(this, "Need permission", Toast.LENGTH_SHORT).show();
				}
		    }
		    
			/**
			 * Moves the left strip GetSize pixels to the left over 500 ms, and since the strip is
			 * exactly that wide it ends just past the left edge. The end listener calls Slideout,
			 * which brings the strip back and calls this method again, so the pair loops with no
			 * stop condition of its own.
			 */
			public void SlideIn()
			{
								
				slide1 = null;
				// Only the x offset changes, from 0 to minus the size, which is -72 with the
				// default.
				slide1 = new TranslateAnimation(0, -new sharedPref(getApplicationContext()).GetSize() , 0, 0);
				slide1.setDuration(500);
		        // Fill-after together with fill enabled holds the strip at its end offset, which
		        // is where the next slide starts.
		        slide1.setFillAfter(true);
				 slide1.setFillEnabled (true);
				 layoutLEFT.startAnimation(slide1);
				 slide1.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
				    	   
				    	   
				    	  
				    	   Slideout();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}

						
							});
			
			}
			/**
			 * Reverse of SlideIn: moves the strip from minus the size back to 0, then hands back
			 * to SlideIn.
			 */
			public void Slideout()
			{
				slide1 = null;
				slide1 = new TranslateAnimation(-new sharedPref(getApplicationContext()).GetSize(), 0, 0, 0);
				 slide1.setDuration(500);
		        slide1.setFillAfter(true);
		        slide1.setFillEnabled (true);
		         layoutLEFT.startAnimation(slide1);
		         slide1.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
								SlideIn();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
							});
			}
			
			/**
			 * Right-strip mirror of SlideIn: a positive offset pushes the strip past the right
			 * edge, and Slideout2 brings it back before calling this again.
			 */
			public void SlideIn2()
			{
				slide2 = null;
				slide2 = new TranslateAnimation(0, new sharedPref(getApplicationContext()).GetSize(), 0, 0);
				slide2.setDuration(500);
				slide2.setFillAfter(true);
				slide2.setFillEnabled (true);
				 layoutRIGHT.startAnimation(slide2);
				 slide2.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
				    	   
				    	   
				    	   Slideout2();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}

						
							});
			
			}
			public void Slideout2()
			{
				slide2 = null;
				slide2 = new TranslateAnimation(new sharedPref(getApplicationContext()).GetSize(), 0, 0, 0);
				slide2.setDuration(500);
		        slide2.setFillAfter(true);
		        slide2.setFillEnabled (true);
		         layoutRIGHT.startAnimation(slide2);
		         slide2.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
								SlideIn2();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
							});
			}
			
			/**
			 * Moves the left strip from half the screen height back up to its top position over
			 * 500 ms, and then SlideToDown moves it down by the same amount, so the pair loops.
			 * Because the strip is half the screen tall and sits at the top, at the lower end it
			 * covers the lower half.
			 */
			public void SlideToAbove()
			{
				
	        slide1 = null;
			// On a 1920-pixel screen, the y offset goes from 960 to 0.
			slide1 = new TranslateAnimation(0, 0, gethalfScreenHight(getApplicationContext()), 0);
			slide1.setDuration(500);
	        slide1.setFillAfter(true);
			 slide1.setFillEnabled (true);
			 layoutLEFT.startAnimation(slide1);
			 slide1.setAnimationListener( new AnimationListener ()
			    {
			       

					@Override
					public void onAnimationEnd(Animation arg0) {
			    	   SlideToDown();
						
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
						
					}

					@Override
					public void onAnimationStart(Animation arg0) {
						
					}
						});
				
			}
			public void SlideToDown()
			{
				slide1 = null;
				slide1 = new TranslateAnimation(0, 0, 0, gethalfScreenHight(getApplicationContext()));
				 slide1.setDuration(500);
		        slide1.setFillAfter(true);
		        slide1.setFillEnabled (true);
		         layoutLEFT.startAnimation(slide1);
		         slide1.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
								SlideToAbove();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
							});
			}
			
			
			/**
			 * Right-strip versions of the vertical pair; onCreate starts this side with
			 * SlideToDown2, so the right strip moves down while the left moves up.
			 */
			public void SlideToAbove2()
			{
				slide2 = null;
				slide2 = new TranslateAnimation(0, 0, gethalfScreenHight(getApplicationContext()), 0);
				slide2.setDuration(500);
				slide2.setFillAfter(true);
				 slide2.setFillEnabled (true);
				 layoutRIGHT.startAnimation(slide2);
				 slide2.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
				    	   SlideToDown2();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
							});
			}
			public void SlideToDown2()
			{
				slide2 = null;
				slide2 = new TranslateAnimation(0, 0, 0, gethalfScreenHight(getApplicationContext()));
				 slide2.setDuration(500);
				slide2.setFillAfter(true);
		        slide2.setFillEnabled (true);
		         layoutRIGHT.startAnimation(slide2);
		         slide2.setAnimationListener( new AnimationListener ()
				    {
				       

						@Override
						public void onAnimationEnd(Animation arg0) {
								SlideToAbove2();
							
						}

						@Override
						public void onAnimationRepeat(Animation arg0) {
							
						}

						@Override
						public void onAnimationStart(Animation arg0) {
							
						}
							});
			}
}

/*
 * Runs an Android live wallpaper that paints an analog clock over a cycling bitmap animation or a
 * scrolling caption. The service reads the clock on/off flag and the background choice from shared
 * preferences. Each engine redraws through a handler loop that posts a new frame every 40 ms while
 * it is visible. A frame clears to black, draws the current background frame, then draws the dial
 * and hands centred on the last touch point. Dragging moves the clock, pinching changes its
 * radius, and a quick double tap opens a settings activity; the radius, frame index and preference
 * values live on the service and are shared with the engine.
 */
package talraro.wallpaper.clocklive;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.Calendar;

public class CubeWallpaper1 extends WallpaperService {

	/**
	 * Touch modes stored in mode; this code assigns only ZOOM.
	 */
	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;

	/**
	 * testDown1 holds the time of the previous tap for double-tap detection; at -1 the next tap
	 * cannot complete a pair because the difference is far above 250 ms.
	 */
	long testDown1=-1, testDown2=0;
	int itemp=0;

	/**
	 * Every redraw the engine posts runs through this handler, so all drawing happens on the
	 * thread that created the service.
	 */
	private final Handler mHandler = new Handler();
	/**
	 * Clock radius in pixels; pinches change it by scaleStep, and it stays above smallest and
	 * below half the surface width.
	 */
	private float mRadious=55f;
	/**
	 * Second last drawn by drawSecondPoint; -1 makes the first frame count as a new second.
	 */
	private int lastSecond = -1;
	private double pi = 3.1415926535;
	private float oldDist=1f;
	private float smallest = 30;
	private float scaleStep = 25;
	/**
	 * Tick lengths as fractions of the radius: hour ticks run from 0.9r to r and minute ticks from
	 * 0.95r to r; the hands use hourRadio and minuteRadio of r, and numeral size is textRadio of
	 * r.
	 */
	private float scaleRadio = 0.9f;
	private float scaleRadio1 = 0.95f;
	private float hourRadio = 0.68f;
	private float minuteRadio = 0.875f;
	private float textRadio = 0.125f;
	/**
	 * Baseline y of the caption for background type 0; it moves down 20 px every 250 ms and wraps
	 * to 50 once it reaches 800.
	 */
	private float bgTextY = 100;
	
	int mode = NONE;
	
	/**
	 * Animation frames for each background type: bgN is used when backgroundValue is N, and its
	 * length is the modulus drawBackground applies to asIndex.
	 */
	private int [] bg1 = {R.drawable.bg1_0, R.drawable.bg1_1, R.drawable.bg1_2,
						 R.drawable.bg1_3, R.drawable.bg1_4, R.drawable.bg1_5,
						 R.drawable.bg1_6, R.drawable.bg1_7, R.drawable.bg1_8,
						 R.drawable.bg1_9};
	
	private int [] bg2 = {R.drawable.bg2_0, R.drawable.bg2_1, R.drawable.bg2_2};
				  
	private int [] bg3 = {R.drawable.bg3_0, R.drawable.bg3_1, R.drawable.bg3_2, 
						 R.drawable.bg3_3, R.drawable.bg3_4, R.drawable.bg3_5};
				  
	private int [] bg4 = {R.drawable.bg4_00, R.drawable.bg4_01, R.drawable.bg4_02,
						 R.drawable.bg4_03, R.drawable.bg4_04, R.drawable.bg4_05,
						 R.drawable.bg4_06, R.drawable.bg4_07, R.drawable.bg4_08,
						 R.drawable.bg4_09, R.drawable.bg4_10, R.drawable.bg4_11,
						 R.drawable.bg4_12, R.drawable.bg4_13, R.drawable.bg4_14,
						 R.drawable.bg4_15};
				  
	private int [] bg5 = {R.drawable.bg5_0, R.drawable.bg5_1, R.drawable.bg5_2,
						 R.drawable.bg5_3, R.drawable.bg5_4, R.drawable.bg5_5};
					  
	private int [] bg6 = {R.drawable.bg6_0, R.drawable.bg6_1, R.drawable.bg6_2,
						 R.drawable.bg6_3};
													  
	private int [] bg7 = {R.drawable.bg7_00, R.drawable.bg7_01, R.drawable.bg7_02,
						 R.drawable.bg7_03, R.drawable.bg7_04, R.drawable.bg7_05,
						 R.drawable.bg7_06, R.drawable.bg7_07, R.drawable.bg7_08,
						 R.drawable.bg7_09, R.drawable.bg7_10, R.drawable.bg7_11,
						 R.drawable.bg7_12, R.drawable.bg7_13, R.drawable.bg7_14,
						 R.drawable.bg7_15, R.drawable.bg7_16, R.drawable.bg7_17,
						 R.drawable.bg7_18, R.drawable.bg7_19, R.drawable.bg7_20,
						 R.drawable.bg7_21, R.drawable.bg7_22, R.drawable.bg7_23,
						 R.drawable.bg7_24, R.drawable.bg7_25, R.drawable.bg7_26,
						 R.drawable.bg7_27, R.drawable.bg7_28, R.drawable.bg7_29};
					  
	private int [] bg8 = {R.drawable.bg8_0, R.drawable.bg8_1, R.drawable.bg8_2};

	private int [] bg9 = {R.drawable.bg9_0, R.drawable.bg9_1};

	private int [] bg10 = {R.drawable.bg10_0, R.drawable.bg10_1, R.drawable.bg10_2, R.drawable.bg10_3,
						R.drawable.bg10_4, R.drawable.bg10_5, R.drawable.bg10_6, R.drawable.bg10_7};

	private int [] bg11 = {R.drawable.bg11_0, R.drawable.bg11_1, R.drawable.bg11_2};

	private int [] bg12 = {R.drawable.bg012_0, R.drawable.bg012_1};

	private int [] bg13 = {R.drawable.bg013_0, R.drawable.bg013_1};

	private int [] bg14 = {R.drawable.bg014_0, R.drawable.bg014_1, R.drawable.bg014_2};

	private int [] bg15 = {R.drawable.bg015_0, R.drawable.bg015_1, R.drawable.bg015_2};
	
	private SharedPreferences settings = null;
	/**
	 * asIndex is the frame counter, advanced every 250 ms and wrapped per set; mCurrentTime
	 * records when it last advanced.
	 */
	private int bgType = 0;
	private int asIndex = 0;
	private long mCurrentTime = 0;
	private int mCloseClock = 0; // 0: show clock. 1: don't show clock
	
	@Override
	public void onCreate() {

		// Initial values only; the engine rereads both on every visibility change and reloads the
		// background choice on every frame.
		settings = getSharedPreferences("com.acer.android.tools", MODE_PRIVATE);
		if(settings != null)
		{
			mCloseClock = settings.getInt("closeClock", 0);
			bgType =  settings.getInt("backgroundValue", 0);
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public Engine onCreateEngine() {
		return new CubeEngine();
	}

	/**
	 * Owns the paints and the clock position; every redraw path (visibility, surface size, scroll
	 * offset, the posted runnable) goes through drawFrame.
	 */
	class CubeEngine extends Engine {

		private final Paint mPaint = new Paint();
		private final Paint mPaintScaleH = new Paint();
		private final Paint mPaintH = new Paint();
		private final Paint mPaintM = new Paint();
		private final Paint mPaintS = new Paint();
		private final Paint mPaintTextH = new Paint();
		/**
		 * Centre of the clock; -1 until the surface size is known, and drawTouchPoint skips the
		 * clock while either value is negative.
		 */
		private float mTouchX = -1;
		private float mTouchY = -1;
		private long mStartTime;
		private float mCenterX;
		private float mCenterY;
		private float mOffset;
		private boolean mVisible;

		/**
		 * Posted by drawFrame to itself; each run draws one frame and reschedules the next while
		 * visible.
		 */
		private final Runnable mDrawFrame = new Runnable() {
			public void run() {
				try {
					drawFrame();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		};
		
		CubeEngine() {

			// Paint for the clock face and minute ticks
			final Paint paint = mPaint;
			// Starts as a stroke; drawClock sets alpha 100 and switches it to FILL after drawing
			// the dial circle, and that setting persists, so from the second frame on the dial is
			// a translucent filled disc.
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			paint.setStrokeWidth(2);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setStyle(Paint.Style.STROKE);
			
			mPaintTextH.setColor(Color.WHITE);
			mPaintTextH.setAntiAlias(true);
			mPaintTextH.setTextAlign(Paint.Align.CENTER);
			
			mPaintScaleH.setColor(Color.WHITE);
			mPaintScaleH.setStrokeWidth(4);
			mPaintScaleH.setAntiAlias(true);
			mPaintScaleH.setStyle(Paint.Style.STROKE);
	
			mPaintH.setColor(Color.WHITE);
			mPaintH.setAntiAlias(true);
			mPaintH.setStrokeCap(Paint.Cap.ROUND);
			mPaintH.setStyle(Paint.Style.STROKE);
			mPaintH.setStrokeWidth(6);
					
			mPaintM.setColor(Color.WHITE);
			mPaintM.setStrokeWidth(3f);
			mPaintM.setAntiAlias(true);
			mPaintM.setStrokeCap(Paint.Cap.ROUND);
			mPaintM.setStyle(Paint.Style.STROKE);
			
			mPaintS.setStrokeWidth(2f);	
			mPaintS.setColor(Color.WHITE);
			mPaintS.setAntiAlias(true);
			mPaintS.setStrokeCap(Paint.Cap.ROUND);
			
			// Time since boot
			mStartTime = SystemClock.elapsedRealtime();
		}
		
		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			
			super.onCreate(surfaceHolder);
			// Without this the engine gets no onTouchEvent calls, so dragging, pinching and the
			// double tap would do nothing.
			setTouchEventsEnabled(true);
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels the pending frame so the handler stops calling drawFrame on a destroyed
			// engine.
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// Rereads the preferences whenever visibility changes, so choices saved in the
			// settings activity apply when the wallpaper is shown again.
			settings = getSharedPreferences("com.acer.android.tools", MODE_PRIVATE);
			if(settings != null){
				mCloseClock = settings.getInt("closeClock", 0);
				bgType =  settings.getInt("backgroundValue", 0);
			}
						
			mVisible = visible;
			
			// Becoming visible restarts the loop through drawFrame; hiding removes the pending
			// frame, and drawFrame posts no new one while mVisible is false.
			if (visible) {
				try {
					drawFrame();
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}
			} else {
				mHandler.removeCallbacks(mDrawFrame);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			// Every size change, including rotation, moves the clock back to the centre; mCenterX
			// and mCenterY are half the surface size and later bound dragging.
			super.onSurfaceChanged(holder, format, width, height);
			// store the center of the surface, so we can draw the clock in the right spot
			mTouchX = mCenterX = width/2.0f;
			mTouchY = mCenterY = height/2.0f;
			
			// draw the frame
			try {
				drawFrame();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// Clearing mVisible as well as the callback keeps a frame already running from posting
			// another after the surface is gone.
			mVisible = false;
			mHandler.removeCallbacks(mDrawFrame);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// Redraws immediately when the home screen scrolls.
			mOffset = xOffset;

			// draw the frame
			try {
				drawFrame();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			float newDist = 1f;
			// ACTION_MASK strips the pointer index bits so secondary-pointer down and up events
			// match their cases.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				long thisTime = System.currentTimeMillis();
				
				// a second tap within 250 ms opens the settings screen
				if (thisTime - testDown1 < 250) {
					// Reset so a third quick tap starts a new pair instead of opening the screen
					// again.
					testDown1 = -1;
					try	{
						// Launches the activity by explicit component name; NEW_TASK is needed
						// because a service has no task to start it in. Launch exceptions are
						// discarded.
						ComponentName comp = new ComponentName(
								"talraro.wallpaper.clocklive",
								"talraro.wallpaper.clocklive.CaseeEnter");
						Intent viewIntent = new Intent();
						viewIntent.setComponent(comp);
						viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						CubeWallpaper1.this.startActivity(viewIntent);
					} catch (Exception e) {
						
					}
				} else
					testDown1 = thisTime;
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// Pinch resize when a finger lifts, comparing against the spacing measured at
				// pointer down. Example: oldDist 200, newDist 260, growth 60 > 10, so the radius
				// goes 55 to 80 if 55 < mCenterX − 25. Smaller growth or any shrink reduces the
				// radius by 25 while it is above 30; spacing of 10 px or less changes nothing.
				newDist = spacing(event);
				if (newDist > 10f && newDist - oldDist > 10f) {
					if(mRadious < mCenterX - scaleStep)	mRadious += scaleStep;
					
				}
				else if (newDist > 10f && newDist - oldDist < 10f) {
					if(mRadious > smallest) mRadious -= scaleStep;
				}
			// Reached for a second finger going down and, with no break above, right after a
			// resize, so oldDist is re-measured from the current fingers each time.
			case MotionEvent.ACTION_POINTER_DOWN:
				oldDist = spacing(event);
					if (oldDist > 10f) {
					mode = ZOOM;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Dragging moves the clock; clamping keeps the whole dial on screen, since
				// mCenterX*2 and mCenterY*2 are the surface size. Example: width 480, r 55, touch
				// x 470 becomes 425.
				mTouchX = event.getX();
				mTouchY = event.getY();
				if(mTouchX < mRadious) mTouchX = mRadious;
				else if (mTouchX > mCenterX*2 - mRadious) mTouchX = mCenterX*2 - mRadious;
				
				if(mTouchY < mRadious) mTouchY = mRadious;
				else if (mTouchY > mCenterY*2 - mRadious) mTouchY = mCenterY*2 - mRadious;
				
				break;
			case MotionEvent.ACTION_UP:
				break;
			}
			super.onTouchEvent(event);
		}
		
		/**
		 * Order matters: black clear, then background, then clock on top. The frame index advances
		 * once 250 ms have passed, so at 40 ms per frame the animation changes every seventh frame
		 * (280 ms). A frame under 20 ms after an advance, such as an extra redraw from a callback,
		 * shows only black under the clock.
		 */
		void drawFrame() throws InterruptedException {
			final SurfaceHolder holder = getSurfaceHolder();
			
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					// Reloaded every frame so a new background choice shows without waiting for a
					// visibility change.
					bgType =  settings.getInt("backgroundValue", 0);
					clearToBlack(c);
					// draw the background
					if(System.currentTimeMillis() - mCurrentTime >= 250.00 ){
						asIndex ++;
						drawBackground(c);
						mCurrentTime = System.currentTimeMillis();
						if(bgTextY < 800)bgTextY += 20;
						else bgTextY = 50;
					}else if(System.currentTimeMillis() - mCurrentTime >= 20.00 ){
						drawBackground(c);
					}
					drawTouchPoint(c);

				}
			} finally {
				// Done in finally so the surface is posted even if drawing throws.
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}

			// Reschedule the next redraw
			mHandler.removeCallbacks(mDrawFrame);
			// Removing first keeps at most one frame pending even when callbacks also call
			// drawFrame; 1000 / 25 is 40 ms, about 25 frames a second.
			if (mVisible) {
				mHandler.postDelayed(mDrawFrame, 1000 / 25);
			}
		}
		
		/**
		 * Scales a bitmap to the stored width and height preferences, which default to its own
		 * size (scale 1). Factors are target over source: a 480×800 bitmap with stored 720×1280
		 * scales by 1.5 and 1.6. When the stored width exceeds the stored height, the matrix
		 * rotates 90 degrees before scaling, so the factors are taken over the turned sides.
		 */
		Bitmap getResizeBitmap(Bitmap bmp, int width, int height) {
			
		    Matrix matrix = new Matrix();
			float scaleWidth;
			float scaleHeight;
		    
			float width_t = settings.getFloat("width", width);
			float height_t = settings.getFloat("height", height);
		    if (width_t > height_t)
		    {
		    	scaleWidth = width_t / height;
		    	scaleHeight = height_t / width;
		    	matrix.setRotate(90);
		    	matrix.postScale(scaleWidth, scaleHeight);
		    }
		    else
		    {
		    	scaleWidth = width_t / width;
		    	scaleHeight = height_t / height;
		    	matrix.postScale(scaleWidth, scaleHeight);
		    }
		    
		    return Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, false);
		}
		
		void drawBackground(Canvas c){
			c.save();
			Paint p = null;
			// Case 0 draws the caption; cases 1–15 wrap asIndex to the chosen set's length before
			// indexing, e.g. set 4 has 16 frames so 16 becomes 0. Storing the wrapped value keeps
			// it in range after switching sets; values outside 0–15 draw nothing.
			switch(bgType){
			
			case 0: 
				p = new Paint();
				p.setTextSize(32);
				p.setColor(Color.WHITE);
				String bgText = getResources().getString(R.string.bgText);	
				c.drawText(bgText, 20, bgTextY, p);	
				break;
			case 1: 
				asIndex = asIndex % 10;
				Bitmap bmp1=BitmapFactory.decodeResource(getResources(), bg1[asIndex]);
				Bitmap resized_bmp1 = getResizeBitmap(bmp1, bmp1.getWidth(), bmp1.getHeight());
				c.drawBitmap(resized_bmp1, 0, 0, null);
				break;
			case 2: 
				asIndex = asIndex % 3;	
				Bitmap bmp2=BitmapFactory.decodeResource(getResources(), bg2[asIndex]);
				Bitmap resized_bmp2 = getResizeBitmap(bmp2, bmp2.getWidth(), bmp2.getHeight());
				c.drawBitmap(resized_bmp2, 0, 0, null);
				break;
			case 3: 
				asIndex = asIndex % 6;
				Bitmap bmp3=BitmapFactory.decodeResource(getResources(), bg3[asIndex]);
				Bitmap resized_bmp3 = getResizeBitmap(bmp3, bmp3.getWidth(), bmp3.getHeight());
				c.drawBitmap(resized_bmp3, 0, 0, null);
				break;
			case 4: 
				asIndex = asIndex % 16;
				Bitmap bmp4=BitmapFactory.decodeResource(getResources(), bg4[asIndex]);
				Bitmap resized_bmp4 = getResizeBitmap(bmp4, bmp4.getWidth(), bmp4.getHeight());
				c.drawBitmap(resized_bmp4, 0, 0, null);
				break;
			case 5: 
				asIndex = asIndex % 6;
				Bitmap bmp5=BitmapFactory.decodeResource(getResources(), bg5[asIndex]);
				Bitmap resized_bmp5 = getResizeBitmap(bmp5, bmp5.getWidth(), bmp5.getHeight());
				c.drawBitmap(resized_bmp5, 0, 0, null);
				break;
			case 6:
				asIndex = asIndex % 4;
				Bitmap bmp6=BitmapFactory.decodeResource(getResources(), bg6[asIndex]);
				Bitmap resized_bmp6 = getResizeBitmap(bmp6, bmp6.getWidth(), bmp6.getHeight());
				c.drawBitmap(resized_bmp6, 0, 0, null);
				break;
			case 7:
				asIndex = asIndex % 30;
				Bitmap bmp7=BitmapFactory.decodeResource(getResources(), bg7[asIndex]);
				Bitmap resized_bmp7 = getResizeBitmap(bmp7, bmp7.getWidth(), bmp7.getHeight());
				c.drawBitmap(resized_bmp7, 0, 0, null);
				break;
			case 8:
				asIndex = asIndex % 3;
				Bitmap bmp8=BitmapFactory.decodeResource(getResources(), bg8[asIndex]);
				Bitmap resized_bmp8 = getResizeBitmap(bmp8, bmp8.getWidth(), bmp8.getHeight());
				c.drawBitmap(resized_bmp8, 0, 0, null);
				break;
			case 9:
				asIndex = asIndex % 2;
				Bitmap bmp9=BitmapFactory.decodeResource(getResources(), bg9[asIndex]);
				Bitmap resized_bmp9 = getResizeBitmap(bmp9, bmp9.getWidth(), bmp9.getHeight());
				c.drawBitmap(resized_bmp9, 0, 0, null);
				break;
			case 10:
				asIndex = asIndex % 8;
				Bitmap bmp10=BitmapFactory.decodeResource(getResources(), bg10[asIndex]);
				Bitmap resized_bmp10 = getResizeBitmap(bmp10, bmp10.getWidth(), bmp10.getHeight());
				c.drawBitmap(resized_bmp10, 0, 0, null);
				break;
			case 11:
				asIndex = asIndex % 3;
				Bitmap bmp11=BitmapFactory.decodeResource(getResources(), bg11[asIndex]);
				Bitmap resized_bmp11 = getResizeBitmap(bmp11, bmp11.getWidth(), bmp11.getHeight());
				c.drawBitmap(resized_bmp11, 0, 0, null);
				break;
			case 12:
				asIndex = asIndex % 2;
				Bitmap bmp12= BitmapFactory.decodeResource(getResources(), bg12[asIndex]);
				Bitmap resized_bmp12 = getResizeBitmap(bmp12, bmp12.getWidth(), bmp12.getHeight());
				c.drawBitmap(resized_bmp12, 0, 0, null);
				break;
			case 13:
				asIndex = asIndex % 2;
				Bitmap bmp13= BitmapFactory.decodeResource(getResources(), bg13[asIndex]);
				Bitmap resized_bmp13 = getResizeBitmap(bmp13, bmp13.getWidth(), bmp13.getHeight());
				c.drawBitmap(resized_bmp13, 0, 0, null);
				break;
			case 14:
				asIndex = asIndex % 3;
				Bitmap bmp14=BitmapFactory.decodeResource(getResources(), bg14[asIndex]);
				Bitmap resized_bmp14 = getResizeBitmap(bmp14, bmp14.getWidth(), bmp14.getHeight());
				c.drawBitmap(resized_bmp14, 0, 0, null);
				break;
			case 15:
				asIndex = asIndex % 3;
				Bitmap bmp15=BitmapFactory.decodeResource(getResources(), bg15[asIndex]);
				Bitmap resized_bmp15 = getResizeBitmap(bmp15, bmp15.getWidth(), bmp15.getHeight());
				c.drawBitmap(resized_bmp15, 0, 0, null);
				break;				
			}

			
			c.restore();
		}

		/**
		 * Fills the whole canvas with opaque black, erasing the previous frame; the translation
		 * has no effect on drawColor.
		 */
		void clearToBlack(Canvas c) {
			c.save();
			c.translate(mCenterX, mCenterY);
			c.drawColor(Color.BLACK);
			c.restore();
		}
		
		void drawTouchPoint(Canvas c) {
			// The dial is drawn first so the hour, minute and second hands lie on top of it.
			if((mCloseClock == 0) && mTouchX >=0 && mTouchY >= 0 ){
				drawClock(mRadious, c);
				drawHourPoint(c, mRadious);
				drawMinutePoint(c, mRadious);
				drawSecondPoint(c, mRadious);
			}
		}
		
		/**
		 * Angles run clockwise from 12: x adds r·sin, y subtracts r·cos because canvas y grows
		 * downward.
		 */
		void drawClock(float r, Canvas c){
			//draw clock board
			mPaint.setAlpha(100);
            c.drawCircle(mTouchX, mTouchY, r, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            //draw clock scale and text
            for(int i = 0; i < 12; i++){
            	// i × 30 degrees in radians; each hour tick spans 0.9r to r, so r = 55 gives 49.5
            	// to 55 px from the centre.
            	double angle = i*30*2*pi/360;
            	float xPlus = (float)(r*Math.sin(angle));
            	float yPlus = (float)(r*Math.cos(angle));
            	float xMinus = (float)(scaleRadio*r*Math.sin(angle));
            	float yMinus = (float)(scaleRadio*r*Math.cos(angle));
            	c.drawLine(xMinus + mTouchX, mTouchY - yMinus,
            			   xPlus + mTouchX, mTouchY - yPlus, mPaintScaleH);
            
            	// Places the four numerals delt from the centre, inside the ticks. With r = 55:
            	// font 6.875, tick length 5.5, delt 55 − 5.5 − 3.44 ≈ 46.06. The 3 and 9 baselines
            	// drop half the font size to sit level with the centre.
            	if(i == 0 || i == 2 || i == 5 || i == 8){
            				mPaintTextH.setTextSize(r*textRadio);
            				float fontSize = mPaintTextH.getTextSize();
            				float len = r * (1 - scaleRadio);
            				float delt = r - len - fontSize/2;
            				c.drawText("12", mTouchX, mTouchY - delt, mPaintTextH);
            				c.drawText("3", mTouchX + delt, mTouchY + fontSize/2, mPaintTextH);
            				c.drawText("6", mTouchX, mTouchY + delt, mPaintTextH);
            				c.drawText("9", mTouchX - delt, mTouchY + fontSize/2, mPaintTextH);
            	}
            }	
            for(int j = 0; j < 60; j++){
            	// Multiples of 5 already have hour ticks; the rest are 6 degrees apart and span
            	// 0.95r to r.
            	if(j%5 == 0) continue;
            	double angle = j*6*2*pi/360;
            	float xPlus = (float)(r*Math.sin(angle));
            	float yPlus = (float)(r*Math.cos(angle));
            	float xMinus = (float)(scaleRadio1*r*Math.sin(angle));
            	float yMinus = (float)(scaleRadio1*r*Math.cos(angle));
            	c.drawLine(xMinus + mTouchX, mTouchY - yMinus,
            			   xPlus + mTouchX, mTouchY - yPlus, mPaint);
            }	
		}
		
		void drawSecondPoint(Canvas c,float r){
			
			// Either branch draws the hand at lastSecond × 6 degrees over the full radius, e.g. 15
			// s gives 90 degrees, pointing right.
			Calendar cal = Calendar.getInstance();
			int s = cal.get(Calendar.SECOND);
			
			if(lastSecond != s){
				lastSecond = s;
				double b = lastSecond*6*2*pi/360;
				float xPlus = (float)(r*Math.sin(b));
				float yPlus = (float)(r*Math.cos(b));	
				c.drawLine(mTouchX, mTouchY, mTouchX + xPlus, mTouchY - yPlus, mPaintS);
				
			}else{
				double b = lastSecond*6*2*pi/360;
				float xPlus = (float)(r*Math.sin(b));
				float yPlus = (float)(r*Math.cos(b));	
				c.drawLine(mTouchX, mTouchY, mTouchX + xPlus, mTouchY - yPlus, mPaintS);
			}
	
		}
		
		void drawHourPoint(Canvas c,float r){
			r = r * hourRadio;
			Calendar cal = Calendar.getInstance();
			int h = cal.get(Calendar.HOUR_OF_DAY);
			// Hours 13–23 reduce mod 12; 0 stays 0, which points to 12 like 12 does. Angle is h ×
			// 30 + m × 0.5 degrees, e.g. 15:30 gives 90 + 15 = 105; the hand is 0.68r long.
			if((h > 12) && (h < 24) ) h = h % 12;
			else if (h == 24) h = 12;
			
			int m = Calendar.getInstance().get(Calendar.MINUTE);	
			double b = h*30*2*pi/360;
			double a = m*0.5*2*pi/360;

			float xPlus =(float)(r*Math.sin(a + b));
			float yPlus =(float)(r*Math.cos(a + b));	
			c.drawLine(mTouchX, mTouchY, mTouchX + xPlus, mTouchY - yPlus, mPaintH);
		}
		
		void drawMinutePoint(Canvas c,float r){
			r = r * minuteRadio;
			int s1 = Calendar.getInstance().get(Calendar.SECOND);
			int m1 = Calendar.getInstance().get(Calendar.MINUTE);
			
			// Angle is m × 6 + s × 0.1 degrees, e.g. 20 min 30 s gives 120 + 3 = 123; the hand is
			// 0.875r long.
			double b1 = m1*6*2*pi/360;
			double a1 = s1*0.1*2*pi/360;
			float xPlus =(float)(r*Math.sin(a1 + b1));
			float yPlus =(float)(r*Math.cos(a1 + b1));	
			c.drawLine(mTouchX, mTouchY, mTouchX + xPlus, mTouchY - yPlus, mPaintM);				
		}
				
		/**
		 * Distance between the first two pointers; it is called only for pointer down and up
		 * events, which carry at least two pointers.
		 */
		private float spacing(MotionEvent event) {
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
	        return FloatMath.sqrt(x * x + y * y);
	    }
		
	}

}

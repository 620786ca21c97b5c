/*
 * Drives CubeWallpaper1 as a phone would, with WallpaperHost.show binding the service, giving its
 * engine a surface over the 480x800 bitmap and making it visible. Each test then advances
 * Robolectric's main looper so that frames get drawn, and counts or compares pixels in the bitmap.
 * Preferences are written before show, so the first frame already uses them. Helpers build touch
 * events for drag, pinch and double tap, and capture the activities that get started.
 */
package talraro.wallpaper.clocklive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The wallpaper's jobs, run as the host runs them: the service is bound, its engine gets a
 * 480x800 surface and is made visible, and the pixels it draws are read back. The app's package is
 * instrumented so that its System.currentTimeMillis follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class, instrumentedPackages = "talraro.wallpaper.clocklive")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CubeWallpaper1Test {

	/**
	 * Every frame lands here, because the holder's lockCanvas returns a Canvas on this bitmap.
	 */
	private final Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	/**
	 * The same preferences file that CaseeEnter writes; tests set keys here to steer what the
	 * wallpaper draws.
	 */
	private final SharedPreferences prefs =
			RuntimeEnvironment.getApplication().getSharedPreferences("com.acer.android.tools", Context.MODE_PRIVATE);
	private SurfaceHolder holder;
	private WallpaperService.Engine engine;

	/**
	 * Must be each test's first step, since it sets engine and holder; run(40) lets one 40 ms
	 * frame period pass so a frame has been drawn.
	 */
	private void show() {
		engine = WallpaperHost.show(surface);
		holder = ShadowEngine.holder;
		run(40);
	}

	/**
	 * Moves the looper's clock forward by ms and runs every task that falls due, including redraws
	 * posted with a delay.
	 */
	private void run(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/**
	 * Counts the non-black pixels in the half-open rectangle x0..x1-1 by y0..y1-1, so lit(0, y,
	 * 180, y + 1) scans one row of the left strip.
	 */
	private int lit(int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++)
			for (int x = x0; x < x1; x++)
				if (surface.getPixel(x, y) != Color.BLACK) n++;
		return n;
	}

	/** The first and last pixel on row y that isn't black: the dial's edges on that row. */
	private int[] edges(int y) {
		// If the row is all black, l walks up to r and the result is {479, 479}.
		int l = 0, r = 479;
		while (l < r && surface.getPixel(l, y) == Color.BLACK) l++;
		while (r > l && surface.getPixel(r, y) == Color.BLACK) r--;
		return new int[] {l, r};
	}

	private void assertDial(int x, int y, int radius) {
		int[] e = edges(y);
		// A 2 px tolerance on each edge; the right edge is capped at 479 because a dial can run
		// past the surface, so radius 230 at x 240 expects 470.
		assertEquals(x - radius, e[0], 2);
		assertEquals(Math.min(479, x + radius), e[1], 2);
	}

	/**
	 * Returns the first row with anything lit in columns 0 to 179; if nothing is lit, getPixel is
	 * eventually called past row 799 and throws.
	 */
	private int captionTop() {
		int y = 0;
		while (lit(0, y, 180, y + 1) == 0) y++;
		return y;
	}

	/**
	 * Reflects over R.drawable for names that start with set plus an underscore, such as bg4_, and
	 * collects the top-left pixel of each decoded image.
	 */
	private Set<Integer> colours(String set) throws IllegalAccessException {
		Set<Integer> colours = new HashSet<>();
		for (Field f : R.drawable.class.getFields())
			if (f.getName().startsWith(set + "_"))
				colours.add(BitmapFactory.decodeResource(
						RuntimeEnvironment.getApplication().getResources(), f.getInt(null)).getPixel(0, 0));
		return colours;
	}

	/**
	 * Two pointers with ids 0 and 1 at y 400, with x values 100 and 100 + apart; the action
	 * carries pointer index 1, so it reports the second finger.
	 */
	private MotionEvent fingers(int action, float apart) {
		MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			ids[i] = new MotionEvent.PointerProperties();
			ids[i].id = i;
			at[i] = new MotionEvent.PointerCoords();
			at[i].x = 100 + i * apart;
			at[i].y = 400;
		}
		return MotionEvent.obtain(0, 0, action | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 2, ids, at,
				0, 0, 1, 1, 0, 0, 0, 0);
	}

	/**
	 * Puts two fingers down with a spacing of from and lifts them at a spacing of to; 100 then 200
	 * is expected to grow the radius from 55 to 80.
	 */
	private void pinch(float from, float to) {
		engine.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN, from));
		engine.onTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP, to));
		run(40);
	}

	private void touch(int action, float x, float y) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Pops the next start intent from the application, or null when there is none.
	 */
	private Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void visibleWallpaperDrawsCaptionAndClockEvery40msUntilHiddenOrSurfaceGone() {
		show();
		// The bottom-right corner is expected to be black, which shows that the frame clears the
		// whole surface.
		assertEquals(Color.BLACK, surface.getPixel(470, 790));
		assertTrue(lit(20, 80, 180, 130) > 0);
		assertDial(240, 400, 55);
		assertNotEquals(Color.BLACK, surface.getPixel(240, 400));

		surface.eraseColor(Color.RED);
		run(40);
		assertEquals(Color.BLACK, surface.getPixel(470, 790));
		surface.eraseColor(Color.RED);
		// Expects an offset change to redraw at once, without advancing the looper.
		engine.onOffsetsChanged(0.5f, 0, 0.5f, 0, -240, 0);
		assertEquals(Color.BLACK, surface.getPixel(470, 790));

		// Once the wallpaper is hidden, and later once its surface is destroyed, a whole second
		// passes with the red fill left untouched.
		engine.onVisibilityChanged(false);
		surface.eraseColor(Color.RED);
		run(1000);
		assertEquals(Color.RED, surface.getPixel(470, 790));

		engine.onVisibilityChanged(true);
		engine.onSurfaceDestroyed(holder);
		surface.eraseColor(Color.RED);
		run(1000);
		assertEquals(Color.RED, surface.getPixel(470, 790));
	}

	@Test
	public void captionScrollsDown20pxEvery250msAndWrapsTo50() {
		show();
		int top = captionTop();
		// 280 ms covers one 250 ms step with some margin; the loop then waits for the top to move
		// up, which is the wrap.
		run(280);
		assertEquals(top + 20, captionTop());
		int last = top + 20, now;
		while ((now = captionTop()) >= last) {
			last = now;
			run(280);
		}
		assertEquals(top - 70, now);
	}

	@Test
	public void backgroundValueCyclesThatSetsFramesScaledToStoredSize() throws Exception {
		prefs.edit().putInt("backgroundValue", 4).putFloat("width", 480).putFloat("height", 800).commit();
		show();
		Set<Integer> set4 = colours("bg4");
		int frame = surface.getPixel(5, 5);
		assertTrue(set4.contains(frame));
		assertEquals(frame, surface.getPixel(474, 794));
		run(280);
		assertTrue(set4.contains(surface.getPixel(5, 5)));
		assertNotEquals(frame, surface.getPixel(5, 5));

		// wider than high: the frame is turned, then fills the stored 480x300
		prefs.edit().putFloat("width", 480).putFloat("height", 300).commit();
		run(40);
		assertTrue(set4.contains(surface.getPixel(475, 295)));
		assertEquals(Color.BLACK, surface.getPixel(5, 305));

		// 16 is past the 0 to 15 spinner positions. With no background drawn, rows 0 to 339 stay
		// black, since the dial at y 400 with radius 55 starts at row 345.
		prefs.edit().putInt("backgroundValue", 16).commit();
		run(40);
		assertEquals(0, lit(0, 0, 480, 340));
	}

	@Test
	public void closeClockHidesTheClock() {
		prefs.edit().putInt("backgroundValue", 16).putInt("closeClock", 1).commit();
		show();
		assertEquals(0, lit(0, 0, 480, 800));
	}

	@Test
	public void dragMovesTheClockWithinTheSurfaceAndASizeChangeCentresIt() {
		prefs.edit().putInt("backgroundValue", 16).commit();
		show();
		touch(MotionEvent.ACTION_MOVE, 100, 200);
		run(40);
		assertDial(100, 200, 55);
		assertEquals(Color.BLACK, surface.getPixel(240, 400));

		// The drag is clamped so that the dial stays inside the surface: x becomes 480 - 55 = 425
		// and y becomes 55.
		touch(MotionEvent.ACTION_MOVE, 470, 5);
		run(40);
		assertDial(425, 55, 55);

		// The surface is resized to the same 480x800, and the dial is expected back at the centre.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 480, 800);
		run(40);
		assertDial(240, 400, 55);
	}

	@Test
	public void pinchGrowsOrShrinksTheRadiusBy25WithinItsBounds() {
		prefs.edit().putInt("backgroundValue", 16).commit();
		show();
		pinch(100, 200);
		assertDial(240, 400, 80);
		// Eight more growths would reach 280, but the radius stops at 230.
		for (int i = 0; i < 8; i++)
			pinch(100, 200);
		assertDial(240, 400, 230);

		// A spacing of 100 then 105 is expected to shrink 230 to 205; eight shrinks of 25 would
		// reach 5, but the radius stops at 30.
		pinch(100, 105);
		assertDial(240, 400, 205);
		for (int i = 0; i < 8; i++)
			pinch(200, 150);
		assertDial(240, 400, 30);
	}

	@Test
	public void doubleTapWithin250msOpensTheSettingsScreen() {
		show();
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		run(100);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		Intent started = nextStarted();
		assertEquals(CaseeEnter.class.getName(), started.getComponent().getClassName());
		assertTrue(Robolectric.buildActivity(CaseeEnter.class, started).setup().get()
				.findViewById(R.id.showClock).isShown());

		// A third tap right after the opening pair starts nothing, and neither does a lone tap
		// after 250 ms.
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		assertNull(nextStarted());
		run(250);
		touch(MotionEvent.ACTION_DOWN, 240, 400);
		assertNull(nextStarted());
	}

	@Test
	public void settingsScreenShowsAndSavesWhatTheWallpaperDrawsWhenShownAgain() throws Exception {
		prefs.edit().putInt("backgroundValue", 2).commit();
		show();
		// Setting up the activity stores the display size in the preferences, and the asserts that
		// follow check this.
		CaseeEnter screen = Robolectric.buildActivity(CaseeEnter.class).setup().get();
		CheckBox showClock = screen.findViewById(R.id.showClock);
		Spinner background = screen.findViewById(R.id.background);
		assertTrue(showClock.isChecked());
		assertEquals(2, background.getSelectedItemPosition());

		showClock.performClick();
		background.setSelection(5);
		// Idling runs the spinner's selection callback, which the looper delivers rather than
		// setSelection.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, prefs.getInt("closeClock", 0));
		assertEquals(5, prefs.getInt("backgroundValue", 0));
		DisplayMetrics dm = screen.getResources().getDisplayMetrics();
		assertEquals(dm.widthPixels, prefs.getFloat("width", 0), 0);
		assertEquals(dm.heightPixels, prefs.getFloat("height", 0), 0);

		// Hiding and then showing the wallpaper makes it draw with backgroundValue 5, which was
		// just saved.
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		run(40);
		assertTrue(colours("bg5").contains(surface.getPixel(240, 400)));
	}
}

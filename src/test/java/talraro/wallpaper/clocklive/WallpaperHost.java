/*
 * The start: stands in for the phone's wallpaper host, which Robolectric does not provide. It binds
 * CubeWallpaper1, hands the engine that onCreateEngine returns a 480x800 surface, shows it for
 * about a second of frames with the preferences as they stand, and writes what it drew to
 * target/wallpaper.png. Surefire's default run leaves it out: mvn -q test -Dtest=WallpaperHost
 */
package talraro.wallpaper.clocklive;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.time.Instant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowEngine.class, instrumentedPackages = "talraro.wallpaper.clocklive")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperHost {

	/**
	 * The host's part: binds CubeWallpaper1, hands its engine a surface over the bitmap (kept in
	 * ShadowEngine.holder) and makes it visible. Robolectric's wall clock starts near 0, a
	 * phone's at the date, so it is set to now first.
	 */
	static WallpaperService.Engine show(Bitmap surface) {
		SystemClock.setCurrentTimeMillis(Instant.now().toEpochMilli());
		SurfaceHolder holder = ShadowEngine.surface(surface);
		WallpaperService.Engine engine = Robolectric.setupService(CubeWallpaper1.class).onCreateEngine();
		engine.onCreate(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
		engine.onVisibilityChanged(true);
		return engine;
	}

	@Test
	public void showWallpaper() throws IOException {
		Bitmap surface = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		show(surface);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		File png = new File("target/wallpaper.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			surface.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Wallpaper drawn to " + png.getAbsolutePath());
	}
}

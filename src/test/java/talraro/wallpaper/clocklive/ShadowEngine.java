/*
 * Test stand-in for the wallpaper host's surface: Robolectric attaches no surface to a wallpaper
 * engine, so this shadow of WallpaperService.Engine hands every engine the SurfaceHolder that a
 * test or WallpaperHost sets, one whose canvas draws into a Bitmap.
 */
package talraro.wallpaper.clocklive;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WallpaperService.Engine.class)
public class ShadowEngine {

	static SurfaceHolder holder;

	@Implementation
	protected SurfaceHolder getSurfaceHolder() {
		return holder;
	}

	/**
	 * Makes the holder a surface over bitmap: lockCanvas gives a Canvas on it, posting keeps what
	 * was drawn, and the other calls do nothing.
	 */
	static SurfaceHolder surface(final Bitmap bitmap) {
		holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class<?>[] {SurfaceHolder.class},
				(proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(bitmap) : null);
		return holder;
	}
}

/*
 * The settings screen that a double tap on the wallpaper opens. A check box shows or hides the
 * clock and a spinner picks the background; each change is saved at once into the preferences that
 * CubeWallpaper1 reads, together with the screen's size in pixels, to which it scales every
 * background.
 */
package talraro.wallpaper.clocklive;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;

public class CaseeEnter extends Activity {

	private SharedPreferences settings = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.casee_enter);

		settings = getSharedPreferences("com.acer.android.tools", MODE_PRIVATE);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		settings.edit().putFloat("width", dm.widthPixels)
				.putFloat("height", dm.heightPixels).commit();

		// Ticked shows the clock: closeClock 0. Unticked hides it: closeClock 1.
		CheckBox showClock = findViewById(R.id.showClock);
		showClock.setChecked(settings.getInt("closeClock", 0) == 0);
		showClock.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				settings.edit().putInt("closeClock", isChecked ? 0 : 1).commit();
			}
		});

		// The position is the backgroundValue: 0 the caption, 1 to 15 the animations.
		Spinner background = findViewById(R.id.background);
		background.setSelection(settings.getInt("backgroundValue", 0));
		background.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				settings.edit().putInt("backgroundValue", position).commit();
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}
}

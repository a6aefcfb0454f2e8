package com.torbevo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The program's start under Robolectric: launches the launcher, follows the screens it hands on
 * to while the code's own timers run, prints the screen reached and its texts, and saves
 * target/screen.png. Run with `mvn -q test -Dtest=Start` (README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		// setup() takes the splash screen to resumed, which starts its timers.
		Activity activity = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Twenty steps of one second give the code's timers up to twenty seconds of looper time;
		// the short sleep lets background threads catch up.
		for (int step = 0; step < 20; step++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(100);
			// Reading the started intent consumes it, so each hand-off is followed once.
			Intent intent = shadowOf(activity).getNextStartedActivity();
			if (intent != null) {
				Class<? extends Activity> next = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// Built from the intent so the next screen gets its extras; visible() attaches it
				// to a window so it can be laid out.
				activity = Robolectric.buildActivity(next, intent).setup().visible().get();
			}
		}
		View root = activity.getWindow().getDecorView();
		// A screen that was never laid out has zero size, and createBitmap rejects a width of
		// zero; it is laid out at 1080 by 1920.
		if (root.getWidth() == 0) {
			root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
			root.layout(0, 0, 1080, 1920);
		}
		System.out.println("Activity: " + activity.getClass().getName());
		System.out.println("Texts: " + texts(root));
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory; under Maven that is the project root,
		// where target exists.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/screen.png");
	}
}

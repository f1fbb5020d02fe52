package com.soltevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.URL;

import standin.backend.BackendServer;

/**
 * Starts the app as a user would: the backend stand-in runs, the proxy points at it, and the
 * activity the manifest names as MAIN/LAUNCHER starts under Robolectric. Prints the texts of the
 * first screen and saves a picture of it as start.png in the build folder (target/).
 *
 * <pre>mvn -B test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false</pre>
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start extends AppTestBase {

	@Test
	public void start() throws Exception {
		System.out.println("[start] backend stand-in on 127.0.0.1:" + BackendServer.start()
				+ " (http.proxyHost/http.proxyPort point at it)");
		Context context = RuntimeEnvironment.getApplication();
		// The activity comes from the manifest rather than being named here, so whatever the
		// manifest marks as launcher is what starts; null means no such entry.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (launch == null) {
			throw new AssertionError("the manifest names no MAIN/LAUNCHER activity");
		}
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		System.out.println("[start] launching " + launcher.getName());
		// setup() takes the activity through create, start and resume and makes it visible, so the
		// decor view has been laid out before it is drawn.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		idle();

		System.out.println("[start] texts on screen:");
		System.out.print(screenText(activity));

		View root = activity.getWindow().getDecorView();
		// The qualifiers give 360x640 dp at xhdpi (2 px per dp), so the picture is 720x1280; a
		// view of size 0 would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File(buildDir(), "start.png");
		OutputStream out = new FileOutputStream(png);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
		System.out.println("[start] screen saved to " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x"
				+ bitmap.getHeight() + ")");
	}

	/** The build folder the tests run from (test-classes' parent), else target/. */
	private static File buildDir() throws Exception {
		// The file sits five levels below the build folder: tools, android, com, test-classes,
		// then the build folder itself.
		URL config = Start.class.getClassLoader().getResource("com/android/tools/test_config.properties");
		if (config != null && "file".equals(config.getProtocol())) {
			// <build>/test-classes/com/android/tools/test_config.properties
			return new File(config.toURI()).getParentFile().getParentFile().getParentFile().getParentFile().getParentFile();
		}
		// This is relative to the working directory and is created so the PNG can be written on a
		// fresh checkout.
		File target = new File("target");
		target.mkdirs();
		return target;
	}
}

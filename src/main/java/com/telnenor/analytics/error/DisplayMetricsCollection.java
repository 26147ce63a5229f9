/*
 * Builds a text block with three lines per display from the DisplayManager: name, pixel size with
 * density values, and rotation. Each key is prefixed by the display's id.
 */
package com.telnenor.analytics.error;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.util.DisplayMetrics;
import android.view.Display;

/** Each display's size, density and rotation. */
public class DisplayMetricsCollection {

	public static String collectDisplays(Context context) {
		StringBuilder result = new StringBuilder();
		DisplayManager manager = (DisplayManager) context
				.getSystemService(Context.DISPLAY_SERVICE);
		for (Display display : manager.getDisplays()) {
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			// For example, display 0 at 1080x1920 with density 3.0 gives "0.name=…",
			// "0.metrics=1080x1920 density=3.0 densityDpi=480 xdpi=… ydpi=…" and "0.rotation=0".
			result.append(display.getDisplayId()).append(".name=").append(display.getName())
					.append('\n').append(display.getDisplayId()).append(".metrics=")
					.append(metrics.widthPixels).append('x').append(metrics.heightPixels)
					.append(" density=").append(metrics.density)
					.append(" densityDpi=").append(metrics.densityDpi)
					.append(" xdpi=").append(metrics.xdpi).append(" ydpi=").append(metrics.ydpi)
					.append('\n').append(display.getDisplayId()).append(".rotation=")
					.append(display.getRotation()).append('\n');
		}
		return result.toString();
	}
}

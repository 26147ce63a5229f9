/*
 * Starts the app under its manifest's Application, then builds SplashLoadingScreen from a launcher
 * intent through Robolectric's setup, printing each step. Any throwable is caught and printed with
 * its chain of causes and its top stack frames, so the test itself passes whatever the app does.
 */
package com.ixtetra.freebabynames;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * Starts the app as Android would, under the manifest's own Application, and prints what
 * happens. Not part of the test run: README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStart {

	@Test
	public void start() {
		try {
			Context app = RuntimeEnvironment.getApplication();
			System.out.println("Application started: " + app.getClass().getName());
			// Matches what the launcher sends: ACTION_MAIN with CATEGORY_LAUNCHER, the splash
			// screen as component, and the new-task flag.
			Intent launch = new Intent(Intent.ACTION_MAIN)
					.addCategory(Intent.CATEGORY_LAUNCHER)
					.setComponent(new ComponentName(app, SplashLoadingScreen.class))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			System.out.println("Started: " + Robolectric.buildActivity(SplashLoadingScreen.class, launch)
					.setup().get().getClass().getName());
		} catch (Throwable stop) {
			System.out.println("The app stopped: " + stop);
			// Walks getCause until null, printing each cause on its own line under the top
			// throwable.
			for (Throwable cause = stop.getCause(); cause != null; cause = cause.getCause()) {
				System.out.println("  caused by: " + cause);
			}
			StackTraceElement[] where = stop.getStackTrace();
			// Prints at most eight frames; Math.min keeps a shorter trace in bounds.
			for (int i = 0; i < Math.min(8, where.length); i++) {
				System.out.println("  at " + where[i]);
			}
		}
	}
}

/*
 * Starts AnalyticsServerStub with a temporary upload directory and starts the library on the test
 * Application. It then sends an event, the preferences, a caught exception and a file. The main
 * looper is run until the upload has answered and the stub holds at least five posts (registration
 * plus the four jobs), or ten seconds pass. Finally it prints the upload's answer, the
 * registration result and every post received.
 */
package com.telnenor.analytics;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.telnenor.analytics.upload.FileUploader;
import com.telnenor.server.AnalyticsServerStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Example: the library against its server's stand-in. Sends an event, the preferences, a caught
 * exception and a file, then prints what the stand-in received. README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsExample {

	@Test
	public void run() throws Exception {
		AnalyticsServerStub server = AnalyticsServerStub.start(
				Files.createTempDirectory("uploads").toFile());
		Context context = RuntimeEnvironment.getApplication();
		TelnenorAnalytics.start(context);
		TelnenorAnalytics.uploadEvent("Example", "an event from the example");
		TelnenorAnalytics.uploadPreferences();
		TelnenorAnalytics.reportException(new IllegalStateException("an example exception"),
				Thread.currentThread());
		// A one-slot array lets the anonymous listener set the answer from inside its callbacks.
		final String[] answer = { null };
		File file = new File(context.getFilesDir(), "example.txt");
		Files.write(file.toPath(), "example file".getBytes(StandardCharsets.UTF_8));
		new FileUploader(file, "Example file", "a file from the example",
				new FileUploader.FileUploadListener() {
					public void fileUploadStarts() {
					}

					public void onDataTransferred(int progress) {
					}

					public void fileUploadSuccess(String output) {
						answer[0] = "upload answered: " + output;
					}

					public void fileUploadFailed(String output) {
						answer[0] = "upload failed: " + output;
					}
				}).uploadFile();

		// After ten seconds the loop stops and whatever has arrived is printed; nothing fails.
		long end = System.currentTimeMillis() + 10000;
		while ((answer[0] == null || server.received().size() < 5)
				&& System.currentTimeMillis() < end) {
			// Volley and the uploader deliver their answers on the main looper, which only runs
			// here when idled.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		System.out.println(answer[0]);
		System.out.println("registration: " + TelnenorAnalytics.checkUserResult);
		// Each post is printed through its toString, in the order the stub recorded them.
		for (AnalyticsServerStub.Post post : server.received()) {
			System.out.println("received " + post);
		}
		server.stop();
	}
}

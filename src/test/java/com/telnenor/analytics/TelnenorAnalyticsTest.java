/*
 * Runs each library job against one AnalyticsServerStub shared by the whole class, then reads back
 * the stub's posts, the crash table and the ORMLite tables. Because the stub keeps every post
 * across tests, checks find a post by a distinguishing field or compare with a count taken before
 * the call. setUp resets the static registration result and user block, and tearDown restores the
 * default uncaught handler that start replaces. Network answers arrive only while waitFor idles
 * the main looper.
 */
package com.telnenor.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.j256.ormlite.dao.Dao;
import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.database.TelnenorAppDbHelper;
import com.telnenor.analytics.events.TelnenorEvents;
import com.telnenor.analytics.upload.FileUploader;
import com.telnenor.analytics.userdata.UserData;
import com.telnenor.server.AnalyticsServerStub;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The library's jobs as the app runs them, against the analytics server's stand-in. The app's
 * own Application stops at the hidden string table, so a plain one stands in for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TelnenorAnalyticsTest {

	/**
	 * Started once for the class, so received() still holds posts from earlier tests.
	 */
	private static AnalyticsServerStub server;
	private Context context;
	private ConnectivityManager connectivity;
	private NetworkInfo network;
	/**
	 * Saved in setUp and restored in tearDown, because start installs its own default handler.
	 */
	private Thread.UncaughtExceptionHandler originalHandler;

	@BeforeClass
	public static void startServer() throws Exception {
		server = AnalyticsServerStub.start(Files.createTempDirectory("uploads").toFile());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network as Robolectric first reports it. It is kept so that setOnline(true)
		// can put it back after going offline.
		network = connectivity.getActiveNetworkInfo();
		originalHandler = Thread.getDefaultUncaughtExceptionHandler();
		// These statics are reset before each test so that a result left by an earlier test cannot
		// satisfy a later wait.
		TelnenorAnalytics.checkUserResult = "";
		UserData.blockUser = false;
	}

	@After
	public void tearDown() {
		Thread.setDefaultUncaughtExceptionHandler(originalHandler);
	}

	/** Runs the main looper, where Volley and AsyncTask answer, until the condition holds. */
	private static void waitFor(Callable<Boolean> condition) throws Exception {
		// Allows 15 seconds before failing. Each round idles the main looper, checks the
		// condition, then sleeps 20 ms.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	private static JSONObject receivedWith(String path, String key, String value) throws Exception {
		for (AnalyticsServerStub.Post post : server.received(path)) {
			// optString gives an empty string for a missing key, so a post without that key never
			// matches a non-empty value.
			if (value.equals(post.json().optString(key))) {
				return post.json();
			}
		}
		return null;
	}

	private static AnalyticsServerStub.Post lastReceived(String path) {
		List<AnalyticsServerStub.Post> posts = server.received(path);
		return posts.isEmpty() ? null : posts.get(posts.size() - 1);
	}

	private SQLiteDatabase database() {
		// Makes a new helper rather than using getHelper. It opens the same database name without
		// changing the shared helper.
		return new TelnenorAppDbHelper(context).getWritableDatabase();
	}

	private long crashRows() {
		// Counts stored crash reports. The tests expect each row to be deleted once its report is
		// saved, so a count of 0 means all were sent.
		Cursor cursor = database().rawQuery("select count(*) from " + Constants.ERR_TBL_CRASHDETAILS, null);
		cursor.moveToFirst();
		long count = cursor.getLong(0);
		cursor.close();
		return count;
	}

	private void setOnline(boolean online) {
		// A null active network makes Constants.isConnectingToInternet return false.
		shadowOf(connectivity).setActiveNetworkInfo(online ? network : null);
	}

	@Test
	public void startSavesTheUserSendsStoredReportsAndRegisters() throws Exception {
		// Seeds one stored report with id OLD01 before start. The wait below needs that report
		// posted and the table empty.
		database().execSQL("insert into " + Constants.ERR_TBL_CRASHDETAILS
				+ " (data_d, reportID) values(?, ?)", new Object[] {
				"{\"APPKEY\":\"k\",\"report_id\":\"OLD01\"}", "OLD01" });

		// Counted first because the shared stub already holds registrations from other tests.
		// get(registrations) below is then the first one this start sent.
		int registrations = server.received("/api/register").size();
		TelnenorAnalytics.start(context);

		// start leaves exactly one UserData row.
		assertEquals(1, TelnenorAppDbHelper.getHelper(context).getUsersDao().countOf());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ExceptionHandler);
		waitFor(() -> receivedWith("/api/error", "report_id", "OLD01") != null && crashRows() == 0);
		waitFor(() -> server.received("/api/register").size() > registrations);
		assertEquals("PLACEHOLDER-APP-KEY",
				server.received("/api/register").get(registrations).json().getString("AppKey"));
	}

	@Test
	public void registrationIsRefusedOnlineAndNotActivatedOffline() throws Exception {
		TelnenorAnalytics.start(context);
		// With the stub's answer, the result ends as NOTALLOWED, and blockUser is set as asserted
		// next.
		waitFor(() -> "NOTALLOWED".equals(TelnenorAnalytics.checkUserResult));
		assertTrue(UserData.blockUser);

		setOnline(false);
		TelnenorAnalytics.checkUserResult = "";
		TelnenorAnalytics.start(context);
		// Offline, start sets NOTACTIVATED at once, with no looper run in between.
		assertEquals("NOTACTIVATED", TelnenorAnalytics.checkUserResult);
	}

	@Test
	public void uploadEventPostsTheEvent() throws Exception {
		TelnenorAnalytics.start(context);
		TelnenorAnalytics.uploadEvent("Screen opened", "MainWindow");

		waitFor(() -> receivedWith("/api/event", "Event", "Screen opened") != null);
		JSONObject event = receivedWith("/api/event", "Event", "Screen opened");
		assertEquals("MainWindow", event.getString("Details"));
		assertEquals("PLACEHOLDER-APP-KEY", event.getString("AppKey"));
	}

	@Test
	public void anEventStoredOfflineIsSentWhenTheStoredReportsAreAndThenDeleted() throws Exception {
		TelnenorAnalytics.start(context);
		setOnline(false);
		TelnenorEvents offline = new TelnenorEvents();
		offline.setTitle("Offline event");
		offline.setDescription("kept");
		offline.setRestoring(false);
		offline.upLoadEvents();
		TelnenorEvents restoring = new TelnenorEvents();
		restoring.setTitle("Restored event");
		restoring.upLoadEvents();
		Dao<TelnenorEvents, Integer> events = TelnenorAppDbHelper.getHelper(context).getLAFEventsDao();
		// Two events were sent while offline, but only one row is stored: the one with restoring
		// set to false.
		assertEquals(1, events.countOf());

		setOnline(true);
		// Running UploadErrorAsync with true over the crash table's rows is what gets the stored
		// event posted here.
		new UploadErrorAsync(true).execute(database().rawQuery(
				"select data_d, reportID from " + Constants.ERR_TBL_CRASHDETAILS, null));
		waitFor(() -> receivedWith("/api/event", "Event", "Offline event") != null);
		assertEquals("kept", receivedWith("/api/event", "Event", "Offline event").getString("Details"));

		// deleteEvents on the stored row removes it from the table, leaving a count of 0.
		events.queryForAll().get(0).deleteEvents();
		assertEquals(0, events.countOf());
	}

	@Test
	public void uploadPreferencesPostsTheSharedPreferences() throws Exception {
		TelnenorAnalytics.start(context);
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("favourite", "Aarav").commit();
		// Names an extra preference file so that its keys are sent under the prefix "names.".
		UserData.SharedPreferenceKeys = new String[] { "names" };
		context.getSharedPreferences("names", Context.MODE_PRIVATE).edit()
				.putInt("launches", 5).commit();

		TelnenorAnalytics.uploadPreferences();

		// Checks the last preference post, since earlier posts may lack these keys.
		waitFor(() -> lastReceived("/api/preference") != null && lastReceived("/api/preference")
				.json().getString("Preferences").contains("default.favourite=Aarav"));
		String preferences = lastReceived("/api/preference").json().getString("Preferences");
		assertTrue(preferences, preferences.contains("names.launches=5"));
	}

	@Test
	public void reportExceptionStoresTheReportAndDeletesItOnceSaved() throws Exception {
		TelnenorAnalytics.start(context);
		waitFor(() -> !TelnenorAnalytics.checkUserResult.isEmpty());

		TelnenorAnalytics.reportException(new IllegalStateException("caught once"), Thread.currentThread());

		// The report is stored before it is sent, so one row exists right after the call returns.
		assertEquals(1, crashRows());
		waitFor(() -> receivedWith("/api/error", "ERROR_MSG", "caught once") != null && crashRows() == 0);
		JSONObject report = receivedWith("/api/error", "ERROR_MSG", "caught once");
		// STACK_TRACE arrives URL-encoded, so it is decoded before being searched.
		assertTrue(java.net.URLDecoder.decode(report.getString("STACK_TRACE"), "UTF-8")
				.contains("IllegalStateException"));
		assertTrue(report.getString("THREAD_DETAILS").contains(Thread.currentThread().getName()));
	}

	@Test
	public void twoReportsFromOneHandlerAreEachDeletedOnceSaved() throws Exception {
		TelnenorAnalytics.start(context);
		// A separate handler on the test's database, so both reports go through one instance.
		CaughtExceptionHandler handler = new CaughtExceptionHandler(context, database());

		handler.reportException(Thread.currentThread(), new IllegalStateException("first"));
		handler.reportException(Thread.currentThread(), new IllegalStateException("second"));

		assertEquals(2, crashRows());
		// Both rows exist before any answer arrives. Waiting for "second" and an empty table shows
		// that each row was deleted after its own report.
		waitFor(() -> receivedWith("/api/error", "ERROR_MSG", "second") != null && crashRows() == 0);
	}

	@Test
	public void anUncaughtExceptionIsSentDeletedAndPassedOn() throws Exception {
		final List<Throwable> passedOn = new ArrayList<Throwable>();
		// Installed before start so the handler that start sets has a previous handler to pass the
		// crash on to.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> passedOn.add(ex));
		TelnenorAnalytics.start(context);
		RuntimeException crash = new RuntimeException("not caught");

		// Calls the handler directly instead of throwing, so the test thread keeps running.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

		waitFor(() -> receivedWith("/api/error", "ERROR_MSG", "not caught") != null
				&& crashRows() == 0 && passedOn.contains(crash));
	}

	@Test
	public void uploadFilePostsTheFileAndTellsTheListener() throws Exception {
		TelnenorAnalytics.start(context);
		File photo = new File(context.getFilesDir(), "photo.txt");
		Files.write(photo.toPath(), "baby photo".getBytes(StandardCharsets.UTF_8));
		RecordingListener listener = new RecordingListener();

		new FileUploader(photo, "First photo", "at home", listener).uploadFile();

		waitFor(() -> listener.outcome != null);
		assertTrue(listener.started);
		// A complete transfer ends with progress 100.
		assertEquals(100, listener.progress);
		// The "10 bytes" is the length of "baby photo" in UTF-8.
		assertEquals("success: Uploaded photo.txt (10 bytes)", listener.outcome);
		AnalyticsServerStub.Post upload = lastReceived("/api/upload");
		assertEquals("baby photo", new String(Files.readAllBytes(upload.file.toPath()), StandardCharsets.UTF_8));
		// The upload's JSON part carries the title under model.Title.
		assertEquals("First photo", upload.json().getJSONObject("model").getString("Title"));
	}

	@Test
	public void anUploadAnsweredWithAnotherCodeIsReportedAsFailed() throws Exception {
		TelnenorAnalytics.start(context);
		// With no app key, the upload is answered with HTTP 400, which reaches the listener as a
		// failure naming the code.
		UserData.AppKey = null;
		File photo = new File(context.getFilesDir(), "nokey.txt");
		Files.write(photo.toPath(), "x".getBytes(StandardCharsets.UTF_8));
		RecordingListener listener = new RecordingListener();

		new FileUploader(photo, "No key", "", listener).uploadFile();

		waitFor(() -> listener.outcome != null);
		assertEquals("failed: Http error code:400", listener.outcome);
	}

	private static class RecordingListener implements FileUploader.FileUploadListener {
		boolean started;
		int progress;
		/**
		 * Each callback records what it was given; outcome stays null until success or failure,
		 * which is what waitFor polls.
		 */
		volatile String outcome;

		@Override
		public void fileUploadStarts() {
			started = true;
		}

		@Override
		public void onDataTransferred(int progress) {
			this.progress = progress;
		}

		@Override
		public void fileUploadSuccess(String output) {
			outcome = "success: " + output;
		}

		@Override
		public void fileUploadFailed(String output) {
			outcome = "failed: " + output;
		}
	}
}

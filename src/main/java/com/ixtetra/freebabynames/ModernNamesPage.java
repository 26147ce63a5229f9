/*
 * Sets up the modern-names screen. onCreate makes the window full-screen and portrait, chooses an
 * ad banner from the device's last known location, fills the year spinner, wires the back, boy and
 * girl buttons, reads two integers from a private file if it exists, and counts launches to decide
 * on a rating prompt. The spinner listener writes the chosen year into selectYearSelected. The boy
 * and girl touch handlers later read that field, together with categoryType from the launching
 * intent, to build the extras for PopularCategoriesNamesList. Many calls and field reads go
 * through SecureMethod.secureAccess and SecureField.getSecureField, with names taken at runtime
 * from SecureStrings.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.ixtetra.utility.GeneralUtility;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Locale;

/**
 * The instance fields hold the state that the anonymous listeners created in onCreate share with
 * the activity. The listeners reach that state through SecureField.getSecureField, and each call's
 * result is cast back to ModernNamesPage.
 */
public class ModernNamesPage extends Activity {

	private static final String TAG = "ModernNamesPage";
	Context mContext;
	private Spinner selectYear;
	/**
	 * Stays null until the spinner listener assigns it. The boy and girl handlers may replace it
	 * with a substitute value or with a year shifted back before they pass it on.
	 */
	String selectYearSelected = null;
	/**
	 * Filled in onCreate from the launching intent's extras. It is copied into every outgoing
	 * bundle and decides whether a year is added.
	 */
	String categoryType;
	String gender = null;
	String con = null;
	String org = null;

	/**
	 * The order of steps matters here: window flags come first, then the layout, then the ad
	 * setup, then the widgets and listeners, and the launch counter comes last. Listeners
	 * registered here run later on the UI thread and read the fields set in this method.
	 */
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The full-screen flag and requestWindowFeature must come before setContentView, which is
		// why they run ahead of super.onCreate and layout inflation.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.modern_names_page_main);
		TelnenorAnalytics.uploadEvent(this.getClass().getName(),
				SecureStrings.getString(1470));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		try {
			// The result of secureAccess is cast to LocationManager, so the invoked call must
			// return one. Any exception thrown from here to the end of the try block lands in the
			// catch below, which falls back to the AdView banner.
			LocationManager lm = (LocationManager) SecureMethod
					.secureAccess(SecureMethod.getValues(this,
							SecureStrings.getString(1471)),
							SecureStrings.getString(1472),
							SecureStrings.getString(1473),
							SecureStrings.getString(1474));

			Criteria criteria = new Criteria();
			// With an empty Criteria and enabledOnly set to false, getBestProvider can return a
			// provider that is switched off. It returns null only when no provider matches, and
			// that case goes to the AdView branch.
			String provider = lm.getBestProvider(criteria, false);
			Location location = null;
			if (provider != null) {
				location = lm.getLastKnownLocation(provider);
				double lat = location.getLatitude();
				double lng = location.getLongitude();
				Geocoder geocoder = new Geocoder(this, Locale.getDefault());
				List<Address> addresses = null;
				try {
					// At most one address is requested. An IOException is only printed and leaves
					// addresses null, so the indexing that follows throws and control passes to
					// the outer catch.
					addresses = geocoder.getFromLocation(lat, lng, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				String country = addresses.get(0).getCountryName();
				SecureDebugInfo.secureLog(
						SecureStrings.getString(1475), country);
				// The country name is compared case-insensitively with one fixed string. Only on a
				// match is InMobi initialised with this location and the banner configured. When
				// there is no match, this branch sets up no ad at all.
				if (SecureStrings.getString(1476).equalsIgnoreCase(
						country)) {
					InMobiSdk.init(this,
							SecureStrings.getString(1477));
					InMobiSdk.setLocation(location);
					InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);
					SecureMethod.secureAccess(
							SecureMethod.getValues(banner),
							SecureStrings.getString(1478),
							SecureStrings.getString(1479),
							SecureStrings.getString(1480));
					// The banner refreshes on a fixed interval of 10, and auto-refresh has to be
					// on for that interval to apply.
					banner.setRefreshInterval(10);
					banner.setEnableAutoRefresh(true);
				}
			} else {
				// This path runs when no location provider exists. It builds an AdMob request that
				// treats the emulator as a test device and hands the view and the request to
				// secureAccess.
				AdView mAdView = (AdView) findViewById(R.id.ad_view);
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				SecureMethod.secureAccess(
						SecureMethod.getValues(mAdView, adRequest),
						SecureStrings.getString(1536),
						SecureStrings.getString(1537),
						SecureStrings.getString(1538));
			}
		} catch (Exception e) {
			// This runs on any failure in the location, geocoding or InMobi steps. The stack trace
			// is printed, a debug line is logged, and the same AdView fallback used for the
			// no-provider case is applied, so the screen still tries to show a banner.
			e.printStackTrace();
			SecureDebugInfo.secureLog(SecureStrings.getString(1531),
					SecureStrings.getString(1532));
			AdView mAdView = (AdView) findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			SecureMethod.secureAccess(
					SecureMethod.getValues(mAdView, adRequest),
					SecureStrings.getString(1533),
					SecureStrings.getString(1534),
					SecureStrings.getString(1535));
		}
		selectYear = (Spinner) findViewById(R.id.modern_year_names);
		Button gender_boy = (Button) findViewById(R.id.boy);
		Button gender_girl = (Button) findViewById(R.id.girl);

		Typeface SassoonPrimaryInfant = Typeface
				.createFromAsset(
						(AssetManager) SecureMethod.secureAccess(
								SecureMethod.getValues(this),
								SecureStrings.getString(1481),
								SecureStrings.getString(1482),
								SecureStrings.getString(1483)),
						SecureStrings.getString(1484));

		String[] gender_name = { SecureStrings.getString(1485),
				SecureStrings.getString(1486) };

		// The spinner offers 17 entries. Whichever entry is chosen is later passed to
		// Integer.parseInt when the category matches, after at most one substitution.
		final String yr[] = { SecureStrings.getString(1487),
				SecureStrings.getString(1488),
				SecureStrings.getString(1489),
				SecureStrings.getString(1490),
				SecureStrings.getString(1491),
				SecureStrings.getString(1492),
				SecureStrings.getString(1493),
				SecureStrings.getString(1494),
				SecureStrings.getString(1495),
				SecureStrings.getString(1496),
				SecureStrings.getString(1497),
				SecureStrings.getString(1498),
				SecureStrings.getString(1499),
				SecureStrings.getString(1500),
				SecureStrings.getString(1501),
				SecureStrings.getString(1502),
				SecureStrings.getString(1503) };

		ImageButton Back_Btn = (ImageButton) findViewById(R.id.back_btn_id);
		Back_Btn.setOnClickListener(new OnClickListener() {

			// Returns to MainClient. The activity is looked up through SecureField before both the
			// intent construction and the final finish call.
			public void onClick(View v) {
				Intent intent = new Intent(
						(ModernNamesPage) SecureField
								.getSecureField(this,
										SecureStrings.getString(365),
										SecureStrings.getString(366)),
						MainClient.class);
				// CLEAR_TOP makes an existing MainClient instance in the task come to the front,
				// and any activities stacked above it are removed instead of a second copy being
				// started.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SecureMethod.secureAccess(SecureMethod.getValues(
						(ModernNamesPage) SecureField.getSecureField(this,
								SecureStrings.getString(367),
								SecureStrings.getString(368)), intent),
						SecureStrings.getString(369),
						SecureStrings.getString(370),
						SecureStrings.getString(371));

				(
						(ModernNamesPage) SecureField.getSecureField(this,
								SecureStrings.getString(372),
								SecureStrings.getString(373)))
								.finish();
			}
		});

		Typeface SassoonSansBold = Typeface
				.createFromAsset(
						(AssetManager) SecureMethod.secureAccess(
								SecureMethod.getValues(this),
								SecureStrings.getString(1504),
								SecureStrings.getString(1505),
								SecureStrings.getString(1506)),
						SecureStrings.getString(1507));
		TextView headerText = (TextView) findViewById(R.id.headerText_baby_list);
		headerText.setTypeface(SassoonSansBold);
		headerText.setText(SecureStrings.getString(1508));
		headerText.setTextSize(25);

		// getExtras() must return a bundle, so this screen has to be launched with extras that
		// carry the category key.
		categoryType = getIntent().getExtras().getString(
				SecureStrings.getString(1509));

		mContext = this;

		// The collapsed spinner uses the gallery item layout, and the open list uses the standard
		// dropdown item layout set on the next line.
		ArrayAdapter yearAdapter = new ArrayAdapter(this,
				android.R.layout.simple_gallery_item, yr);
		yearAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		((Spinner) SecureField.getSecureField(this,
				SecureStrings.getString(1510),
				SecureStrings.getString(1511)))
				.setAdapter(yearAdapter);
		((Spinner) SecureField.getSecureField(this,
				SecureStrings.getString(1512),
				SecureStrings.getString(1513)))
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					// The item's text is stored on the activity, so the most recent selection is
					// what the boy and girl handlers read later.
					public void onItemSelected(AdapterView<?> parent,
							View arg1, int pos, long id) {
						(
								(ModernNamesPage) SecureField
										.getSecureField(this,
												SecureStrings.getString(110),
												SecureStrings.getString(111)))
								.selectYearSelected = parent.getItemAtPosition(
								pos).toString();
						SecureDebugInfo
								.secureLog(
										SecureStrings.getString(112),
										(((ModernNamesPage) SecureField
												.getSecureField(
														this,
														SecureStrings
																.getString(113),
														SecureStrings
																.getString(114))).selectYearSelected));
					}

					// On an empty selection the field is set to a fixed string and does not stay
					// null.
					public void onNothingSelected(AdapterView<?> arg0) {
						(
								(ModernNamesPage) SecureField
										.getSecureField(this,
												SecureStrings.getString(115),
												SecureStrings.getString(116))).selectYearSelected = SecureStrings
								.getString(117);
					}
				});

		/** the year spinner is hidden unless the category matches */
		String category = ((String) SecureField.getSecureField(this,
				SecureStrings.getString(1514),
				SecureStrings.getString(1515)));
		// Visibility GONE removes the spinner from the layout so that it takes up no space. In
		// that case the year never reaches the outgoing bundle, because the handlers only add it
		// for a matching category.
		if (!category.equalsIgnoreCase(SecureStrings
				.getString(1516))) {
			(
					(Spinner) SecureField.getSecureField(this,
							SecureStrings.getString(1517),
							SecureStrings.getString(1518)))
					.setVisibility(View.GONE);
		}

		File file3 = ((Context) SecureMethod.secureAccess(
				SecureMethod.getValues(this),
				SecureStrings.getString(1519),
				SecureStrings.getString(1520),
				SecureStrings.getString(1521)))
				.getFileStreamPath(SecureStrings.getString(1522));
		// If the file is absent, last_val and last_yr keep their starting value of -1.
		if (file3.exists()) {
			int last_val = -1;
			int last_yr = -1;
			try {
				// The saved state is read whole, and the reader closed.
				char inputBuffer[] = new char[1096];
				InputStream fIn = (FileInputStream) SecureMethod
						.secureAccess(SecureMethod.getValues(this,
								SecureStrings.getString(1523)),
								SecureStrings.getString(1524),
								SecureStrings.getString(1525),
								SecureStrings.getString(1526));
				InputStreamReader isr = new InputStreamReader(fIn);
				String readString = GeneralUtility.readAll(isr, inputBuffer);
				// The text must split into at least two parts and each part must be an integer.
				// Otherwise temp[1] or parseInt throws, and the catch below logs and reports the
				// exception without stopping onCreate.
				String[] temp = readString
						.split(SecureStrings.getString(1527));
				String sLast_val = temp[0];
				String sLast_yr = temp[1];
				last_val = Integer.parseInt(sLast_val);
				last_yr = Integer.parseInt(sLast_yr);

			} catch (Exception e) {
				// The exception is logged and sent to analytics. The two values then keep whatever
				// they held when the exception was thrown.
				SecureDebugInfo.secureLog(
						SecureStrings.getString(1539),
						e.toString());
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
		}

		// below function is for on touch of boy button
		gender_boy.setOnTouchListener(new OnTouchListener() {

			// ACTION_DOWN shows the pressed drawable and records an analytics event. ACTION_UP
			// restores the normal drawable and hands the new intent to secureAccess. Other actions
			// change nothing.
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) SecureField.getSecureField(this,
							SecureStrings.getString(1166),
							SecureStrings.getString(1167)))
							.setBackgroundResource(R.drawable.boy_over);
					TelnenorAnalytics.uploadEvent(this
							.getClass().getName(),
							SecureStrings.getString(1168));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) SecureField.getSecureField(this,
							SecureStrings.getString(1169),

							SecureStrings.getString(1170)))
							.setBackgroundResource(R.drawable.boy);

					// The bundle always carries categoryType and a fixed gender value, and it
					// carries a year only for the one matching category.
					Bundle bundle = new Bundle();
					bundle.putString(
							SecureStrings.getString(1171),
							((ModernNamesPage) SecureField
									.getSecureField(
											this,
											SecureStrings
													.getString(1172),
											SecureStrings
													.getString(1173))).categoryType);
					bundle.putString(
							SecureStrings.getString(1174),
							SecureStrings.getString(1175));
					// The year handling runs only when categoryType equals one fixed value,
					// compared case-insensitively. For any other category the bundle goes out
					// without a year.
					if ((
							(ModernNamesPage) SecureField
									.getSecureField(
											this,
											SecureStrings
													.getString(1176),
											SecureStrings
													.getString(1177))).categoryType
							.equalsIgnoreCase(SecureStrings
									.getString(1178))) {

						// One specific selection is replaced with a fixed value before parseInt is
						// called.
						if ((
								(ModernNamesPage) SecureField
										.getSecureField(
												this,
												SecureStrings
														.getString(1179),
												SecureStrings
														.getString(1180))).selectYearSelected
								.equalsIgnoreCase(SecureStrings
										.getString(1181))) {
							(
									(ModernNamesPage) SecureField
											.getSecureField(
													this,
													SecureStrings
															.getString(1182),
													SecureStrings
															.getString(1183))).selectYearSelected = SecureStrings
									.getString(1184);
						}
						int selectNames = Integer
								.parseInt(
										(
												(ModernNamesPage) SecureField
														.getSecureField(
																this,
																SecureStrings
																		.getString(1185),
																SecureStrings
																		.getString(1186))).selectYearSelected);

						// years after 2010 are shifted back by 7 years,
						// earlier years are used as they are
						if (selectNames > 2010) {
							// For example, 2015 becomes 2008. The shifted value is written back
							// into selectYearSelected, so a second tap reads 2008, and since 2008
							// is not above 2010 it stays 2008.
							selectNames = selectNames - 7;
						}
						(
								(ModernNamesPage) SecureField
										.getSecureField(
												this,
												SecureStrings
														.getString(1187),
												SecureStrings
														.getString(1188))).selectYearSelected = Integer
								.toString(selectNames);
						bundle.putString(
								SecureStrings.getString(1189),
								((ModernNamesPage) SecureField
										.getSecureField(
												this,
												SecureStrings
														.getString(1190),
												SecureStrings
														.getString(1191))).selectYearSelected);
					}

					// The target is PopularCategoriesNamesList. The activity found through
					// SecureField serves as the intent's context.
					Intent intent2 = new Intent(
							(ModernNamesPage) SecureField
									.getSecureField(
											this,
											SecureStrings
													.getString(1192),
											SecureStrings
													.getString(1193)),
							PopularCategoriesNamesList.class);
					intent2.putExtras(bundle);
					SecureMethod.secureAccess(SecureMethod.getValues(
							(ModernNamesPage) SecureField
									.getSecureField(this, SecureStrings
											.getString(1194),
											SecureStrings
													.getString(1195)),
							intent2),
							SecureStrings.getString(1196),
							SecureStrings.getString(1197),
							SecureStrings.getString(1198));
				}

				// Returning true consumes the whole gesture, so this listener receives the later
				// ACTION_UP, and the button's own click handling does not run.
				return true;
			}
		});

		// below function is to call the Girl category
		gender_girl.setOnTouchListener(new OnTouchListener() {

			// This handler mirrors the boy handler, with girl drawables, its own event and gender
			// strings, and the same year-shifting rule.
			public boolean onTouch(View v, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) SecureField.getSecureField(this,
							SecureStrings.getString(1322),
							SecureStrings.getString(1323)))
							.setBackgroundResource(R.drawable.girl_over);
					TelnenorAnalytics.uploadEvent(this
							.getClass().getName(),
							SecureStrings.getString(1324));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					((Button) SecureField.getSecureField(this,
							SecureStrings.getString(1325),
							SecureStrings.getString(1326)))
							.setBackgroundResource(R.drawable.girl);
					Bundle bundle = new Bundle();
					bundle.putString(
							SecureStrings.getString(1327),
							((ModernNamesPage) SecureField
									.getSecureField(
											this,
											SecureStrings
													.getString(1328),
											SecureStrings
													.getString(1329))).categoryType);
					bundle.putString(
							SecureStrings.getString(1330),
							SecureStrings.getString(1331));
					if ((
							(ModernNamesPage) SecureField
									.getSecureField(
											this,
											SecureStrings
													.getString(1332),
											SecureStrings
													.getString(1333))).categoryType
							.equalsIgnoreCase(SecureStrings
									.getString(1334))) {

						if ((
								(ModernNamesPage) SecureField
										.getSecureField(
												this,
												SecureStrings
														.getString(1335),
												SecureStrings
														.getString(1336))).selectYearSelected
								.equalsIgnoreCase(SecureStrings
										.getString(1337))) {
							(
									(ModernNamesPage) SecureField
											.getSecureField(
													this,
													SecureStrings
															.getString(1338),
													SecureStrings
															.getString(1339))).selectYearSelected = SecureStrings
									.getString(1340);
						}
						int selectNames = Integer
								.parseInt(
										(
												(ModernNamesPage) SecureField
														.getSecureField(
																this,
																SecureStrings
																		.getString(1341),
																SecureStrings
																		.getString(1342))).selectYearSelected);

						// years after 2010 are shifted back by 7 years,
						// earlier years are used as they are
						if (selectNames > 2010) {
							selectNames = selectNames - 7;
						}
						(
								(ModernNamesPage) SecureField
										.getSecureField(
												this,
												SecureStrings
														.getString(1343),
												SecureStrings
														.getString(1344))).selectYearSelected = Integer
								.toString(selectNames);
						bundle.putString(
								SecureStrings.getString(1345),
								((ModernNamesPage) SecureField
										.getSecureField(
												this,
												SecureStrings
														.getString(1346),
												SecureStrings
														.getString(1347))).selectYearSelected);
					}

					Intent intent2 = new Intent(
							(ModernNamesPage) SecureField
									.getSecureField(
											this,
											SecureStrings
													.getString(1348),
											SecureStrings
													.getString(1349)),
							PopularCategoriesNamesList.class);
					intent2.putExtras(bundle);
					SecureMethod.secureAccess(SecureMethod.getValues(
							(ModernNamesPage) SecureField
									.getSecureField(this, SecureStrings
											.getString(1350),
											SecureStrings
													.getString(1351)),
							intent2),
							SecureStrings.getString(1352),
							SecureStrings.getString(1353),
							SecureStrings.getString(1354));
				}

				return true;
			}
		});

		// Both the launch count and the rated flag come from the default shared preferences. Their
		// defaults are 0 and false when the keys are missing.
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		int launchCount = prefs
				.getInt(SecureStrings.getString(1528),
						0);
		boolean rated = prefs
				.getBoolean(SecureStrings.getString(1529),
						false);
		Editor e = prefs.edit();
		// Show the rate dialog every 8th launch unless already rated
		if ((launchCount % 8 == 0) && (rated == false)) {
			// Because the check runs before the increment, a count of 0 shows the dialog on the
			// first launch, and the dialog appears again at counts 8 and 16, as long as rated is
			// false.
			IxtetraAppRater.showRateDialog(mContext);
		}
		// Increment launch counter
		launchCount++;
		e.putInt(SecureStrings.getString(1530),
				launchCount);
		// commit writes synchronously, so the stored count is updated before uploadPreferences is
		// called.
		e.commit();
		TelnenorAnalytics.uploadPreferences();
	}

	/**
	 * Opening the file in MODE_PRIVATE replaces any earlier content with the given string.
	 * Failures are printed and reported to analytics but not rethrown, so the caller cannot tell
	 * whether the write succeeded.
	 */
	public void statePreserve(String State_Return_string) {
		try {
			FileOutputStream gsfOut = openFileOutput(
					SecureStrings.getString(1540),
					Context.MODE_PRIVATE);
			OutputStreamWriter oswriter = new OutputStreamWriter(gsfOut);
			oswriter.write(State_Return_string);
			oswriter.close();
			gsfOut.close();
		} catch (Exception e) {
			e.printStackTrace(System.err);
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}
	}

}

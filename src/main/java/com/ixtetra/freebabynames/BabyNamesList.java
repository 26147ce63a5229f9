/*
 * Shows a full-screen, portrait list of baby names with their meanings. The names come from a
 * database table whose name arrives in the launching Intent's extras, and a button on each row
 * passes that row's name and meaning on. onCreate builds the empty lists, map and adapter, opens a
 * DataBaseHelper, styles the header, counts launches to decide on a rating prompt, and chooses ads
 * from the country of the last known location. fetchAllName reads name and meaning rows into
 * ArrayLists, and a task posted by showSplashScreen notifies the adapter two seconds after the
 * dialog appears. Favourite and poll entries are kept as text in app-private files: each add reads
 * the whole file, checks it for the entry by substring, and hands new text with the entry in front
 * to a write call. Most failures are caught, logged and reported to TelnenorAnalytics rather than
 * thrown.
 */
package com.ixtetra.freebabynames;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetra.utility.DataBaseHelper;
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
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class BabyNamesList extends ListActivity {

	private static final String TAG = "BabyNamesList";

	static String[] name; // -- names

	/**
	 * Meanings of the shown rows. BabyNamesAdapter reads this list at the same index as name_id,
	 * so it must hold at least as many entries as name_id.
	 */
	private ArrayList<String> meaning_listid;
	/**
	 * Names of the shown rows. Its size is the adapter's row count, and the click listeners take
	 * the name at the clicked row's index from it.
	 */
	private ArrayList<String> name_id;
	/**
	 * Only keyStoreContents reads it, returning its values as an array; an empty map gives an
	 * empty array.
	 */
	private HashMap<String, String> babyNamesMap;
	/**
	 * Created in onCreate once the table name has been read. onBackPressed and the dialog button
	 * pass it to calls made through SecureMethod.secureAccess.
	 */
	private DataBaseHelper DbHelper;
	/**
	 * Reassigned in fetchAllName, first for the count query and then for the row query; each
	 * cursor is closed after its loop.
	 */
	private Cursor myCursor;
	/**
	 * Gate for addToPoll. Only a call made while it is 0 goes on to the poll file, and that call
	 * raises it to 1. The poll click listener sets it back to 0 right before its own call.
	 */
	private int baby_poll_add_check = 0;
	/**
	 * Read from the Intent extras in onCreate, and read again in fetchAllName.
	 */
	private String get_table_name = null;
	/**
	 * Set by fetchAllName: true when the count query gave a positive count, false otherwise.
	 */
	private boolean tableExists = false;
	/**
	 * Loaded from an asset in onCreate. It is kept as a field, while the button font stays local.
	 */
	private Typeface headerTextFont = null;
	/**
	 * The one adapter instance. onCreate sets it as the list adapter, and the delayed splash task
	 * notifies it.
	 */
	private BabyNamesAdapter babyAdapter;
	/**
	 * Created in onCreate after the layout is set. When the count is zero, fetchAllName configures
	 * a builder with a title, message, icon and button, then shows it.
	 */
	private AlertDialog.Builder altDialog;
	/**
	 * Set to this activity in onCreate, and used for the preferences and the rating dialog.
	 */
	Context mContext;

	// *** For Splash View ***//
	protected Dialog mSplashDialog;

	// -- write the data to file
	public void WriteData(String data) {

		try {
			// MODE_PRIVATE replaces any earlier content of the file, so callers must pass the
			// whole text to keep, not only a new entry.
			FileOutputStream fOut = openFileOutput(SecureStrings.getString(711), MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(data);
			osw.close();
			fOut.close();

		} catch (Exception e) {
			e.printStackTrace(System.err);
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}

	}

	// Adding the selected babyname to favourites
	public void addFavourites(String name, String meaning) {
		// Checking if there are any saved favourites and else creating new
		// file

		File file = ((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(712), SecureStrings.getString(713),SecureStrings.getString(714))).getFileStreamPath(SecureStrings.getString(715));

		// Two paths. With an existing file the new entry is put in front of the current text;
		// without one, the entry is written alone.
		if (file.exists()) {
			try {
				// This 8096-char buffer is handed to GeneralUtility.readAll together with the
				// reader, and the file text comes back as one String.
				char[] inputBuffer = new char[8096];
				if (file.exists()) {
					FileInputStream fis = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this,SecureStrings.getString(716)),SecureStrings.getString(717),SecureStrings.getString(718),SecureStrings.getString(719));
					InputStreamReader isr = new InputStreamReader(fis);
					String data = GeneralUtility.readAll(isr, inputBuffer);

					isr.close();
					fis.close();

					String finalData = "";

					// A meaning equal to that fixed text, or an empty meaning, is replaced by
					// another fixed text before the entry is built.
					if (meaning.equals(SecureStrings.getString(720)) || meaning.length() == 0)
						meaning = SecureStrings.getString(751);

					// finalData is the new entry (name, separator, meaning and fixed pieces)
					// followed by the old text. Example: old text "X" gives the new entry with "X"
					// after it.
					finalData = name + SecureStrings.getString(721) + meaning + SecureStrings.getString(722) + 
							SecureStrings.getString(723) + SecureStrings.getString(724) + data;

					// The duplicate test is a substring search of the raw file text for the name
					// followed by a marker. Only when that search fails is finalData handed to the
					// write call and the first toast shown; otherwise a different toast appears
					// and nothing is written.
					if (data.indexOf(name + SecureStrings.getString(725)) == -1) {

						SecureMethod.secureAccess(SecureMethod.getValues(this,finalData),SecureStrings.getString(726),SecureStrings.getString(727),SecureStrings.getString(728));

						Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(729), SecureStrings.getString(730),SecureStrings.getString(731)), SecureStrings.getString(732), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.show();

					} else {

						Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(733), SecureStrings.getString(734),SecureStrings.getString(735)), SecureStrings.getString(736), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.show();
					}

				}

			} catch (Exception e) {
				// A failed read or write shows no toast; it is only logged and reported.
				SecureDebugInfo.secureLog(SecureStrings.getString(737), e.toString());
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}

		} else {
			// -- if the file does not exists
			String finalData = "";
			// Same replacement rule for a missing or matching meaning as in the existing-file
			// branch.
			if (meaning.equals(SecureStrings.getString(738)) || meaning.length() == 0)
				meaning = SecureStrings.getString(739);

			// -- the data
			finalData = name + SecureStrings.getString(740) + meaning + SecureStrings.getString(741) + SecureStrings.getString(742) + SecureStrings.getString(743);

			SecureMethod.secureAccess(SecureMethod.getValues(this,finalData),SecureStrings.getString(744),SecureStrings.getString(745),SecureStrings.getString(746));

			Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(747), SecureStrings.getString(748),SecureStrings.getString(749)), SecureStrings.getString(750), Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);

			toast.show();
		}

	}

	// -- Adding the babyname to poll for voting
	public void addToPoll(String table_name) {

		// Only runs while the gate is 0. Every later call shows the toast in the else branch,
		// until the gate is set back to 0.
		if (baby_poll_add_check == 0) {

			// -- increment the counter
			baby_poll_add_check++;

			File file = ((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(752), SecureStrings.getString(753),SecureStrings.getString(754))).getFileStreamPath(SecureStrings.getString(755));

			// -- check if the file exists
			if (file.exists()) {

				// try reading the file
				try {
					// The file is read whole, as for favourites.
					char[] inputBuffer = new char[8096];
					// The read mirrors addFavourites: the whole file is read into data before any
					// check.
					if (file.exists()) {
						FileInputStream fis = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this,SecureStrings.getString(756)),SecureStrings.getString(757),SecureStrings.getString(758),SecureStrings.getString(759));
						InputStreamReader isr = new InputStreamReader(fis);
						String data = GeneralUtility.readAll(isr, inputBuffer);

						isr.close();
						fis.close();

						// -- finaldata
						String finalData = table_name + SecureStrings.getString(760) + data;

						// Substring search for table_name followed by a marker; when it is absent,
						// the write call runs and a confirmation toast is shown.
						if (data.indexOf(table_name + SecureStrings.getString(761)) == -1) {

							SecureMethod.secureAccess(SecureMethod.getValues(this,finalData),SecureStrings.getString(762),SecureStrings.getString(763),SecureStrings.getString(764));

							Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(765), SecureStrings.getString(766),SecureStrings.getString(767)), SecureStrings.getString(768),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();
						}

						// A separate check on the same old text: the write above does not change
						// data, so this still sees the file as it was read.
						if (data.indexOf(table_name + SecureStrings.getString(769)) != -1) {

							Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(770), SecureStrings.getString(771), SecureStrings.getString(772)), SecureStrings.getString(773), Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();
						}
					}
				} catch (Exception e) {
					SecureDebugInfo.secureLog(SecureStrings.getString(774), e.toString());
					TelnenorAnalytics.reportException(e, Thread.currentThread());
				}
			} else {

				// With no file yet, only this single entry (table_name plus a suffix) is written.
				SecureMethod.secureAccess(SecureMethod.getValues(this,table_name + SecureStrings.getString(775)),SecureStrings.getString(776),SecureStrings.getString(777),SecureStrings.getString(778));
				Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(779), SecureStrings.getString(780), SecureStrings.getString(781)), SecureStrings.getString(782),Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();

			}
		} else {
			// Reached while the gate is already raised; nothing is read or written.
			Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(783), SecureStrings.getString(784),SecureStrings.getString(785)), SecureStrings.getString(786),Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		}
	}

	// -- fetches all the names
	public void fetchAllName() {
		// Stays 0 when the count query returns no rows, which leads to the dialog branch.
		int count = 0;
		try {
			// get the table name
			Bundle currentData = getIntent().getExtras();
			get_table_name = currentData.getString(SecureStrings.getString(787));

			// -- get the count of the table
			myCursor = (Cursor) SecureMethod.secureAccess(SecureMethod.getValues(DbHelper,(String) SecureField.getSecureField(this, SecureStrings.getString(788), SecureStrings.getString(789))),SecureStrings.getString(790),SecureStrings.getString(791),SecureStrings.getString(792));
			// Each row overwrites count with its first column, so the value kept is the one from
			// the last row.
			while (((Cursor) SecureField.getSecureField(this, SecureStrings.getString(793), SecureStrings.getString(794))).moveToNext()) {
				count = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(795), SecureStrings.getString(796))).getInt(0);
			}
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(797), SecureStrings.getString(798))).close();


			// Example: a count query returning one row with 12 gives count 12, and the rows are
			// loaded. A row with 0, or no row at all, leads to the dialog.
			if (count > 0) {
				tableExists = true;

				if (tableExists) {
					myCursor = DbHelper.getAllrecords((String) SecureField.getSecureField(this, SecureStrings.getString(799), SecureStrings.getString(800)), 0);

					// For each row, the name and meaning columns are found by name on myCursor,
					// and each value is added to its own ArrayList, so both lists grow together.
					while (((Cursor) SecureField.getSecureField(this, SecureStrings.getString(801), SecureStrings.getString(802))).moveToNext()) {
						String name = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(803),SecureStrings.getString(804))).getString(myCursor.getColumnIndex(DataBaseHelper.getName()));

						String meaningname = ((Cursor) SecureField.getSecureField(this,SecureStrings.getString(805),SecureStrings.getString(806))).getString(myCursor.getColumnIndex(DataBaseHelper.getNameMeaningColumnName()));

						((ArrayList) SecureField.getSecureField(this, SecureStrings.getString(807), SecureStrings.getString(808))).add(name);
						((ArrayList) SecureField.getSecureField(this, SecureStrings.getString(809), SecureStrings.getString(810))).add(meaningname);
					}
					((Cursor) SecureField.getSecureField(this, SecureStrings.getString(825), SecureStrings.getString(826))).close();
				}
			} else {

				// Empty table. The dialog's one neutral button makes a call on DbHelper, then
				// leaves for MainWindow.
				tableExists = false;
				((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(812),SecureStrings.getString(813))).setTitle(SecureStrings.getString(814));
				((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(815),SecureStrings.getString(816))).setMessage(SecureStrings.getString(817));
				((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(818),SecureStrings.getString(819))).setIcon(R.drawable.mainicon_pink_32);
				((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(820),SecureStrings.getString(821))).setNeutralButton(SecureStrings.getString(822),new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,int which) {
								SecureMethod.secureAccess(SecureMethod.getValues(DbHelper),SecureStrings.getString(525),SecureStrings.getString(526),SecureStrings.getString(527));

								Intent goBack = new Intent((BabyNamesList) SecureField.getSecureField(this, SecureStrings.getString(528), SecureStrings.getString(529)), MainWindow.class);
								// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
								// MainWindow in the task instead of stacking a new one on top.
								goBack.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

								SecureMethod.secureAccess(SecureMethod.getValues((BabyNamesList) SecureField.getSecureField(this, SecureStrings.getString(530),SecureStrings.getString(531)), goBack),SecureStrings.getString(532),SecureStrings.getString(533),SecureStrings.getString(534));
								((BabyNamesList) SecureField.getSecureField(this, SecureStrings.getString(535),SecureStrings.getString(536))).finish();
							}
						});

				((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(823),SecureStrings.getString(824))).show();
			}

		} catch (Exception e) {

			// Any failure here, including missing extras, is only logged and reported; the lists
			// keep whatever rows were added before it.
			SecureDebugInfo.secureLog(SecureStrings.getString(811),e.toString());
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}
	}

	// --Returns the Meaning corresponding to the given value
	public String getMeaning(String tableName) {

		// The query runs through the helper with the given table name.
		Cursor c = (Cursor) SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this,SecureStrings.getString(827),SecureStrings.getString(828)),tableName),SecureStrings.getString(829),SecureStrings.getString(830),SecureStrings.getString(831));
		String result = null;

		if (c != null) {
			try {

				// Only the first row is read. With no rows, or a failing read, result stays null.
				if (c.moveToFirst()) {
					result = c.getString(c.getColumnIndex(SecureStrings.getString(832)));

				}

			} catch (Exception e) {
				SecureDebugInfo.secureLog(SecureStrings.getString(833), e.toString());
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
		}
		c.close();
		return result;
	}

	// -- returns the values of the map as an array
	public String[] keyStoreContents() {

		// Values come out in HashMap iteration order, which is neither insertion order nor sorted.
		Set<Map.Entry<String, String>> s = ((HashMap) SecureField.getSecureField(this,SecureStrings.getString(834),SecureStrings.getString(835))).entrySet();
		Map.Entry<String, String> m;
		Iterator<Map.Entry<String, String>> it = s.iterator();

		// The array is sized from the same map, so the loop takes exactly size() entries and the
		// iterator never runs past its end.
		String[] list = new String[((HashMap) SecureField.getSecureField(this,SecureStrings.getString(836),SecureStrings.getString(837))).size()];

		for (int j = 0; j < list.length; j++) {

			m = it.next();
			list[j] = m.getValue();

		}

		return list;
	}

	@Override
	public void onBackPressed() {

		try {
			// A call on the helper is made before leaving. A failure is reported but does not stop
			// the back navigation.
			SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this,SecureStrings.getString(838),SecureStrings.getString(839))),SecureStrings.getString(840),SecureStrings.getString(841),SecureStrings.getString(842));

		} catch (Exception e) {
			SecureDebugInfo.secureLog(SecureStrings.getString(843),SecureStrings.getString(844) + e);
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}

		finish();
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// A window feature must be requested before content is set, so this comes ahead of
			// super.onCreate and setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow()
					.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
			super.onCreate(savedInstanceState);

			// The lists and map exist before the adapter is set, so getCount never reads a null
			// list.
			meaning_listid = new ArrayList<String>();
			name_id = new ArrayList<String>();
			babyNamesMap = new HashMap<String, String>();

			mContext = this;
			babyAdapter = new BabyNamesAdapter();
			setListAdapter(babyAdapter);

			TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(845));


			// Null on a fresh start. It holds a MyStateSaver after a configuration change, and in
			// that case the call below is skipped.
			MyStateSaver data = (MyStateSaver) getLastNonConfigurationInstance();

			if (data == null) {
				SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(846),SecureStrings.getString(847),SecureStrings.getString(848));
			}

			// get the table name
			Bundle currentData = getIntent().getExtras();
			// getExtras returns null when the Intent has no extras; the next call then throws, and
			// the outer catch ends onCreate.
			get_table_name = currentData.getString(SecureStrings.getString(849));

			// Database helper
			DbHelper = new DataBaseHelper(this);

			try {
				// A SQLException here is reported, then rethrown. The outer catch reports it again
				// and skips the rest of setup, including layout and ads.
				SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this,SecureStrings.getString(850),SecureStrings.getString(851))),SecureStrings.getString(852),SecureStrings.getString(853),SecureStrings.getString(854));
			} catch (SQLException sqle) {
				TelnenorAnalytics.reportException(sqle, Thread.currentThread());
				throw sqle;
			}

			try {
				// The layout must be set before any findViewById below.
				setContentView(R.layout.list_title_header);

				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				((Button) findViewById(R.id.btn_add_favour_list)).setVisibility(View.GONE);

				ListView lv = getListView();
				View emptyView = findViewById(R.id.empty);
				// The empty view is shown in place of the list while the adapter has no rows.
				lv.setEmptyView(emptyView);

				// The builder keeps this activity as its context; fetchAllName may use it later.
				altDialog = new AlertDialog.Builder(this);

				ImageButton backButton = (ImageButton) findViewById(R.id.back_btn_id);
				// The back button opens MainClient with CLEAR_TOP, then finishes this activity.
				backButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Intent singleNHomeScreenIntent = new Intent((BabyNamesList) SecureField.getSecureField(this,SecureStrings.getString(2823),SecureStrings.getString(2824)), MainClient.class);
						singleNHomeScreenIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

						SecureMethod.secureAccess(SecureMethod.getValues((BabyNamesList) SecureField.getSecureField(this,SecureStrings.getString(2825),SecureStrings.getString(2826)), singleNHomeScreenIntent),SecureStrings.getString(2827),SecureStrings.getString(2828),SecureStrings.getString(2829));
						((BabyNamesList) SecureField.getSecureField(this,SecureStrings.getString(2830),SecureStrings.getString(2831))).finish();
					}
				});



				// Loading the fonts from the assets.

				Typeface buttonTextFont = Typeface.createFromAsset((AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(855), SecureStrings.getString(856), SecureStrings.getString(857)), SecureStrings.getString(858));
				headerTextFont = Typeface.createFromAsset((AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(859), SecureStrings.getString(860), SecureStrings.getString(861)), SecureStrings.getString(862));

				// Setting the font, text and size of the header.
				TextView headerText = (TextView) findViewById(R.id.headerText_baby_list);

				headerText.setTypeface((Typeface) SecureField.getSecureField(this,SecureStrings.getString(863),SecureStrings.getString(864)));
				headerText.setText(SecureStrings.getString(865));
				// setTextSize with one argument uses scaled pixels, so 22 follows the user's
				// font-size setting.
				headerText.setTextSize(22);

			} catch (Exception e) {
				// Only a failure in the layout and font block ends here; setup then goes on to
				// preferences and ads.
				SecureDebugInfo.secureLog(SecureStrings.getString(880),SecureStrings.getString(881) + e);
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
			// The default of 0 makes the first launch count as 0.
			int oldCount = prefs.getInt(SecureStrings.getString(866), 0);

			boolean rated = prefs.getBoolean(SecureStrings.getString(867), false);
			SharedPreferences.Editor editor = prefs.edit();

			// The rating prompt shows when the stored count is a multiple of 5 and the rated flag
			// is false. Counts 0, 5 and 10 correspond to the 1st, 6th and 11th launch.
			if (oldCount % 5 == 0 && !rated)
				IxtetraAppRater.showRateDialog(mContext);

			int newCount = oldCount + 1;
			editor.putInt(SecureStrings.getString(868), newCount);

			// commit writes synchronously, so the new count is stored before the ad setup starts.
			editor.commit();
			TelnenorAnalytics.uploadPreferences();

			try {
				// -- Use the LocationManager class to obtain GPS locations
				LocationManager mlocManager =(LocationManager) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(869)),SecureStrings.getString(870),SecureStrings.getString(871),SecureStrings.getString(872));
				// With enabledOnly false, a provider can be returned even if it is turned off.
				String bestProvider = mlocManager.getBestProvider(new Criteria(), false);

				// With no provider, no location is read, and the AdView request in the else branch
				// runs.
				if (bestProvider != null) {


					// getLastKnownLocation can return null; the next line then throws, and the
					// catch below loads the AdView.
					Location location = mlocManager.getLastKnownLocation(bestProvider);
					double lat = location.getLatitude();
					double lng = location.getLongitude();

					Geocoder gcd = new Geocoder(this, Locale.getDefault());
					List<Address> addresses = null;
					try {
						// At most one address is requested.
						addresses = gcd.getFromLocation(lat, lng, 1);
					} catch (IOException e2) {
						e2.printStackTrace();
					}
					// If the lookup threw, addresses is still null and this line throws; an empty
					// list throws at get(0). Both end in the AdView fallback.
					String country = addresses.get(0).getCountryName();
					SecureDebugInfo.secureLog(SecureStrings.getString(873), country);

					// Calling equalsIgnoreCase on the constant gives false, not an exception, when
					// country is null. On a match the InMobi banner is set up; otherwise no ad
					// call is made on this path.
					if (SecureStrings.getString(874).equalsIgnoreCase(country)) {
						InMobiSdk.init(this, SecureStrings.getString(875));
						InMobiSdk.setLocation(location);
						InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);

						SecureMethod.secureAccess(SecureMethod.getValues(banner), SecureStrings.getString(876), SecureStrings.getString(877), SecureStrings.getString(878));


						// The banner refreshes automatically at this interval once auto refresh is
						// enabled.
						banner.setRefreshInterval(10);
						banner.setEnableAutoRefresh(true);
					}
				}
				else {

					// addTestDevice(DEVICE_ID_EMULATOR) marks requests from an emulator as test
					// requests.
					SecureMethod.secureAccess(SecureMethod.getValues((AdView) findViewById(R.id.ad_view),new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build()),SecureStrings.getString(887),SecureStrings.getString(888),SecureStrings.getString(889));

				}
			} catch (Exception e) {
				e.printStackTrace();
				SecureDebugInfo.secureLog(SecureStrings.getString(882),
						SecureStrings.getString(883));

				// Any failure in the location or InMobi path ends here and falls back to the
				// AdView request.
				SecureMethod.secureAccess(SecureMethod.getValues((AdView) findViewById(R.id.ad_view),new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build()),SecureStrings.getString(884),SecureStrings.getString(885),SecureStrings.getString(886));

			}

		} catch (Exception e) {
			// An exception anywhere above skips all the remaining setup and is only logged and
			// reported.
			SecureDebugInfo.secureLog(SecureStrings.getString(879),e.toString());
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}


	}

	/**
	 * Keeps one row's two TextViews, so a recycled row view needs no new lookups.
	 */
	private static class BabyNamesViewHolder {
		public TextView nameContent;
		public TextView meaningContent;

	}

	/**
	 * Serves rows by position from name_id and meaning_listid; getCount follows name_id alone.
	 */
	private class BabyNamesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return name_id.size();
		}

		@Override
		public String getItem(int position) {
			return name_id.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, so ids change whenever rows are added or removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new holder is made on every call, but it is replaced by the stored one when a view
			// is reused.
			BabyNamesViewHolder holder = new BabyNamesViewHolder();
			String name_text;
			String meaning_text;

			// Inflates only when there is no recycled view. The favourite listener and the tag are
			// set once per inflated row.
			if (convertView == null) {
				convertView = ((BabyNamesList) SecureField.getSecureField(this,
						SecureStrings.getString(2760),
						SecureStrings.getString(2761))).getLayoutInflater()
						.inflate(R.layout.babynames_list, parent, false);

				holder.nameContent = (TextView) convertView
						.findViewById(R.id.babyNameContent);
				holder.meaningContent = (TextView) convertView
						.findViewById(R.id.babyMeaningContent);

				((Button) convertView.findViewById(R.id.btn_baby_add_fav))
						.setOnClickListener(mBabyAddFavButtonClickListener);
				convertView.setTag(holder);
			} else {
				holder = (BabyNamesViewHolder) convertView.getTag();
			}
			// Both lists are read at the same position, which keeps name and meaning paired.
			name_text = name_id.get(position);
			meaning_text = meaning_listid.get(position);

			holder.nameContent.setText(name_text);
			holder.meaningContent.setText(meaning_text);

			return convertView;
		}

	}

	private OnClickListener mBabyAddPollButtonClickListener = new OnClickListener() {

		public void onClick(View v) {

			BabyNamesList mainListObj = (BabyNamesList) SecureField
					.getSecureField(this, SecureStrings.getString(2862),
							SecureStrings.getString(2863));
			// getPositionForView maps the clicked button back to its row. It returns
			// INVALID_POSITION when the view is no longer in the list, and then nothing happens.
			int position = mainListObj.getListView().getPositionForView(v);

			TelnenorAnalytics.uploadEvent(getClass().getName(),
					SecureStrings.getString(2864));
			if (position != ListView.INVALID_POSITION) {
				String table_name = name_id.get(position);

				BabyNamesList mainListObj1 = (BabyNamesList) SecureField
						.getSecureField(this, SecureStrings.getString(2865),
								SecureStrings.getString(2866));
				// The poll gate is reset just before the call, so a call that reaches addToPoll
				// passes its check.
				mainListObj1.baby_poll_add_check = 0;

				BabyNamesList mainListObj2 = (BabyNamesList) SecureField
						.getSecureField(this, SecureStrings.getString(2867),
								SecureStrings.getString(2868));
				SecureMethod.secureAccess(SecureMethod.getValues(mainListObj2, table_name),
						SecureStrings.getString(2869),
						SecureStrings.getString(2870),
						SecureStrings.getString(2871));

			}

		}
	};

	private OnClickListener mBabyAddFavButtonClickListener = new OnClickListener() {

		public void onClick(View v) {

			TelnenorAnalytics.uploadEvent(getClass().getName(),
					SecureStrings.getString(2811));
			BabyNamesList mainListObj = (BabyNamesList) SecureField
					.getSecureField(this, SecureStrings.getString(2812),
							SecureStrings.getString(2813));
			// Attached to each row's button in getView. The row is found from the clicked view,
			// since the listener itself is shared by all rows.
			int position = mainListObj.getListView().getPositionForView(v);
			if (position != ListView.INVALID_POSITION) {
				// The name and meaning are taken at the same index, and both go into one call.
				String babNames = name_id.get(position);

				String babMeaning = meaning_listid.get(position);

				BabyNamesList mainListObj1 = (BabyNamesList) SecureField
						.getSecureField(this, SecureStrings.getString(2814),
								SecureStrings.getString(2815));
				SecureMethod.secureAccess(SecureMethod.getValues(mainListObj1, babNames, babMeaning),
						SecureStrings.getString(2816),
						SecureStrings.getString(2817),
						SecureStrings.getString(2818));

			}

		}
	};

	@Override
	public Object onRetainNonConfigurationInstance() {

		// The system hands this object back through getLastNonConfigurationInstance in the new
		// instance after a configuration change.
		MyStateSaver data = new MyStateSaver();

		if (((Dialog) SecureField.getSecureField(this,
				SecureStrings.getString(890), SecureStrings.getString(891))) != null) {
			// Records that a splash dialog was showing, before the call made on this activity.
			data.showSplashScreen = true;

			SecureMethod.secureAccess(SecureMethod.getValues(this),
					SecureStrings.getString(892),
					SecureStrings.getString(893),
					SecureStrings.getString(894));

		}
		return data;
	}

	// -- write the data to file
	public void pollWriteData(String data) {

		try {
			// Same overwrite rule as WriteData: the stored text becomes exactly the passed data.
			FileOutputStream fOut = openFileOutput(SecureStrings.getString(895),
					MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fOut);
			osw.write(data);
			osw.close();
			fOut.close();

		} catch (Exception e) {
			e.printStackTrace(System.err);
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}

	}

	// *** Used For Loading The Splash Screen ***//

	private class MyStateSaver {

		/**
		 * Stays false unless a splash dialog was present when the state was retained.
		 */
		public boolean showSplashScreen = false;
	}

	protected void removeSplashScreen() {

		if (((Dialog) SecureField.getSecureField(this,
				SecureStrings.getString(896), SecureStrings.getString(897))) != null) {
			((Dialog) SecureField.getSecureField(this,
					SecureStrings.getString(898), SecureStrings.getString(899)))
					.dismiss();
			// Cleared after dismissing, so later null checks see that no splash dialog is showing.
			mSplashDialog = null;

		}

	}

	protected void showSplashScreen() {

		// setCancelable(false) stops the back key from closing the dialog while the list loads.
		mSplashDialog = new Dialog(this, R.style.SplashScreen);
		((Dialog) SecureField.getSecureField(this,
				SecureStrings.getString(900), SecureStrings.getString(901)))
				.setContentView(R.layout.loadingscreen);
		((Dialog) SecureField.getSecureField(this,
				SecureStrings.getString(902), SecureStrings.getString(903)))
				.setCancelable(false);
		((Dialog) SecureField.getSecureField(this,
				SecureStrings.getString(904), SecureStrings.getString(905)))
				.show();

		// Delayed refresh of the list

		final Handler handler = new Handler();

		// The Handler is bound to the calling thread's Looper, so the task runs on that thread
		// 2000 ms later. notifyDataSetChanged makes the list ask the adapter for its rows again.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {

				try {

					SecureMethod.secureAccess(SecureMethod.getValues((BabyNamesList) SecureField.getSecureField(this,SecureStrings.getString(1578),SecureStrings.getString(1579))),SecureStrings.getString(1580),SecureStrings.getString(1581),SecureStrings.getString(1582));

					babyAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					SecureDebugInfo.secureLog(SecureStrings.getString(1588), e.toString());
					TelnenorAnalytics.reportException(e,Thread.currentThread());
				}
				// Runs whether or not the block above failed.
				SecureMethod.secureAccess(SecureMethod.getValues((BabyNamesList) SecureField.getSecureField(this,SecureStrings.getString(1583),SecureStrings.getString(1584))),SecureStrings.getString(1585),SecureStrings.getString(1586),SecureStrings.getString(1587));

			}
		}, 2000);

	}

}

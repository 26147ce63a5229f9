/*
 * Builds the screen where the user picks a country from a spinner and taps a boy, girl or unisex
 * button to open BabyNamesList. onCreate first sets up a full-screen portrait window and shows an
 * interstitial ad. It then uses the last known location and reverse geocoding to choose between an
 * InMobiBanner and an AdView banner. Next it restores a saved spinner position from a private file
 * and attaches the button listeners. Each touch listener reads the static spinner when the finger
 * lifts and packs the country and derived values into a Bundle for the next activity, while
 * statePreserve writes a string to a private file.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetra.utility.GeneralUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Locale;

/***************************************************************************
 * Description   		: Lets the user pick a country and a gender (boy, girl or unisex)
 *                        and opens the matching baby names list.
 **************************************************************************/
public class MainWindow extends Activity{

	private static final String TAG = "MainWindow";
	/**
	 * Static, so it points at the spinner of the most recently created MainWindow; all three touch
	 * listeners read its selection at release time, not when they are attached.
	 */
	private static Spinner selectCountry;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView at 59, or the platform throws;
		// the full-screen flag then hides the status bar for this window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Records one analytics event each time the activity is created, with the class name as
		// the event source.
		TelnenorAnalytics.uploadEvent(this.getClass().getName(),
				SecureStrings.getString(1541));

		selectCountry=(Spinner) findViewById(R.id.country);
		Button boyBtn=(Button) findViewById(R.id.boy_unique);
		Button girlBtn=(Button) findViewById(R.id.girl_unique);
		Button unisexBtn=(Button) findViewById(R.id.unisex);

		SecureDebugInfo.secureLog(SecureStrings.getString(1542), SecureStrings.getString(1543)+GeneralUtility.countryNames.length);

		Interstial_Ad.showAd(this);
		// Chooses the banner from the device location. Any exception in this block ends in the
		// catch below, which loads the AdView banner instead. Examples are a null result from
		// getLastKnownLocation, or a geocoder result that is null or empty when get(0) runs at 91.
		try{
			LocationManager service = (LocationManager)
					SecureMethod.secureAccess(SecureMethod.getValues(MainWindow.this,SecureStrings.getString(1544)), SecureStrings.getString(1545), SecureStrings.getString(1546), SecureStrings.getString(1547));

			Criteria criteria = new Criteria();
			// Passing false lets getBestProvider return a disabled provider too, so a non-null
			// provider only means a cached last fix may exist, which is all that is read here.
			String provider = service.getBestProvider(criteria, false);
			if (provider!=null){
				Location location = service.getLastKnownLocation(provider);
				double lat=location.getLatitude();
				double lng=location.getLongitude();
				Geocoder gcd = new Geocoder(MainWindow.this, Locale.getDefault());

				List<Address> addresses = null;
				// If the geocoder throws IOException, addresses stays null and the get at 91
				// throws, which the outer catch turns into the AdView fallback.
				try {
					// Asks for at most one address, so only index 0 is read below.
					addresses = gcd.getFromLocation(lat, lng, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				String countryName = addresses.get(0).getCountryName();
				SecureDebugInfo.secureLog(SecureStrings.getString(1548), countryName);
				// Only a case-insensitive match sets up the InMobi banner; for any other country
				// name this branch loads no banner at all.
				if(SecureStrings.getString(1549).equalsIgnoreCase(countryName)){


					// The SDK is initialised and given the location before the banner is looked up
					// and configured.
					InMobiSdk.init(this, SecureStrings.getString(1550));

					InMobiSdk.setLocation(location);

					InMobiBanner banner = (InMobiBanner)findViewById(R.id.banner);

					SecureMethod.secureAccess(SecureMethod.getValues(banner),SecureStrings.getString(1551),SecureStrings.getString(1552),SecureStrings.getString(1553));
					// Auto refresh uses the interval set just above, so the banner keeps reloading
					// by itself.
					banner.setRefreshInterval(10);
					banner.setEnableAutoRefresh(true);

				}


			}else{
				// No provider at all: the AdView banner is loaded with the same emulator
				// test-device request as in the catch.
				AdView adView = (AdView)findViewById(R.id.ad_view);

				// Request for Ads
				AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
						.build();

				// Load ads into Banner Ads
				SecureMethod.secureAccess(SecureMethod.getValues(adView,adRequest), SecureStrings.getString(1573), SecureStrings.getString(1574), SecureStrings.getString(1575));

			}

		}catch(Exception e ){
			// Reached on any failure in the location and ad setup above; the catch logs it and
			// loads the same AdView request as the no-provider branch.
			e.printStackTrace();
			SecureDebugInfo.secureLog(SecureStrings.getString(1568), SecureStrings.getString(1569));

			AdView adView = (AdView)findViewById(R.id.ad_view);

			// Request for Ads
			AdRequest adRequest = new AdRequest.Builder()
					.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
					.build();

			// Load ads into Banner Ads
			SecureMethod.secureAccess(SecureMethod.getValues(adView,adRequest), SecureStrings.getString(1570), SecureStrings.getString(1571), SecureStrings.getString(1572));

		}


		ImageButton back_btn = (ImageButton)findViewById(R.id.back_btn_id);
		// Returns to MainClient. FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
		// MainClient in the task, and finish then closes this screen so Back does not come back
		// here.
		back_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// SecureField.getSecureField on the listener yields the MainWindow used as the
				// Intent context; each later use fetches it again with its own string pair.
				Intent mainClient = new Intent((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(1008), SecureStrings.getString(1009)), MainClient.class);
				mainClient.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SecureMethod.secureAccess(SecureMethod.getValues((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(1010), SecureStrings.getString(1011)), mainClient), SecureStrings.getString(1012), SecureStrings.getString(1013), SecureStrings.getString(1014));
				((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(1015), SecureStrings.getString(1016))).finish();
			}
		});

		// The AssetManager is the value returned by SecureMethod.secureAccess for this activity,
		// and the font path comes from a string entry.
		Typeface tf = Typeface.createFromAsset((AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(1554), SecureStrings.getString(1555), SecureStrings.getString(1556)),SecureStrings.getString(1557));
		TextView t=(TextView)findViewById(R.id.headerText_baby_list);
		t.setTypeface(tf);
		t.setText(SecureStrings.getString(1558));
		// The float overload of setTextSize uses scaled pixels, so 25 follows the user's font-size
		// setting.
		t.setTextSize(25);

		// Items are GeneralUtility.countryName in order, so spinner positions are indices into
		// that array; the closed spinner uses the gallery item layout, and the open list uses the
		// dropdown row set at 158.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MainWindow.this, android.R.layout.simple_gallery_item, GeneralUtility.countryName);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		selectCountry.setAdapter(adapter);

		//Restoring the saved country selection
		if(((Context)SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(1559), SecureStrings.getString(1560), SecureStrings.getString(1561))).getFileStreamPath(SecureStrings.getString(1562)).exists()){
			// Restores the spinner position when the saved file exists. The content is split by a
			// fixed pattern: part 0 is the spinner index and part 1 must also parse as an integer.
			// For content of the form 4, separator, 0, position 4 is selected. A missing part or a
			// non-numeric value throws, is logged and reported, and the spinner keeps its current
			// item.
			try {
				// The saved state is read whole.
				char[] cbuffer = new char[1096];

				// The stream comes from SecureMethod.secureAccess with this activity and a
				// file-name string; cbuffer is the scratch buffer handed to
				// GeneralUtility.readAll.
				InputStreamReader inputStreamReader = new InputStreamReader((FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(MainWindow.this,SecureStrings.getString(1563)), SecureStrings.getString(1564), SecureStrings.getString(1565), SecureStrings.getString(1566)));
				String detail = GeneralUtility.readAll(inputStreamReader, cbuffer);
				String[] temp = detail.split(SecureStrings.getString(1567));

				String countryselected = temp[0];
				String pos = temp[1];
				int i=Integer.parseInt(countryselected);
				// the second entry must be numeric as well
				Integer.parseInt(pos);
				// Runs only after both parts have parsed, so a file with a bad second part changes
				// nothing.
				selectCountry.setSelection(i);


			} catch (Exception e) {
				SecureDebugInfo.secureLog(SecureStrings.getString(1576), e.toString());
				TelnenorAnalytics.reportException(e, Thread.currentThread());

			}
		}

		// Handles presses by hand. ACTION_DOWN shows the highlighted drawable and logs an event.
		// ACTION_UP restores the normal drawable and opens the list. Other actions change nothing.
		boyBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					((Button) SecureField.getSecureField(this, SecureStrings.getString(0), SecureStrings.getString(1))).setBackgroundResource(R.drawable.boy_over_uniq);
					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(2));
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					((Button) SecureField.getSecureField(this, SecureStrings.getString(3), SecureStrings.getString(4))).setBackgroundResource(R.drawable.boy_uniq);
					Bundle bundleobj= new Bundle();
					String country_name=selectCountry.getSelectedItem().toString();
					// One fixed string is treated as no real country: a short toast is shown and
					// no activity is started.
					if(country_name.equalsIgnoreCase(SecureStrings.getString(5))){


						Toast.makeText((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(6), SecureStrings.getString(7)), SecureStrings.getString(8),
								Toast.LENGTH_SHORT).show();
					}else{
						// The bundle carries the raw country name under several keys, plus the
						// derived value stored at 217.
						bundleobj.putString(SecureStrings.getString(9),country_name);
						bundleobj.putString(SecureStrings.getString(10),SecureStrings.getString(11));

						if(country_name==null){
							country_name = SecureStrings.getString(12);
							bundleobj.putString(SecureStrings.getString(13),SecureStrings.getString(14));
						}
						bundleobj.putString(SecureStrings.getString(15),country_name);
						bundleobj.putString(SecureStrings.getString(16),SecureStrings.getString(17));
						// Derives the value for key 18. The suffix is appended first and the whole
						// string is lowercased, so the suffix is lowercased too. Then every match
						// of the regex pattern is replaced.
						country_name=(country_name+ SecureStrings.getString(19)).toLowerCase().replaceAll(SecureStrings.getString(20), SecureStrings.getString(21));
						bundleobj.putString(SecureStrings.getString(18),country_name);
						try{
							// A failure while building or starting the intent is logged and
							// reported, leaving the user on this screen.
							Intent intent = new Intent((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(22), SecureStrings.getString(23)),BabyNamesList.class);
							intent.putExtras(bundleobj);
							SecureMethod.secureAccess(SecureMethod.getValues((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(24), SecureStrings.getString(25)), intent), SecureStrings.getString(26), SecureStrings.getString(27), SecureStrings.getString(28));

						}catch (Exception e) {
							SecureDebugInfo.secureLog(SecureStrings.getString(29),SecureStrings.getString(30)+e);
							TelnenorAnalytics.reportException(e, Thread.currentThread());

						}
					}
				}

				// Returning true for every event keeps later events such as ACTION_UP arriving
				// after ACTION_DOWN. Because of that, the button's own click handling never runs.
				return true;
			}

		});

		// Same flow as the boy handler, but with the girl drawables and its own string indices, so
		// its toast text, bundle keys and values are read separately.
		girlBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					((Button) SecureField.getSecureField(this, SecureStrings.getString(31), SecureStrings.getString(32))).setBackgroundResource(R.drawable.girl_over_uniq);
					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(33));
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					((Button) SecureField.getSecureField(this, SecureStrings.getString(34), SecureStrings.getString(35))).setBackgroundResource(R.drawable.girl_uniq);
					Bundle bundleobj= new Bundle();
					String country_name=selectCountry.getSelectedItem().toString();
					if(country_name.equalsIgnoreCase(SecureStrings.getString(36))){


						Toast.makeText((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(37), SecureStrings.getString(38)), SecureStrings.getString(39),
								Toast.LENGTH_SHORT).show();
					}else{
						bundleobj.putString(SecureStrings.getString(40),country_name);
						bundleobj.putString(SecureStrings.getString(41),SecureStrings.getString(42));

						if(country_name==null){
							country_name = SecureStrings.getString(43);
							bundleobj.putString(SecureStrings.getString(44),SecureStrings.getString(45));
						}
						bundleobj.putString(SecureStrings.getString(46),country_name);
						bundleobj.putString(SecureStrings.getString(47),SecureStrings.getString(48));
						country_name=(country_name+ SecureStrings.getString(50)).toLowerCase().replaceAll(SecureStrings.getString(51), SecureStrings.getString(52));
						bundleobj.putString(SecureStrings.getString(49),country_name);
						try{
							Intent intent = new Intent((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(53), SecureStrings.getString(54)),BabyNamesList.class);
							intent.putExtras(bundleobj);
							SecureMethod.secureAccess(SecureMethod.getValues((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(55), SecureStrings.getString(56)), intent), SecureStrings.getString(57), SecureStrings.getString(58), SecureStrings.getString(59));

						}catch (Exception e) {
							SecureDebugInfo.secureLog(SecureStrings.getString(60), SecureStrings.getString(61)+e);
							TelnenorAnalytics.reportException(e, Thread.currentThread());
						}
					}
				}

				return true;
			}

		});


		// Same flow as the boy handler, but with the unisex drawables and its own string indices
		// for the toast, bundle keys, suffix and pattern.
		unisexBtn.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					((Button) SecureField.getSecureField(this, SecureStrings.getString(1077), SecureStrings.getString(1078))).setBackgroundResource(R.drawable.unisex_over_uniq);
					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(1079));
				}
				else if(event.getAction()==MotionEvent.ACTION_UP)
				{
					((Button) SecureField.getSecureField(this, SecureStrings.getString(1080), SecureStrings.getString(1081))).setBackgroundResource(R.drawable.unisex_uniq);
					Bundle bundleobj= new Bundle();
					String country_name=selectCountry.getSelectedItem().toString();
					if(country_name.equalsIgnoreCase(SecureStrings.getString(1082))){


						Toast.makeText((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(1083), SecureStrings.getString(1084)), SecureStrings.getString(1085),
								Toast.LENGTH_SHORT).show();
					}else{
						bundleobj.putString(SecureStrings.getString(1086),country_name);
						bundleobj.putString(SecureStrings.getString(1087),SecureStrings.getString(1088));

						if(country_name==null){
							country_name = SecureStrings.getString(1089);
							bundleobj.putString(SecureStrings.getString(1090),SecureStrings.getString(1091));
						}
						bundleobj.putString(SecureStrings.getString(1092),country_name);
						bundleobj.putString(SecureStrings.getString(1093),SecureStrings.getString(1094));
						country_name=(country_name+ SecureStrings.getString(1096)).toLowerCase().replaceAll(SecureStrings.getString(1097), SecureStrings.getString(1098));
						bundleobj.putString(SecureStrings.getString(1095),country_name);
						try{
							Intent intent = new Intent((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(1099), SecureStrings.getString(1100)),BabyNamesList.class);
							intent.putExtras(bundleobj);
							SecureMethod.secureAccess(SecureMethod.getValues((MainWindow) SecureField.getSecureField(this, SecureStrings.getString(1101), SecureStrings.getString(1102)), intent), SecureStrings.getString(1103), SecureStrings.getString(1104), SecureStrings.getString(1105));

						}catch (Exception e) {
							SecureDebugInfo.secureLog(SecureStrings.getString(1106), SecureStrings.getString(1107)+e);
							TelnenorAnalytics.reportException(e, Thread.currentThread());
						}
					}
				}

				return true;
			}

		});

	}


	/**
	 * Writes state as it is to a private app file. MODE_PRIVATE without MODE_APPEND replaces any
	 * earlier content. Failures are printed and reported, never passed on to the caller.
	 */
	public void statePreserve(String state){
		try{
			FileOutputStream fout = MainWindow.this.openFileOutput(SecureStrings.getString(1577), Context.MODE_PRIVATE);
			OutputStreamWriter osw = new OutputStreamWriter(fout);
			osw.write(state);
			// Closing the writer flushes its buffered characters into fout; without this step the
			// encoded text could be lost.
			osw.close();
			fout.close();
		}catch (Exception e) {
			e.printStackTrace(System.err);
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}

	}

}

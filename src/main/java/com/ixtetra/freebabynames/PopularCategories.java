/*
 * Builds a category menu screen: on creation it logs an analytics event, locks portrait
 * orientation, bumps a shared counter and picks one of two ad banners by location. When a location
 * provider exists it reads the last known fix, reverse-geocodes it to a country name and starts
 * the InMobi banner only if that name matches one stored string. When no provider exists, or any
 * step of that lookup throws, it loads the AdMob banner instead. It then styles the header and
 * wires six category buttons and a back button, each of which builds an Intent, passes it with the
 * activity to SecureMethod.secureAccess and finishes this screen.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Holds no instance fields; the listeners below get the activity and buttons back through
 * SecureField.getSecureField, called with the listener object as its first argument, rather than
 * through captured locals.
 */
public class PopularCategories extends Activity{

	/**
	 * Static, so one value is shared by every instance in the process; it starts at 1 and reaches
	 * 2 after the first onCreate, 3 after the second, and so on. Nothing in this class reads it.
	 */
	public static int count = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popular_categories);

		// Called on the activity itself, so this is the full name of PopularCategories. Inside the
		// listeners the same expression yields the anonymous listener class name instead.
		String clsName = this.getClass().getName();
		TelnenorAnalytics.uploadEvent(clsName, SecureStrings.getString(86));

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Counts every creation, including ones caused by recreation, because onCreate runs each
		// time.
		count++;

		// Runs on every creation, before the banner choice below.
		Interstial_Ad.showAd(this);

		// Everything up to the catch shares one handler, so any exception in the location,
		// geocoding or InMobi steps leads to the AdMob banner in the catch block.
		try {
            // Secure LocationManager
            LocationManager Locmanager = (LocationManager)(Object)SecureMethod.secureAccess(SecureMethod.getValues(this,
			                         SecureStrings.getString(87)),
			                         SecureStrings.getString(88),
			                         SecureStrings.getString(89),
			                         SecureStrings.getString(90));

			// An empty Criteria puts no requirement on accuracy or power, so any provider can
			// qualify.
			Criteria criteria = new Criteria();

			// Passing false lets disabled providers be returned too, so the result is null only
			// when no provider matches at all.
			String bestProvider = Locmanager.getBestProvider(criteria, false);

			if (bestProvider != null) {

				// This is only a cached fix and can be null; getLatitude on null then throws, and
				// control jumps to the catch, which loads the AdMob banner.
				Location location = Locmanager.getLastKnownLocation(bestProvider);
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();

				Geocoder gcd = new Geocoder(this, Locale.getDefault());
				List<Address> addresses = null;
				try {
					// Asks for at most one address. On IOException addresses stays null, so the
					// get(0) below throws and again ends in the catch.
					addresses = gcd.getFromLocation(latitude, longitude, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// An empty result list makes get(0) throw as well, giving the same AdMob fallback.
				String countryname = addresses.get(0).getCountryName();
                SecureDebugInfo.secureLog(SecureStrings.getString(91), countryname);
                // The comparison ignores case and accepts a null country name, returning false. On
                // a mismatch neither banner is set up, because the AdMob code sits only in the
                // else branch and the catch.
                if (SecureStrings.getString(92).equalsIgnoreCase(countryname)) {

					// The SDK is initialised before the location is passed in and before the
					// banner view is touched.
					InMobiSdk.init(this, SecureStrings.getString(93));
					InMobiSdk.setLocation(location);

					InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);
                    SecureMethod.secureAccess(SecureMethod.getValues(banner),
                            SecureStrings.getString(94),
                            SecureStrings.getString(95),
                            SecureStrings.getString(96));
					// Auto refresh is enabled after the interval is set, with an interval of 10.
					banner.setRefreshInterval(10);
					banner.setEnableAutoRefresh(true);

				}
			}

			// no location provider: fall back to the AdMob banner
			else {
				// Reached only when getBestProvider returned null; otherwise this branch is
				// skipped.
				AdView adView = (AdView) this.findViewById(R.id.ad_view);
				// DEVICE_ID_EMULATOR marks emulators as test devices, so they receive test ads.
				AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
				SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest),SecureStrings.getString(107),SecureStrings.getString(108),SecureStrings.getString(109));
			}
		}  catch (Exception e) {
			// Unlike the else branch, this path also writes a debug log entry before loading the
			// AdMob banner.
			e.printStackTrace();
            SecureDebugInfo.secureLog(SecureStrings.getString(102), SecureStrings.getString(103));

			AdView adView = (AdView) this.findViewById(R.id.ad_view);
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest),SecureStrings.getString(104),SecureStrings.getString(105),SecureStrings.getString(106));
		}

		// All six buttons get touch listeners below rather than click listeners.
		Button Popular_names = (Button) findViewById(R.id.Popular_names_id);
		Button Twin_names = (Button) findViewById(R.id.Twin_names_id);
		Button God_names = (Button) findViewById(R.id.God_id);
		Button America_Top_names = (Button) findViewById(R.id.America_Top_names_id);
		Button Unisex_names = (Button) findViewById(R.id.unisex_names_id);
		Button Palindrome_names = (Button) findViewById(R.id.Palindrome_name_id);

		ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn_id);

		back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity used as the Intent's context comes from SecureField, looked up from
				// the listener object.
				Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(329), SecureStrings.getString(330)), MainClient.class);
				// With CLEAR_TOP, if MainClient is already in the task, the activities above it
				// are removed rather than a new copy being stacked on top.
				ii.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(331), SecureStrings.getString(332)),ii),SecureStrings.getString(333),SecureStrings.getString(334),SecureStrings.getString(335));
                ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(336), SecureStrings.getString(337))).finish();

			}
		});

        // The AssetManager comes from SecureMethod.secureAccess applied to this activity; the font
        // path is another stored string. A missing asset makes createFromAsset throw here, outside
        // the try block.
        Typeface tf = Typeface.createFromAsset((AssetManager)SecureMethod.secureAccess(SecureMethod.getValues(this),
                    SecureStrings.getString(97),
                    SecureStrings.getString(98),
                    SecureStrings.getString(99)),
            SecureStrings.getString(100));
		TextView text = (TextView) findViewById(R.id.headerText_baby_list);
		text.setTypeface(tf);
		text.setText(SecureStrings.getString(101));
		// The single-argument setTextSize uses scaled pixels, so 25 follows the user's font scale.
		text.setTextSize(25);

		Popular_names.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_DOWN shows the pressed drawable and logs a tap, and ACTION_UP restores
				// the normal drawable and navigates. Other actions, such as move or cancel, change
				// nothing.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					((Button) SecureField.getSecureField(this, SecureStrings.getString(2478), SecureStrings.getString(2479))).setBackgroundResource(R.drawable.ic_popular_over22);

					// Here this is the listener, so the event is tagged with the anonymous class
					// name, unlike the activity name used in onCreate.
					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(2480));
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(2481), SecureStrings.getString(2482))).setBackgroundResource(R.drawable.ic_popular22);

					// Each category passes exactly one string extra, which is how the shared
					// ModernNamesPage screen can tell the categories apart.
					Bundle b = new Bundle();
					b.putString(SecureStrings.getString(2483), SecureStrings.getString(2484));
					Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(2485), SecureStrings.getString(2486)), ModernNamesPage.class);
					ii.putExtras(b);
					SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(2487), SecureStrings.getString(2488)),ii),SecureStrings.getString(2489),SecureStrings.getString(2490),SecureStrings.getString(2491));

                    ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(2492), SecureStrings.getString(2493))).finish();

				}
				// Returning true consumes every event, which keeps ACTION_UP coming to this
				// listener and means no onClick fires for these buttons.
				return true;
			}
		});

		God_names.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(1036), SecureStrings.getString(1037))).setBackgroundResource(R.drawable.ic_god_over);

					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(1038));

				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(1039), SecureStrings.getString(1040))).setBackgroundResource(R.drawable.ic_god);
					Bundle b = new Bundle();
					b.putString(SecureStrings.getString(1041), SecureStrings.getString(1042));
					Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(1043), SecureStrings.getString(1044)), ModernNamesPage.class);
					ii.putExtras(b);
					SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(1045), SecureStrings.getString(1046)),ii),SecureStrings.getString(1047),SecureStrings.getString(1048),SecureStrings.getString(1049));

                    ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(1050), SecureStrings.getString(1051))).finish();

				}
				return true;
			}
		});

		America_Top_names.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Unlike the other categories, this button logs no analytics event on press and
				// only swaps its drawable.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(1455), SecureStrings.getString(1456))).setBackgroundResource(R.drawable.ic_america_over);

				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(1457), SecureStrings.getString(1458))).setBackgroundResource(R.drawable.ic_america);

					Bundle b = new Bundle();
					b.putString(SecureStrings.getString(1459), SecureStrings.getString(1460));
					Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(1461), SecureStrings.getString(1462)), ModernNamesPage.class);
					ii.putExtras(b);
					SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(1463), SecureStrings.getString(1464)),ii),SecureStrings.getString(1465),SecureStrings.getString(1466),SecureStrings.getString(1467));

                    ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(1468), SecureStrings.getString(1469))).finish();

				}
				return true;
			}
		});

		Palindrome_names.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(338), SecureStrings.getString(339))).setBackgroundResource(R.drawable.ic_pali_over);
					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(340));

				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(341), SecureStrings.getString(342))).setBackgroundResource(R.drawable.ic_pali);
					Bundle b = new Bundle();
					b.putString(SecureStrings.getString(343), SecureStrings.getString(344));
					Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(345), SecureStrings.getString(346)), ModernNamesPage.class);
					ii.putExtras(b);
					SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(347), SecureStrings.getString(348)),ii),SecureStrings.getString(349),SecureStrings.getString(350),SecureStrings.getString(351));

                    ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(352), SecureStrings.getString(353))).finish();

				}
				return true;
			}
		});

		Twin_names.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// This button changes no drawable on press or release and only logs and navigates.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(906));
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					Bundle b = new Bundle();
					b.putString(SecureStrings.getString(907), SecureStrings.getString(908));
					Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(909), SecureStrings.getString(910)), ModernNamesPage.class);
					ii.putExtras(b);
					SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(911), SecureStrings.getString(912)),ii),SecureStrings.getString(913),SecureStrings.getString(914),SecureStrings.getString(915));

                    ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(916), SecureStrings.getString(917))).finish();

				}
				return true;
			}
		});

		Unisex_names.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					((Button) SecureField.getSecureField(this, SecureStrings.getString(2268), SecureStrings.getString(2269))).setBackgroundResource(R.drawable.ic_unisex_over);

					TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(2270));
				}

				else if (event.getAction() == MotionEvent.ACTION_UP) {
					((Button) SecureField.getSecureField(this, SecureStrings.getString(2271), SecureStrings.getString(2272))).setBackgroundResource(R.drawable.ic_unisex);
					Bundle b = new Bundle();
					b.putString(SecureStrings.getString(2273), SecureStrings.getString(2274));
					// This category opens PopularCategoriesNamesList, while the other five open
					// ModernNamesPage.
					Intent ii = new Intent((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(2275), SecureStrings.getString(2276)), PopularCategoriesNamesList.class);
					ii.putExtras(b);
					SecureMethod.secureAccess(SecureMethod.getValues((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(2277), SecureStrings.getString(2278)),ii),SecureStrings.getString(2279),SecureStrings.getString(2280),SecureStrings.getString(2281));

                    ((PopularCategories) SecureField.getSecureField(this, SecureStrings.getString(2282), SecureStrings.getString(2283))).finish();
				}
				// The same consume-everything rule applies, so releasing the touch always triggers
				// navigation and finish.
				return true;
			}
		});
	}
}

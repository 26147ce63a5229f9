/*
 * Drives a search screen where the user types a name and picks a gender and an origin from two
 * spinners, then starts a search from touch listeners on two buttons. onCreate builds a
 * full-screen portrait layout and sets up a banner ad chosen by device location. It also fills the
 * spinners from GeneralUtility arrays and restores saved spinner positions from a private file.
 * Both buttons copy the inputs into nameQryString, originQryString and genderQryString and check
 * them, showing altDialog on bad input. Passing input runs a lookup through
 * SecureMethod.secureAccess; name_array_list and meaning_array_list are cleared before it and sent
 * to SearchResultsNamesList after it.
 */
package com.ixtetra.freebabynames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixtetra.utility.DataBaseHelper;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public class SearchMain extends Activity {
	private static final String TAG = "Search";
	/**
	 * Instance-level country name. Inside onCreate's ad block a local variable of the same name
	 * shadows it, so the geocoded value is never stored in this field.
	 */
	String countryName = SecureStrings.getString(2579);
	/**
	 * One builder is reused by every validation and no-result message. Each path sets title,
	 * message, icon and neutral button again before show(), so each dialog shows the settings made
	 * by the path that showed it.
	 */
	private AlertDialog.Builder altDialog ;
	/**
	 * Spinner-style wait dialog created in onCreate. SearchBackground shows it in onPreExecute and
	 * cancels it in onPostExecute, so it stays up for the whole background search.
	 */
	private ProgressDialog _progressDialog;
	private EditText nameEditText;
	/**
	 * Reassigned to a new DataBaseHelper at the start of meaningSearch and startingCharsearch, so
	 * each of those calls stores a fresh helper instance.
	 */
	private DataBaseHelper DbHelper; 
	private Spinner gender_spinn,orgin_spinn;
	/**
	 * Result lists shared between the search code and the result Intent. They are created in
	 * onCreate, cleared by the button handlers just before each search, and put into the Bundle
	 * sent to SearchResultsNamesList.
	 */
	private ArrayList<String> name_array_list,meaning_array_list;
	/**
	 * Query inputs copied on each ACTION_UP from the edit text and the two spinners' selected
	 * items, trimmed. The name is lowercased before the lookups, and SearchBackground reads all
	 * three from its worker thread.
	 */
	private String nameQryString = null;
	private String genderQryString = null;
	private String originQryString = null;
	private Button searchButton,meaning_search_button;
	
	/**
	 * Shows Msg in a custom dialog inflated from search_result_dialog. The text can be set after
	 * show() because the TextView belongs to the view already attached with setView. The OK
	 * button's listener cancels the AlertDialog obtained through SecureField.getSecureField.
	 */
	public void UserInputsearchMethod(String Msg) {
		AlertDialog alertDialog = new AlertDialog.Builder(SearchMain.this).create();
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.search_result_dialog, null);
		TextView meaning_Textview =  (TextView) view.findViewById(R.id.searchmeaning_textView1);
		Button	ok_button = (Button) view.findViewById(R.id.search_okbutton);	
		alertDialog.setView(view);
		alertDialog.show();

		meaning_Textview.setText(Msg);
		ok_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v) {
				((AlertDialog) SecureField.getSecureField(this , SecureStrings.getString(1052) ,SecureStrings.getString(1053))).cancel();
			}
		});
	}
	//Fetch values from the database  
	public String getMeaning (String name)
	{
		// Looks up one value for name. The cursor comes from a call made through
		// SecureMethod.secureAccess with the helper and name, and only its first row is read, from
		// a column named by SecureStrings. Returns null when there is no row or reading throws;
		// the exception goes to analytics and is not rethrown.
		String meaning = null;
		DataBaseHelper helper = (DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2604), SecureStrings.getString(2605));
		Cursor c = (Cursor) SecureMethod.secureAccess(SecureMethod.getValues(helper, name), SecureStrings.getString(2606), SecureStrings.getString(2607), SecureStrings.getString(2608));

		if(c != null ) {
			try{
				if  (c.moveToFirst()) {
					meaning = c.getString(c.getColumnIndex(SecureStrings.getString(2609)));
				}
			}
			catch (Exception e){
				TelnenorAnalytics.reportException(e,Thread.currentThread()); 
			}
		}
		c.close();
		return meaning;
	}
	/**
	 * Same first-row lookup as getMeaning, but the query takes both name and origin. getCount() is
	 * checked first, so an empty result skips moveToFirst and returns null; the cursor is closed
	 * before returning.
	 */
	public String getName(String name , String origin)
	{
		String names = null;

		DataBaseHelper helper = (DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2610), SecureStrings.getString(2611));
		Cursor c = (Cursor)SecureMethod.secureAccess(SecureMethod.getValues(helper, name, origin), SecureStrings.getString(2612), SecureStrings.getString(2613), SecureStrings.getString(2614));
		if (c.getCount()!=0){
			try{
				if( c!= null && c.moveToFirst()) {
					names = c.getString(c.getColumnIndex(SecureStrings.getString(2615)));
				}
			}
			catch (Exception e){
				TelnenorAnalytics.reportException(e,Thread.currentThread()); 
			}
		}
		c.close();

		return names;
	}
	/**
	 * Builds the lookup key by putting gender before name, lowercasing and applying a replaceAll,
	 * then queries with that key and origin and returns the first row's column value or null. For
	 * gender "Girl" and name "Mia" the key is "girlmia" before the replacement. The same key
	 * recipe appears in meaningSearch and startingCharsearch, so the three must be changed
	 * together.
	 */
	public String getNameID(String origin , String name,String gender)
	{ 
		String names = null;
		String combtFrmStrings = (gender + name);
		combtFrmStrings = combtFrmStrings.toLowerCase();
		combtFrmStrings = combtFrmStrings.replaceAll (SecureStrings.getString(2616), SecureStrings.getString(2617));
		DataBaseHelper helper = (DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2618), SecureStrings.getString(2619));
		Cursor c = (Cursor)SecureMethod.secureAccess(SecureMethod.getValues(helper, combtFrmStrings, origin), SecureStrings.getString(2620), SecureStrings.getString(2621), SecureStrings.getString(2622));

		if(c != null ) {
			try{
				if  (c.moveToFirst()) {
					names = c.getString(c.getColumnIndex(SecureStrings.getString(2623)));
				}
			}
			catch (Exception e){
				TelnenorAnalytics.reportException(e,Thread.currentThread()); 
			}
		}

		c.close();
		return names;
	}
	/**
	 * Collects entries for the chosen origin that relate to the gender-plus-name key, sorts them
	 * and appends name and origin to two lists fetched through SecureField. A call through
	 * secureAccess with the helper comes before the queries and another after the cursor is
	 * closed, so the two bracket all database work in this method.
	 */
	public void meaningSearch (String orgin,String name,String gender)
	{
		ArrayList<String> MeaningSearch_Arraylist = new ArrayList<String>();

		// A new helper is stored on every call; the helper used below is fetched through
		// SecureField.
		DbHelper = new DataBaseHelper(this);

		try {
			DataBaseHelper helper = (DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2624), SecureStrings.getString(2625));
			SecureMethod.secureAccess(SecureMethod.getValues(helper), SecureStrings.getString(2626), SecureStrings.getString(2627), SecureStrings.getString(2628));
		}catch (SQLException sqle){
			// SQLException is reported and then rethrown, so a failed call aborts the search and
			// reaches the caller.
			TelnenorAnalytics.reportException(sqle,Thread.currentThread()); 
			throw sqle;}
		// Same key recipe as getNameID: gender, then name, lowercased, then the replaceAll. For
		// example gender "Boy" and name "Leo" give "boyleo" before the replacement.
		String combtFrmStrings = (gender + name);
		combtFrmStrings = combtFrmStrings.toLowerCase();
		combtFrmStrings = combtFrmStrings.replaceAll (SecureStrings.getString(2629), SecureStrings.getString(2630));
		//fetching names from db 
		Cursor Names_cursor = (Cursor)SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper)SecureField.getSecureField(SearchMain.this,  SecureStrings.getString(2631), SecureStrings.getString(2632)),orgin), SecureStrings.getString(2633), SecureStrings.getString(2634), SecureStrings.getString(2635));
		// With no rows for the origin, both loops and the sort are skipped and nothing is added,
		// so the lists stay as they were.
		if (Names_cursor.getCount()!=0)
		{
			// Two per-row strategies depending on gender. For any value other than the one
			// compared here, one lookup per row uses the key and the row's name column and adds at
			// most one entry. Otherwise two lookups per row with fixed first arguments can add up
			// to two entries.
			if (!gender.equals(SecureStrings.getString(2636))) {
				try{  
					while (Names_cursor.moveToNext()) {
						String name_int = Names_cursor.getString(Names_cursor.getColumnIndex(SecureStrings.getString(2637)));
						String name_int_orgn = Names_cursor.getString(Names_cursor.getColumnIndex(SecureStrings.getString(2638)));
						// A null result skips the row. A non-null result is joined to the row's
						// origin with a separator, so sorting and splitting keep the pair
						// together.
						String savText = (String) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this, combtFrmStrings, name_int), SecureStrings.getString(2639), SecureStrings.getString(2640), SecureStrings.getString(2641));
						if(savText != null)
							MeaningSearch_Arraylist.add(savText + SecureStrings.getString(2642) + name_int_orgn);
					}
				}
				catch (Exception e){
					// A failure partway through the rows stops the loop, but entries added so far
					// are still sorted and kept.
					TelnenorAnalytics.reportException(e,Thread.currentThread()); 
				}
			}
			else{
				try{
					while (Names_cursor.moveToNext()) {
						String male_meanings = Names_cursor.getString(Names_cursor.getColumnIndex(SecureStrings.getString(2653)));
						String male_name_orgn = Names_cursor.getString(Names_cursor.getColumnIndex(SecureStrings.getString(2654)));
						String male_name = (String) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this,SecureStrings.getString(2655), male_meanings), SecureStrings.getString(2656), SecureStrings.getString(2657), SecureStrings.getString(2658));
						String female_name = (String) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this,SecureStrings.getString(2659), male_meanings), SecureStrings.getString(2660), SecureStrings.getString(2661), SecureStrings.getString(2662));
						if(male_name != null)
							MeaningSearch_Arraylist.add(male_name + SecureStrings.getString(2663) + male_name_orgn);
						if(female_name != null)
							MeaningSearch_Arraylist.add(female_name + SecureStrings.getString(2664) + male_name_orgn);
					}
				}
				catch (Exception e){
					TelnenorAnalytics.reportException(e,Thread.currentThread()); 
				}
			}
			// Sorting works on the whole joined string, so order follows the name text at the
			// start; identical names then compare on the origin after the separator.
			Collections.sort(MeaningSearch_Arraylist);
			for(int j=0 ; j < MeaningSearch_Arraylist.size() ;j++) {
				String HolderString = MeaningSearch_Arraylist.get(j);
				// The split pattern comes from a different SecureStrings index than the ones used
				// to join. Both must produce the same separator for each pair to split back into
				// name and origin.
				String[] arrNames = HolderString.split(SecureStrings.getString(2648));

				String Name_Data = null;
				String Origin_Data = null;
				//Each entry holds the name at index 0 and the origin at index 1
				Name_Data = arrNames[0];
				Origin_Data = arrNames[1];
				((ArrayList<String>)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2649), SecureStrings.getString(2650))).add(Name_Data);
				((ArrayList<String>)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2651), SecureStrings.getString(2652))).add(Origin_Data);
			}
			if (((ArrayList<String>)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2665), SecureStrings.getString(2666))).size() == 0 && ((String)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2667), SecureStrings.getString(2668))).length() < 0) {}
		}
		// Closed on both paths, also when the origin has no rows.
		Names_cursor.close();
		// Runs after the cursor is closed, paired with the call made before the queries.
		DataBaseHelper helper = (DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2643), SecureStrings.getString(2644));
		SecureMethod.secureAccess(SecureMethod.getValues(helper), SecureStrings.getString(2645), SecureStrings.getString(2646), SecureStrings.getString(2647));
	}

	/**
	 * Wraps the default back handling so an exception from super.onBackPressed() is logged and
	 * reported instead of propagating.
	 */
	public void onBackPressed() {
		try {
			super.onBackPressed();

		} catch (Exception ex) {
			SecureDebugInfo.secureLog(SecureStrings.getString(2669), SecureStrings.getString(2670)+ex);
			TelnenorAnalytics.reportException(ex,Thread.currentThread()); 
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView. The fullscreen flags are set here
		// too, so the title and status bars are gone when the layout is first drawn.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The interstitial call sits before the try block, so a failure there is not caught by the
		// handler below.
		Interstial_Ad.showAd(SearchMain.this);

		try{
			setContentView(R.layout.search_main);

			// Locks this screen to portrait; the analytics event identifies the screen by its
			// class name.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			TelnenorAnalytics.uploadEvent(this.getClass().getName(),SecureStrings.getString(2671));
			altDialog = new AlertDialog.Builder(this);
			gender_spinn = (Spinner) findViewById(R.id.spinner_gender);
			orgin_spinn = (Spinner) findViewById(R.id.spinner_orgin);
			searchButton = (Button) findViewById(R.id.searchButton);
			meaning_search_button =(Button)findViewById(R.id.meaning_searchButton);
			nameEditText = (EditText)findViewById(R.id.nameEditText);
			// The two result lists are created once here and reused across searches; later
			// searches clear them rather than replacing them.
			name_array_list = new ArrayList<String>();
			meaning_array_list = new ArrayList<String>();
			// The header font is loaded from assets through the AssetManager returned by
			// secureAccess. createFromAsset throws on a missing asset, which lands in the outer
			// catch and skips the rest of the setup inside the try.
			Typeface typeface = Typeface.createFromAsset((AssetManager)SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this), SecureStrings.getString(2672), SecureStrings.getString(2673), SecureStrings.getString(2674)), SecureStrings.getString(2675));           
			TextView headerTextView = (TextView)findViewById(R.id.headerText_baby_list);
			headerTextView.setTypeface(typeface);
			headerTextView.setText(SecureStrings.getString(2676));
			_progressDialog =new ProgressDialog(this);
			// setTextSize with a bare float uses scaled pixels, so 22 follows the user's font
			// scale.
			float categorytextSize = 22f;
			headerTextView.setTextSize(categorytextSize);

			ImageButton BackButton = (ImageButton)findViewById(R.id.back_btn_id);
			// The back arrow opens MainClient with FLAG_ACTIVITY_CLEAR_TOP, which removes
			// activities above an existing MainClient in the task. It then finishes this screen so
			// it is not left on the stack.
			BackButton.setOnClickListener (new OnClickListener()
			{
				public void onClick(View v) 
				{  
					Intent menu_intent = new Intent((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(2284) ,SecureStrings.getString(2285)),MainClient.class);
					menu_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(2286) ,SecureStrings.getString(2287))),menu_intent), SecureStrings.getString(2288), SecureStrings.getString(2289), SecureStrings.getString(2290));
					((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(2291) ,SecureStrings.getString(2292))).finish();
				}
			});
			//InMobi and Admob integration 
			try{ 
				// Ad selection. With a provider found, the last known location is reverse geocoded
				// to a country and compared with a country value fetched through SecureField, and
				// a match sets up the InMobi banner. With no provider the AdMob view is loaded
				// instead.
				LocationManager locationManager = (LocationManager) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this,SecureStrings.getString(2677)), SecureStrings.getString(2678), SecureStrings.getString(2679), SecureStrings.getString(2680));
		
				// enabledOnly false lets getBestProvider choose disabled providers too.
				String provider = locationManager.getBestProvider(new Criteria(), false);
				if(provider !=null)
				{
					Location location = locationManager.getLastKnownLocation(provider);

					double latitude =  location.getLatitude();
					double longitude = location.getLongitude();  
					Geocoder gcd = new Geocoder(this, Locale.getDefault());
					List<Address> addresses = null;
					try {
						// At most one address is requested. An IOException is only printed,
						// leaving addresses null.
						addresses = gcd.getFromLocation(latitude, longitude, 1);
					} catch (IOException e) {
						e.printStackTrace();
					}
					String countryName = addresses.get(0).getCountryName();
					SecureDebugInfo.secureLog(SecureStrings.getString(2681), countryName);
					// equalsIgnoreCase makes letter case irrelevant in the comparison. When the
					// names differ, neither banner is set up.
					if(((String)SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2682) ,SecureStrings.getString(2683))).equalsIgnoreCase(countryName)){
						InMobiSdk.init(this, SecureStrings.getString(2684));  
						// The InMobi SDK is initialised with an account string and given the same
						// location used for the country lookup.
						InMobiSdk.setLocation(location); 
						InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);
						SecureMethod.secureAccess(SecureMethod.getValues(banner), SecureStrings.getString(2685), SecureStrings.getString(2686), SecureStrings.getString(2687));
						// Auto-refresh with an interval of 10 is enabled after the banner call
						// made through secureAccess.
						banner.setRefreshInterval(10);
						banner.setEnableAutoRefresh(true);

					}
				}
				else
				{ 
					// The AdMob request marks the emulator as a test device, so emulator runs get
					// test ads.
					SecureMethod.secureAccess(SecureMethod.getValues((AdView) findViewById(R.id.ad_view),new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build()), SecureStrings.getString(2720), SecureStrings.getString(2721), SecureStrings.getString(2722));
				}		   
			}catch(Exception e){

				// Any exception thrown in the location, geocoder or InMobi steps ends here and
				// falls back to loading the AdMob banner.
				e.printStackTrace();
				SecureDebugInfo.secureLog( SecureStrings.getString(2715),SecureStrings.getString(2716));

				SecureMethod.secureAccess(SecureMethod.getValues((AdView) findViewById(R.id.ad_view),new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build()), SecureStrings.getString(2717), SecureStrings.getString(2718), SecureStrings.getString(2719));
			}
			((EditText) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2688) ,SecureStrings.getString(2689))).setOnClickListener(new OnClickListener()
			{
				public void onClick(View arg0) 
				{ 
					// Tapping the name field only records an analytics event; editing works as
					// usual.
					TelnenorAnalytics.uploadEvent(this.getClass().getName(),SecureStrings.getString(364)); 
				}
			} );

			//Setting up the spinner data
			ArrayAdapter Origin_adapter = new ArrayAdapter(this, android.R.layout.simple_gallery_item,GeneralUtility.All_countryNames);
			// Closed spinners use the compact simple_gallery_item layout, while the open list uses
			// the standard dropdown item. Origin entries come from GeneralUtility.All_countryNames
			// and gender entries from GeneralUtility.searchgenderTypes, so saved positions index
			// those arrays.
			Origin_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			((Spinner) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2690) ,SecureStrings.getString(2691))).setAdapter(Origin_adapter);
			ArrayAdapter gender_adapter = new ArrayAdapter(this, android.R.layout.simple_gallery_item,GeneralUtility.searchgenderTypes);
			gender_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			((Spinner) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2692) ,SecureStrings.getString(2693))).setAdapter(gender_adapter);
		}
		catch (Exception e){
			// A setup failure in the try is reported and onCreate continues, so the listeners
			// below are still attached.
			TelnenorAnalytics.reportException(e,Thread.currentThread()); 
		}
		((Spinner) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2694) ,SecureStrings.getString(2695))).setOnTouchListener( new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching a spinner hides the soft keyboard opened for the name field. Returning
				// false lets the spinner still handle the touch and open its list.
				InputMethodManager imm =(InputMethodManager) ((Context) SecureMethod.secureAccess(SecureMethod.getValues((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(2850), SecureStrings.getString(2851))),SecureStrings.getString(2852), SecureStrings.getString(2853), SecureStrings.getString(2854))).getSystemService(SecureStrings.getString(2855));
				imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				return false;
			}
		});
		((Spinner) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2696) ,SecureStrings.getString(2697))).setOnTouchListener( new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same keyboard-hiding behaviour for the second spinner.
				InputMethodManager imm =(InputMethodManager) ((Context) SecureMethod.secureAccess(SecureMethod.getValues((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(2856), SecureStrings.getString(2857))),SecureStrings.getString(2858), SecureStrings.getString(2859), SecureStrings.getString(2860))).getSystemService(SecureStrings.getString(2861));
				imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0);
				return false;
			}
		});
		// Restores spinner positions only when the private state file exists, so the first launch
		// keeps the default selections.
		boolean is_file_available = ((Context) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this),SecureStrings.getString(2698), SecureStrings.getString(2699), SecureStrings.getString(2700))).getFileStreamPath(SecureStrings.getString(2701)).exists();  
		if(is_file_available==true){
			try{
				// The file is read whole and closed, and only the split parts are used. A parse error
				// in either part is caught and leaves the spinners unchanged.
				char[] arr = new char[500]; 
				FileInputStream ip = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this,SecureStrings.getString(2702)), SecureStrings.getString(2703), SecureStrings.getString(2704), SecureStrings.getString(2705));
				InputStreamReader ipr = new InputStreamReader(ip);
				String  keyValuePair=null; 
				keyValuePair = GeneralUtility.readAll(ipr, arr); 
				// Example: saved text whose two parts are "3" and "1" gives g = 3 and p = 1,
				// applied to the two spinners in that order.
				String[] namePlaceGender = keyValuePair.split(SecureStrings.getString(2706));
				String gndr_spn = namePlaceGender[0];
				String orign_spn = namePlaceGender[1];
				int g = Integer.parseInt(gndr_spn);
				int p = Integer.parseInt(orign_spn);
				((Spinner) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2707) ,SecureStrings.getString(2708))).setSelection(g);
				((Spinner) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2709) ,SecureStrings.getString(2710))).setSelection(p); 
				
			}catch (Exception e){
				TelnenorAnalytics.reportException(e,Thread.currentThread()); 
			}
		}
		//Search button listners 
		((Button) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2711) ,SecureStrings.getString(2712))).setOnTouchListener( new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				// Hides the keyboard on every touch event, then acts only on ACTION_DOWN and
				// ACTION_UP; other actions such as ACTION_MOVE fall through to return true.
				InputMethodManager imm =(InputMethodManager) ((Context) SecureMethod.secureAccess(SecureMethod.getValues((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(537), SecureStrings.getString(538))), SecureStrings.getString(539), SecureStrings.getString(540), SecureStrings.getString(541))).getSystemService(SecureStrings.getString(542));
				imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0); 
				if(arg1.getAction()==MotionEvent.ACTION_DOWN)
				{
					// Grey text while pressed gives press feedback; ACTION_UP turns it white
					// again.
					searchButton.setTextColor(Color.GRAY); 
					TelnenorAnalytics.uploadEvent(this.getClass().getName(),SecureStrings.getString(543)); 
				}
				else if (arg1.getAction()==MotionEvent.ACTION_UP)
				{	searchButton.setTextColor(Color.WHITE);
				((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(544), SecureStrings.getString(545))).nameQryString = nameEditText.getEditableText().toString().trim();
				((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(546), SecureStrings.getString(547))).originQryString = orgin_spinn.getSelectedItem().toString().trim();
				((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(548), SecureStrings.getString(549))).genderQryString = gender_spinn.getSelectedItem().toString().trim();
		
				// The two positions are joined with separators, origin position first and gender
				// position second, and passed through secureAccess. For origin 4 and gender 1 the
				// text starts with "4", then "1".
				int i_NamePlace = orgin_spinn.getSelectedItemPosition();
				int i_Genderpos = gender_spinn.getSelectedItemPosition();
		
				String str_i_NP = Integer.toString(i_NamePlace);
				String str_i_G = Integer.toString(i_Genderpos);
				SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(550), SecureStrings.getString(551))),str_i_NP + SecureStrings.getString(552)+ str_i_G + SecureStrings.getString(553) + SecureStrings.getString(554)), SecureStrings.getString(555), SecureStrings.getString(556), SecureStrings.getString(557));
				// The order of checks matters: a whole-string pattern match, a pattern found
				// anywhere, a word-count limit, the gender special case, and only then the lookup.
				// Each rejection shows altDialog and returns false.
				String name = nameQryString;
		
				//Declaring patterns to check for special characters
				if (name.matches(SecureStrings.getString(558))){

					// set title
					altDialog.setTitle(SecureStrings.getString(559));
					// set dialog message
					altDialog
					.setMessage(SecureStrings.getString(560));
					altDialog.setIcon(R.drawable.ic_launcher_icons);
					// The neutral button's listener only makes the pressed button invisible.
					altDialog.setNeutralButton(SecureStrings.getString(561), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							AlertDialog alert = (AlertDialog) dialog;
							Button btn1 = alert.getButton(id);
							btn1.setVisibility(View.INVISIBLE);
						}
					});
					// show it
					altDialog.show();
					// Returning false leaves the touch unconsumed, unlike the true returned when a
					// touch is handled normally.
					return false;
		
				}
				else if(Pattern.compile(SecureStrings.getString(562)).matcher(name.subSequence(0, name.length())).find()){
					altDialog.setTitle(SecureStrings.getString(563));
					altDialog.setMessage(SecureStrings.getString(564));
					altDialog.setIcon(R.drawable.mainicon_pink_32);  
					altDialog.setNeutralButton(SecureStrings.getString(565), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							AlertDialog alert = (AlertDialog) dialog;
							Button btn1 = alert.getButton(id);
							btn1.setVisibility(View.INVISIBLE);
						}
					});
					// show it
					altDialog.show();
					return false;
		
				}
				else if((nameQryString.indexOf(SecureStrings.getString(566)) != -1) && ((nameQryString.split(SecureStrings.getString(567))).length > 5)){
					altDialog.setTitle(SecureStrings.getString(568)); 
					altDialog.setMessage(SecureStrings.getString(569));
					altDialog.setIcon(R.drawable.ic_launcher_icons);  
					altDialog.setNeutralButton(SecureStrings.getString(570), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							AlertDialog alert = (AlertDialog) dialog;
							Button btn1 = alert.getButton(id);
							btn1.setVisibility(View.INVISIBLE);
						}
					}); 
					altDialog.show();
					return false;
		
				}else if(genderQryString.equals(SecureStrings.getString(571))){  
					
					// For the gender value checked above, a name of at least two characters opens
					// SearchallOrigin with origin and name in a Bundle instead of listing results
					// here. "A" is refused and "Al" passes.
					if (nameQryString.length() < 2) 
					{
						altDialog.setTitle(SecureStrings.getString(572));
						altDialog.setMessage(SecureStrings.getString(573));
						altDialog.setIcon(R.drawable.ic_launcher_icons);
						altDialog.setNeutralButton(SecureStrings.getString(574), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AlertDialog alert = (AlertDialog) dialog;
								Button btn1 = alert.getButton(id);
								btn1.setVisibility(View.INVISIBLE);
							}
						});
						// show it
						altDialog.show();
					}
					else
					{
						Bundle args = new Bundle();
						args.putString(SecureStrings.getString(575),originQryString);
						args.putString(SecureStrings.getString(576), nameQryString);  
						Intent i = new Intent(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(577) ,SecureStrings.getString(578))),SearchallOrigin.class);
						i.putExtras(args);
						SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(579) ,SecureStrings.getString(580))),i), SecureStrings.getString(581), SecureStrings.getString(582), SecureStrings.getString(583));
					}
					// Both outcomes of the gender special case return false.
					return false;
				}
				else{
		
					((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(584), SecureStrings.getString(585))).nameQryString = nameQryString.toLowerCase();
					// Rebuilding the string from its character array gives equal text, so
					// nameQryString keeps the lowercased name.
					char[] charArray = nameQryString.toCharArray();
					((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(586), SecureStrings.getString(587))).nameQryString = new String (charArray);
		
					// The lists are cleared before the lookup, which runs on this thread with the
					// lowercased name, origin and gender, so the size check below sees only this
					// search.
					name_array_list.clear();
					meaning_array_list.clear();
					SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(588), SecureStrings.getString(589))),nameQryString, originQryString, genderQryString), SecureStrings.getString(590), SecureStrings.getString(591), SecureStrings.getString(592)); 
					// An empty name_array_list shows a no-result dialog. Otherwise both lists,
					// gender and origin go to SearchResultsNamesList.
					if (name_array_list.size()==0){
		
						altDialog.setTitle(SecureStrings.getString(593));
						altDialog.setMessage(SecureStrings.getString(594));
						altDialog.setIcon(R.drawable.ic_launcher_icons);
						altDialog.setNeutralButton(SecureStrings.getString(595), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AlertDialog alert = (AlertDialog) dialog;
								Button btn1 = alert.getButton(id);
								btn1.setVisibility(View.INVISIBLE);
							}
						});
						// show it
						altDialog.show();
						return false;
					}else 
					{ 
						Bundle args2 = new Bundle();
						args2.clear();
						args2.putStringArrayList(SecureStrings.getString(596), name_array_list);
						args2.putStringArrayList(SecureStrings.getString(597), meaning_array_list);
						args2.putString(SecureStrings.getString(598), genderQryString); 
						args2.putString(SecureStrings.getString(599), originQryString);
						Intent i2 = new Intent(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(600) ,SecureStrings.getString(601))),SearchResultsNamesList.class);
						// FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
						// SearchResultsNamesList in the task.
						i2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i2.putExtras(args2);
						SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(602) ,SecureStrings.getString(603))),i2), SecureStrings.getString(604), SecureStrings.getString(605), SecureStrings.getString(606));
					}
				}
				}
				// Returning true consumes the touch, so any OnClickListener on this button would
				// not fire; the search runs from touch handling alone.
				return true;
			}
		});

		((Button) SecureField.getSecureField(SearchMain.this , SecureStrings.getString(2713) ,SecureStrings.getString(2714))).setOnTouchListener( new OnTouchListener() {

			@SuppressLint("DefaultLocale") @Override
			public boolean onTouch(View arg0, MotionEvent arg1) {


				// The second button gives the same keyboard hiding and press colouring. After its
				// single pattern check it lowercases the name, applies a replaceAll and runs the
				// search in SearchBackground.
				InputMethodManager imm =(InputMethodManager) ((Context) SecureMethod.secureAccess(SecureMethod.getValues((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(1140), SecureStrings.getString(1141))), SecureStrings.getString(1142), SecureStrings.getString(1143), SecureStrings.getString(1144))).getSystemService(SecureStrings.getString(1145));
				imm.hideSoftInputFromWindow(nameEditText.getWindowToken(), 0); 
				if(arg1.getAction()==MotionEvent.ACTION_DOWN)
					
				{
						
					meaning_search_button.setTextColor(Color.GRAY); 
					TelnenorAnalytics.uploadEvent(this.getClass().getName(),SecureStrings.getString(1146)); 
				}
				else if (arg1.getAction()==MotionEvent.ACTION_UP)
				{	
					meaning_search_button.setTextColor(Color.WHITE);
					((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(1147), SecureStrings.getString(1148))).nameQryString = nameEditText.getEditableText().toString().trim();
					((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(1149), SecureStrings.getString(1150))).originQryString = orgin_spinn.getSelectedItem().toString().trim();
					((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(1151), SecureStrings.getString(1152))).genderQryString = gender_spinn.getSelectedItem().toString().trim();
					//Declaring patterns to check for special characters
					if (nameQryString.matches(SecureStrings.getString(1153))){

						// set title
						altDialog.setTitle(SecureStrings.getString(1154));
						// set dialog message
						altDialog
						.setMessage(SecureStrings.getString(1155));
						altDialog.setIcon(R.drawable.ic_launcher_icons);
						altDialog.setNeutralButton(SecureStrings.getString(1156), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								AlertDialog alert = (AlertDialog) dialog;
								Button btn1 = alert.getButton(id);
								btn1.setVisibility(View.INVISIBLE);
							}
						});
						// show it
						altDialog.show();
						return false;

					}
					else{
						
						((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(1157), SecureStrings.getString(1158))).nameQryString = nameQryString.toLowerCase();
						((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(1159), SecureStrings.getString(1160))).nameQryString = nameQryString.replaceAll (SecureStrings.getString(1161),SecureStrings.getString(1162));
						// The limit applies to the text after replaceAll: a result of "ab" is
						// refused and "abc" passes.
						if (nameQryString.length() < 3) 				
						{
							altDialog.setTitle(SecureStrings.getString(1163));
							altDialog.setMessage(SecureStrings.getString(1164));
							altDialog.setIcon(R.drawable.ic_launcher_icons);
							altDialog.setNeutralButton(SecureStrings.getString(1165), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									AlertDialog alert = (AlertDialog) dialog;
									Button btn1 = alert.getButton(id);
									btn1.setVisibility(View.INVISIBLE);
								}
							});
							// show it
							altDialog.show();
							return false;
						}
						else
						{
							name_array_list.clear();
							meaning_array_list.clear(); 
							// The lists are cleared on the UI thread before execute(), so
							// onPostExecute judges only this search's results. The search itself
							// runs off the UI thread while the progress dialog is up.
							new SearchBackground().execute();
						}
			
					}
				
			}
				return true;
			}
		} );
	}
	//This is a supporting Method 
	public void startingCharsearch(String Origin_select, String Name_Orgn, String Gender) {
		//-----Initializing the Databasehelper class
		DbHelper = new DataBaseHelper(this);		

		// Two-step lookup. A first query with the gender-plus-name key yields an int, and only
		// when it is positive does a second query with the key and Origin_select list rows. Each
		// row adds its name to one list and a looked-up meaning to another, both fetched through
		// SecureField.
		try {
			DataBaseHelper helper = (DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2723), SecureStrings.getString(2724));
			SecureMethod.secureAccess(SecureMethod.getValues(helper), SecureStrings.getString(2725), SecureStrings.getString(2726), SecureStrings.getString(2727));

		}catch (SQLException sqle){
			// The failure is reported and rethrown, so the caller sees it and no query runs.
			TelnenorAnalytics.reportException(sqle,Thread.currentThread()); 
			throw sqle;}
		// Same key recipe as getNameID and meaningSearch: gender then name, lowercased, then
		// replaced.
		String combtFrmStrings = (Gender + Name_Orgn);
		combtFrmStrings = combtFrmStrings.toLowerCase();
		combtFrmStrings = combtFrmStrings.replaceAll (SecureStrings.getString(2728), SecureStrings.getString(2729));
		Cursor c = (Cursor)SecureMethod.secureAccess(SecureMethod.getValues(((DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2730), SecureStrings.getString(2731))),combtFrmStrings), SecureStrings.getString(2732), SecureStrings.getString(2733), SecureStrings.getString(2734));		
		// db_result ends up holding the first column of the last row, or 0 for an empty cursor.
		// Rows giving 3 then 5 leave 5; an empty result or a final 0 takes the else branch.
		int db_result = 0 ;
		while (c.moveToNext()) {
			db_result = c.getInt(0);
		}
		c.close();
		String name_meaning = null;
		if(db_result > 0){    
			Cursor Names_cursor = (Cursor)SecureMethod.secureAccess(SecureMethod.getValues(((DataBaseHelper)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2735), SecureStrings.getString(2736))),combtFrmStrings, Origin_select), SecureStrings.getString(2737), SecureStrings.getString(2738), SecureStrings.getString(2739));
			try{
				while (Names_cursor.moveToNext()) {   
					String name_int = Names_cursor.getString(Names_cursor.getColumnIndex(SecureStrings.getString(2740)));
					String name_origns = Names_cursor.getString(Names_cursor.getColumnIndex(SecureStrings.getString(2741)));
					((ArrayList<String>)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2742), SecureStrings.getString(2743))).add(name_int);
					// The meaning comes from a further call with the row's second column. A null
					// result is still added, so each row fills one slot in both lists.
					name_meaning = (String) SecureMethod.secureAccess(SecureMethod.getValues(SearchMain.this,name_origns), SecureStrings.getString(2744), SecureStrings.getString(2745), SecureStrings.getString(2746));
					((ArrayList<String>)SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2747), SecureStrings.getString(2748))).add(name_meaning);
				}
			}
			catch (Exception e){
				// An exception stops the loop but keeps what was added; the cursor is still closed
				// after the catch.
				TelnenorAnalytics.reportException(e,Thread.currentThread()); 
			}
			Names_cursor.close();
		
			// Both branches end with a call on the helper through secureAccess, so database work
			// is bracketed the same way whether or not rows were found.
			SecureMethod.secureAccess(SecureMethod.getValues(((DataBaseHelper) SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2749), SecureStrings.getString(2750)))), SecureStrings.getString(2751), SecureStrings.getString(2752), SecureStrings.getString(2753));
		}
		else{
				SecureMethod.secureAccess(SecureMethod.getValues(((DataBaseHelper) SecureField.getSecureField(SearchMain.this, SecureStrings.getString(2754), SecureStrings.getString(2755)))), SecureStrings.getString(2756), SecureStrings.getString(2757), SecureStrings.getString(2758));
		}

	}
	/**
	 * Writes gender_str_sts to a private app file. MODE_PRIVATE replaces earlier content instead
	 * of appending. A write failure is printed and reported but not rethrown, so the caller
	 * carries on.
	 */
	public void statePreserve(String gender_str_sts)
	{	 
		try{
			FileOutputStream fOut = openFileOutput(SecureStrings.getString(2759),MODE_PRIVATE);
			OutputStreamWriter outputWriter = new OutputStreamWriter(fOut);
			outputWriter.write(gender_str_sts);
			// Closing the writer flushes its buffered characters to the file stream.
			outputWriter.close();
			fOut.close();
		}catch (Exception e){
			e.printStackTrace(System.err);
			TelnenorAnalytics.reportException(e,Thread.currentThread()); 
		}
	}
	//Runs the name search in the background    

	public class SearchBackground extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Runs on a worker thread and passes the three query strings through secureAccess. It
		 * reads outer fields set on the UI thread just before execute(), so they must not change
		 * while it runs.
		 */
		protected Void doInBackground(Void... params) {
			SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this, SecureStrings.getString(280), SecureStrings.getString(281))),nameQryString, originQryString, genderQryString), SecureStrings.getString(282), SecureStrings.getString(283), SecureStrings.getString(284));
			return null;
		}
		/**
		 * Runs on the UI thread after doInBackground and cancels the progress dialog first. A
		 * non-empty name_array_list then starts SearchResultsNamesList with both lists, gender and
		 * origin; an empty one shows altDialog.
		 */
		protected void onPostExecute(Void Params1) {
			_progressDialog.cancel(); 
			Bundle args3 = new Bundle();
			args3.clear();
			args3.putStringArrayList(SecureStrings.getString(285), name_array_list);
			args3.putStringArrayList(SecureStrings.getString(286), meaning_array_list);
			args3.putString(SecureStrings.getString(287), genderQryString); 
			args3.putString(SecureStrings.getString(288), originQryString);
			Intent i3 = new Intent(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(289) ,SecureStrings.getString(290))),SearchResultsNamesList.class);
			i3.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i3.putExtras(args3);
			if(name_array_list.size()!=0){
				i3.putExtras(args3);	
				SecureMethod.secureAccess(SecureMethod.getValues(((SearchMain) SecureField.getSecureField(this , SecureStrings.getString(291) ,SecureStrings.getString(292))),i3),SecureStrings.getString(293), SecureStrings.getString(294), SecureStrings.getString(295) );
			}
			else{
				altDialog.setTitle(SecureStrings.getString(296));
				altDialog.setMessage(SecureStrings.getString(297));
				altDialog.setIcon(R.drawable.ic_launcher_icons);
				altDialog.setNeutralButton(SecureStrings.getString(298), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						AlertDialog alert = (AlertDialog) dialog;
						Button btn2 = alert.getButton(id);
						btn2.setVisibility(View.INVISIBLE);
					}
				});
				// show it
				altDialog.show();
			} 
		}
		/**
		 * Shows a spinner dialog before the background work; setCancelable(false) keeps back from
		 * dismissing it until onPostExecute cancels it.
		 */
		protected void onPreExecute() {
			_progressDialog.setIcon(R.drawable.ic_launcher_icons);
			_progressDialog.setTitle(SecureStrings.getString(299));
			_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			_progressDialog.setCancelable(false);
			_progressDialog.show();
		}
	}
}

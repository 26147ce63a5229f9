/*
 * Turns a typed name into a single-digit number and shows a matching block of text, and also sets
 * up ads and a launch counter. onCreate builds a full-screen portrait screen, picks an ad banner
 * from the device's last known location, and wires the find button. Releasing that button
 * lowercases and filters the input, then passes it on with the activity through
 * SecureMethod.secureAccess. NumerologyCalculation adds up a group number for each matching
 * character and reduces the sum to one digit. It then hands that digit and a per-letter listing to
 * matchNameNumberNumerology, whose text goes into a TextView. The running totals are static
 * fields, so every instance shares them, and each calculation resets them first.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.sdk.InMobiSdk;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Numerology extends Activity
{
	public static int count;
	Context mContext;
	/**
	 * These are static, so every Numerology instance shares them; NumerologyCalculation resets sum
	 * and numerologicalValue at its start, so one call's totals never carry into the next.
	 */
	static int sum=0,sum1=0,remainder,numerologicalValue;
	/**
	 * Eight character groups; a character's group number is its index plus one (1 to 8). A
	 * character found in more than one group string adds each of those group numbers.
	 */
	static String[] letterNumber={SecureStrings.getString(2334), SecureStrings.getString(2335),
			SecureStrings.getString(2336), SecureStrings.getString(2337), SecureStrings.getString(2338),
			SecureStrings.getString(2339), SecureStrings.getString(2340), SecureStrings.getString(2341)};
	/**
	 * Created from an asset in onCreate and applied to the header view there.
	 */
	Typeface headerTextFont=null;
	/**
	 * Assigned near the end of onCreate, after the ad setup, and applied to a result view by
	 * NumerologyCalculation.
	 */
	Typeface contentTextFont=null;
	private TextView output_text;
	private static final String TAG = Numerology.class.getSimpleName();
	
	/**
	 * Checks every character of input against all eight groups. Each match adds its group number
	 * to sum and is recorded in hm in insertion order. Example: characters that match groups 1, 3
	 * and 5 give a sum of 9, which is already a single digit.
	 */
	public void NumerologyCalculation(String input)
	{
		sum=0;
		numerologicalValue=0;
		LinkedHashMap<String, Character> hm = new LinkedHashMap<String, Character>();
		char[] ch1 = input.toCharArray();
		// Running suffix for the map keys, starting at 110. It keeps keys distinct when two
		// characters fall in the same group; without it, the second put would overwrite the first
		// and that letter would drop out of the listing.
		int value=110;
		for(int i=0;i<input.length();i++)
		{
			for(int j=0;j<letterNumber.length;j++)
			{
				if(letterNumber[j].indexOf(ch1[i])!=-1)
				{
					hm.put(Integer.toString(j+1)+SecureStrings.getString(2344)+value, ch1[i]);
					value=value+1;
					sum=sum+(j+1);
					// numerologicalValue is only updated here. For input with no matching
					// character it stays 0, as it was reset with sum.
					numerologicalValue=sum;
				}
			}
		}		
	// Reduce to a single digit by summing the digits
	numerologicalValue=numerologicalValue%10+numerologicalValue/10;
	// One pass of digit summing can still leave two digits, so the loop repeats until the value is
	// 9 or less. Example: 59 gives 9+5=14, and the loop then gives 4+1=5. A sum of 0 stays 0.
	while(numerologicalValue>9)
	{
		numerologicalValue=numerologicalValue%10+numerologicalValue/10;
	}
	
        // Walks hm in insertion order to build two display strings: str gets each matched
        // character after two tabs, and numberStr gets the matching group numbers in the same
        // order.
        Iterator iterator = hm.entrySet().iterator();
        String str=SecureStrings.getString(2345), numberStr = SecureStrings.getString(2346);
        while(iterator.hasNext()) 
        {
        	Map.Entry me = (Map.Entry)iterator.next();
        	str=str+"\t\t"+me.getValue();
            String key=(String)me.getKey();
            // Each key is split on its separator, so keyParts[0] is the group number (1 to 8)
            // without the running suffix.
            String[] keyParts=key.split(SecureStrings.getString(2347)); 
            // While numberStr still equals the string compared here, the first group number
            // replaces it. Every later number is appended after a separator.
            if(numberStr.equals(SecureStrings.getString(2348)))
                numberStr=keyParts[0];
            else
                numberStr=numberStr+SecureStrings.getString(2349)+keyParts[0];

        }		
		
		// The text depends on the reduced value alone. The last of the three views looked up below
		// receives it, and it is null when the value is outside 1 to 9.
		String result=matchNameNumberNumerology(numerologicalValue,input,str,numberStr);
		TextView textView=null;
		textView = (TextView)SecureField.getSecureField(this, SecureStrings.getString(2350),SecureStrings.getString(2351));
		textView.setTypeface(contentTextFont);
		textView = (TextView)SecureField.getSecureField(this, SecureStrings.getString(2352), SecureStrings.getString(2353));
		textView.setTextColor(Color.BLACK);
		textView = (TextView)SecureField.getSecureField(this, SecureStrings.getString(2354), SecureStrings.getString(2355));
		textView.setText(result);
	}

	/**
	 * Builds the display text for a reduced value from 1 to 9. It joins a header holding the name
	 * characters and their group numbers, the value, a set of fixed text pieces and a
	 * famous-people section. Any other value, such as 0, matches no case, so null is returned.
	 * babyName is used only in case 1.
	 */
	public String matchNameNumberNumerology(int value,String babyName,String str,String numberStr)
	{
		String numerologyText=null;
	    switch(value)	
	    {
	   		// All nine cases share this header layout; only the text pieces after the value and
	   		// the closing list of names differ.
	   		case 1:numerologyText="\n Name \t\t\t\t"+ str+"\n Name Number\t"+ numberStr+SecureStrings.getString(2356)+value+SecureStrings.getString(2357)+babyName+SecureStrings.getString(2358)+value+SecureStrings.getString(2359)+SecureStrings.getString(2360)+
	   						SecureStrings.getString(2361)+SecureStrings.getString(2362)+ SecureStrings.getString(2363)+
	   						SecureStrings.getString(2364)+SecureStrings.getString(2365)+SecureStrings.getString(2366)+

					   "\n\n\n\t Famous people born under the number One \n\n\t Sir Edwin Arnold (Author) 10th June \n\n\t Captian Cook     (Explorer)  28th October ";
		   		break;
		   
		   	case 2: numerologyText="\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2367)+value+SecureStrings.getString(2368)+ SecureStrings.getString(2369)+SecureStrings.getString(2370)+ 
		   			SecureStrings.getString(2371)+SecureStrings.getString(2372)+SecureStrings.getString(2373)+SecureStrings.getString(2374)+

		   	"\n\n\n\t Famous people born under the number Two \n\n\t Sir Edward Elgar (Composer)  2nd June\n\n\t Henry George     (Author)    2nd September\n\n\t Amelia E. Barr   (Authoress) 29th March";
		   		break;
		   	
		   	case 3: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2375)+value+SecureStrings.getString(2376)+ SecureStrings.getString(2377)+ 
		   			SecureStrings.getString(2378)+SecureStrings.getString(2379)+ SecureStrings.getString(2380)+SecureStrings.getString(2381)+SecureStrings.getString(2382)+

		   "\n\n\n\t Famous people born under the number Three \n\n\t Charles Darwin    (Naturalist) 12th February \n\n\t Sir Alfred Austin (Poet) 30th May";
		   		break;
		  
		   	case 4: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2383)+value+SecureStrings.getString(2384)+ SecureStrings.getString(2385)+ 
		   			SecureStrings.getString(2386)+ SecureStrings.getString(2387)+SecureStrings.getString(2388)+ SecureStrings.getString(2389)+ SecureStrings.getString(2390)+

		   "\n\n\n\t Famous people born under the number Four \n\n\t Sir Francis Bacon   (Philosopher) 22nd January\n\n\t Sir Arthur Sullivan (Composer)    22nd May";
		   		break;
		   	case 5: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2391)+value+SecureStrings.getString(2392)+ SecureStrings.getString(2393)+ 
		   			SecureStrings.getString(2394)+ SecureStrings.getString(2395)+SecureStrings.getString(2396)+ SecureStrings.getString(2397)+ SecureStrings.getString(2398)+

		   "\n\n\n\t Famous people born under the number Five \n\n\t Shakespeare (Poet)     22nd April\n\n\t Fahrenheit  (Inventer) 14th May";
		   		break;
		   	case 6: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2399)+value+SecureStrings.getString(2400)+ SecureStrings.getString(2401)+ 
		   			SecureStrings.getString(2402)+ SecureStrings.getString(2403)+SecureStrings.getString(2404)+ SecureStrings.getString(2405)+ SecureStrings.getString(2406)+

		   "\n\n\n\t Famous people born under the number Six \n\n\t Alfred Tennyson     (Poet)     6th August\n\n\t George Westinghouse (Inventer) 6th October";
		   		break;
			case 7: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2407)+value+SecureStrings.getString(2408)+ SecureStrings.getString(2409)+ 
					SecureStrings.getString(2410)+ SecureStrings.getString(2411)+SecureStrings.getString(2412)+ SecureStrings.getString(2413)+ SecureStrings.getString(2414)+SecureStrings.getString(2415)+

		"\n\n\n\t Famous people born under the number Seven \n\n\t William Wordsworth (Poet)   7th January \n\n\t Charles Dickens    (Writer) 7th February";
		   		break;
			case 8: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2416)+value+SecureStrings.getString(2417)+ SecureStrings.getString(2418)+ 
					SecureStrings.getString(2419)+ SecureStrings.getString(2420)+SecureStrings.getString(2421)+ SecureStrings.getString(2422)+ SecureStrings.getString(2423)+

		"\n\n\n\t Famous people born under the number Eight \n\n\t Sir Edward Elgar (Composer)  2nd June\n\n\t Henry George     (Author)    2nd September\n\n\t Amelia E. Barr   (Authoress) 29th March";
		   		break;
			case 9: numerologyText = "\n Name \t\t\t\t"+ str+ "\n Name Number\t"+ numberStr+SecureStrings.getString(2424)+value+SecureStrings.getString(2425)+ SecureStrings.getString(2426)+ 
					SecureStrings.getString(2427)+ SecureStrings.getString(2428)+SecureStrings.getString(2429)+ SecureStrings.getString(2430)+ SecureStrings.getString(2431)+SecureStrings.getString(2432)+

		"\n\n\n\t Famous people born under the number Nine \n\n\t Roosevelt (President U.S.A)  27th October\n\n\t Johannes Kepler (Astronomer) 27th December";
		   		break;
	    }

	
		return numerologyText;
	}
	
	/**
	 * Runs the setup in this order: full-screen portrait window, back button, fonts, ad banner,
	 * the find button's touch handling, then the launch counter. requestWindowFeature comes before
	 * super.onCreate and setContentView, because Android only accepts window features before
	 * content is added.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		//requesting to turn the title OFF
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//making it full screen
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.numerology_main);
		TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(2433));
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		Interstial_Ad.showAd(this);
		
	    ((ImageButton)findViewById(R.id.back_btn_id)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					// The intent targets MainClient with FLAG_ACTIVITY_CLEAR_TOP, so if MainClient
					// is already in the task, the activities above it are removed. The intent and
					// the activity are then passed to SecureMethod.secureAccess, and this activity
					// is finished.
					Intent intent = new Intent((Numerology)SecureField.getSecureField(this, SecureStrings.getString(2325), SecureStrings.getString(2326)), MainClient.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					SecureMethod.secureAccess(SecureMethod.getValues((Numerology)SecureField.getSecureField(this, SecureStrings.getString(2327), SecureStrings.getString(2328)), intent),SecureStrings.getString(2329), SecureStrings.getString(2330), SecureStrings.getString(2331));
					((Numerology)SecureField.getSecureField(this, SecureStrings.getString(2332), SecureStrings.getString(2333))).finish();
					Interstial_Ad.showAd(Numerology.this);
			}
		});	    
	    
		// The font is loaded from an asset; the header view then gets a typeface and a fixed text
		// size of 22.
		headerTextFont = Typeface.createFromAsset((AssetManager)SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2434), SecureStrings.getString(2435),SecureStrings.getString(2436)), SecureStrings.getString(2437));
		TextView headerText2 = (TextView)findViewById(R.id.headerText_baby_list);
		headerText2.setTypeface((Typeface)SecureField.getSecureField(this, SecureStrings.getString(2438), SecureStrings.getString(2439)));
		headerText2.setTextSize(22);
		
        // InMobi banner depending on the country, AdMob as fallback
		try {
			// Get the location manager
			LocationManager locationManager = (LocationManager) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(2440)), SecureStrings.getString(2441), SecureStrings.getString(2442), SecureStrings.getString(2443));
			// Use default location provider to retrieve current location
			String bestLocationProvider = locationManager.getBestProvider(new Criteria(), false);
			// With a provider, the last known location is turned into a country name, and InMobi
			// is set up only when that name matches the compared string. With no provider, the
			// AdMob banner is loaded instead. A location in any other country sets up neither
			// banner here.
			if (bestLocationProvider != null) {
				// Get the location from the location manager
				Location location = locationManager.getLastKnownLocation(bestLocationProvider);
				double currentLatitude = location.getLatitude();
				double currentLongitude = location.getLongitude();
				
				// Use geocoder to get country name from the latitude and longitude
				Geocoder geocoder;
				List<Address> addresses = null;
				geocoder = new Geocoder(this, Locale.getDefault());
				try {
					// At most one address is requested. On an IOException the trace is printed and
					// addresses stays null.
					addresses = geocoder.getFromLocation(currentLatitude, currentLongitude, 1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A null location or address list throws here or above; the outer catch then loads
				// the AdMob banner.
				String countryName = addresses.get(0).getCountryName();
				SecureDebugInfo.secureLog(SecureStrings.getString(2444), countryName);
				// InMobi for the matching country
				if (SecureStrings.getString(2445).equalsIgnoreCase(countryName)) {
					InMobiSdk.init(this, SecureStrings.getString(2446));
					InMobiSdk.setLocation(location);
					InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);
					SecureMethod.secureAccess(SecureMethod.getValues(banner), SecureStrings.getString(2447), SecureStrings.getString(2448), SecureStrings.getString(2449));
					// The banner is set to a refresh interval of 10, with auto refresh turned on.
					banner.setRefreshInterval(10);
					banner.setEnableAutoRefresh(true);
				}
			} else {
				AdView adView = (AdView) findViewById(R.id.ad_view);
		        // The emulator is registered as a test device, so requests made from an emulator
		        // get test ads.
		        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
		        SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest), SecureStrings.getString(2464), SecureStrings.getString(2465), SecureStrings.getString(2466));
		    }
		} catch(Exception e) {
			e.printStackTrace();
			SecureDebugInfo.secureLog(SecureStrings.getString(2459), SecureStrings.getString(2460));
			AdView adView = (AdView) findViewById(R.id.ad_view);
	        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
	        SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest), SecureStrings.getString(2461), SecureStrings.getString(2462), SecureStrings.getString(2463));
		}
	    
		SecureDebugInfo.secureLog(SecureStrings.getString(2450), SecureStrings.getString(2451));
		contentTextFont = Typeface.createFromAsset((AssetManager)SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2452), SecureStrings.getString(2453),SecureStrings.getString(2454)), SecureStrings.getString(2455));
		
		
		final EditText name_input = (EditText)findViewById(R.id.editText1);

		output_text = (TextView)findViewById(R.id.numerology_textView1);
		
		final Button find_button = (Button)findViewById(R.id.button1);
		
		//Custom touch listener for button to handle touch event
		find_button.setOnTouchListener(new View.OnTouchListener() {

			// Press and release are handled here rather than in a click listener. A press changes
			// the background and sends an analytics event; a release validates and processes the
			// input. Returning true consumes the gesture, except for empty input, which returns
			// false.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// check motion event of button, i.e button is pressed or released
				if(event.getAction()==MotionEvent.ACTION_DOWN){
					Button bt=(Button)SecureField.getSecureField(this,SecureStrings.getString(2293), SecureStrings.getString(2294));
					bt.setBackgroundResource(R.drawable.empty);
					TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(2295));
				}
				else if(event.getAction()==MotionEvent.ACTION_UP){
					Button bt=(Button)SecureField.getSecureField(this,SecureStrings.getString(2296), SecureStrings.getString(2297));
					bt.setBackgroundResource(R.drawable.empty);
					
					String input=((EditText)SecureField.getSecureField(this,SecureStrings.getString(2298), SecureStrings.getString(2299))).getText().toString();
					// Empty input shows a toast at the bottom and returns before any processing.
					if(input.length()==0){
						Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((Numerology)SecureField.getSecureField(this,SecureStrings.getString(2300), SecureStrings.getString(2301))),SecureStrings.getString(2302), SecureStrings.getString(2303), SecureStrings.getString(2304)), 
								SecureStrings.getString(2305), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.BOTTOM, 0, 0);
						toast.show();
						return false;
					}
					// Input that matches this pattern only shows an extra toast; processing still
					// continues below.
					if(input.matches(SecureStrings.getString(2306)))
					{
						Toast toasthi=Toast.makeText((Numerology)SecureField.getSecureField(this,SecureStrings.getString(2307), SecureStrings.getString(2308)), SecureStrings.getString(2309), Toast.LENGTH_SHORT);
						toasthi.show();
					}

					TextView result = (TextView)SecureField.getSecureField(Numerology.this, SecureStrings.getString(2342), SecureStrings.getString(2343));
					// The input is echoed in its original case before it is lowercased.
					result.setText(SecureStrings.getString(2310) + input+SecureStrings.getString(2311));
					// Lowercasing comes before filtering, so the replacement pattern and every
					// later step see lowercase text.
					input = input.toLowerCase();
					// Characters that match the pattern are replaced, and the resulting string is
					// what gets passed on with the activity.
					String validatedInput=input.replaceAll(SecureStrings.getString(2312), SecureStrings.getString(2313));
					SecureMethod.secureAccess(SecureMethod.getValues((Numerology)SecureField.getSecureField(this,SecureStrings.getString(2314), SecureStrings.getString(2315)),validatedInput),SecureStrings.getString(2316), SecureStrings.getString(2317), SecureStrings.getString(2318));
					// The input method manager is obtained through SecureMethod.secureAccess, and
					// the keyboard is hidden using the window token of the view looked up here.
					InputMethodManager imm = (InputMethodManager) SecureMethod.secureAccess(SecureMethod.getValues((Numerology)SecureField.getSecureField(this,SecureStrings.getString(2319), SecureStrings.getString(2320)), SecureStrings.getString(2321)),SecureStrings.getString(2322), SecureStrings.getString(2323), SecureStrings.getString(2324));
					imm.hideSoftInputFromWindow(((TextView)SecureField.getSecureField(Numerology.this, SecureStrings.getString(2342), SecureStrings.getString(2343))).getWindowToken(), 0);
				}
				return true;
			}
		});
		
		// Count app launches for the rating prompt
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The stored count is read before it is incremented, so the check below passes on counts
		// 0, 5, 10 and so on, that is, on the 1st, 6th and 11th opening of this screen. It is
		// skipped once the rated flag is true.
		int pref_launch_count = preferences.getInt(SecureStrings.getString(2456), 0); 
		boolean appRated = preferences.getBoolean(SecureStrings.getString(2457), false);
		// Initialize preference editor and update the number of app launches
		SharedPreferences.Editor editor = preferences.edit();
		// For every multiple of 5 launches, user has a chance to rate the app
		if (pref_launch_count %5 == 0 && appRated == false) {
			IxtetraAppRater.showRateDialog(this);
		}
		pref_launch_count++;
		editor.putInt(SecureStrings.getString(2458), pref_launch_count);
		// commit writes the preferences synchronously, so the new count is stored before the
		// preferences upload runs.
		editor.commit();
		TelnenorAnalytics.uploadPreferences();
	}
}

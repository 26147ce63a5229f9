/*
 * Shows one name from the launching Intent's extras: its origin, gender and meaning, with a list
 * of other names whose taps swap in their name and meaning. onCreate builds the screen, counts
 * launches in the default shared preferences to decide on a rating dialog, and hooks touch
 * listeners to the home, save, share and poll buttons. Save and poll each read a private file
 * whole, put the current entry in front of the old text when the name plus a separator is not yet
 * found, and hand the result on through SecureMethod.secureAccess. startingCharname fills
 * list_name and the two lists from the Intent, and list_name stays null until it runs.
 */
package com.ixtetra.freebabynames;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtetra.utility.GeneralUtility;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class ContentView extends Activity {

    private static final String TAG = "ContentView";
    private ListView lView;
    /**
     * onCreate sets this to an empty list, and startingCharname swaps it for a list taken from the
     * Intent extras, less the current name.
     */
    private ArrayList<String> startingCharList;
    /**
     * Starts empty in onCreate and is replaced by startingCharname from the Intent extras, as
     * startingCharList is.
     */
    private ArrayList<String> startingCharmeanings;
    /**
     * Null until startingCharname runs; the header check in onCreate treats null and empty alike
     * and hides the header line.
     */
    private String[] list_name;
    /**
     * Taken from the Intent extras in onCreate; stays null if the extras lookup throws before it.
     */
    private String content_orgin;
    Context mContext;
    /**
     * Set on each share tap to a text joined from fixed strings, the shown name and the shown
     * meaning.
     */
    private String message = null;
    private String content_gender, header_startingchar;
    /**
     * Loaded from an asset on each onCreate; null until then.
     */
    Typeface headerTextFont = null;
    /**
     * openFileOutput with MODE_PRIVATE replaces the whole file rather than appending, so callers
     * must pass the full new contents. Any failure is printed and reported here and not rethrown,
     * so a caller cannot tell a failed write from a good one.
     */
    public void WriteData(String data) {
        try {
            FileOutputStream fOut = openFileOutput(SecureStrings.getString(1277), MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(data);
            // The writer is closed before the stream so that characters it still buffers reach the
            // file.
            osw.close();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace(System.err);
            TelnenorAnalytics.reportException(e, Thread.currentThread());
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android needs window features requested before any content is set, so this and the
		// fullscreen flags come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_view);
		
		TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(1278));  
		 
		// The AssetManager returned here is the one the header font is loaded from on the next
		// line.
		AssetManager am = (AssetManager)SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(1279),SecureStrings.getString(1280),SecureStrings.getString(1281));
		 headerTextFont = Typeface.createFromAsset(am, SecureStrings.getString(1282));
		 
		 TextView headerTextView_baby_list = (TextView)findViewById(R.id.headerText_baby_list);
		 // The typeface set here is fetched through SecureField, not read from headerTextFont
		 // directly.
		 headerTextView_baby_list.setTypeface((Typeface)SecureField.getSecureField(this,SecureStrings.getString(1283),SecureStrings.getString(1284)));
		 headerTextView_baby_list.setText(SecureStrings.getString(1285));
		
		mContext = this;
		startingCharList = new ArrayList<String>();
		startingCharmeanings = new ArrayList<String>();
		// Locks the screen to portrait so that rotation does not recreate the activity and run
		// onCreate again.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		final Button submit = (Button) findViewById(R.id.Button01);
		final Button send_via = (Button) findViewById(R.id.button1);
		final Button poll = (Button) findViewById(R.id.button2);
		TextView name = (TextView) findViewById(R.id.childname);
		TextView orgin = (TextView) findViewById(R.id.childorgin);
		TextView gender = (TextView) findViewById(R.id.childgender);
		final TextView startingchar = (TextView) findViewById(R.id.startingchar);
		TextView meaning = (TextView) findViewById(R.id.childmeaning);
		lView = (ListView) findViewById(R.id.startingcharlist);
		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// The count defaults to 0, so the very first launch already passes the modulo 5 test
		// below.
		int countlaunch = pref.getInt(SecureStrings.getString(1286), 0);
		boolean ratenow = pref.getBoolean(SecureStrings.getString(1287), 
				false);
		SharedPreferences.Editor edit = pref.edit();
		// Counts of 0, 5, 10 and so on open the rating dialog, unless the stored boolean is true.
		if (countlaunch % 5 == 0) {
			if (!ratenow) {
				IxtetraAppRater.showRateDialog(mContext);
			}

		}

		// Pre-increment stores the read count plus one; a read of 4 stores 5, and the next launch
		// shows the dialog.
		edit.putInt(SecureStrings.getString(1288), 
				++countlaunch);
		// commit writes synchronously and returns only once the preferences are saved.
		edit.commit();
		TelnenorAnalytics.uploadPreferences();
		
        Button homeBtn = (Button) findViewById(R.id.btn_home_baby_list);
		
		// Both press and release set the same drawable. Release opens MainClient with
		// FLAG_ACTIVITY_CLEAR_TOP, which drops activities stacked above an existing MainClient,
		// and then finishes this screen.
		homeBtn.setOnTouchListener(new View.OnTouchListener() {			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					// Inside the anonymous listener, this is the listener and not the activity,
					// and getClass().getName() below gives the listener class name.
					Button backBtn = (Button)SecureField.getSecureField(this,SecureStrings.getString(994),SecureStrings.getString(995));
	    			backBtn.setBackgroundResource(R.drawable.ic_home_btn);
	    			
	    			TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(996));
	    			
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					Button backBtn = (Button)SecureField.getSecureField(this,SecureStrings.getString(997),SecureStrings.getString(998));
	    			backBtn.setBackgroundResource(R.drawable.ic_home_btn);
	    			
	    			Intent intent = new Intent((ContentView)SecureField.getSecureField(this,SecureStrings.getString(999),SecureStrings.getString(1000)),MainClient.class);
	    			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    			SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(1001),SecureStrings.getString(1002)),intent),SecureStrings.getString(1003),SecureStrings.getString(1004),SecureStrings.getString(1005));
	    	    	
	    			((ContentView)SecureField.getSecureField(this,SecureStrings.getString(1006),SecureStrings.getString(1007))).finish();
	    			
				}
				// Returning true consumes every touch, so the button's own touch handling never
				// runs for it.
				return true;
			}
		});
        
		// If there are no extras, getExtras returns null and the next call throws; the catch below
		// takes that case and the screen stays partly filled.
		try {
			Bundle listofnames = getIntent().getExtras();

			String content_name = listofnames.getString(SecureStrings.getString(1289));
			
			 content_orgin = listofnames.getString(SecureStrings.getString(1290));
			 content_gender = listofnames.getString(SecureStrings.getString(1291));
			 String content_meaning = listofnames.getString(SecureStrings.getString(1292));
			name.setText(content_name);
			orgin.setText((String)SecureField.getSecureField(this,SecureStrings.getString(1293),SecureStrings.getString(1294)));
			gender.setText((String)SecureField.getSecureField(this,SecureStrings.getString(1295),SecureStrings.getString(1296)));
			meaning.setText(content_meaning);
			 
			// The adapter built just after this reads list_name, so list_name must be set by this
			// point for the list to show names.
			SecureMethod.secureAccess(SecureMethod.getValues(this),SecureStrings.getString(1297),SecureStrings.getString(1298),SecureStrings.getString(1299));
			((ListView)SecureField.getSecureField(this,SecureStrings.getString(1300),SecureStrings.getString(1301))).setAdapter(new ArrayAdapter<String>(this,
					 android.R.layout.simple_dropdown_item_1line,list_name));
			
		} catch (Exception e) {
			// A failure is only logged and reported. The code below still runs, with list_name
			// possibly still null.
			SecureDebugInfo.secureLog(SecureStrings.getString(1309),e.toString());
			TelnenorAnalytics.reportException(e, Thread.currentThread());
		}
		// list_name stays null when the try above failed. The header line only shows when at least
		// one other name is listed.
		if(list_name != null && list_name.length > 0){  
			startingchar.setText(SecureStrings.getString(1302) + (String)SecureField.getSecureField(this,SecureStrings.getString(1303),SecureStrings.getString(1304)));
		}
		else{
			// GONE also frees the view's space in the layout, which INVISIBLE would not.
			startingchar.setVisibility(View.GONE);  
		}
		
		((ListView)SecureField.getSecureField(this,SecureStrings.getString(1305),SecureStrings.getString(1306))).setClickable(true);
		((ListView)SecureField.getSecureField(this,SecureStrings.getString(1307),SecureStrings.getString(1308))).setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> a, View view,int i, long id) {
				// The name comes from the list view at position i, and the meaning from index i of
				// a fetched list, so both must stay in the same order.
				String listname = (String)((ListView)SecureField.getSecureField(ContentView.this,SecureStrings.getString(1271),SecureStrings.getString(1272))).getItemAtPosition(i);
				try{
					TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(2494));	
					String listmeaning = ((ArrayList<String>)SecureField.getSecureField(ContentView.this,SecureStrings.getString(1273),SecureStrings.getString(1274))).get(i);
					((TextView)SecureField.getSecureField(this,SecureStrings.getString(2495),SecureStrings.getString(2496))).setText(listname);
					((TextView)SecureField.getSecureField(this,SecureStrings.getString(2497),SecureStrings.getString(2498))).setText(listmeaning);
				}catch (Exception e) {
					SecureDebugInfo.secureLog(SecureStrings.getString(2499),e.toString());
					TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
		}
		});
		
		// Press only records an analytics event. Release saves the shown name and meaning to a
		// private file, checking first for a duplicate.
		submit.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(935));	
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					String nameofbaby = ((TextView)SecureField.getSecureField(this,SecureStrings.getString(936),SecureStrings.getString(937))).getText().toString();
					String meaningofname = ((TextView)SecureField.getSecureField(this,SecureStrings.getString(938),SecureStrings.getString(939))).getText()
							.toString();
					// Whether the file exists picks the branch: merge into the old contents, or
					// write a first entry.
					File file = ((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(940),SecureStrings.getString(941))),SecureStrings.getString(942),SecureStrings.getString(943),SecureStrings.getString(944))).getFileStreamPath(SecureStrings.getString(945));
					if (file.exists()) {
						try { 
							char[] inputBuffer = new char[8096];
							if (file.exists()) {
							FileInputStream fIn = (FileInputStream)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(946),SecureStrings.getString(947)),SecureStrings.getString(948)),SecureStrings.getString(949),SecureStrings.getString(950),SecureStrings.getString(951));
							
							InputStreamReader isr = new InputStreamReader(fIn);
							// The reader and buffer go to GeneralUtility.readAll, which gives back
							// the file text as one String.
							String data = GeneralUtility.readAll(isr, inputBuffer);
							
							isr.close();
							fIn.close();
							// An empty meaning, or one equal to a fixed string, is replaced by a
							// fixed placeholder before saving.
							if (meaningofname.equals(SecureStrings.getString(952))||meaningofname.length()==0 ) {
								meaningofname = SecureStrings.getString(993);
							}
							// The new entry goes before the old data, so the newest saved name is
							// listed first.
							String datawrite = nameofbaby + SecureStrings.getString(953)
									+ meaningofname + SecureStrings.getString(954) + SecureStrings.getString(955)
									+ SecureStrings.getString(956) + data;
							// The duplicate test looks for the name followed by a separator.
							// Saving the same name twice shows the second toast and leaves the
							// file as it was.
							if (data.indexOf(nameofbaby + SecureStrings.getString(957)) == -1) {
								
								SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(958),SecureStrings.getString(959)),datawrite),SecureStrings.getString(960),SecureStrings.getString(961),SecureStrings.getString(962));
								Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(963),SecureStrings.getString(964))),SecureStrings.getString(965),SecureStrings.getString(966),SecureStrings.getString(967)), SecureStrings.getString(968),
										Toast.LENGTH_SHORT);
								// Gravity.CENTER with zero offsets puts the toast in the middle of
								// the screen.
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								 
								 
							}

							else {
								Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(969),SecureStrings.getString(970))),SecureStrings.getString(971),SecureStrings.getString(972),SecureStrings.getString(973)), SecureStrings.getString(974),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							
							}
							}
						} catch (Exception e) {
							 // A failed read or write is logged and reported only; no toast is
							 // shown then.
							 SecureDebugInfo.secureLog(SecureStrings.getString(975),e.toString());
							 TelnenorAnalytics.reportException(e, Thread.currentThread());
						}
					} else {
						// Same placeholder rule as in the merge branch, so first and later entries
						// share one format.
						if (meaningofname.equals(SecureStrings.getString(976)) || meaningofname.length()==0 ) {
							meaningofname = SecureStrings.getString(977);
						}
						
						// With no file yet, only the new entry is written and no old data is
						// joined on.
						String datatowrite = nameofbaby + SecureStrings.getString(980)
								+ meaningofname + SecureStrings.getString(981) + SecureStrings.getString(982)
								+ SecureStrings.getString(983);
						SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(978),SecureStrings.getString(979)),datatowrite),SecureStrings.getString(984),SecureStrings.getString(985),SecureStrings.getString(986));
						Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(987),SecureStrings.getString(988))),SecureStrings.getString(989),SecureStrings.getString(990),SecureStrings.getString(991)),SecureStrings.getString(992),
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				return true;
			}

		});

		// Press shows the send_over image and release brings back send. Release then builds the
		// message and opens a chooser for the send Intent.
		send_via.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Button button_pressed = (Button) SecureField.getSecureField(this,SecureStrings.getString(502),SecureStrings.getString(503));
					button_pressed
							.setBackgroundResource(R.drawable.send_over);
					
					TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(504));	
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					Button button_pressed = (Button)SecureField.getSecureField(this,SecureStrings.getString(505),SecureStrings.getString(506));
					button_pressed.setBackgroundResource(R.drawable.send);
					String nameofbaby = ((TextView)SecureField.getSecureField(this,SecureStrings.getString(507),SecureStrings.getString(508))).getText().toString();
					String meaningofname = ((TextView)SecureField.getSecureField(this,SecureStrings.getString(509),SecureStrings.getString(510))).getText().toString();
					((ContentView)SecureField.getSecureField(this,SecureStrings.getString(511),SecureStrings.getString(512))).message = SecureStrings.getString(513) + nameofbaby
							+ SecureStrings.getString(514) + SecureStrings.getString(515)
							+ meaningofname;
					Intent i;
					// The action and the MIME type set on the next line both come from
					// SecureStrings.
					i = new Intent(SecureStrings.getString(516));
					i.setType(SecureStrings.getString(517));  
					i.putExtra(SecureStrings.getString(518),(String)SecureField.getSecureField(ContentView.this,SecureStrings.getString(1275),SecureStrings.getString(1276)));
					// Intent.createChooser wraps the Intent so the user picks a target app each
					// time.
					SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(519),SecureStrings.getString(520)),Intent.createChooser(i,SecureStrings.getString(521))),SecureStrings.getString(522),SecureStrings.getString(523),SecureStrings.getString(524));
					
				}
				return true;
			}
		});
		
		// Works like the save button, but each poll entry holds only the name and a separator,
		// with no meaning.
		poll.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					Button button_pressed = (Button)SecureField.getSecureField(this,SecureStrings.getString(618),SecureStrings.getString(619));
					button_pressed
							.setBackgroundResource(R.drawable.poll_over);
					
					TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(620));
					
				}else if(event.getAction() == MotionEvent.ACTION_UP){
					Button button_pressed = (Button)SecureField.getSecureField(this,SecureStrings.getString(621),SecureStrings.getString(622));
					button_pressed.setBackgroundResource(R.drawable.poll);
					String nameofbaby = ((TextView)SecureField.getSecureField(this,SecureStrings.getString(623),SecureStrings.getString(624))).getText().toString(); 
					File file = ((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(625),SecureStrings.getString(626))),SecureStrings.getString(627),SecureStrings.getString(628),SecureStrings.getString(629))).getFileStreamPath(SecureStrings.getString(630));
					if (file.exists()) {
						try {
							// Read whole, as the favourites store is. Only the name and a
							// separator are kept per poll entry.
							char[] inputBuffer = new char[8096];
							if (file.exists()) {
							FileInputStream fIn = (FileInputStream)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(631),SecureStrings.getString(632)),SecureStrings.getString(633)),SecureStrings.getString(634),SecureStrings.getString(635),SecureStrings.getString(636));
							
							InputStreamReader isr = new InputStreamReader(fIn);
							String data = GeneralUtility.readAll(isr, inputBuffer);
							
							isr.close();
							fIn.close();
							String datawrite = nameofbaby + SecureStrings.getString(637)
									+ data;
							// This test and the next both run against the data read before any
							// write. Since data is not read again, exactly one of the two toasts
							// shows per tap.
							if (data.indexOf(nameofbaby + SecureStrings.getString(638)) == -1) {
								
								SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(639),SecureStrings.getString(640)),datawrite),SecureStrings.getString(641),SecureStrings.getString(642),SecureStrings.getString(643));
								Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(644),SecureStrings.getString(645))),SecureStrings.getString(646),SecureStrings.getString(647),SecureStrings.getString(648)), SecureStrings.getString(649),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								 
								 
							} 
							
							// A separate if instead of else: on a first save the text just written
							// is not in data, so this stays false.
							if (data.indexOf(nameofbaby
									+ SecureStrings.getString(650)) != -1) {
								Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(651),SecureStrings.getString(652))),SecureStrings.getString(653),SecureStrings.getString(654),SecureStrings.getString(655)), SecureStrings.getString(656),
										Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
							}
							}
						}catch (Exception e) {
							SecureDebugInfo.secureLog(SecureStrings.getString(657),e.toString());
							TelnenorAnalytics.reportException(e, Thread.currentThread());
						}
					}
					else{
						// First poll entry: the name and separator alone, with no old data.
						String datatowrite = nameofbaby + SecureStrings.getString(660);
						
						  SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(658),SecureStrings.getString(659)),datatowrite),SecureStrings.getString(661),SecureStrings.getString(662),SecureStrings.getString(663)); 
						 
							Toast toast = Toast.makeText((Context)SecureMethod.secureAccess(SecureMethod.getValues((ContentView)SecureField.getSecureField(this,SecureStrings.getString(664),SecureStrings.getString(665))),SecureStrings.getString(666),SecureStrings.getString(667),SecureStrings.getString(668)), SecureStrings.getString(669),
									Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
					}
				}
				return true;
			}
		});
	}

	/**
	 * Like WriteData but for another file name. MODE_PRIVATE replaces the file, so the caller
	 * passes the old poll text with the new entry in front.
	 */
	public void pollWriteData(String data) {
        try {
            FileOutputStream fOut = openFileOutput(SecureStrings.getString(1310), MODE_PRIVATE);
            OutputStreamWriter osw = new OutputStreamWriter(fOut);
            osw.write(data);
            osw.close();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace(System.err);  
            TelnenorAnalytics.reportException(e, Thread.currentThread());
        }
    }
	
	/**
	 * Needs the Intent extras and the name key to be present; without them getExtras or the name
	 * is null and this throws to its caller.
	 */
	public void startingCharname() {
		Bundle listofnames = getIntent().getExtras();
		String name = listofnames.getString(SecureStrings.getString(1311));
		// Keeps the first three characters, or the whole of a shorter name.
		header_startingchar = name.substring(0, Math.min(3, name.length()));
		startingCharList = listofnames.getStringArrayList(SecureStrings.getString(1312));
		startingCharmeanings = listofnames.getStringArrayList(SecureStrings.getString(1313));
		// indexOf returns -1 when the name is not in the fetched list, and remove(-1) then throws
		// IndexOutOfBoundsException.
		int index = ((ArrayList<String>)SecureField.getSecureField(this,SecureStrings.getString(1314),SecureStrings.getString(1315))).indexOf(name);
		((ArrayList<String>)SecureField.getSecureField(this,SecureStrings.getString(1316),SecureStrings.getString(1317))).remove(index);
		((ArrayList<String>)SecureField.getSecureField(this,SecureStrings.getString(1318),SecureStrings.getString(1319))).remove(name);
		// toArray fills the given array when it is large enough and otherwise allocates one of the
		// list's length, so list_name always holds all of startingCharList.
		list_name = startingCharList.toArray(new String[((ArrayList<String>)SecureField.getSecureField(this,SecureStrings.getString(1320),SecureStrings.getString(1321))).size()]);
	}

	
}

/*
 * Shows every database match for one baby name and gender across a list of countries, and lets the
 * user read a match's meaning or save the name to a favourites file. onCreate builds three
 * parallel lists, the header and the adapter, then starts SearchBackground. Its worker thread runs
 * getvalueMethod, which queries each country and calls getMeaning for each row, appending to
 * name_id, meaning_listid and origin_gender_list at the same index. onPostExecute then publishes
 * the row count to the adapter and, when nothing matched, offers a dialog back to the search
 * screen. addFavourites and addToPoll read an app-private file, put the new entry in front of its
 * text unless it is already there, and rewrite the whole file.
 */
package com.ixtetra.freebabynames;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.ixtetra.utility.GeneralUtility;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

public class SearchallOrigin extends ListActivity{
	DataBaseHelper DbHelper;
	/**
	 * addToPoll does its work only while this is 0 and then raises it to 1; the poll button
	 * listener resets it to 0 before each call, so one press adds at most once.
	 */
	private int baby_poll_add_check=0;
	/**
	 * meaning_listid, name_id and origin_gender_list are parallel: index i in each describes the
	 * same match, and getvalueMethod appends to all three for each row it reads.
	 */
	ArrayList<String> meaning_listid;
	/**
	 * Shared by the meaning dialog and the no-results dialog; each use sets the title, message,
	 * icon and neutral button again before show, so neither depends on what the other left.
	 */
	AlertDialog.Builder altDialog;
	ArrayList<String> name_id;
	ArrayList<String> origin_gender_list;
	private BabyNamesAdapter babyAdapter; 
	/** The rows the list shows: set on the UI thread once the background search has finished. */
	private int shownCount;
	/**
	 * Shown in onPreExecute and cancelled in onPostExecute, so it covers the whole background
	 * search.
	 */
	private ProgressDialog _progressDialog;
	protected Dialog mSplashDialog;
	Context mContext;
	
	
	/**
	 * The row count comes from name_id, once the search has filled it, so meaning_listid and
	 * origin_gender_list must hold at least as many entries or getView throws on get().
	 */
	private class BabyNamesAdapter extends BaseAdapter 				                             
	{	
		@Override
		public int getCount() 
		{	
			return shownCount;      		
		}

		@Override
		public String getItem(int position) 
		{	
			return name_id.get(position);	
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			 
			// The new holder is only kept when a fresh row is inflated; a recycled row brings back
			// the holder stored in its tag.
			BabyNamesViewHolder holder = new BabyNamesViewHolder();
			View row = convertView;

			if (row == null)
			{
				LayoutInflater inflater = getLayoutInflater();
				row = inflater.inflate(R.layout.all_origin_view, parent, false);

				// configure view holder
				holder.orgingenderContent = (TextView) row.findViewById(R.id.orgingenderContent);
				holder.nameContent = (TextView) row.findViewById(R.id.babyNameContent);
				holder.meaningContent = (TextView) row.findViewById(R.id.babyMeaningContent);
				
				// add button for add to Favourites
				Button addFavButton = (Button) row.findViewById(R.id.btn_baby_add_fav);
				// One listener serves all rows; it finds the row's position from the clicked view,
				// so it never holds a stale index.
				addFavButton.setOnClickListener(mBabyAddFavButtonClickListener);
				
				row.setTag(holder);
			}
			else
			{
				holder = (BabyNamesViewHolder) row.getTag();
			}

			// Set the values 
			try {
				// If any list is shorter than position, get throws; the catch reports it, and a
				// recycled row keeps the text and click listener of the position it last showed.
				String origin = origin_gender_list.get(position);
				String babyNameContent = name_id.get(position);
				String babyMeaningContent = meaning_listid.get(position);
				holder.nameContent.setText(SecureStrings.getString(2576) + babyNameContent );
				holder.orgingenderContent.setText(SecureStrings.getString(2577) + origin);
				holder.meaningContent.setText(SecureStrings.getString(2578) +  babyMeaningContent);	
			// Set on every bind because the listener captures position, so a recycled row gets the
			// listener for its new position.
			row.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{	
					TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(314));
					String temp_meaning_listid = meaning_listid.get(position);
					altDialog.setTitle(SecureStrings.getString(319));
					altDialog.setMessage(temp_meaning_listid);
					altDialog.setIcon(R.drawable.ic_launcher_icons);
					altDialog.setNeutralButton(SecureStrings.getString(326),
						new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog,int which)
							{
								((AlertDialog) dialog).getButton(which).setVisibility(View.INVISIBLE);
							}
						});
					altDialog.show();
				}
			});
			} catch (Exception e) {
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
			return row;
		}
		
		/**
		 * Only calls through to BaseAdapter; it adds no behaviour.
		 */
		@Override
		public void notifyDataSetChanged () 
		{	
			super.notifyDataSetChanged();		
		}
		
		private class BabyNamesViewHolder 
		{	
			public TextView nameContent;
			public TextView orgingenderContent;
			public TextView meaningContent;

		}
	}



	//write to file 
	public void WriteData(String mytext)
	{
		try
		{
			// MODE_PRIVATE replaces the file's content rather than appending, so callers pass the
			// full new text, old entries included.
			FileOutputStream fOut = openFileOutput(SecureStrings.getString(154),MODE_PRIVATE);
			OutputStreamWriter Writer = new OutputStreamWriter(fOut);
			Writer.write(mytext);
			Writer.close();
			fOut.close();
		}
		catch(Exception e)
		{
			TelnenorAnalytics.reportException(e, Thread.currentThread());
			e.printStackTrace(System.err);
		}	
	}
	
	 
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{	
	}

	//Add to favourites
	public void addFavourites(String mymessage, String mymeaning)
	{

		// When the file exists, its text is read and the new entry is put in front of it;
		// otherwise a file holding only this entry is written.
		File f = getApplicationContext().getFileStreamPath(SecureStrings.getString(158));
		String str = "";

		if(f.exists())
		{
			try
			{
				// The file is read whole, so the rewrite keeps all of it.
				char[] data = new char[8096];

				if(!f.exists())
				{
					return;
				}

				FileInputStream fIn = openFileInput(SecureStrings.getString(159));
				InputStreamReader read = new InputStreamReader(fIn);
				str = GeneralUtility.readAll(read, data);

				read.close();
				fIn.close();	
				
				// A missing or empty meaning, or one matching the given placeholder string, is swapped
				// for a default before it is stored.
				if (mymeaning == null || mymeaning.equals(SecureStrings.getString(163)) ||  mymeaning.length() == 0) 
					mymeaning = SecureStrings.getString(193);								
				
				// The new entry goes before the old text, so the newest favourite comes first in
				// the file.
				String newstring = mymessage + SecureStrings.getString(164) + mymeaning + SecureStrings.getString(165)
						+ SecureStrings.getString(166) + SecureStrings.getString(167) + str;
								
				// The name followed by a separator string marks an existing entry; if it is found,
				// nothing is written and the already-added toast is shown instead.
				if(str.indexOf(mymessage+SecureStrings.getString(168))== -1)
				{
					WriteData(newstring);
					Toast toast = Toast.makeText(getApplicationContext(), SecureStrings.getString(175),Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.show();

				}

				else
				{
					Toast toast = Toast.makeText(getApplicationContext(), SecureStrings.getString(179),Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.show();
				}

			}
			catch(Exception e)
			{
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
		}

		else
		{
			// No file yet, so the same meaning defaulting is applied and the entry is written on
			// its own with its trailing separators.
			String dummymeaning = mymeaning;
			
			if (dummymeaning == null || dummymeaning.equals(SecureStrings.getString(180)) ||
					dummymeaning.length() == 0) 
				dummymeaning = SecureStrings.getString(181);
			
			WriteData(mymessage + SecureStrings.getString(182) + dummymeaning + SecureStrings.getString(183)
					+ SecureStrings.getString(184)  + SecureStrings.getString(185));

			Toast toast = Toast.makeText(getApplicationContext(),SecureStrings.getString(192), Toast.LENGTH_SHORT);

			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		}

	}
	
	
	// write data to poll file
	
		public void pollWriteData(String mytext)
		{
			try
			{
				FileOutputStream fOut = openFileOutput(SecureStrings.getString(273),MODE_PRIVATE);
				OutputStreamWriter Writer = new OutputStreamWriter(fOut);
				Writer.write(mytext);
				Writer.close();
				fOut.close();
			}
			catch(Exception e)
			{
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				e.printStackTrace(System.err);
			}	
		}
		//add to meeting poll
		
		public void addToPoll(String mymessage)
		{
			// A second call without a reset of the flag shows only the toast below and leaves the
			// file untouched.
			if (baby_poll_add_check == 0)
			{	
				baby_poll_add_check++;
				File f = getApplicationContext().getFileStreamPath(SecureStrings.getString(197));
				String str = "";

				if(f.exists())
				{
					try
					{
						char[] data = new char[8096];

						if(!f.exists())
						{
							return;
						}

						FileInputStream fIn = openFileInput(SecureStrings.getString(198));
						InputStreamReader read = new InputStreamReader(fIn);
						str = GeneralUtility.readAll(read, data);

						read.close();
						fIn.close();	

						// As with favourites, the new name goes in front of the existing poll
						// text.
						String newstring = mymessage + SecureStrings.getString(202) + str;

						// The write happens only when the name followed by this suffix string is
						// absent from the file.
						if(str.indexOf(mymessage+SecureStrings.getString(203))== -1)
						{
							pollWriteData(newstring);				
							Toast toast = Toast.makeText(getApplicationContext(), SecureStrings.getString(210),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();
						}

						// A separate search with its own suffix string decides whether the
						// already-added toast is shown.
						if(str.indexOf(mymessage+SecureStrings.getString(211))!= -1)
						{
							Toast toast = Toast.makeText(getApplicationContext(), SecureStrings.getString(215),Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.BOTTOM, 0, 0);
							toast.show();

						}
					}
					catch(Exception e)
					{
						TelnenorAnalytics.reportException(e, Thread.currentThread());
					}
				}



				else
				{
					// No poll file yet, so it is created holding just this name and its separator.
					pollWriteData(mymessage + SecureStrings.getString(216));
					Toast toast = Toast.makeText(getApplicationContext(), SecureStrings.getString(223), Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.BOTTOM, 0, 0);
					toast.show();
				}

			}
			else
			{
				Toast toast = Toast.makeText(getApplicationContext(), SecureStrings.getString(227),Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.BOTTOM, 0, 0);
				toast.show();
			}
		}
		
		
		// Fetch meaning from database 

		public String getMeaning(String baby_name_id)
		{
			String meaning = null;
			// Returns the named column of the first row only, or null when the cursor is empty or
			// the read throws; a null meaning is stored in the list as is and replaced with a
			// default by addFavourites.
			Cursor c = DbHelper.fetchMeaning(baby_name_id);

			try
			{
				if(c != null && c.moveToFirst())
				{
					meaning =c.getString(c.getColumnIndex(SecureStrings.getString(233)));
				}		
			}
			catch(Exception e)
			{
				TelnenorAnalytics.reportException(e, Thread.currentThread());
			}
			c.close();
			return meaning;		
		}
		
		
		/**
		 * Runs on the SearchBackground worker thread and adds to the adapter's lists. The list
		 * shows them only once onPostExecute has set the row count and notified the adapter.
		 */
		public void getvalueMethod()
		{
			Cursor origin_gender;
			String id;
			String origin ;
			String country;
			
			Bundle bundle = this.getIntent().getExtras();
			// Both extras must be present, and the gender must be non-empty, because it is
			// lowercased and its first character indexed.
			String baby_name = bundle.getString(SecureStrings.getString(234));
			String baby_gender = bundle.getString(SecureStrings.getString(235));
			
			// The gender is normalised to an initial capital with the rest lowercase, for example
			// "FEMALE" gives "female" and then "Female".
			String fn = baby_gender.toLowerCase();

			char[] genderChars = fn.toCharArray();     // string to array

			genderChars[0] = Character.toUpperCase(genderChars[0]);

			String baby_female_name = new String (genderChars);

			DbHelper = new DataBaseHelper(this);
			try 
			{
				// A failed open is reported and rethrown, which ends the background task with that
				// exception.
				DbHelper.openDataBase();

			}catch(SQLException sqle)
			{
				TelnenorAnalytics.reportException(sqle, Thread.currentThread());
				throw sqle;
			}

				String[] countryNames = GeneralUtility.countryNames;
				int max_arraylength = countryNames.length;
				// One query runs per entry in countryNames, and each match is tagged with the
				// country it was found under, so one name can appear once for each country that
				// has it.
				for(int i=0;i<max_arraylength;i++)      
				{
					country = countryNames[i];
					// The key is the country joined to the name, lowercased, then passed through a
					// regex replacement; for example "India" and "Asha" give "indiaasha" before
					// the replacement.
					String searchKey = (country + baby_name).toLowerCase()
							.replaceAll(SecureStrings.getString(241), SecureStrings.getString(242));
					origin_gender = DbHelper.getNameDetail(searchKey,baby_female_name);

					try
					{
						while(origin_gender.moveToNext())
						{
							id = origin_gender.getString(origin_gender.getColumnIndex(SecureStrings.getString(248)));		
							origin = getMeaning(origin_gender.getString(origin_gender.getColumnIndex(SecureStrings.getString(249))));
							origin_gender_list.add(country);
							name_id.add(id);						    // to add elements to there lists respectively
							meaning_listid.add(origin); 
							                             
						}
					}
					catch(Exception e)
					{
						TelnenorAnalytics.reportException(e, Thread.currentThread());
					}
					// Each country's cursor is closed after its rows are read, including when the
					// read loop threw.
					origin_gender.close();
				}
			
			DbHelper.close();						
		}
	
				@Override
				public void onCreate(Bundle savedInstanceState) {
					
					// The no-title feature has to be requested before any content view is set, so
					// it comes first.
					this.requestWindowFeature(Window.FEATURE_NO_TITLE);
				    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				    				         WindowManager.LayoutParams.FLAG_FULLSCREEN);
					super.onCreate(savedInstanceState);
				     try {	
				    
				    // The lists exist before the adapter and the task start, so getView and
				    // getvalueMethod never see them as null.
				    meaning_listid = new ArrayList<String>();                                  // lists
					name_id = new ArrayList<String>();
					origin_gender_list = new ArrayList<String>();
				    
				    setContentView(R.layout.list_title_header);
				    TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(264));
				    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				    
				    // this button is hidden on this screen
				    Button addToFavourites=(Button)findViewById(R.id.btn_add_favour_list);
				    addToFavourites.setVisibility(View.GONE);
				    
					getListView().setEmptyView(findViewById(R.id.empty));
					altDialog = new AlertDialog.Builder(this);
					_progressDialog =new ProgressDialog(this);
					 mContext =this;
					 ImageButton backButton = (ImageButton)findViewById(R.id.back_btn_id);
					 
					 Typeface baby_font = Typeface.createFromAsset(getAssets(),SecureStrings.getString(268)); 

					TextView headerText_popular_list_fname =(TextView)findViewById(R.id.headerText_baby_list);
					headerText_popular_list_fname.setTypeface(baby_font);
					headerText_popular_list_fname.setText(SecureStrings.getString(269));		
					headerText_popular_list_fname.setTextSize(22);
					
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
					int launchedTime = prefs.getInt(SecureStrings.getString(270), 0);
					boolean launched = prefs.getBoolean(SecureStrings.getString(271), false);
					SharedPreferences.Editor editor = prefs.edit();
					// The rate dialog appears when the stored count is a multiple of 5 and the
					// flag is false; for example, on a first launch the count is 0, so the dialog
					// shows and 1 is stored.
					if (launchedTime % 5 == 0 && !launched )
			        {
						IxtetraAppRater.showRateDialog(mContext);
			        }
					
					editor.putInt(SecureStrings.getString(272), launchedTime + 1);
					editor.commit();
					TelnenorAnalytics.uploadPreferences();
					
				    Button homeprev = (Button)findViewById(R.id.btn_home_baby_list);
				    backButton.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view)
						{
							Intent i = new Intent(SearchallOrigin.this, MainClient.class);
							// CLEAR_TOP brings back an existing MainClient and removes the
							// activities above it, and finish drops this screen.
							i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);		
							finish();
						}
					
					});
				    
					babyAdapter = new BabyNamesAdapter();
					
				    setListAdapter(babyAdapter);
				    
				    // Started last, because onPreExecute shows _progressDialog and onPostExecute
				    // uses babyAdapter, which must both be set up by now.
				    new SearchBackground().execute(); 
				     }
				     catch(Exception e)
				     {
				    	 TelnenorAnalytics.reportException(e, Thread.currentThread());	
				     }
				}

				public class SearchBackground extends AsyncTask<Void, Void, Void>
				{

					@Override
					protected Void doInBackground(Void... params) {
						
						getvalueMethod();
						return null;
					}
					
					@Override
					protected void onPostExecute(Void result)
					{
						// The size is read here, after doInBackground has returned, so the adapter
						// never counts rows that are still being added.
						shownCount = name_id.size();
						babyAdapter.notifyDataSetChanged();                                                  // dismiss progressbar
						_progressDialog.cancel();

						// With no matches, a dialog offers to go back to SearchMain; its button
						// starts that screen with CLEAR_TOP, and this activity does not call
						// finish here.
						if(name_id.size() <= 0 && meaning_listid.size()<=0)
						{
							altDialog.setTitle(SecureStrings.getString(1392));
							altDialog.setMessage(SecureStrings.getString(1395));
							altDialog.setIcon(R.drawable.ic_launcher_icons);
							altDialog.setNeutralButton(SecureStrings.getString(1400), new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									((AlertDialog)dialog).getButton(which).setVisibility(View.INVISIBLE);
									Intent i = new Intent(getOuter(), SearchMain.class);
							        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							        startActivity(i);
								}
							});
							altDialog.show();
						}
					}
					
					@Override
					protected void onPreExecute() {
						_progressDialog.setIcon(R.drawable.ic_launcher_icons);
						_progressDialog.setTitle(SecureStrings.getString(1403));
						_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						// Not cancelable, so the user cannot dismiss the spinner while the search
						// is still filling the lists.
						_progressDialog.setCancelable(false);
						_progressDialog.show();
					}
					
					/**
					 * Inside the anonymous dialog listener, this refers to the listener, so
					 * getOuter supplies the activity as the Intent's context.
					 */
					final SearchallOrigin getOuter()
					{
						return SearchallOrigin.this;
					}
					
				}
				
				/**
				 * The guard flag is reset before addToPoll so that each press gets one attempt to
				 * add the name.
				 */
				private View.OnClickListener mBabyAddPollButtonClickListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(74));
						ListView list = getListView();
						int position = list.getPositionForView(v);
						if (position != ListView.INVALID_POSITION) {
							String babyName = name_id.get(position);
							baby_poll_add_check = 0;
							addToPoll(babyName);
						}
					}
				};
				
				/**
				 * Reads the name and meaning at the clicked row's position from the parallel lists
				 * and passes them to addFavourites.
				 */
				private View.OnClickListener mBabyAddFavButtonClickListener = new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(118));
						ListView list = getListView();
						int position = list.getPositionForView(v);
						if (position != ListView.INVALID_POSITION) {
							String babyName = name_id.get(position);
							String babyMeaning = meaning_listid.get(position);
							addFavourites(babyName, babyMeaning);
						}
					}
				};
		
}

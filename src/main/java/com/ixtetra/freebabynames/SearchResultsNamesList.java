/*
 * Shows a list of baby names with their meanings, taken from two parallel string lists, and lets
 * the user add a row's entry to one of two private files. The adapter reads name_id and
 * meaning_listid afresh on every call, so whatever lists those fields hold at draw time are shown,
 * and both need an entry for every position. Row button listeners map the clicked view back to a
 * list position, then pass the id onward through SecureMethod and SecureField. Adding an entry
 * reads the whole existing file, puts the new entry in front of the old text and passes the result
 * to a method looked up by name. onCreate also counts launches in shared preferences to decide
 * whether to show a rating prompt.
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
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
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

import com.ixtetra.utility.GeneralUtility;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * @Class_Name: SearchResultsNamesList
 * @Description: Reflect the View of SearchResultsNamesList activity in the Application
 * 
 * 
 */
public class SearchResultsNamesList extends ListActivity
{
	private BabyNamesAdapter babyAdapter;
	Context mContext;
	/**
	 * Parallel to name_id: index i holds the meaning shown under name i. onCreate starts both
	 * lists empty and getvalueMethod replaces them with the intent's lists.
	 */
	ArrayList <String> meaning_listid;
	ArrayList <String> name_id;
	/**
	 * Gate for addToPoll: 0 lets the next call run and that call raises it to 1, so later calls
	 * only show the refusal toast until the poll button listener sets it back to 0.
	 */
	private int baby_poll_add_check = 0;
	protected Dialog mSplashDialog;
	/**
	 * One builder is shared by every list-item click; onListItemClick overwrites its title,
	 * message, icon and button each time before show().
	 */
	AlertDialog.Builder altDialog;
	
	/**
	 * This method is used to write the data to the text file in the Application
	 * Directory
	 * 
	 * @param str
	 */
	public void WriteData(String str)
	{
		try
		{
			FileOutputStream fstream;
			
			// MODE_PRIVATE replaces any existing contents rather than appending, so str must be
			// the file's whole new text.
			fstream = openFileOutput(SecureStrings.getString(376), Context.MODE_PRIVATE);
			
			OutputStreamWriter osw = new OutputStreamWriter(fstream);
			osw.write(str);
			// Closing the writer flushes its buffered characters and also closes fstream
			// underneath it.
			osw.close();
			fstream.close();
			
	
		} catch (Exception ie)
		{
			ie.printStackTrace(System.err);
			TelnenorAnalytics.reportException(ie, Thread.currentThread() );
		}

	}

	/**
	 * This method is used to add favorite names to the file in the Application
	 * Directory
	 * 
	 * @param id
	 * @param mean
	 */
	public void addFavourites(final String id, String mean)
	{
		// Whether the file exists decides the path: an existing file is read and extended, a
		// missing one gets a single new entry. The Context used to locate the file comes from a
		// no-argument method called by reflection on this activity.
		File checkfile = ((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(377), SecureStrings.getString(378), SecureStrings.getString(379))).getFileStreamPath(SecureStrings.getString(380));
		if (checkfile.exists())
		{
			String message = null;
			try
			{
				// The file is read whole, so the rewrite keeps all of it.
				char[] b = new char[8096];
				
				if( checkfile.exists())
				{
					FileInputStream fis;
					// The input stream comes from a one-argument method called by reflection on
					// this activity and is closed here once its text has been read.
					fis = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(381)), SecureStrings.getString(382), SecureStrings.getString(383), SecureStrings.getString(384));
					
					
					InputStreamReader isr = new InputStreamReader(fis);
					String temp = GeneralUtility.readAll(isr, b);
					isr.close();
					fis.close();

					// An empty meaning, or one equal to a fixed placeholder string, is replaced by
					// a default text before the entry is built.
					if (mean.equals(SecureStrings.getString(385)) || mean.length() == 0)
					{
						mean = SecureStrings.getString(415) ;
					}
					
					
					// The new entry (id, separator, meaning and three more fixed strings) goes in
					// front of the old content temp, so the newest entry comes first and nothing
					// earlier is lost.
					message = id + SecureStrings.getString(386) + mean + SecureStrings.getString(387) + SecureStrings.getString(388) + SecureStrings.getString(389) + temp;

					// The id followed by a marker string is searched for in the old text; only
					// when it is absent is the combined text passed on and the success toast
					// shown. Otherwise nothing is passed on and a different toast appears. The
					// match is on a substring, not on whole entries.
					if (temp.indexOf(id + SecureStrings.getString(390)) == -1)
					{
						
						
						// The combined text is handed to a one-argument method called by
						// reflection on this activity.
						SecureMethod.secureAccess(SecureMethod.getValues(this, message), SecureStrings.getString(391), SecureStrings.getString(392), SecureStrings.getString(393));
						
						Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(394), SecureStrings.getString(395), SecureStrings.getString(396)), SecureStrings.getString(397),Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						
						
						
						
					} else
					{
						
						
						
						Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(398), SecureStrings.getString(399), SecureStrings.getString(400)), SecureStrings.getString(401),Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
						
						
				}
				}
				
			} catch (Exception e)
			{

				// A failure while reading stops the add with no toast; the exception is only
				// reported.
				TelnenorAnalytics.reportException(e, Thread.currentThread() );
			}
			
		} else
		{
			
			String mess = null;
			
			if (mean.equals(SecureStrings.getString(402)) || mean.length() == 0)
			{
				mean = SecureStrings.getString(403)  ;
			}
			// With no file yet there is nothing to check for duplicates, so the entry is built
			// from the same kinds of parts with no earlier content behind it.
			mess = id + SecureStrings.getString(404) + mean + SecureStrings.getString(405) + SecureStrings.getString(406)
					+ SecureStrings.getString(407) ;

			// As in the other branch, the text goes to a one-argument method called by reflection
			// on this activity, and the success toast follows directly.
			SecureMethod.secureAccess(SecureMethod.getValues(this, mess), SecureStrings.getString(408), SecureStrings.getString(409), SecureStrings.getString(410));
			
			Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(411), SecureStrings.getString(412), SecureStrings.getString(413)), SecureStrings.getString(414),Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
			
			
		}
	}

	/**
	 * This method is used to add a name to the poll
	 * 
	 * @param id
	 */
	public void addToPoll(String id)
	{
		// Only the first call after a reset passes; the counter is raised at once, so a repeat
		// call before the next reset falls to the refusal toast at the end.
		if (baby_poll_add_check == 0)
		{
			baby_poll_add_check++;
			File checkfile = ((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(416), SecureStrings.getString(417), SecureStrings.getString(418))).getFileStreamPath(SecureStrings.getString(419));
			if (checkfile.exists())
			{
				try
				{
					// The poll file is read whole in the same way.
					char[] b = new char[8096];
					if( checkfile.exists())
					{
						FileInputStream fis;
						fis =  (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(420)), SecureStrings.getString(421), SecureStrings.getString(422), SecureStrings.getString(423));
						
						InputStreamReader isr = new InputStreamReader(fis);
						String temp = GeneralUtility.readAll(isr, b);
						isr.close();
						fis.close();
						

						// The id and a separator are placed in front of the old poll text, keeping
						// entries newest first.
						String mess = id + SecureStrings.getString(424) + temp;

						// temp is the text read before any write, so exactly one of this check and
						// the next one is true: an id that is missing is added with the success
						// toast, and one already present only gets the other toast.
						if (temp.indexOf(id + SecureStrings.getString(425)) == -1)
						{
							SecureMethod.secureAccess(SecureMethod.getValues(this, mess), SecureStrings.getString(426), SecureStrings.getString(427), SecureStrings.getString(428));
							
							Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(429), SecureStrings.getString(430), SecureStrings.getString(431)), SecureStrings.getString(432),Toast.LENGTH_SHORT);
							
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();

						}
						
						if (temp.indexOf(id + SecureStrings.getString(433)) != -1)
						{
							Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(434), SecureStrings.getString(435), SecureStrings.getString(436)), SecureStrings.getString(437),Toast.LENGTH_SHORT);
							
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						
							
						}
						
					}

				} catch (Exception e)
				{
					TelnenorAnalytics.reportException(e, Thread.currentThread() );
				}
			} else
			{
				
				// No poll file yet: the first entry is the id and its separator alone.
				SecureMethod.secureAccess(SecureMethod.getValues(this, id + SecureStrings.getString(438)), SecureStrings.getString(439), SecureStrings.getString(440), SecureStrings.getString(441));
				
				Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(442), SecureStrings.getString(443), SecureStrings.getString(444)), SecureStrings.getString(445),Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
				
				
			}
		} else
		{
			// Reached when the gate is not 0, meaning addToPoll already ran since the last reset;
			// nothing is written.
			Toast toast = Toast.makeText((Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(446), SecureStrings.getString(447), SecureStrings.getString(448)), SecureStrings.getString(449),Toast.LENGTH_SHORT);
			
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			
		}
	}

	private View.OnClickListener mBabyAddPollButtonClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// The row is found from the clicked view at click time, so a recycled row view still
			// maps to the position it currently shows.
			final int position = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(607), SecureStrings.getString(608))).getListView().getPositionForView(v);
			if (position != ListView.INVALID_POSITION)
			{
				// The id comes from name_id at that position; the poll gate is then set back to 0
				// before the id is passed to a one-argument method called by reflection on the
				// activity.
				final String id = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(609), SecureStrings.getString(610))).name_id.get(position);
				((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(611), SecureStrings.getString(612))).baby_poll_add_check = 0;
				SecureMethod.secureAccess(SecureMethod.getValues((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(613), SecureStrings.getString(614)), id), SecureStrings.getString(615), SecureStrings.getString(616), SecureStrings.getString(617));
			}
		}
	};

	private View.OnClickListener mBabyAddFavButtonClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(View v)
		{
			// Name and meaning are read at the same position from the two parallel lists and both
			// are passed to a two-argument method called by reflection on the activity.
			int position = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2544), SecureStrings.getString(2545))).getListView().getPositionForView(v);

			if (position != ListView.INVALID_POSITION)
			{
				String id = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2546), SecureStrings.getString(2547))).name_id.get(position);
				
				String mean = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2548), SecureStrings.getString(2549))).meaning_listid.get(position);
				
				SecureMethod.secureAccess(SecureMethod.getValues((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2550), SecureStrings.getString(2551)), id, mean), SecureStrings.getString(2552), SecureStrings.getString(2553), SecureStrings.getString(2554));
			}
		}
	};

	/**
	 * Adapter class to get the array values of the search results
	 * 
	 * 
	 */

	private class BabyNamesAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// The row count follows name_id alone, so meaning_listid must have at least as many
			// entries.
			return ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(138), SecureStrings.getString(139))).name_id.size();
		}

		@Override
		public String getItem(int position)
		{
			return ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(140), SecureStrings.getString(141))).name_id.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			// The position doubles as the row id; rows have no other stable key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

				
			// A fresh holder is made on each call but is replaced by the stored one when a view is
			// recycled.
			BabyNamesViewHolder holder = new BabyNamesViewHolder();

			if (convertView == null)
			{
				

					convertView = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(142), SecureStrings.getString(143))).getLayoutInflater().inflate(R.layout.babynames_list, parent, false);
				
				
				holder.nameContent = (TextView) convertView.findViewById(R.id.babyNameContent);
				holder.meaningContent = (TextView) convertView.findViewById(R.id.babyMeaningContent);

				Button btn1 = (Button) convertView.findViewById(R.id.btn_baby_add_fav);
				

				// The listener is attached only when a row is inflated; recycled rows keep it,
				// which works because listeners look up the row position when clicked.
				btn1.setOnClickListener((View.OnClickListener) SecureField.getSecureField(SearchResultsNamesList.this, SecureStrings.getString(374), SecureStrings.getString(375)));


				// Keeping the holder in the tag lets recycled views skip the findViewById lookups.
				convertView.setTag(holder);
			} else
			{
				holder = (BabyNamesViewHolder) convertView.getTag();
			}

			// If either list has no entry at this position, the exception is reported and the row
			// keeps whatever text its recycled view last showed.
			try
			{

				String nameId = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(144), SecureStrings.getString(145))).name_id.get(position);
				String babyMeaning = ((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(146), SecureStrings.getString(147))).meaning_listid.get(position);

				holder.nameContent.setText(nameId);
				
				holder.meaningContent.setText(babyMeaning);
				

			} catch (Exception e)
			{
				TelnenorAnalytics.reportException(e, Thread.currentThread() );
			
			}

			return convertView;
		}

		@Override
		public void notifyDataSetChanged()
		{
			super.notifyDataSetChanged();

		
		
		}

	}

	/**
	 * A view holder class to hold the contents of the views
	 * 
	 * 
	 */
	private static class BabyNamesViewHolder
	{
		public TextView nameContent;
		public TextView meaningContent;

	}

	/**
	 *This method is used to get the name and meaning lists from the intent extras
	 */
	
	public void getvalueMethod()
	{
		// The adapter reads the fields on every call, so assigning the extras' list objects below
		// is enough for the next redraw to show them.
		Bundle datas = this.getIntent().getExtras();

		((ArrayList <String> )SecureField.getSecureField(this, SecureStrings.getString(450), SecureStrings.getString(451))).clear();
		((ArrayList <String>)SecureField.getSecureField(this, SecureStrings.getString(452), SecureStrings.getString(453))).clear();
		name_id = datas.getStringArrayList(SecureStrings.getString(454));
		meaning_listid = datas.getStringArrayList(SecureStrings.getString(455));
		
	
	}

	
	
	
	/**
	 * Method that gets called when the activity is created first and initialize
	 * the variables and fields
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		
		// Window features must be requested before any content is set, so this request and the
		// fullscreen flags come ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);

		try
		{
			
			// Both lists start empty so the adapter has a valid count before any real data is
			// loaded.
			meaning_listid = new ArrayList <String>();

			name_id = new ArrayList <String>();
			
			
			setContentView(R.layout.list_title_header);
			
			TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(456));
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Button btn_add_fav= (Button)findViewById(R.id.btn_add_favour_list);
			btn_add_fav.setVisibility(View.GONE);
			// While the adapter has no rows, the list shows the R.id.empty view instead.
			getListView().setEmptyView(findViewById(R.id.empty));
			
			altDialog = new AlertDialog.Builder(this);
			
			mContext = this ;

			// The font is loaded through an AssetManager returned by a no-argument method called
			// by reflection on this activity.
			Typeface tf1 =   Typeface.createFromAsset((AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(457), SecureStrings.getString(458), SecureStrings.getString(459)),SecureStrings.getString(460));

		
			
			TextView text = (TextView) findViewById(R.id.headerText_baby_list);
			text.setTypeface(tf1);
			
			text.setText(SecureStrings.getString(461));
			text.setTextSize(22);
			
			ImageButton back_names_btn =(ImageButton)findViewById(R.id.back_btn_id);
			back_names_btn.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View arg0)
				{
					
					// The activity used for the intent and for finish() is obtained through
					// SecureField from this listener.
					Intent intent = new Intent(((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2555), SecureStrings.getString(2556))), MainClient.class);
					// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MainClient in the task and
					// removes the activities above it instead of stacking a new copy; finish()
					// then closes this screen.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					SecureMethod.secureAccess(SecureMethod.getValues(((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2557), SecureStrings.getString(2558))), intent),SecureStrings.getString(2559),SecureStrings.getString(2560),SecureStrings.getString(2561));
					((SearchResultsNamesList) SecureField.getSecureField(this, SecureStrings.getString(2562), SecureStrings.getString(2563))).finish();

				}
			});
			
			
			
			// A no-argument method on this activity is called by reflection before the adapter is
			// attached.
			SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(462), SecureStrings.getString(463), SecureStrings.getString(464));
			
			
			// The adapter is set last, so an exception earlier in the try skips it and the list is
			// left with no adapter.
			babyAdapter = new BabyNamesAdapter();

			setListAdapter(babyAdapter);

			
		} catch (Exception ie)
		{
			TelnenorAnalytics.reportException(ie, Thread.currentThread() );
		

		}

		
		// Check SharedPreferences to Decide whether to show RateApp Dialog
		// Shown on every 5th launch while the stored flag is unset
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		// With nothing stored, getInt returns 0 and 0 % 5 == 0, so the dialog shows when the flag
		// is false; counts 1 to 4 skip it and 5 shows it again.
		int countLaunch = preferences.getInt(SecureStrings.getString(465), 0);
		boolean isChecked = preferences.getBoolean(SecureStrings.getString(466), false);
		SharedPreferences.Editor prefsEditor = preferences.edit();
		
		if (countLaunch % 5 == 0 && isChecked == false)
		{
			IxtetraAppRater.showRateDialog(mContext);
		}
		
		//Increment Launch Count
		prefsEditor.putInt(SecureStrings.getString(467), countLaunch + 1);
		// commit() writes synchronously, so the new count is stored before the preferences upload
		// below.
		prefsEditor.commit();
		//Upload Preferences
		TelnenorAnalytics.uploadPreferences();

	}

	/**
	 * Method that gets called when a particular list item is clicked and get
	 * the value of corresponding id position
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{

		// The entry at the clicked position, taken from a list obtained through SecureField,
		// becomes the dialog message.
		String rtnData = ((ArrayList <String>)SecureField.getSecureField(this, SecureStrings.getString(468), SecureStrings.getString(469))).get(position);

		
		((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(470), SecureStrings.getString(471))).setTitle(SecureStrings.getString(472));
		
		((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(473), SecureStrings.getString(474))).setMessage(rtnData);


		((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(475), SecureStrings.getString(476))).setIcon(R.drawable.ic_launcher_icons);
		((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(477), SecureStrings.getString(478))).setNeutralButton(SecureStrings.getString(479),
				new DialogInterface.OnClickListener()
		{

					// The handler only hides the pressed button; it makes no call to close the
					// dialog.
					public void onClick(DialogInterface dialog, int which)
					{

						AlertDialog alert = (AlertDialog) dialog;
						Button getBtn = alert.getButton(which);
						getBtn.setVisibility(View.INVISIBLE);

					}
				});
		
		((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(480), SecureStrings.getString(481))).show();
		

	}
	

	/**
	 * This method is used to write the data to the text file concerned to the
	 * Polls section in the Application
	 * 
	 * @param str
	 */
	public void pollWriteData(String str)
	{
		try
		{
			FileOutputStream fstream;
			
			
			// Same write as WriteData but to a different private file; MODE_PRIVATE truncates, so
			// str must hold every entry that should remain.
			fstream = openFileOutput(SecureStrings.getString(482), Context.MODE_PRIVATE);
			
			OutputStreamWriter osw = new OutputStreamWriter(fstream);
			osw.write(str);
			osw.close();
			fstream.close();
			
			
		} catch (Exception ie)
		{
			ie.printStackTrace(System.err);
			TelnenorAnalytics.reportException(ie, Thread.currentThread() );
		
		}

	}
}

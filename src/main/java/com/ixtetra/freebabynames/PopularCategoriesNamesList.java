/*
 * Shows one category of baby names in a full-screen list: displayModernNames reads the category
 * extra and runs a loader, and each loader creates a DataBaseHelper, reads one page of rows and
 * appends a name, meaning and origin per row to three parallel lists. BabyNamesAdapter draws rows
 * from those lists, using babyNameCount as its row count, and hides meaning or origin depending on
 * the category. The fetchAllRecords methods page more rows into the same lists, starting from the
 * shared limit field, while showSplashScreen keeps a loading dialog up and refreshes the adapter
 * after a one-second delay. addFavourites and addToPoll merge a new entry into text read from an
 * app-storage file, and WriteData and pollWriteData replace a private file's contents with a given
 * string. onCreate picks the InMobi or AdMob banner from the country of the device's last known
 * location.
 */
package com.ixtetra.freebabynames;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A ListActivity whose rows live in three parallel string lists; every loader appends exactly one
 * value to each of its three lists per database row, so index i in each list refers to the same
 * row. The DefaultLocale suppression covers the argument-less toLowerCase() calls, which use the
 * device's default locale.
 */
@SuppressLint("DefaultLocale")
public class PopularCategoriesNamesList extends ListActivity {

	/**
	 * Cursor for the page being read; each query assigns a new cursor here, replacing the previous
	 * one.
	 */
	private Cursor myCursor;
	/**
	 * Created again by every loader and by fetchAllrecord; the fetchAllRecords methods query
	 * through whichever helper was created last, so one of those must run before them.
	 */
	private DataBaseHelper DbHelper;
	/**
	 * Created in onCreate and set as the list adapter; its row count comes from babyNameCount, not
	 * from the size of any list.
	 */
	private BabyNamesAdapter babyAdapter;
	
	/**
	 * Created empty in onCreate; as a LinkedHashMap it iterates its entries in insertion order.
	 */
	@SuppressLint("UseSparseArrays")
	private LinkedHashMap<String, String> popularBabyNamesMap;
	private ArrayList<String> origin_list;
	private ArrayList<String> name_list;
	private ArrayList<String> meaning_list;
	/**
	 * Row count reported by BabyNamesAdapter.getCount. The first-page loaders set it to their
	 * cursor's row count and fetchAllrecord sets it to name_list.size(); getView indexes the lists
	 * up to this count, so it must not exceed their size.
	 */
	private int babyNameCount;
	/**
	 * Category taken from the intent extras, or a fixed indexed string when the unisex loader
	 * runs.
	 */
	private String categoryType;
	/**
	 * Set by displayModernNames to one indexed string per recognised category; stays null when no
	 * category matches.
	 */
	private String headerTitle;
	
	private static final String TAG = PopularCategoriesNamesList.class.getSimpleName();
	
	/**
	 * showSplashScreen assigns a new dialog here and removeSplashScreen sets it back to null after
	 * dismissing, so non-null means a loading dialog has been created and not yet removed.
	 */
	protected Dialog mSplashDialog;
	/**
	 * Carried across a configuration change by onRetainNonConfigurationInstance; onCreate reads it
	 * back to decide whether to show the loading dialog again.
	 */
	private class MyStateSaver {
        public boolean showSplashScreen = false;
    }
	
	public int limit=100; // Limit variable for limit our query
	public int item_change_position=0; // Variable used to mark position on list Item change
	
	public int endlimit=1000; // Limit variable to set Endlimit on Query
	
	/**
	 * Set to true by the fetchAllRecords methods whenever a page query returns zero rows; the
	 * paging loops keep going regardless.
	 */
	public boolean loadingcheck=false;	
	
	/**
	 * unisexNames sets this to a fixed indexed string instead of a name built from the extras.
	 */
	private String tableNameSelected=null; // Table name derived from the category passed by the previous Activity
	
	private String genderSelected=null; // Variable that is passed from Previous Activity to current Activity to restrict gender of retrieved names from Table
	private String yearSelected = null; // Year used when querying names by year
    int img;
    AlertDialog.Builder altDialog;
    
	/**
	 * Caches the three TextViews of a row so getView looks them up only when a row view is
	 * inflated; it is stored as the row view's tag.
	 */
	private static class BabyNamesViewHolder {
		public TextView popularNameContent;
		public TextView popularMeaningContent;
		public TextView popularOrigin;
	}
	
	/**
	 * Row button handler: finds the adapter position of the clicked row, takes the name at that
	 * position and passes the activity and the name to a call made through SecureMethod.
	 */
	private View.OnClickListener mBabyAddPollButtonClickListener = new View.OnClickListener() {		
		@Override
		public void onClick(View aView) {
			TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(130));
			final PopularCategoriesNamesList adapterView = (PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(131),SecureStrings.getString(132));
			// getPositionForView returns the position of the row containing aView, or
			// INVALID_POSITION when the view is not inside a visible row, in which case the tap
			// does nothing.
			final int position = adapterView.getListView().getPositionForView(aView);
			if (position != ListView.INVALID_POSITION) {						
				final String item = ((ArrayList<String>)SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1589),SecureStrings.getString(1590))).get(position);
				SecureMethod.secureAccess(SecureMethod.getValues((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(133),SecureStrings.getString(134)) ,item), SecureStrings.getString(135),SecureStrings.getString(136),SecureStrings.getString(137));
			}
		}
	};
	
	/**
	 * Row button handler that saves the row's name and meaning as a favourite through
	 * addFavourites.
	 */
	private View.OnClickListener mBabyAddFavButtonClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View aView) {
			TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(1108));
			final PopularCategoriesNamesList adapterView = (PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(1109),SecureStrings.getString(1110));
			final int position = adapterView.getListView().getPositionForView(aView);
			
			// Name and meaning are read at the same index from two parallel lists; addFavourites
			// then receives position+1, so a tap on the first row passes 1 and on the fifth row
			// passes 5.
			if (position != ListView.INVALID_POSITION) {						
				final String item = ((ArrayList<String>)SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1589),SecureStrings.getString(1590))).get(position);
				final String meaning = ((ArrayList<String>)SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1593),SecureStrings.getString(1594))).get(position);				
				((PopularCategoriesNamesList)SecureField.getSecureField(this, SecureStrings.getString(1111),SecureStrings.getString(1112))).addFavourites(item,meaning,position+1);
			}
		}
	};
	/**
	 * Loads the first page of names for the selected category
	 * and adds them into the lists
	 */
	@SuppressLint("DefaultLocale")
	public void displayNames()
	{
		 // Every exception, including the rethrown SQLException, ends in the outer catch, which
		 // reports and logs it; the lists then keep whatever rows were appended before the
		 // failure.
		 try {			 		
			 DbHelper= new DataBaseHelper(this);
				
				// A call through SecureMethod on the new helper; an SQLException from it is
				// reported and rethrown, which ends the method through the outer catch.
				try{
					SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1814),SecureStrings.getString(1815))), SecureStrings.getString(1816),SecureStrings.getString(1817),SecureStrings.getString(1818));
				}catch (SQLException sqle){
					TelnenorAnalytics.reportException(sqle, Thread.currentThread());
					throw sqle;
				}
				
				// The extras carry the category and gender used below; if there are none, the
				// first read throws and control goes to the outer catch.
				Bundle yearName = getIntent().getExtras();
				categoryType = yearName.getString(SecureStrings.getString(1819));
				
				// Table name is built from a String read through SecureField: trimmed, lower-cased
				// with the default locale, and with one indexed substring replaced by another.
				String tableName = (((String) SecureField.getSecureField(this, SecureStrings.getString(1820),SecureStrings.getString(1821))).trim().toLowerCase()).replace(SecureStrings.getString(1822), SecureStrings.getString(1823));
				String gender = yearName.getString(SecureStrings.getString(1824));
				
				// Stored so the fetchAllRecords methods can query the same table and gender for
				// later pages.
				tableNameSelected = tableName;
				genderSelected    = gender;
						
			  // Runs exactly once, with a local limit of 0 that hides the field of the same name;
			  // the field keeps its initial 100, which is where later paging starts.
			  for(int limit=0;limit<100;limit+=100){
				try{
					myCursor = DbHelper.modernNamesqry(tableName, gender, limit);					
					// Once set, the adapter shows this many rows; it equals the number of rows
					// appended below when the lists start out empty.
					babyNameCount = myCursor.getCount();				
					
				// Column 0 is read as the name, column 1 as the meaning and column 3 as the
				// origin; column 2 is skipped, and the three values go to three lists so they stay
				// the same length.
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1825),SecureStrings.getString(1826))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1827),SecureStrings.getString(1828))).getString(0);
					String colMeaning = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1829),SecureStrings.getString(1830))).getString(1);
					String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1831),SecureStrings.getString(1832))).getString(3);
										
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1833),SecureStrings.getString(1834))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1835),SecureStrings.getString(1836))).add(colMeaning);
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1837),SecureStrings.getString(1838))).add(colOrigin);
				}
				((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1846),SecureStrings.getString(1847))).close();
			} catch(Exception e){	
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1839), e.toString());    
			   	            
			}
		}	
			// A final call through SecureMethod on the helper once the first page has been read.
			SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1840),SecureStrings.getString(1841))), SecureStrings.getString(1842),SecureStrings.getString(1843),SecureStrings.getString(1844));	
	
	} catch (Exception e) {
		TelnenorAnalytics.reportException(e, Thread.currentThread());
		SecureDebugInfo.secureLog(SecureStrings.getString(1845), e.toString());    
	}
	}	
	
	/**
	 * Pages through the rest of the current table, starting at the shared limit field and stepping
	 * by 100 while limit+100 stays under 17000; from the initial 100 that is 168 pages, limit 100
	 * through 16800. It needs DbHelper, genderSelected and the table name set by an earlier
	 * loader. The field keeps its end value, so a later call to any fetchAllRecords method starts
	 * from there.
	 */
	public void fetchAllRecords_PopularCategory(){
		
		while ((limit+100) < 17000) {
        	
			myCursor = DbHelper.modernNamesqry(((String) SecureField.getSecureField(this, SecureStrings.getString(1869),SecureStrings.getString(1870))),genderSelected,limit);
			
			// An empty page only sets loadingcheck; it does not stop the loop, so every remaining
			// limit value is still queried.
			if(((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1871),SecureStrings.getString(1872))).getCount()==0){
				
			loadingcheck=true;
			
			}
			try {
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1873),SecureStrings.getString(1874))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1875),SecureStrings.getString(1876))).getString(0);
					String colMeaning = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1877),SecureStrings.getString(1878))).getString(1);
					String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1879),SecureStrings.getString(1880))).getString(3);
										
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1881),SecureStrings.getString(1882))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1883),SecureStrings.getString(1884))).add(colMeaning);
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1885),SecureStrings.getString(1886))).add(colOrigin);
				}
			}catch(Exception e){
				
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1887), e.toString()); 
				
			
			}
				
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1888),SecureStrings.getString(1889))).close();
					
			limit += 100;
			
        }
}
	
	/**
	 * Loads the remaining pages: creates a fresh DataBaseHelper, makes a call through SecureMethod
	 * on it, then compares String fields read through SecureField with indexed strings and runs
	 * the matching call on this activity through SecureMethod. Afterwards the adapter count
	 * becomes name_list.size(), so every appended row can be shown once the adapter is notified.
	 */
	public void fetchAllrecord(){

		
        DbHelper= new DataBaseHelper(this);
		
		// An SQLException here is reported and rethrown; this method has no outer catch, so it
		// reaches the caller.
		try{
			SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1949),SecureStrings.getString(1950))), SecureStrings.getString(1951) ,SecureStrings.getString(1952),SecureStrings.getString(1953));
		}catch (SQLException sqle){
			TelnenorAnalytics.reportException(sqle, Thread.currentThread());
			throw sqle;
		}
		
	
		// The first branch accepts either of two values; when none of the five comparisons
		// matches, nothing more is fetched and the count below is simply the current list size.
		if (((String) SecureField.getSecureField(this, SecureStrings.getString(1954),SecureStrings.getString(1955))).equalsIgnoreCase(SecureStrings.getString(1956)) || ((String) SecureField.getSecureField(this, SecureStrings.getString(1957),SecureStrings.getString(1958))).equalsIgnoreCase(SecureStrings.getString(1959))){
			
			SecureMethod.secureAccess(SecureMethod.getValues(PopularCategoriesNamesList.this), SecureStrings.getString(1960),SecureStrings.getString(1961),SecureStrings.getString(1962));
		
		} else if (((String) SecureField.getSecureField(this, SecureStrings.getString(1968),SecureStrings.getString(1969))).equalsIgnoreCase(SecureStrings.getString(1970))) {
			
			SecureMethod.secureAccess(SecureMethod.getValues(PopularCategoriesNamesList.this), SecureStrings.getString(1971),SecureStrings.getString(1972),SecureStrings.getString(1973));
		
		} else if (((String) SecureField.getSecureField(this, SecureStrings.getString(1974),SecureStrings.getString(1975))).equalsIgnoreCase(SecureStrings.getString(1976))) {
			
			SecureMethod.secureAccess(SecureMethod.getValues(PopularCategoriesNamesList.this), SecureStrings.getString(1977),SecureStrings.getString(1978),SecureStrings.getString(1979));
		
		} else if (((String) SecureField.getSecureField(this, SecureStrings.getString(1980),SecureStrings.getString(1981))).equalsIgnoreCase(SecureStrings.getString(1982))) {
			
			SecureMethod.secureAccess(SecureMethod.getValues(PopularCategoriesNamesList.this), SecureStrings.getString(1983),SecureStrings.getString(1984),SecureStrings.getString(1985));
		
		} else if (((String) SecureField.getSecureField(this, SecureStrings.getString(1986),SecureStrings.getString(1987))).equalsIgnoreCase(SecureStrings.getString(1988))) {
			
			SecureMethod.secureAccess(SecureMethod.getValues(PopularCategoriesNamesList.this), SecureStrings.getString(1989),SecureStrings.getString(1990),SecureStrings.getString(1991));
		
		}			
		
		// Example: if the first page appended 100 rows and later pages 800 more, getCount returns
		// 900 from now on.
		babyNameCount = name_list.size();
	
		// Remember the first visible position
		 item_change_position = this.getListView().getFirstVisiblePosition();
		
		// A last call through SecureMethod on the helper once the count has been updated.
		SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1963),SecureStrings.getString(1964))), SecureStrings.getString(1965),SecureStrings.getString(1966),SecureStrings.getString(1967));
	}
		
	
	
		/**
		 * Same paging as fetchAllRecords_PopularCategory but bounded by endlimit: with endlimit
		 * 1000 and limit starting at 100, the loop runs while limit is under 900, which is 8
		 * pages, limit 100 to 800.
		 */
		public void fetchAllRecords_PalindromeNames(){
		
		while ((limit+100) < endlimit) {			
			 
			myCursor = DbHelper.modernNamesqry(((String) SecureField.getSecureField(this, SecureStrings.getString(1848),SecureStrings.getString(1849))), genderSelected, limit);
			
			if(((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1850),SecureStrings.getString(1851))).getCount()==0){
				
			loadingcheck=true;
			
			}
			
			try {
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1852),SecureStrings.getString(1853))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1854),SecureStrings.getString(1855))).getString(0);
					String colMeaning = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1856),SecureStrings.getString(1857))).getString(1);
					String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1858),SecureStrings.getString(1859))).getString(3);
										
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1860),SecureStrings.getString(1861))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1862),SecureStrings.getString(1863))).add(colMeaning);
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1864),SecureStrings.getString(1865))).add(colOrigin);
				}
			}catch(Exception e){
				
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1866), e.toString()); 
				
			
			}
				
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1867),SecureStrings.getString(1868))).close();
			
			limit += 100;
			
		}	
		
	}
	
	/**
	 * Same paging with a bound of 2000, so from the initial limit it runs 18 pages, limit 100
	 * through 1800. Only column 0 is read; the other two lists get fixed indexed strings per row
	 * so all three stay aligned.
	 */
	public void fetchAllRecords_TwinNames(){
		
		while ((limit+100) < 2000) {
			 
			myCursor = DbHelper.modernNamesqry(((String) SecureField.getSecureField(this, SecureStrings.getString(1890),SecureStrings.getString(1891))), genderSelected, limit);
			
			if(((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1892),SecureStrings.getString(1893))).getCount()==0){
				
			loadingcheck=true;
			
			}
			
			
			try {
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1894),SecureStrings.getString(1895))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1896),SecureStrings.getString(1897))).getString(0);
					
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1898),SecureStrings.getString(1899))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1900),SecureStrings.getString(1901))).add(SecureStrings.getString(1902));
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1903),SecureStrings.getString(1904))).add(SecureStrings.getString(1905));
				}
			} catch(Exception e){
				
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1906), e.toString()); 
			
			
			}
			
			
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1907),SecureStrings.getString(1908))).close();
			
			limit += 100;
			
		}	
		
	}	
	
	/**
	 * Pages with fetchUnisexNames and a fixed indexed argument instead of table and gender; the
	 * bound of 27000 gives 268 pages from limit 100 to 26800. Column 0 is the name and column 1
	 * the origin, while the meaning list gets a fixed indexed string per row.
	 */
	public void fetchAllRecords_UnisexNames(){
		
		while ((limit+100) < 27000) {
			 
			myCursor = DbHelper.fetchUnisexNames(SecureStrings.getString(1909), limit);
			
			if(((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1910),SecureStrings.getString(1911))).getCount()==0){
				
			loadingcheck=true;
			
			}
			
			try {
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1912),SecureStrings.getString(1913))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1914),SecureStrings.getString(1915))).getString(0);
					String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1916),SecureStrings.getString(1917))).getString(1);
					
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1918),SecureStrings.getString(1919))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1920),SecureStrings.getString(1921))).add(SecureStrings.getString(1922));
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1923),SecureStrings.getString(1924))).add(colOrigin);
				}
			} catch(Exception e){
				
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1925), e.toString()); 
			
			}
			
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1926),SecureStrings.getString(1927))).close();
			
			limit += 100;
			
		}
		
	}
	
	/**
	 * Bounded by endlimit like the palindrome pages, so from the initial limit of 100 it runs 8
	 * pages, up to limit 800, reading name, meaning and origin from columns 0, 1 and 3.
	 */
	public void fetchAllRecords_YearNames(){
		
		while ((limit+100) < endlimit) {
			 
			// The same gender and year as yearNames' first page.
			myCursor = DbHelper.fetchyearNames(genderSelected, yearSelected, limit);
			
			if(((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1930),SecureStrings.getString(1931))).getCount()==0){
				
			loadingcheck=true;
			
			}
			
			try {
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1932),SecureStrings.getString(1933))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1934),SecureStrings.getString(1935))).getString(0);
					String colMeaning = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1936),SecureStrings.getString(1937))).getString(1);
					String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1938),SecureStrings.getString(1939))).getString(3);
										
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1940),SecureStrings.getString(1941))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1942),SecureStrings.getString(1943))).add(colMeaning);
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1944),SecureStrings.getString(1945))).add(colOrigin);
				}
			}catch(Exception e){
				
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1946), e.toString()); 
			
			}
				
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1947),SecureStrings.getString(1948))).close();
			
			limit += 100;
			
		}
		
	}
	
	/**
	 * First page of the palindrome category, set up the same way as displayNames: a fresh helper,
	 * a call through SecureMethod, category and gender from the extras, one query with limit 0,
	 * then a final SecureMethod call, all inside a catch that reports and logs failures.
	 */
	@SuppressLint("DefaultLocale")
	private void palindromeNames(){
		
		
		try{
			
			DbHelper= new DataBaseHelper(this);
			
			try{
				SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1601),SecureStrings.getString(1602))), SecureStrings.getString(1603),SecureStrings.getString(1604) ,SecureStrings.getString(1605));
			}catch (SQLException sqle){
				TelnenorAnalytics.reportException(sqle, Thread.currentThread());
				throw sqle;
			}
						
			Bundle yearName = getIntent().getExtras();	
			categoryType    = yearName.getString(SecureStrings.getString(1606));
			
			String tableName = (((String) SecureField.getSecureField(this, SecureStrings.getString(1607),SecureStrings.getString(1608))).trim().toLowerCase()).replace(SecureStrings.getString(1609), SecureStrings.getString(1610));
			String gender = yearName.getString(SecureStrings.getString(1611));
			
			tableNameSelected = tableName;
			genderSelected    = gender;
			
			
				
		  // One pass with a local limit of 0; the fetchAllRecords methods continue from the field
		  // limit, which is still 100.
		  for(int limit=0;limit<100;limit+=100){
			try{
				myCursor = DbHelper.modernNamesqry(tableName, gender, limit);					
				babyNameCount = myCursor.getCount();				
				
			while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1612),SecureStrings.getString(1613))).moveToNext()){
				String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1614),SecureStrings.getString(1615))).getString(0);
				String colMeaning = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1616),SecureStrings.getString(1617))).getString(1);
				String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1618),SecureStrings.getString(1619))).getString(3);
									
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1620),SecureStrings.getString(1621))).add(colName); 
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1622),SecureStrings.getString(1623))).add(colMeaning);
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1624),SecureStrings.getString(1625))).add(colOrigin);
			}
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1635),SecureStrings.getString(1636))).close();
		} catch(Exception e){	
			TelnenorAnalytics.reportException(e, Thread.currentThread());
			 SecureDebugInfo.secureLog(SecureStrings.getString(1626), e.toString());    
		   	            
		}
	}	
		((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1627),SecureStrings.getString(1628))).close();	
		SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1629),SecureStrings.getString(1630))), SecureStrings.getString(1631),SecureStrings.getString(1632),SecureStrings.getString(1633));	

		
		} catch (Exception e) {
		TelnenorAnalytics.reportException(e, Thread.currentThread());
		SecureDebugInfo.secureLog(SecureStrings.getString(1634), e.toString());    
		}
		
}

	/**
	 * First page of the twin category: same setup as palindromeNames, but only the name column is
	 * read and the meaning and origin lists get fixed indexed strings for each row.
	 */
	@SuppressLint("DefaultLocale")
	private void twinNames(){
		
		
		try{
			
			DbHelper= new DataBaseHelper(this);
			
			try{
				SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1637),SecureStrings.getString(1638))), SecureStrings.getString(1639),SecureStrings.getString(1640) ,SecureStrings.getString(1641));
			}catch (SQLException sqle){
				TelnenorAnalytics.reportException(sqle, Thread.currentThread());
				throw sqle;
			}
						
			Bundle yearName = getIntent().getExtras();	
			categoryType    = yearName.getString(SecureStrings.getString(1642));
			
			String tableName = (((String) SecureField.getSecureField(this, SecureStrings.getString(1643),SecureStrings.getString(1644))).trim().toLowerCase()).replace(SecureStrings.getString(1645), SecureStrings.getString(1646));
			String gender = yearName.getString(SecureStrings.getString(1647));
			
			tableNameSelected = tableName;
			genderSelected    = gender;
			
			
				
		  for(int limit=0;limit<100;limit+=100){
			try{
				myCursor = DbHelper.modernNamesqry(tableName, gender, limit);					
				babyNameCount = myCursor.getCount();				
				
			while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1648),SecureStrings.getString(1649))).moveToNext()){
				String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1650),SecureStrings.getString(1651))).getString(0);
									
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1652),SecureStrings.getString(1653))).add(colName); 
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1654),SecureStrings.getString(1655))).add(SecureStrings.getString(1656));
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1657),SecureStrings.getString(1658))).add(SecureStrings.getString(1659));
			}
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1669),SecureStrings.getString(1670))).close();
		} catch(Exception e){	
			TelnenorAnalytics.reportException(e, Thread.currentThread());
			 SecureDebugInfo.secureLog(SecureStrings.getString(1660), e.toString());    
		   	            
		}
	}	
		((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1661),SecureStrings.getString(1662))).close();	
		SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1663),SecureStrings.getString(1664))), SecureStrings.getString(1665),SecureStrings.getString(1666),SecureStrings.getString(1667));	
	
		
		} catch (Exception e) {
		TelnenorAnalytics.reportException(e, Thread.currentThread());
		SecureDebugInfo.secureLog(SecureStrings.getString(1668), e.toString());    
		}
		
}
	
	
	/**
	 * First page of unisex names: no intent extras are read; the category and table name are fixed
	 * indexed strings, and fetchUnisexNames is queried with a fixed argument and limit 0.
	 */
	private void unisexNames(){
		
		try{
			DbHelper= new DataBaseHelper(this);
			
			try{
				SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1671),SecureStrings.getString(1672))), SecureStrings.getString(1673),SecureStrings.getString(1674),SecureStrings.getString(1675));
			}catch (SQLException sqle){
				TelnenorAnalytics.reportException(sqle, Thread.currentThread());
				throw sqle;
			}
						
			categoryType = SecureStrings.getString(1676);
			tableNameSelected = SecureStrings.getString(1677);
			
			     
			  for(int limit=0;limit<100;limit+=100){
				try{
					myCursor = DbHelper.fetchUnisexNames(SecureStrings.getString(1678), limit);					
					babyNameCount = myCursor.getCount();				
					
				while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1679),SecureStrings.getString(1680))).moveToNext()){
					String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1681),SecureStrings.getString(1682))).getString(0);
					// Column 1 of this query is the origin, so the origin list gets it and the
					// meaning list receives a fixed indexed string instead.
					String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1683),SecureStrings.getString(1684))).getString(1);
										
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1685),SecureStrings.getString(1686))).add(colName); 
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1687),SecureStrings.getString(1688))).add(SecureStrings.getString(1689));
					((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1690),SecureStrings.getString(1691))).add(colOrigin);
				}
				((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1701),SecureStrings.getString(1702))).close();
			} catch(Exception e){	
				TelnenorAnalytics.reportException(e, Thread.currentThread());
				 SecureDebugInfo.secureLog(SecureStrings.getString(1692), e.toString());    
			   	            
			}
		}	
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1693),SecureStrings.getString(1694))).close();
			SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1695),SecureStrings.getString(1696))), SecureStrings.getString(1697),SecureStrings.getString(1698),SecureStrings.getString(1699));	
	

		} catch (Exception e) {
			TelnenorAnalytics.reportException(e, Thread.currentThread());
			SecureDebugInfo.secureLog(SecureStrings.getString(1700), e.toString());    
	}
		
}
	
	/**
	 * First page for a year: besides category, table name and gender it reads a year extra and
	 * queries fetchyearNames with gender, year and limit 0. The table name is stored but the year
	 * query itself does not take it.
	 */
	@SuppressLint("DefaultLocale")
	private void yearNames(){
		
		
		try{
			
			DbHelper= new DataBaseHelper(this);
			
			try{
				SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1703),SecureStrings.getString(1704))), SecureStrings.getString(1705),SecureStrings.getString(1706) ,SecureStrings.getString(1707));
			}catch (SQLException sqle){
				TelnenorAnalytics.reportException(sqle, Thread.currentThread());
				throw sqle;
			}
						
			Bundle yearName = getIntent().getExtras();	
			categoryType    = yearName.getString(SecureStrings.getString(1708));
			
			String tableName = (((String) SecureField.getSecureField(this, SecureStrings.getString(1709),SecureStrings.getString(1710))).trim().toLowerCase()).replace(SecureStrings.getString(1711), SecureStrings.getString(1712));
			String gender = yearName.getString(SecureStrings.getString(1713));
			// The year comes from the intent and is kept in yearSelected for the later pages.
			String year = yearName.getString(SecureStrings.getString(1714));
			
			SecureDebugInfo.secureLog(SecureStrings.getString(1715), year);
			tableNameSelected = tableName;
			genderSelected    = gender;
			yearSelected      = year;
			
			
				
		  for(int limit=0;limit<100;limit+=100){
			try{
				myCursor = DbHelper.fetchyearNames(gender, year, limit);				
				babyNameCount = myCursor.getCount();				
				
			while (((Cursor) SecureField.getSecureField(this,SecureStrings.getString(1716),SecureStrings.getString(1717))).moveToNext()){
				String colName = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1718),SecureStrings.getString(1719))).getString(0);
				String colMeaning = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1720),SecureStrings.getString(1721))).getString(1);
				String colOrigin = ((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1722),SecureStrings.getString(1723))).getString(3);
									
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1724),SecureStrings.getString(1725))).add(colName); 
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1726),SecureStrings.getString(1727))).add(colMeaning);
				((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(1728),SecureStrings.getString(1729))).add(colOrigin);
			}
			((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1739),SecureStrings.getString(1740))).close();
		} catch(Exception e){	
			TelnenorAnalytics.reportException(e, Thread.currentThread());
			 SecureDebugInfo.secureLog(SecureStrings.getString(1730), e.toString());    
		   	            
		}
	}	
		((Cursor) SecureField.getSecureField(this, SecureStrings.getString(1731),SecureStrings.getString(1732))).close();	
		SecureMethod.secureAccess(SecureMethod.getValues((DataBaseHelper) SecureField.getSecureField(this, SecureStrings.getString(1733),SecureStrings.getString(1734))), SecureStrings.getString(1735),SecureStrings.getString(1736),SecureStrings.getString(1737));	
	
		
		} catch (Exception e) {
		TelnenorAnalytics.reportException(e, Thread.currentThread());
		SecureDebugInfo.secureLog(SecureStrings.getString(1738), e.toString());    
		}
		
}

	/**
	 * Chooses the loader from the category extra: it is lower-cased, one indexed substring is
	 * replaced, and the result is compared case-insensitively with six indexed strings. Each match
	 * sets headerTitle and loads the first page, four through direct calls and two through
	 * SecureMethod; with no match nothing is loaded and headerTitle keeps its value.
	 */
	@SuppressLint("DefaultLocale")
	public void displayModernNames(){
		
		Bundle yearName = getIntent().getExtras();
		

		String actualCategory = yearName.getString(SecureStrings.getString(1793)).toLowerCase();
		
		String current_categoryName = actualCategory.replace(SecureStrings.getString(1794), SecureStrings.getString(1795));
		
		if (current_categoryName.equalsIgnoreCase(SecureStrings.getString(1796))){
			
			headerTitle= SecureStrings.getString(1797);
			
			SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(1798),SecureStrings.getString(1799),SecureStrings.getString(1800));
		
		} else if (current_categoryName.equalsIgnoreCase(SecureStrings.getString(1801))){
			
			headerTitle= SecureStrings.getString(1802);
			
			SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(1803),SecureStrings.getString(1804),SecureStrings.getString(1805));
		
		} else if (current_categoryName.equalsIgnoreCase(SecureStrings.getString(1806))){
			
			headerTitle= SecureStrings.getString(1807);
			
			twinNames();
		
		} else if (current_categoryName.equalsIgnoreCase(SecureStrings.getString(1808))){
			
			headerTitle= SecureStrings.getString(1809);
			
			 yearNames();
		
		} else if (current_categoryName.equalsIgnoreCase(SecureStrings.getString(1810))){
			
			headerTitle= SecureStrings.getString(1811);
			
			palindromeNames();
		
		} else if (current_categoryName.equalsIgnoreCase(SecureStrings.getString(1812))){
			
			headerTitle= SecureStrings.getString(1813);
					
			unisexNames();		
		
		}
	}		
	

	/**
	 * Copies the values of a LinkedHashMap read through SecureField into an array in insertion
	 * order; an empty map gives an empty array. Example: entries a→x then b→y give {x, y}. The
	 * size and the iteration come from two separate field reads, which must return the same map
	 * for the array to be filled exactly.
	 */
	public String[] keyStoreContents(){
		
		String[] contents = new String[((LinkedHashMap) SecureField.getSecureField(this, SecureStrings.getString(1994),SecureStrings.getString(1995))).size()];
		int i = 0;
		for(Map.Entry<String,String> con : ((LinkedHashMap<String,String>) SecureField.getSecureField(this, SecureStrings.getString(1992),SecureStrings.getString(1993))).entrySet()){
		  contents[i] = con.getValue();
		  i++;	
		}	
		return contents;
	}	
	
	/**
	 * Window setup comes first: a window feature must be requested before any content is added, so
	 * it and the fullscreen flags run before super.onCreate and setContentView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			                      WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);	
		
		// The map and the three lists are created before the call through SecureMethod and before
		// the adapter is set, so nothing that appends to or reads them finds them null.
		popularBabyNamesMap = new LinkedHashMap<String, String>();
		name_list = new ArrayList<String>();
		meaning_list = new ArrayList<String>();
		origin_list = new ArrayList<String>();
		
		SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(1996),SecureStrings.getString(1997),SecureStrings.getString(1998));
		setContentView(R.layout.list_title_header);
		TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(1999));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getListView().setEmptyView(findViewById(R.id.empty)); // Set empty view for the listview
		
		altDialog = new AlertDialog.Builder(this);
		
		
		// Ad setup: any exception in this block, such as having no last known location, an
		// IOException that leaves addresses null, or an empty address list, goes to the catch,
		// which loads the AdMob banner instead.
		try{
			LocationManager lcm = (LocationManager) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(2000)), SecureStrings.getString(2001),SecureStrings.getString(2002),SecureStrings.getString(2003));
			
			// With enabledOnly set to false the chosen provider may be switched off; a null result
			// means no provider matched and sends control to the AdMob branch.
			String provider_info = lcm.getBestProvider(new Criteria(), false);
			
			if(provider_info!=null) {
				// Retrieve lat,long
			
			
			Location lc = lcm.getLastKnownLocation(provider_info);
			
			double lat = lc.getLatitude();
			double lng = lc.getLongitude();
		
		
		Geocoder gc = new Geocoder(this, Locale.getDefault());
		List<Address> addresses = null;
		try {
		    // Asks the Geocoder for at most one address; an IOException is printed and leaves
		    // addresses null.
		    addresses = gc.getFromLocation(lat, lng, 1);
		} catch (IOException e) {
		    e.printStackTrace();
		}
		
		String country = addresses.get(0).getCountryName();
		SecureDebugInfo.secureLog(SecureStrings.getString(2004), country);			
		
		
		// Only a country equal to one indexed string gets the InMobi banner, refreshing every 10
		// with auto refresh on; a found provider with any other country sets up neither banner in
		// this block.
		if (SecureStrings.getString(2005).equalsIgnoreCase(country)) {
			
			InMobiSdk.init(this, SecureStrings.getString(2006));
		    InMobiSdk.setLocation(lc);
			
			InMobiBanner adView = (InMobiBanner) findViewById(R.id.banner);
			
			SecureMethod.secureAccess(SecureMethod.getValues(adView), SecureStrings.getString(2007),SecureStrings.getString(2008),SecureStrings.getString(2009));
			
			adView.setRefreshInterval(10);
			adView.setEnableAutoRefresh(true);			
						
		} 
		
	} else{				
		
		    // Sending ads data to AdMob
		
		    // Load the AdView.
        	AdView adView = (AdView)this.findViewById(R.id.ad_view);
        	
        	// Initiate a generic request to load it with an ad
        	AdRequest adRequest = new AdRequest.Builder()
        	      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
        	      .build();

        	// The AdMob request registers the emulator as a test device; view and request are then
        	// passed to a call through SecureMethod.
        	SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest), SecureStrings.getString(2024),SecureStrings.getString(2025),SecureStrings.getString(2026));				
	
							
	     }
			
	} catch(Exception e){
			
			e.printStackTrace();
			SecureDebugInfo.secureLog(SecureStrings.getString(2019), SecureStrings.getString(2020));
			
			// Sending ads data to AdMob
			
			// Load the AdView.
	    	AdView adView = (AdView)this.findViewById(R.id.ad_view);
	    	
	    	// Initiate a generic request to load it with an ad
	    	AdRequest adRequest = new AdRequest.Builder()
	    	      .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
	    	      .build();

	    	SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest), SecureStrings.getString(2021),SecureStrings.getString(2022),SecureStrings.getString(2023));		
			
			
		}	
		
			
		// Back button returns to MainClient: FLAG_ACTIVITY_CLEAR_TOP brings an existing MainClient
		// instance forward and drops the activities above it, and this activity then finishes.
		ImageButton bbid = (ImageButton)findViewById(R.id.back_btn_id);bbid.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {				
			
				Intent intent = new Intent((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(1419),SecureStrings.getString(1420)), MainClient.class);
		        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		        SecureMethod.secureAccess(SecureMethod.getValues((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(1421),SecureStrings.getString(1422)) ,intent), SecureStrings.getString(1423),SecureStrings.getString(1424),SecureStrings.getString(1425));
		        ((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(1426),SecureStrings.getString(1427))).finish();
			}
		});
		
		
		// An AssetManager obtained through SecureMethod supplies the header typeface, loaded from
		// an indexed asset path.
		AssetManager am = (AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2010),SecureStrings.getString(2011),SecureStrings.getString(2012));
		Typeface tf = Typeface.createFromAsset(am, SecureStrings.getString(2013));
		
		TextView headertv = (TextView)findViewById(R.id.headerText_baby_list);
		headertv.setTypeface(tf);
		headertv.setText((String) SecureField.getSecureField(this, SecureStrings.getString(2014),SecureStrings.getString(2015)));
		headertv.setTextSize(22);
		Button btn = (Button)findViewById(R.id.btn_add_favour_list);
		// The add-to-favourites list button is hidden on this screen.
		btn.setVisibility(View.GONE);
		
		// The adapter reports babyNameCount rows, so rows appear only once a loader has set that
		// count and the adapter is notified.
		babyAdapter = new BabyNamesAdapter();
		setListAdapter(babyAdapter);			
	
		
		// After a configuration change, show the splash screen again if it was showing
		
		MyStateSaver data = (MyStateSaver) getLastNonConfigurationInstance();
        // A non-null saver means the activity is being re-created after a configuration change,
        // and the loading dialog is shown again only if it was up; a fresh start takes the else
        // branch and runs a different SecureMethod call.
        if (data != null) {
            if(data.showSplashScreen) {
            	SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2016),SecureStrings.getString(2017),SecureStrings.getString(2018));
            }           
        } else {
        	SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2027),SecureStrings.getString(2028),SecureStrings.getString(2029));
        }
	}	
	
	
	/**
	 * Shows the tapped row's name in a dialog, doing nothing for an empty list or an empty name.
	 * The AlertDialog.Builder read through SecureField is shared between taps, so title, message,
	 * icon and neutral button are set again before each show, and each show creates a new dialog.
	 */
	@Override
	@SuppressWarnings("static-access")
    protected void onListItemClick(ListView listView, View aView, int position, long id) {
		
		// Show the clicked entry in a dialog
    	
    	TelnenorAnalytics.uploadEvent(getClass().getName(),SecureStrings.getString(2030));
    	if(((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(2031),SecureStrings.getString(2032))).size()>0){
    	String item = ((ArrayList<String>) SecureField.getSecureField(this, SecureStrings.getString(2033),SecureStrings.getString(2034))).get(position);
		if(item.length()>0){	 	    	
		((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(2035),SecureStrings.getString(2036))).setTitle(SecureStrings.getString(2037));
    	((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(2038),SecureStrings.getString(2039))).setMessage(item);
    	((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(2040),SecureStrings.getString(2041))).setIcon(R.drawable.ic_launcher_icons);
    	((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(2042),SecureStrings.getString(2043))).setNeutralButton(SecureStrings.getString(2044), new DialogInterface.OnClickListener() {
        	    
    		// The id passed here is the neutral button's id, so getButton returns the tapped
    		// button and hides it; the dialog also closes after the tap.
    		public void onClick(DialogInterface dialogs, int id) {
    			
    			((AlertDialog)dialogs).getButton(id).setVisibility(View.INVISIBLE);
    			
    			}
    	});
    
		    ((AlertDialog.Builder) SecureField.getSecureField(this, SecureStrings.getString(2045),SecureStrings.getString(2046))).show(); 	
		}
		
		  }
	
	}
	
	/**
	 * Runs before a configuration change tears the activity down; if the loading dialog exists,
	 * the flag records it for onCreate and a further call goes through SecureMethod before the
	 * saver is returned.
	 */
	@Override
    public Object onRetainNonConfigurationInstance() {
         
		MyStateSaver data = new MyStateSaver();
         
        if ((Dialog) SecureField.getSecureField(this, SecureStrings.getString(2047),SecureStrings.getString(2048)) != null) {             
            data.showSplashScreen = true;
            SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2049),SecureStrings.getString(2050),SecureStrings.getString(2051));
        }
         
        return data;
         
    }
	
	/**
	 * The null check makes repeat calls harmless, and clearing mSplashDialog afterwards lets the
	 * checks in onRetainNonConfigurationInstance see the dialog as gone.
	 */
	protected void removeSplashScreen() {
	     
       if ((Dialog) SecureField.getSecureField(this, SecureStrings.getString(2053),SecureStrings.getString(2054)) != null) {
             
           ((Dialog) SecureField.getSecureField(this, SecureStrings.getString(2055),SecureStrings.getString(2056))).dismiss();
           mSplashDialog = null;
            
       }
    }


	/**
	 * Shows a loading dialog, then after 1000 ms runs a call through SecureMethod, refreshes the
	 * adapter and makes a second SecureMethod call. The Handler is bound to the calling thread's
	 * looper, so when this is called from onCreate the delayed work runs on the main thread, where
	 * notifyDataSetChanged has to run.
	 */
	protected void  showSplashScreen() {
		
           mSplashDialog = new Dialog(this, R.style.SplashScreen);
           ((Dialog) SecureField.getSecureField(this, SecureStrings.getString(2057),SecureStrings.getString(2058))).setContentView(R.layout.loadingscreen);
           ((Dialog) SecureField.getSecureField(this, SecureStrings.getString(2059),SecureStrings.getString(2060))).setCancelable(false);
           ((Dialog) SecureField.getSecureField(this, SecureStrings.getString(2061),SecureStrings.getString(2062))).show();
           final Handler handler = new Handler();
           handler.postDelayed(new Runnable() {
            @Override
           public void run() {
        	   
        	   try {
        		   SecureMethod.secureAccess(SecureMethod.getValues((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(2467),SecureStrings.getString(2468))), SecureStrings.getString(2469),SecureStrings.getString(2470),SecureStrings.getString(2471));
        		   ((BabyNamesAdapter)SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1599),SecureStrings.getString(1600))).notifyDataSetChanged();        		   
        		
        		   } 
        	   catch(Exception e) {
        		   
        		   TelnenorAnalytics.reportException(e, Thread.currentThread());
					SecureDebugInfo.secureLog(SecureStrings.getString(2477), e.toString());
				}	
        	   
        	   // Runs whether or not the loading and refresh above failed, since it sits outside
        	   // the try.
        	   SecureMethod.secureAccess(SecureMethod.getValues((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(2472),SecureStrings.getString(2473))), SecureStrings.getString(2474),SecureStrings.getString(2475),SecureStrings.getString(2476));
       }
        } , 1000);
	}
	
	/**
	 * Replaces a private file's contents with aname_buffer: MODE_PRIVATE without MODE_APPEND
	 * truncates the file, so callers must pass the full text. Errors are printed and reported, not
	 * thrown.
	 */
	public  void WriteData(String aname_buffer){

		FileOutputStream fos = null;
		
		try{
            
			fos= openFileOutput(SecureStrings.getString(1741), Context.MODE_PRIVATE);
			
            OutputStreamWriter fw = new OutputStreamWriter(fos);
            fw.write(aname_buffer);
           
            fw.close();
            fos.close();
           
		}catch(Exception e){
          
			  e.printStackTrace(System.err);
		      TelnenorAnalytics.reportException(e, Thread.currentThread());

		}
		
		
	}
	
	/**
	 * Adding favourites to our names list
	 * */
	public void addFavourites(String aMeaningName,String aMeaning,int isPopularNames){		

		// Builds one favourite entry from the name, the meaning and the number passed in, and puts
		// it before the file's existing text so the newest entry comes first. When the text
		// already contains the name followed by an indexed separator, nothing is written and a
		// different toast is shown.
		String file_name = SecureStrings.getString(1745);
		// Contents read from the favourites file
	    String line = null;
        Context context = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(1742),SecureStrings.getString(1743),SecureStrings.getString(1744));
        
        File file = context.getFileStreamPath(file_name);
        FileInputStream fis = null;
                                    
        // Only an existing file is read; without one, the else branch writes the new entry on its
        // own.
        if(file.exists()){
        	
        	try{
        		
				// The existing file is read whole.
				char[] buffer = new char[8096]; 
                
                // The read uses a stream returned by a SecureMethod call and an 8096-char buffer
                // handed to GeneralUtility.readAll.
                if (file.exists()) {
                	//Read data from file
                	fis= (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(1746)), SecureStrings.getString(1747),SecureStrings.getString(1748),SecureStrings.getString(1749));
                    InputStreamReader fr_fav = new InputStreamReader(fis);
                    line = GeneralUtility.readAll(fr_fav, buffer);
                    fr_fav.close();
                    fis.close();		
                    
                    // An empty meaning, or one equal to an indexed string, is replaced by a fixed
                    // indexed string before the entry is built.
                    if(aMeaning.equals(SecureStrings.getString(1750)) || aMeaning.length()==0){
                    	aMeaning = SecureStrings.getString(1770);    
                    }
                    
                    
                    // Example with separators s1, s2 and s3: name A, meaning M and number 3 over
                    // existing text T give A + s1 + M + s2 + 3 + s3 + T.
                    String aData = aMeaningName + SecureStrings.getString(1751) + aMeaning + SecureStrings.getString(1752)+isPopularNames+SecureStrings.getString(1753) + line; 
                    
                    // indexOf searches the whole file text for the name followed by a separator;
                    // only a result of -1 leads to the combined text being passed on for writing.
                    if(line.indexOf(aMeaningName + SecureStrings.getString(1754)) == -1){
                    	
                    	SecureMethod.secureAccess(SecureMethod.getValues(this, aData), SecureStrings.getString(1755),SecureStrings.getString(1756),SecureStrings.getString(1757));       	
                    	
                        Toast.makeText(this, SecureStrings.getString(1758),Toast.LENGTH_SHORT).show();
                    }else{
                    	
                        Toast.makeText(this, SecureStrings.getString(1759),Toast.LENGTH_SHORT).show();
                    }                   
                    	
                }
        	}catch(Exception e){
        		
        		// Read or write failures are logged and reported, and no toast is shown.
        		SecureDebugInfo.secureLog(SecureStrings.getString(1760), e.toString());
       		    TelnenorAnalytics.reportException(e, Thread.currentThread());
       		    
        	}
        	               	
        }else{
        	// Same meaning substitution as above, using its own indexed strings.
        	if ( aMeaning.equals(SecureStrings.getString(1761)) || aMeaning.length() == 0){
        		aMeaning = SecureStrings.getString(1762);
        	}
        	
        	SecureMethod.secureAccess(SecureMethod.getValues(this, aMeaningName + SecureStrings.getString(1763) + aMeaning + SecureStrings.getString(1764) + isPopularNames + SecureStrings.getString(1765)), SecureStrings.getString(1766),SecureStrings.getString(1767),SecureStrings.getString(1768));
        	            	
        	Toast.makeText(this, SecureStrings.getString(1769),Toast.LENGTH_SHORT).show();
        }
	}
	
	
	/**
	 * Adding to poll voting
	 * 
	 * */
	public void addToPoll(String candidate_name){
		
		// Poll counterpart of addFavourites: the new entry is the candidate name plus a separator,
		// placed before the existing file text. Two independent checks follow: one writes and
		// shows a toast when the name with one separator is absent, the other shows a toast when
		// the name with another separator is present, so one call can show both, either or neither
		// toast.
		String poll_file_name = SecureStrings.getString(1774);
        // Contents read from the poll file
        String poll_line = null;
        Context context = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(1771),SecureStrings.getString(1772),SecureStrings.getString(1773));
    	
        File file = context.getFileStreamPath(poll_file_name);
        FileInputStream fis_poll = null;
                                    
        if(file.exists()){
        	
				try{
					char[] buffer = new char[8096]; 
	                
	                if (file.exists()) {
	                	//Read data from file
	                	fis_poll= (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(1775)), SecureStrings.getString(1776),SecureStrings.getString(1777),SecureStrings.getString(1778));
	                    InputStreamReader fr_fav = new InputStreamReader(fis_poll);
	                    poll_line = GeneralUtility.readAll(fr_fav, buffer);
	                    fr_fav.close();
	                    fis_poll.close();		
	                    
	                    // Example: candidate N over existing text T gives N + separator + T.
	                    String poll_aData = candidate_name + SecureStrings.getString(1779) + poll_line; 
	                    
	                    if(poll_line.indexOf(candidate_name + SecureStrings.getString(1780)) == -1){
	                    	
	                    	SecureMethod.secureAccess(SecureMethod.getValues(this, poll_aData), SecureStrings.getString(1781),SecureStrings.getString(1782),SecureStrings.getString(1783));
	                        	                 
	                        Toast toast=Toast.makeText(PopularCategoriesNamesList.this, SecureStrings.getString(1784), Toast.LENGTH_LONG);
					        toast.setGravity(Gravity.BOTTOM, 0, 0);
					        toast.show();
	                        
	                    }
	                    if(poll_line.indexOf(candidate_name + SecureStrings.getString(1785)) != -1){
	                    	
	                    	Toast toast=Toast.makeText(PopularCategoriesNamesList.this, SecureStrings.getString(1786),Toast.LENGTH_LONG);
	                        toast.setGravity(Gravity.BOTTOM, 0, 0);
					        toast.show();	
	                    	
	                    	
	                    }                   
	                    
	              }	
			}catch(Exception e){
				SecureDebugInfo.secureLog(SecureStrings.getString(1787),e.toString());
      		    TelnenorAnalytics.reportException(e, Thread.currentThread());
			}	  
        	                 
        }else{
        	
        	// No poll file yet: the candidate and its separator alone are passed on for writing.
        	SecureMethod.secureAccess(SecureMethod.getValues(this, candidate_name + SecureStrings.getString(1788)), SecureStrings.getString(1789),SecureStrings.getString(1790),SecureStrings.getString(1791));
        	            	
        	Toast.makeText(this, SecureStrings.getString(1792),Toast.LENGTH_SHORT).show();
        }
	}
	
	
	/**
	 * 
	 * Writing voted data to file statements
	 * 
	 * */
	public  void pollWriteData(String aname_buffer){

		// Same as WriteData but for the poll file: the file is truncated and rewritten with the
		// full text, and errors are printed and reported.
		FileOutputStream fos = null;
		
		try{
			fos= openFileOutput(SecureStrings.getString(2052), Context.MODE_PRIVATE);            
            OutputStreamWriter fw = new OutputStreamWriter(fos);
            fw.write(aname_buffer);
            fw.close();
            fos.close();
           
		}catch(Exception e){
	        e.printStackTrace(System.err);
		    TelnenorAnalytics.reportException(e, Thread.currentThread());
	  }	
		
	}
	
	/**
	 * Baby names adapter class
	 * Using essential methods to handle the listView
	 * 
	 * */
	private class BabyNamesAdapter extends BaseAdapter{
		
		/**
		 * Returns babyNameCount rather than a list size, so rows beyond the first page appear only
		 * after that count is updated.
		 */
		public int getCount() {		
			return babyNameCount;
		}
		/**
		 * Name at the position, from a list read through SecureField.
		 */
		public String getItem(int position) {
			return ((ArrayList<String>) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1589),SecureStrings.getString(1590))).get(position);
		}

		/**
		 * Ids are simply the positions.
		 */
		public long getItemId(int position) {
			return position;
		}
	
		/**
		 * Inflates a row only when no view is being recycled, caching its TextViews in a holder
		 * and attaching a click listener read through SecureField to its button; recycled rows
		 * reuse both. Text and visibility then depend on a String read through SecureField: three
		 * values show name, meaning and origin with indexed prefixes, one shows the name only, one
		 * name and meaning, and one name and origin.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			
			BabyNamesViewHolder holder;
			
			if(convertView == null){
				convertView = ((PopularCategoriesNamesList) SecureField.getSecureField(this, SecureStrings.getString(2063),SecureStrings.getString(2064))).getLayoutInflater().inflate(R.layout.popular_categories_names_list, parent, false);
				holder = new BabyNamesViewHolder();
				
				holder.popularNameContent = (TextView) convertView.findViewById(R.id.popular_babyNameContent);
				holder.popularMeaningContent = (TextView) convertView.findViewById(R.id.popular_babyMeaningContent);
				holder.popularOrigin = (TextView) convertView.findViewById(R.id.popular_babyOriginContent);
				
				Button poll_addbtn = (Button) convertView.findViewById(R.id.popular_btn_baby_add_fav);
				poll_addbtn.setOnClickListener((View.OnClickListener) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1591),SecureStrings.getString(1592)));
			
			    convertView.setTag(holder);
			}else{
				
			holder =(BabyNamesViewHolder)convertView.getTag();
			}
			// All three lists are indexed by position, so each must hold at least babyNameCount
			// entries.
			String names = ((ArrayList<String>) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1589),SecureStrings.getString(1590))).get(position);
			String colMeaning = ((ArrayList<String>) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1593),SecureStrings.getString(1594))).get(position);
			String colOrigin =  ((ArrayList<String>) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1595),SecureStrings.getString(1596))).get(position);
			
			if (((String) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1597),SecureStrings.getString(1598))).equalsIgnoreCase(SecureStrings.getString(2065)) || ((String) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1597),SecureStrings.getString(1598))).equalsIgnoreCase(SecureStrings.getString(2066)) || ((String) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1597),SecureStrings.getString(1598))).equalsIgnoreCase(SecureStrings.getString(2067))){
				
				holder.popularNameContent.setText(names);            
				holder.popularMeaningContent.setText(SecureStrings.getString(2068)+colMeaning);
				holder.popularOrigin.setText(SecureStrings.getString(2069)+colOrigin);
				
			} else if(((String) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1597),SecureStrings.getString(1598))).equalsIgnoreCase(SecureStrings.getString(2070))){
			
				holder.popularNameContent.setText(names);
				holder.popularMeaningContent.setVisibility(convertView.GONE);
				holder.popularOrigin.setVisibility(convertView.GONE);
				
				
			}else if(((String) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1597),SecureStrings.getString(1598))).equalsIgnoreCase(SecureStrings.getString(2071))){
					
				
				holder.popularNameContent.setText(names);
				holder.popularMeaningContent.setText(SecureStrings.getString(2072) + colMeaning);
				holder.popularOrigin.setVisibility(convertView.GONE);
			}else if(((String) SecureField.getSecureField(PopularCategoriesNamesList.this, SecureStrings.getString(1597),SecureStrings.getString(1598))).equalsIgnoreCase(SecureStrings.getString(2073))){
				
				
				holder.popularNameContent.setText(names);                    
				holder.popularOrigin.setText(SecureStrings.getString(2074) + colOrigin);
				holder.popularMeaningContent.setVisibility(convertView.GONE);
			}				
			
			
			
			return convertView;
			
		}
		
	}

}

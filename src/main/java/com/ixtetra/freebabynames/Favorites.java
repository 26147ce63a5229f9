/*
 * Keeps a list of favourite names in a private app file and shows it as a list with remove and
 * share buttons on each row, plus a dialog for adding a new name. ReadData splits the file text
 * into entries and tokenizes each one into name, gender and a third field. It stores them in
 * keystore, then copies keystore into namesortedMap, which the adapter's rows are read from.
 * FavoritesAddbuttonMethod and the remove listener each read the whole file, change the text, and
 * pass the full new contents on to be written back. The activity shares temp, fileExists,
 * keystore, namesortedMap, meaning_list and token between the listeners, the adapter and the file
 * methods, so ReadData must run before the adapter draws rows.
 */
package com.ixtetra.freebabynames;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("DefaultLocale")
public class Favorites extends ListActivity {
    /**
     * Parsed entries keyed by name, separator and gender, with the entry's third field as the
     * value, in the order they were read. A later entry with the same key replaces the value but
     * keeps the first entry's place. It is created fresh in processData.
     */
    private java.util.LinkedHashMap<String, String> keystore;
    /**
     * Sorted copy of keystore, ordered by String natural order, so it is case-sensitive and upper
     * case comes before lower case. The adapter takes its rows from here. After a failed read it
     * is an empty map rather than null.
     */
    private Map<String, String> namesortedMap;
    /**
     * Set by the poll and remove listeners to the name parsed from the clicked row.
     */
    private String token;
    /**
     * Pieces from the last split in ReadData. The final piece is what follows the last separator,
     * so getCount uses temp.length - 1 as the row count.
     */
    private String[] temp;
    private AccessoriesAdapter mAdapter;
    /**
     * Per row position, the second token of that row's key, filled in by getView. Slots not yet
     * drawn hold null.
     */
    private ArrayList<String> meaning_list;
    /**
     * True only when ReadData found the file and parsed it without an exception. The adapter uses
     * it to choose between real rows and a single placeholder row.
     */
    private Boolean fileExists =false;
    Context mContext;
    private static final String TAG = "Favorites";
    AlertDialog.Builder altDialog;
    public static String AppName = SecureStrings.getString(2112);
    /**
     * Stays 0 until the first addToPoll call on this instance. After that, further calls only show
     * a message.
     */
    private int poll_check_add=0;
    /**
     * Click listener for the Poll buttons.
     */
    private View.OnClickListener mAddPollButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // name and gender stay null when the clicked view maps to no list row.
            String name = null;
            String gender = null;

            Favorites f = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1440), SecureStrings.getString(1441));
            // getPositionForView returns INVALID_POSITION for a view that is not currently inside
            // the list, and then nothing else runs.
            final int position = f.getListView().getPositionForView(v);
            TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(1442));
            if (position != ListView.INVALID_POSITION) {
                Favorites f1 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1443), SecureStrings.getString(1444));
                // Row positions index straight into this key array, so its order has to match the
                // order the adapter draws rows in.
                String[] array = f1.keyStoreContents();
                // Tokens are taken in pairs. For a key holding one name and one gender, the loop
                // runs once and name and gender get those two tokens.
                StringTokenizer st = new StringTokenizer(array[position], SecureStrings.getString(1445));
                while (st.hasMoreElements()) {
                    name = (String) st.nextElement();
                    gender = (String) st.nextElement();
                }

                SecureDebugInfo.secureLog(SecureStrings.getString(1446), SecureStrings.getString(1447) + name + gender);

                Favorites f2 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1448), SecureStrings.getString(1449));
              
                // The clicked name is kept in token before the call below, which passes on the
                // value read through getToken.
                f2.token = name;
                Favorites f3 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1450), SecureStrings.getString(1451));
                
                SecureMethod.secureAccess(SecureMethod.getValues(f3, getToken(Favorites.this)), SecureStrings.getString(1452), SecureStrings.getString(1453), SecureStrings.getString(1454));
            }

        }
    };
    /**
     * Click listener for the remove buttons.
     */
    private View.OnClickListener mRemoveButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Same row-to-key lookup as the poll listener. The name then decides which file
            // entries are dropped.
            TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(2500));
            String name=null;
            String gender=null;
            Favorites fs = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2501), SecureStrings.getString(2502));
            final int position = fs.getListView().getPositionForView(v);
            if (position != ListView.INVALID_POSITION) {
                Favorites fs1 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2503), SecureStrings.getString(2504));
                String[] names = fs1.keyStoreContents();
                StringTokenizer st = new StringTokenizer(names[position], SecureStrings.getString(2505));
                while (st.hasMoreElements()) {
                    name = (String) st.nextElement();
                    gender = (String) st.nextElement();
                }

                SecureDebugInfo.secureLog(SecureStrings.getString(2506), SecureStrings.getString(2507) + name + gender);

                Favorites f4 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2508), SecureStrings.getString(2509));

                f4.token = name;
            
                Favorites f = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2510), SecureStrings.getString(2511));
                Context mContext = (Context) SecureMethod.secureAccess(SecureMethod.getValues(f), SecureStrings.getString(2512), SecureStrings.getString(2513), SecureStrings.getString(2514));
                // getFileStreamPath only builds the path in app storage; it does not open or
                // create the file. With no file there is nothing to remove, and the click does
                // nothing beyond logging.
                File gpxfile = mContext.getFileStreamPath( SecureStrings.getString(2515));
                if (gpxfile.exists()) {
                    try {

                        // Scratch buffer handed to GeneralUtility.readAll, which returns the whole
                        // text.
                        char[] buffer = new char[8096];

                        if (gpxfile.exists()) {
                            Favorites f2 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2516), SecureStrings.getString(2517));
                            FileInputStream fIn = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(f2, SecureStrings.getString(2518)), SecureStrings.getString(2519), SecureStrings.getString(2520), SecureStrings.getString(2521));
                            InputStreamReader isr = new InputStreamReader(fIn);
                            String readString = GeneralUtility.readAll(isr, buffer);

                            isr.close();
                            fIn.close();
                           
                            // A negative limit keeps trailing empty strings. For text "e1 S e2 S",
                            // with S as the separator, the pieces are [e1, e2, ""]: three pieces
                            // and two entries.
                            String[] temp = readString.split(SecureStrings.getString(2522), -1);
                            StringBuffer b = new StringBuffer();

                            // The final split piece is skipped because it is what follows the last
                            // separator, not an entry. Every kept entry is written back with its
                            // separator, which keeps the same layout for the next read.
                            for (int i = 0; i < temp.length - 1; i++) {
                                String each_token = temp[i];
                                String entryName = null;
                                String entryGender = null;
                                String entryMeaning = null;
                                // Each entry holds three tokens, name, gender and a third field.
                                // After the loop the three variables hold the last group read.
                                st = new StringTokenizer(each_token, SecureStrings.getString(2523));

                                while (st.hasMoreElements()) {
                                    entryName = (String) st.nextElement();
                                    entryGender = (String) st.nextElement();
                                    entryMeaning = (String) st.nextElement();
                                }

                                SecureDebugInfo.secureLog(SecureStrings.getString(2524), SecureStrings.getString(2525) + entryGender + entryMeaning);
                               
                                // Every entry whose name equals the value from getToken, ignoring
                                // case, is dropped, so duplicates of that name all go in one
                                // click. Other entries are written back in their original order.
                                if (!getToken(Favorites.this).equalsIgnoreCase(entryName)) {
                                    b.append(each_token + SecureStrings.getString(2526));
                                }
                            }
                            // If every entry matched, this is an empty string and the file is
                            // rewritten empty.
                            readString = b.toString();
                            Favorites f5 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2528), SecureStrings.getString(2529));
                            // The rebuilt text is the file's full new contents, not a change to
                            // append.
                            SecureMethod.secureAccess(SecureMethod.getValues(f5,  readString ), SecureStrings.getString(2530), SecureStrings.getString(2531), SecureStrings.getString(2532));

                            Favorites f3 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2533), SecureStrings.getString(2534));
                            Context temp_context = (Context) SecureMethod.secureAccess(SecureMethod.getValues(f3), SecureStrings.getString(2535), SecureStrings.getString(2536), SecureStrings.getString(2537));
                            Toast toast = Toast.makeText(temp_context, SecureStrings.getString(2538), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.show();
                            Favorites ui = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2539), SecureStrings.getString(2540));
                            // Runs after the write and the message, on the instance read through
                            // SecureField, with no arguments.
                            SecureMethod.secureAccess(SecureMethod.getValues(ui), SecureStrings.getString(2541), SecureStrings.getString(2542), SecureStrings.getString(2543));
                        }

                    } catch (Exception e) {
                        // An exception before the write leaves the file as it was. Any exception
                        // is only logged and reported, and the list is not changed.
                        SecureDebugInfo.secureLog(SecureStrings.getString(2527), e.toString());
                        TelnenorAnalytics.reportException(e, Thread.currentThread());
                    }
                }
            }
        }
    };

    /**
     * Click listener for the share buttons.
     */
    private View.OnClickListener mShareButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Both stay null for a view outside the list, and nothing is shared then.
            String name = null;
            String gender = null;
            TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(918));
            Favorites f5 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(919), SecureStrings.getString(920));
            final int position = f5.getListView().getPositionForView(v);
            if (position != ListView.INVALID_POSITION) {
                Favorites f6 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(921), SecureStrings.getString(922));
                String[] array = f6.keyStoreContents();
                // Same pairwise tokenizing of the row's key as the other listeners.
                StringTokenizer st = new StringTokenizer(array[position], SecureStrings.getString(923));
                while (st.hasMoreElements()) {
                    name = (String) st.nextElement(); 
                    gender = (String) st.nextElement(); 
                }

                // Message text built from two fixed strings around the name and gender.
                String text = SecureStrings.getString(924) + name + SecureStrings.getString(925) + gender;          

                Intent sharingIntent = new Intent(SecureStrings.getString(926));
                sharingIntent.setType(SecureStrings.getString(927));
                sharingIntent.putExtra(SecureStrings.getString(928), text);
                Favorites f7 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(929), SecureStrings.getString(930));
                // createChooser wraps the send intent so the user picks the target app each time,
                // and the result is passed on together with this instance.
                SecureMethod.secureAccess(SecureMethod.getValues(f7, Intent.createChooser(sharingIntent, SecureStrings.getString(931))), SecureStrings.getString(932), SecureStrings.getString(933),SecureStrings.getString(934));
            }
        }
    };

    // Field accessors for the inner classes, read through SecureField.
    static Boolean getFileExists(Favorites favorites) {
        // Each accessor returns the field value from SecureField, cast to the field's type; a
        // wrong cast throws ClassCastException.
        return (Boolean) SecureField.getSecureField(favorites, SecureStrings.getString(2113), SecureStrings.getString(2114));
    }

    @SuppressWarnings("unchecked")
    static Map<String, String> getNamesortedMap(Favorites favorites) {
        return (Map<String, String>) SecureField.getSecureField(favorites, SecureStrings.getString(2115), SecureStrings.getString(2116));
    }

    static View.OnClickListener getRemoveButtonClickListener(Favorites favorites) {
        return (View.OnClickListener) SecureField.getSecureField(favorites, SecureStrings.getString(2117), SecureStrings.getString(2118));
    }

    static View.OnClickListener getShareButtonClickListener(Favorites favorites) {
        return (View.OnClickListener) SecureField.getSecureField(favorites, SecureStrings.getString(2119), SecureStrings.getString(2120));
    }

    @SuppressWarnings("unchecked")
    static ArrayList<String> getMeaningList(Favorites favorites) {
        return (ArrayList<String>) SecureField.getSecureField(favorites, SecureStrings.getString(2121), SecureStrings.getString(2122));
    }

    static String getToken(Favorites favorites) {
        return (String) SecureField.getSecureField(favorites, SecureStrings.getString(2123), SecureStrings.getString(2124));
    }

    @SuppressLint("DefaultLocale")
    public void FavoritesAddbuttonMethod(String name, String gender) {
        // Lower-cases the whole name, then raises only the first letter: "aNNa" becomes "anna",
        // then "Anna". An empty name stays empty because the array has no first slot.
        char[] stringArray = name.toLowerCase().toCharArray();
        if (stringArray.length > 0) {
            stringArray[0] = Character.toUpperCase(stringArray[0]);
        }
        name = new String(stringArray);

        // An empty gender is replaced by a fixed default string, so the stored entry always has a
        // gender token.
        if (gender.length() < 1) { 
            gender = SecureStrings.getString(2125);
        } 

        Context mContext = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2126), SecureStrings.getString(2127), SecureStrings.getString(2128));
        File gpxfile = mContext.getFileStreamPath( SecureStrings.getString(2129));

        // With a file present, the new entry is added to the existing text; with no file, the else
        // branch writes a file holding only this entry.
        if (gpxfile.exists()) {
            try {
                char[] buffer = new char[8096];
                if (gpxfile.exists()) {
                    FileInputStream fIn = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(2130)), SecureStrings.getString(2131), SecureStrings.getString(2132), SecureStrings.getString(2133));
                    InputStreamReader isr = new InputStreamReader(fIn);
                    String readString = GeneralUtility.readAll(isr, buffer);
                    isr.close();
                    fIn.close();
                    // The new entry goes in front of the old text. The list still shows rows in
                    // namesortedMap's sorted order, not file order.
                    String final_str = name + SecureStrings.getString(2134) + gender + SecureStrings.getString(2135) + SecureStrings.getString(2136) + SecureStrings.getString(2137) + readString;
                    // Plain substring search over the whole file, case-sensitive, for the name
                    // followed by the separator. On a match nothing is written and only the second
                    // message shows.
                    String check_str = name + SecureStrings.getString(2138);

                    if(readString.indexOf(check_str)==-1) {
                        SecureMethod.secureAccess(SecureMethod.getValues(this, final_str ), SecureStrings.getString(2139), SecureStrings.getString(2140), SecureStrings.getString(2141));
                        Context temp_context2 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2142), SecureStrings.getString(2143), SecureStrings.getString(2144));
                        Toast toast = Toast.makeText(temp_context2, SecureStrings.getString(2145), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                    }
                    else {
                        Context temp_context = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2146), SecureStrings.getString(2147), SecureStrings.getString(2148));
                        Toast toast = Toast.makeText(temp_context, SecureStrings.getString(2149), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                    } 
                }
            } catch (Exception e) {
                SecureDebugInfo.secureLog(SecureStrings.getString(2150), e.toString());
                TelnenorAnalytics.reportException(e, Thread.currentThread());
            }
        } else {
            // Same entry layout as above but with nothing after it, so the first save creates the
            // file.
            String final_str = name + SecureStrings.getString(2151) + gender + SecureStrings.getString(2152) + SecureStrings.getString(2153) + SecureStrings.getString(2154);
            SecureMethod.secureAccess(SecureMethod.getValues(this, final_str ), SecureStrings.getString(2155), SecureStrings.getString(2156), SecureStrings.getString(2157));
            Context temp_context1 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2158), SecureStrings.getString(2159), SecureStrings.getString(2160));
            Toast toast = Toast.makeText(temp_context1, SecureStrings.getString(2161), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }
    }
    @SuppressWarnings("unchecked")
    public void ReadData () {
        try {
            Context mContext = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2162), SecureStrings.getString(2163), SecureStrings.getString(2164));           
            File gpxfile = mContext.getFileStreamPath(SecureStrings.getString(2165));
            char[] buffer = new char[8096];
            // Without the file, fileExists keeps its value and keystore stays as it is, so the
            // copy below is usually empty.
            if (gpxfile.exists()) {
                // Set before parsing; the catch below clears it if parsing throws.
                fileExists = true;
                FileInputStream fIn = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues( this, SecureStrings.getString(2166)), SecureStrings.getString(2167), SecureStrings.getString(2168), SecureStrings.getString(2169));               
                InputStreamReader isr = new InputStreamReader(fIn);
                String readString = GeneralUtility.readAll(isr, buffer);
                isr.close();
                fIn.close();
                // Split with limit -1, like the remove listener, so the trailing piece after the
                // last separator is kept and then skipped by the loop.
                temp = readString.split(SecureStrings.getString(2170), -1);	

                for(int i = 0; i < temp.length - 1; i++) {
                    String each_token = temp[i];
                    String name = null;
                    String gender = null;
                    
                    // The entry's third token overwrites each_token and becomes the map value. An
                    // empty entry leaves name and gender null, and string concatenation then
                    // builds a key from the text "null".
                    StringTokenizer st = new StringTokenizer(each_token, SecureStrings.getString(2171));

                    while (st.hasMoreElements()) {
                        name = (String)st.nextElement();
                        gender = (String)st.nextElement();
                        each_token = (String)st.nextElement();
                    }
                    LinkedHashMap<String, String> store = (LinkedHashMap<String, String>) SecureField.getSecureField(this, SecureStrings.getString(2172), SecureStrings.getString(2173));
                    // The map is read through SecureField on each pass. A repeated name and gender
                    // pair keeps only the last value read.
                    store.put(name + SecureStrings.getString(2174) + gender, each_token);
                }

            }             
            // TreeMap's copy constructor throws NullPointerException if keystore is null. The
            // catch then leaves fileExists false and an empty map.
            namesortedMap =  new TreeMap<String, String>(keystore);

        } catch (Exception e) {
            SecureDebugInfo.secureLog(SecureStrings.getString(2175), e.toString());
            TelnenorAnalytics.reportException(e, Thread.currentThread());
            // A file that can't be read shows as no favourites, not a half-built list.
            fileExists = false;
            namesortedMap = new TreeMap<String, String>();
        }
    }

    public void UserInputFavoritesMethod () {  

        // Holo light themed dialog that uses a custom layout instead of the builder's title and
        // buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
        LayoutInflater adbInflater = getLayoutInflater();
        View dialogLayout = adbInflater.inflate(R.layout.dialog_layout, null);

        AssetManager assetManager = (AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2176), SecureStrings.getString(2177), SecureStrings.getString(2178));
        Typeface tf = Typeface.createFromAsset(assetManager, SecureStrings.getString(2179));
        TextView txt = (TextView) dialogLayout.findViewById(R.id.textView2);
        txt.setTypeface(tf);
        final EditText nameText = (EditText) dialogLayout.findViewById(R.id.nametext);
        final EditText meaningText = (EditText) dialogLayout.findViewById(R.id.meaningtext);
        final Button okButton = (Button) dialogLayout.findViewById(R.id.okbutton);
        Button cancelButton = (Button) dialogLayout.findViewById(R.id.cancelbutton);
        dialog.setView(dialogLayout);
        // Window features must be requested before the dialog is shown and its content installed,
        // so this comes before show().
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(2773));
                // Both fields are trimmed, so input that is only spaces counts as empty.
                String name = ((EditText)SecureField.getSecureField(this, SecureStrings.getString(2774), SecureStrings.getString(2775))).getText().toString().trim(); 
                String gender = ((EditText)SecureField.getSecureField(this, SecureStrings.getString(2776), SecureStrings.getString(2777))).getText().toString().trim();
                // An empty name flags the field and, below, shows the message and saves nothing.
                if (name.length() <= 0) { 
                    ((EditText)SecureField.getSecureField(this, SecureStrings.getString(2778), SecureStrings.getString(2779))).setError(SecureStrings.getString(2780));
                }
                // Name and gender are checked together as one string, so a disallowed character in
                // either field blocks the save.
                String str = name + gender;
                if (name.length() <= 0) {
                    Favorites favorites1 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2781), SecureStrings.getString(2782));
                    Context temp_context1 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(favorites1), SecureStrings.getString(2783), SecureStrings.getString(2784), SecureStrings.getString(2785));
                    Toast toast = Toast.makeText(temp_context1, SecureStrings.getString(2786), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.BOTTOM, 0, 0);
                    toast.show();
                } else {
                    final String specialCharacters = SecureStrings.getString(2787);
                    final Pattern pattern;
                    final Matcher matcher;
                    pattern = Pattern.compile(specialCharacters);
                    CharSequence seq = str.subSequence(0, str.length());
                    matcher = pattern.matcher(seq);
                    // Rejected if the first pattern occurs anywhere in the text, or if the whole
                    // text matches the second pattern. Either case only shows a message and keeps
                    // the dialog open.
                    if (matcher.find() || str.matches(SecureStrings.getString(2788))) { 

                        Favorites favorites2 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2789), SecureStrings.getString(2790));
                        Context temp_context2 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(favorites2), SecureStrings.getString(2791), SecureStrings.getString(2792), SecureStrings.getString(2793));
                        Toast toast = Toast.makeText(temp_context2, SecureStrings.getString(2794), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.BOTTOM, 0, 0);
                        toast.show();
                    } else {  
                        Favorites favorites3 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2795), SecureStrings.getString(2796));
                        // name and gender are passed on with the instance, and only after both
                        // checks pass.
                        SecureMethod.secureAccess(SecureMethod.getValues(favorites3, name, gender ), SecureStrings.getString(2797), SecureStrings.getString(2798), SecureStrings.getString(2799));
                        
                        AlertDialog f9 = (AlertDialog) SecureField.getSecureField(this, SecureStrings.getString(2800), SecureStrings.getString(2801));
                        f9.dismiss();

                        // After saving, an intent for Favorites itself is passed on and this
                        // instance is finished, so the list is built again from the file rather
                        // than patched in place.
                        Intent myintent = new Intent((Favorites) SecureField.getSecureField(this, SecureStrings.getString(2802), SecureStrings.getString(2803)), Favorites.class);
                        Favorites f10 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(2804), SecureStrings.getString(2805));
                        SecureMethod.secureAccess(SecureMethod.getValues(f10, myintent ), SecureStrings.getString(2806), SecureStrings.getString(2807), SecureStrings.getString(2808));
                        ((Favorites) SecureField.getSecureField(this, SecureStrings.getString(2809), SecureStrings.getString(2810))).finish();

                    } 
                }  
            }
        }
                ); 
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without reading either field.
                TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(483));
                AlertDialog f14 = (AlertDialog) SecureField.getSecureField(this, SecureStrings.getString(484), SecureStrings.getString(485));
                f14.cancel();
            }
        });
    }

    public void WriteData (String finalString) {      
        // MODE_PRIVATE replaces the whole file, so callers must pass the full new contents,
        // not just one entry. Both streams are closed on the error path too.
        try (FileOutputStream fOut = openFileOutput(SecureStrings.getString(2180), MODE_PRIVATE);  
                OutputStreamWriter osw = new OutputStreamWriter(fOut)) {   
            osw.write(finalString); 
            osw.close();
            fOut.close();
        } catch(Exception e) {
            e.printStackTrace(System.err);
            TelnenorAnalytics.reportException(e, Thread.currentThread());
        }
    }
    /**
     * The poll text lives in a different file from the favourites, passed to pollWriteData-style
     * writes. Only the first call per activity instance does any work.
     */
    public void addToPoll (String poll_name) {

        if(poll_check_add==0) {
        	poll_check_add = poll_check_add + 1; 
            Context mContext1 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2181), SecureStrings.getString(2182), SecureStrings.getString(2183));

            File gpxfile = mContext1.getFileStreamPath(SecureStrings.getString(2184));

            if (gpxfile.exists()) {
                try {
                    char[] buffer = new char[8096];
                    if (gpxfile.exists()) {
                        FileInputStream fIn = (FileInputStream) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(2185)), SecureStrings.getString(2186), SecureStrings.getString(2187), SecureStrings.getString(2188));
                        InputStreamReader isr = new InputStreamReader(fIn);
                        String readString = GeneralUtility.readAll(isr, buffer);
                        isr.close();
                        fIn.close();
                        // As with favourites, the new poll name goes in front of the existing
                        // text.
                        String final_str = poll_name + SecureStrings.getString(2189) + readString;
                        String check_str = poll_name + SecureStrings.getString(2190);

                        // Written only when the name followed by the separator is not already in
                        // the file.
                        if(readString.indexOf(check_str)==-1) {
                            SecureMethod.secureAccess(SecureMethod.getValues(this, final_str ), SecureStrings.getString(2191), SecureStrings.getString(2192), SecureStrings.getString(2193));

                            Context temp_context1 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2194), SecureStrings.getString(2195), SecureStrings.getString(2196));
                            Toast toast = Toast.makeText(temp_context1, SecureStrings.getString(2197), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.show();
                        }  
                        // Checks the text as it was read, before the write above. So a name that
                        // was just added does not trigger this message in the same call.
                        if(readString.indexOf(poll_name + SecureStrings.getString(2198))!=-1) {

                            Context temp_context2 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2199), SecureStrings.getString(2200), SecureStrings.getString(2201));
                            Toast toast = Toast.makeText(temp_context2, SecureStrings.getString(2202), Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.BOTTOM, 0, 0);
                            toast.show();
                        }   
                    }
                } catch (Exception e) {
                    SecureDebugInfo.secureLog(SecureStrings.getString(2203), e.toString());
                    TelnenorAnalytics.reportException(e, Thread.currentThread());
                }
            } else {
                // With no file yet, the file is started with this single name and its separator.
                SecureMethod.secureAccess(SecureMethod.getValues(this, poll_name + SecureStrings.getString(2204) ), SecureStrings.getString(2205), SecureStrings.getString(2206), SecureStrings.getString(2207));
                Context temp_context1 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2208), SecureStrings.getString(2209), SecureStrings.getString(2210));
                Toast toast = Toast.makeText(temp_context1, SecureStrings.getString(2211), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.BOTTOM, 0, 0);
                toast.show();
            }
        } else {
            // Any call after the first on this instance lands here, whatever the name.
            Context temp_context2 = (Context) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2212), SecureStrings.getString(2213), SecureStrings.getString(2214));
            Toast toast = Toast.makeText(temp_context2, SecureStrings.getString(2215), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.BOTTOM, 0, 0);
            toast.show();
        }
    }

    /**
     * Returns the keys of the map read through SecureField, in that map's iteration order, one
     * slot per entry. An empty map gives an empty array.
     */
    public String[]  keyStoreContents() { 

        int ctr=0;
        String[] names;
        Set set = ((Map) SecureField.getSecureField(this, SecureStrings.getString(2216), SecureStrings.getString(2217))).entrySet();
        Iterator iter = set.iterator();
        names = new String[((Map) SecureField.getSecureField(this, SecureStrings.getString(2218), SecureStrings.getString(2219))).size()];
        while (iter.hasNext()) {
            Map.Entry mentry = (Map.Entry) iter.next();
            names[ctr] = (String) mentry.getKey();
            ctr++;
        }
        return names;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this comes
        // before super.onCreate and the layout work.
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(2220));
        SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2221), SecureStrings.getString(2222), SecureStrings.getString(2223));
        Interstial_Ad.showAd(mContext);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {

        // Reads the row's stored second key token from the list. Entries are only set when getView
        // draws that row, so the value is null for a slot filled only as padding.
        final String str = (String) ((ArrayList) SecureField.getSecureField(this, SecureStrings.getString(2224), SecureStrings.getString(2225))).get(position);
        ((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(2226), SecureStrings.getString(2227))).setTitle(SecureStrings.getString(2228));
        ((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(2229), SecureStrings.getString(2230))).setMessage(str);
        ((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(2231), SecureStrings.getString(2232))).setIcon(R.drawable.ic_launcher_icons);

        /* Define the neutral button, which hides itself when pressed. */
        ((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(2233), SecureStrings.getString(2234))).setNeutralButton(SecureStrings.getString(2235), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                ((AlertDialog)dialog).getButton(which).setVisibility(View.INVISIBLE);
            }
        });

        /* Display the dialog. */
        ((AlertDialog.Builder)SecureField.getSecureField(this, SecureStrings.getString(2236), SecureStrings.getString(2237))).show();

    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super .onSaveInstanceState(outState);
    }

    /**
     * Same whole-file replace as WriteData, for the file whose name comes from its own string.
     * Callers pass the full text.
     */
    public void pollWriteData (String finalString) {

        try (FileOutputStream fOut = openFileOutput(SecureStrings.getString(2238), MODE_PRIVATE);  
                OutputStreamWriter osw = new OutputStreamWriter(fOut)) {   
            osw.write(finalString); 
            osw.close();
            fOut.close();
        } catch(Exception e) {
            e.printStackTrace(System.err);
            TelnenorAnalytics.reportException(e, Thread.currentThread());
        }
    }

    public void processData() {  
        // Created before the call below and before any read, so ReadData's map copy has a map to
        // work on.
        keystore = new java.util.LinkedHashMap<String, String>();
        SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2239), SecureStrings.getString(2240), SecureStrings.getString(2241));
        setContentView (R.layout.list_title_header);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The list shows the empty view whenever the adapter reports no rows.
        getListView().setEmptyView(findViewById(R.id.empty));
        ImageButton back_btn = (ImageButton) findViewById(R.id.back_btn_id);
        back_btn.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                    	// Going back clears every activity above the existing target in the task,
                    	// then finishes this one.
                    	Favorites f1 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1054), SecureStrings.getString(1055));
                        Intent myintent = new Intent(f1, MainClient.class);
                        myintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	        
                        Favorites f30 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1056), SecureStrings.getString(1057));
                        SecureMethod.secureAccess(SecureMethod.getValues(f30,myintent ), SecureStrings.getString(1058), SecureStrings.getString(1059), SecureStrings.getString(1060)); 
                        ((Favorites) SecureField.getSecureField(this, SecureStrings.getString(1061), SecureStrings.getString(1062))).finish();
                    }
                } 
                ); 

        AssetManager assetManager = (AssetManager) SecureMethod.secureAccess(SecureMethod.getValues(this), SecureStrings.getString(2242), SecureStrings.getString(2243), SecureStrings.getString(2244));
        Typeface tf = Typeface.createFromAsset(assetManager, SecureStrings.getString(2245));

        TextView titleText = (TextView) findViewById(R.id.headerText_baby_list);
        titleText.setTypeface(tf);
        titleText.setTextSize(22.0f);
        titleText.setText(SecureStrings.getString(2246));
        titleText.setTextColor(Color.WHITE);
        altDialog = new AlertDialog.Builder(this);
        meaning_list = new ArrayList<String>();
        mContext = this;
        try {
            // Any exception from here on, such as a missing location or an empty geocoder result,
            // falls to the catch, which loads the other banner.
            LocationManager locationManager = (LocationManager) SecureMethod.secureAccess(SecureMethod.getValues(this, SecureStrings.getString(2247) ), SecureStrings.getString(2248), SecureStrings.getString(2249), SecureStrings.getString(2250));
            Criteria c = new Criteria();
            // Passing false lets getBestProvider pick a provider even if it is disabled. A null
            // result means no provider at all and leads to the else branch.
            String provider = locationManager.getBestProvider(c, false);
            if (provider != null) {
                Location l = locationManager.getLastKnownLocation(provider);	
                double lat = l.getLatitude();
                double lon = l.getLongitude();
                Geocoder gcd = new Geocoder(this, Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = gcd.getFromLocation(lat, lon, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Only the first geocoder result is used. An IOException above leaves addresses
                // null, which throws here and falls to the catch.
                String country = addresses.get(0).getCountryName();
                SecureDebugInfo.secureLog(SecureStrings.getString(2251), country);

                // Only a country that matches the fixed string gets the location-based banner. A
                // non-null provider with any other country loads no banner in this method.
                if (SecureStrings.getString(2252).equalsIgnoreCase(country)) {
                    InMobiSdk.init(this, SecureStrings.getString(2253));
                    InMobiSdk.setLocation(l);

                    InMobiBanner banner = (InMobiBanner) findViewById(R.id.banner);

                    SecureMethod.secureAccess(SecureMethod.getValues(banner), SecureStrings.getString(2254),SecureStrings.getString(2255),SecureStrings.getString(2256));

                    // Auto refresh is turned on with an interval of 10.
                    banner.setRefreshInterval(10);
                    banner.setEnableAutoRefresh(true);

                }  
            }
            else {
            	AdView adView = (AdView) findViewById(R.id.ad_view);
             
                // The request marks the emulator as a test device.
                AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(AdRequest. DEVICE_ID_EMULATOR)
                .build();
                
                SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest), SecureStrings.getString(2265), SecureStrings.getString(2266), SecureStrings.getString(2267));
            }
        } catch (Exception e) {
            e.printStackTrace();
            SecureDebugInfo.secureLog(SecureStrings.getString(2260), SecureStrings.getString(2261));  
            AdView adView = (AdView) findViewById(R.id.ad_view);
            
            AdRequest adRequest = new AdRequest.Builder()
            .addTestDevice(AdRequest. DEVICE_ID_EMULATOR)
            .build();
            
            SecureMethod.secureAccess(SecureMethod.getValues(adView, adRequest), SecureStrings.getString(2262), SecureStrings.getString(2263), SecureStrings.getString(2264));
        }
        Button favritesaddButton = (Button) findViewById(R.id.btn_add_favour_list);
        // Touch events change the button's pressed look and trigger the add action on release.
        favritesaddButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {                    
                if (event.getAction() == MotionEvent.ACTION_DOWN)
                {  
                    ((Button)SecureField.getSecureField(this, SecureStrings.getString(1017), SecureStrings.getString(1018))).setBackgroundResource(R.drawable.ic_add_btn_over_new);
                    TelnenorAnalytics.uploadEvent(getClass().getName(), SecureStrings.getString(1019));
                }
                else if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    ((Button)SecureField.getSecureField(this, SecureStrings.getString(1020), SecureStrings.getString(1021))).setBackgroundResource(R.drawable.ic_add_btn_new);
                    // The add action runs on finger up only, on the instance read through
                    // SecureField.
                    Favorites f4 = (Favorites) SecureField.getSecureField(this, SecureStrings.getString(1022), SecureStrings.getString(1023));
                    SecureMethod.secureAccess(SecureMethod.getValues(f4), SecureStrings.getString(1024), SecureStrings.getString(1025), SecureStrings.getString(1026));
                }
                // Returning true consumes every touch event, so no click listener on this button
                // ever fires.
                return true;
            }

        }); 
        // The adapter reads the activity fields each time it is asked, so it reflects whatever
        // ReadData last stored.
        mAdapter = new AccessoriesAdapter();
        setListAdapter(mAdapter);

        SharedPreferences pref =PreferenceManager.getDefaultSharedPreferences(mContext);
        // Launch count kept in default shared preferences. A missing value counts as 0 and a
        // missing rated flag as false.
        int count = pref.getInt(SecureStrings.getString(2257), 0);
        boolean Israted = pref.getBoolean(SecureStrings.getString(2258), false);
        SharedPreferences.Editor editor = pref.edit();
        // The rate dialog shows when the count before incrementing is a multiple of 8: stored 0
        // shows it, stored 7 does not, stored 8 shows it again. It never shows once the rated flag
        // is true.
        if(count%8==0 && !Israted) {
        	IxtetraAppRater.showRateDialog(mContext); 
        }
        count += 1;
        editor.putInt(SecureStrings.getString(2259), count);  
        // commit writes the preferences synchronously before the method returns.
        editor.commit();
        TelnenorAnalytics.uploadPreferences();
    }

    private class AccessoriesAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With a file present, the last piece of the split is never a row: it holds whatever
            // follows the final separator. So the row count is temp.length - 1. With no file, one
            // placeholder row is shown.
            return  getFileExists(Favorites.this)?temp.length-1:1;
        }

        @Override
        public String getItem(int position) {
            // With a file present, this builds a new list of the sorted map's values on every call
            // and indexes it by position. Without one, it returns a fixed placeholder string.
            return getFileExists(Favorites.this)?new ArrayList<String>(getNamesortedMap(Favorites.this).values()).get(position):SecureStrings.getString(1267);
        }

        @Override
        public long getItemId(int p) {
            return p;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The row layout is picked only when a new view is inflated, from fileExists at that
            // moment. Reused views keep the holder they were built with.
            AccessoriesViewHolder viewHolder = null;

            if (convertView == null) {
                final LayoutInflater inflater = ((Favorites) SecureField.getSecureField(this, SecureStrings.getString(1268), SecureStrings.getString(1269))).getLayoutInflater();
                convertView = inflater.inflate(R.layout.favorite_view, parent, false);
                viewHolder = new AccessoriesViewHolder(); 
                // The placeholder row hides both buttons and uses the no-content text view.
                if(!getFileExists(Favorites.this)) {
                	
                    viewHolder.content = (TextView) convertView.findViewById(R.id.noContent);
                    Button removeBtn = (Button)convertView.findViewById(R.id.btn_remove);
                    removeBtn.setVisibility(View.GONE);
                    Button shareBtn = (Button)convertView.findViewById(R.id.btn_share);
                    shareBtn.setVisibility(View.GONE);

                }
                else {
                    // A single piece means the file had no separator at all, so there is no real
                    // entry.
                    if(temp.length==1) {
                    	
                        viewHolder.content = (TextView) convertView.findViewById(R.id.noContent);
                        Button removeBtn = (Button)convertView.findViewById(R.id.btn_remove);
                        removeBtn.setVisibility(View.GONE);
                        Button shareBtn = (Button)convertView.findViewById(R.id.btn_share);
                        shareBtn.setVisibility(View.GONE);

                    }
                    // This runs in the file branch whatever the check above found, so content
                    // always ends up as the main text view here. The meaning view and both button
                    // listeners are then set.
                    viewHolder.content = (TextView) convertView.findViewById(R.id.content);
                    TextView noContent = (TextView) convertView.findViewById(R.id.noContent);
                    viewHolder.meaningContent = (TextView) convertView.findViewById(R.id.meaningContent);
                    noContent.setVisibility(View.GONE);
                    Button btn_remove = (Button)convertView.findViewById(R.id.btn_remove);
                    btn_remove.setOnClickListener(getRemoveButtonClickListener(Favorites.this));
                    Button btn_share = (Button)convertView.findViewById(R.id.btn_share);
                    btn_share.setOnClickListener(getShareButtonClickListener(Favorites.this));

                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AccessoriesViewHolder) convertView.getTag();
            }
            
            // Rows are filled only when the sorted map has entries. An empty map leaves the
            // inflated row showing its layout text.
            if(getNamesortedMap(Favorites.this).size()>0 ) { 
                Set set = getNamesortedMap(Favorites.this).entrySet();
                Iterator iter = set.iterator();
                int ctr=0;

                // One entry per stored key, in the map's order
                String[] names = new String[getNamesortedMap(Favorites.this).size()];

                while (iter.hasNext()) {
                    Map.Entry mentry = (Map.Entry)iter.next();
                    names[ctr] = (String) mentry.getKey();
                    ctr++;
                }
                if(getNamesortedMap(Favorites.this).size()>0 ) {
                    String[] stringArray = names;
                    String name = null;
                    String gender = null;
                    // The row's key is split back into name and gender with the same separator
                    // used to build it in ReadData.
                    StringTokenizer st = new StringTokenizer(stringArray[position], SecureStrings.getString(1270));

                    while (st.hasMoreElements()) {
                        name = (String)st.nextElement();
                        gender = (String)st.nextElement(); 
                        // Kept at the row's position, which onListItemClick reads.
                        while (getMeaningList(Favorites.this).size() <= position) {
                            getMeaningList(Favorites.this).add(null);
                        }
                        getMeaningList(Favorites.this).set(position, gender);
                    }

                    if(getNamesortedMap(Favorites.this).size()>0 ) {
                    	// Text size 18 is set on every bind, so a recycled view always shows the
                    	// same size.
                    	viewHolder.content.setTextSize(18);
                        viewHolder.content.setText(name);
                        viewHolder.meaningContent.setText(gender);
                    }
                }  
            }  
            return convertView;
        }
    
    }

    /**
     * Holds the row's text views so reused rows skip findViewById. meaningContent stays null in
     * placeholder rows.
     */
    private static class AccessoriesViewHolder {
        public TextView content;
        public TextView meaningContent;

    }  
}

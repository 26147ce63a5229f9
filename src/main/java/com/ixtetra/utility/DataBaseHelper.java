/*
 * SQLiteOpenHelper subclass for a names database. openDataBase opens a file at DB_PATH directly
 * into myDataBase, so the helper's onCreate and onUpgrade run only if getWritableDatabase or
 * getReadableDatabase is called. Most query methods join fixed SecureStrings fragments with caller
 * arguments into SQL text and run rawQuery on a database from SecureField.getSecureField.
 * countDatabaseContents and getNameDetail read myDataBase directly, so they need openDataBase to
 * have succeeded first. Each returned Cursor belongs to the caller, who must close it.
 */
package com.ixtetra.utility;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixtetra.freebabynames.SecureDebugInfo;
import com.ixtetra.freebabynames.SecureField;
import com.ixtetra.freebabynames.SecureMethod;
import com.velteria.security.SecureStrings;
import com.telnenor.analytics.TelnenorAnalytics;

public class DataBaseHelper extends SQLiteOpenHelper {
	/**
	 * Set only by openDataBase and closed in close(); it keeps its old reference after closing.
	 */
	private SQLiteDatabase myDataBase;	
	private static String DB_PATH = SecureStrings.getString(2876); 
	 
    private static final String DB_NAME = "FreeIxtetraBabyNames-3.0.db"; 
     
    private static final String TABLE_NAME = "uniquenames";


	
    
    private static final String MEANING = "meaning";	

    /**
     * The only constant here that a query reads: getNameDetail uses it in its WHERE clause.
     */
    private static final String GENDER = "gender";
    
    private static final String NAME = "name";
    
    private static final String ORIGIN = "origin";
    
    private static final String SIMILAR_NAME = "similarName";
    
    private static final String STARTING_CHARS_NAME="startingCharacterName";
    
    private static final String POPULAR_CATEGORY_NAME = "popularCategoryName";	
    
    private static final String POPULAR_CATEGORY_ORIGIN="popularCategoryOrigin";
    
    private static final String POPULAR_CATEGORY_MEANING="popularCategoryMeaning";
    
    //getting name
    public static String getName()
	{
		return SecureStrings.getString(2879);
	}
    
    //getting gender
	public static String getGender()
	{
		return SecureStrings.getString(2878);
	}
       
   
    /**
     * Like the other static getters, this returns a fixed SecureStrings entry, so repeated calls
     * return the same text; fetchAllData and fetch100 insert getName() into their SQL.
     */
    public static String getNameMeaningColumnName()
    {
    	return SecureStrings.getString(2880);
    }
    
    public static String getOriginColumnName()
    {
    	return SecureStrings.getString(2881);
    }
	
	
	
	public static String getSimilarName()
	{
		return SecureStrings.getString(2885);
	}
	public static String getPopularCategoryName()
	{
		return SecureStrings.getString(2883);
	}
	public static String getStartingName()
	{
		return SecureStrings.getString(2886);
	}
	public static String getPopularCategoryOrigin()
	{
		return SecureStrings.getString(2884);
	}
	public static String getPopularCategoryMeaning()
	{
		return SecureStrings.getString(2882);
	}
	
		 /**
	     * Constructor
	     * @param context
	     */
   
    public DataBaseHelper(Context context) {
    	
        // A null factory gives default cursors; version 1 is compared with the stored version only
        // when the helper itself opens a database.
        super(context, SecureStrings.getString(2877), null, 1);
        context.getResources();
       
    }   
 
  /**
   * A function which closes the database connection.
   */
    
    public void close() {
        synchronized (this) 
        {
           
            // myDataBase may be null if openDataBase never ran or failed; super.close() then
            // closes any database the helper opened.
            if(myDataBase != null)
                myDataBase.close();        
            super.close();
        }

    }
    
    public int countDatabaseContents() {
    	
    	// The long from queryNumEntries is narrowed to int.
    	return (int) DatabaseUtils.queryNumEntries(myDataBase, SecureStrings.getString(2897));
	} 

	
    public Cursor fetchValues(String columnName , String limit ) 
   	 {
   	 	Cursor valueCursor = null;
       	 	
   	 	// columnName and limit go into the SQL as text, not as bound arguments, so each must
   	 	// already be valid SQL in its position.
   	 	String fetchLimitQuery= SecureStrings.getString(2925) + columnName
    	+ SecureStrings.getString(2926) + SecureStrings.getString(2927) + SecureStrings.getString(2928) + SecureStrings.getString(2929) + SecureStrings.getString(2930) + limit
    	+ SecureStrings.getString(2931);
   	 	
   	 	
   	 	valueCursor = ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2932), SecureStrings.getString(2933))).rawQuery(fetchLimitQuery, null);
    	    	
   	 	return valueCursor;
   	 }
    
    public Cursor searchQry(String columnSelection ,String searchStr,int limit  ) 
	 {

    	// This overload inserts limit as a decimal number; the two-argument form below omits it.
    	String queryValue= SecureStrings.getString(3017) + columnSelection +  SecureStrings.getString(3018) + searchStr + SecureStrings.getString(3019) +  limit + SecureStrings.getString(3020);
    	
    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(3021), SecureStrings.getString(3022))).rawQuery(queryValue, null);

	 }
    
    
    public Cursor searchQry(String columnSelection ,String searchStr  ) 
   	 {

       	String queryValue= SecureStrings.getString(3012) + columnSelection +  SecureStrings.getString(3013) + searchStr + SecureStrings.getString(3014) ;
       	
       	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(3015), SecureStrings.getString(3016))).rawQuery(queryValue, null);

   	 }
        /**
	     * Used to fetch all name and meanings from database
	     */
	    public Cursor fetchAllData() 
	    {
	    	String fetchAllQuery=SecureStrings.getString(2905)+getName()+SecureStrings.getString(2906);
	    	
	    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2903), SecureStrings.getString(2904))).rawQuery(fetchAllQuery, null);
	    }
	    
	    public Cursor fetchName(String columnName,String value) 
	    {
			// value is the last part of the SQL text, with nothing appended after it.
			String fetchNameQuery=SecureStrings.getString(2910)+ columnName+SecureStrings.getString(2911)+value;
			
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2912), SecureStrings.getString(2913))).rawQuery(fetchNameQuery, null);
		}
	    
	    
	    public Cursor modernNamesqry(String columnName,String value,int limit) 
	    {
	   	    // Same pattern as fetchmodernNames, with limit written into the text as a number.
	   	    String modernNameQry=SecureStrings.getString(2986)+ columnName+SecureStrings.getString(2987)+value+SecureStrings.getString(2988)+limit+SecureStrings.getString(2989);
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2990), SecureStrings.getString(2991))).rawQuery(modernNameQry, null);
		}
	    
	    public Cursor fetchmodernNames(String columnName,String value) 
	    {
	   	    String modernNameQry=SecureStrings.getString(2934)+ columnName+SecureStrings.getString(2935)+value+SecureStrings.getString(2936);
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2937), SecureStrings.getString(2938))).rawQuery(modernNameQry, null);
		}
	  
	    public Cursor fetchnameID(String columnName,String value,String nameID) 
	    {
			// value and nameID are both inserted between fixed fragments.
			String fetchNameQuery=SecureStrings.getString(2939)+ columnName+SecureStrings.getString(2940)+value+SecureStrings.getString(2941)+nameID+SecureStrings.getString(2942);
			
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2943), SecureStrings.getString(2944))).rawQuery(fetchNameQuery, null);
		}
	    
	    
	    public Cursor fetchMeaning(String meaningID) 
	    {
			// meaningID ends the query text.
			String fetchMeaningQuery=SecureStrings.getString(2907)+meaningID;
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2908), SecureStrings.getString(2909))).rawQuery(fetchMeaningQuery, null);
		}
	    
	    
	    /**
	     * The rows of the given names table whose gender column holds the given value.
	     */
	    public Cursor getNameDetail(String table, String gender)
	    {
			// The only query here that binds an argument: gender goes through "?", so quotes in it
			// need no escaping, while the table name is still inserted as text.
			return myDataBase.rawQuery("SELECT * FROM " + table + " WHERE " + GENDER + "=?", new String[] { gender });
		}
	    
	    
	    public Cursor fetchNameMeaningID(String columnName,String value,String nameID) 
	    {
			String fetchNameQuery=SecureStrings.getString(2914)+columnName+SecureStrings.getString(2915)+value+SecureStrings.getString(2916)+nameID+SecureStrings.getString(2917);
			
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2918), SecureStrings.getString(2919))).rawQuery(fetchNameQuery, null);
		}
	    
	    
	    public Cursor fetchyearNames(String field1,String name,int year) 
	    {
			// year is written into the text as a decimal number.
			String fetchNameQuery=SecureStrings.getString(2945)+field1+SecureStrings.getString(2946)+name+SecureStrings.getString(2947)+year+SecureStrings.getString(2948);
			
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2949), SecureStrings.getString(2950))).rawQuery(fetchNameQuery, null);
		}
	    
	    public Cursor fetch100(int currentCount) 
	    {
			// currentCount is written into the text as a number, with getName() as the column.
			String fetchNameQuery=SecureStrings.getString(2898)+ getName() + SecureStrings.getString(2899)+currentCount+SecureStrings.getString(2900);
			return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2901), SecureStrings.getString(2902))).rawQuery(fetchNameQuery, null);
		}
	    
	    public Cursor fetchUnisexNames(String field2,int limit )
	    {
	    	String fetchUniqueQuery=SecureStrings.getString(2920) + field2 + SecureStrings.getString(2921)+limit+SecureStrings.getString(2922);
	    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2923), SecureStrings.getString(2924))).rawQuery(fetchUniqueQuery,null);
	    }
	    
	    public Cursor meaningSearch(String n)
	    {
	   
	    	// n is inserted twice, once after each pair of fragments.
	    	String meaningsearchquery=SecureStrings.getString(2970)+ n + SecureStrings.getString(2971) + SecureStrings.getString(2972) + n + SecureStrings.getString(2973);
	    	
	    	
	    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2974), SecureStrings.getString(2975))).rawQuery(meaningsearchquery,null);
	    }
	    
	    public Cursor meaningidSearch(String n,String id)
	    {
	   
	    	// n appears three times and id twice, so both values must be valid at each of those
	    	// five spots.
	    	String meaningSearchQuery=SecureStrings.getString(2976)+ n + SecureStrings.getString(2977) + n + SecureStrings.getString(2978) + n + SecureStrings.getString(2979) + SecureStrings.getString(2980) + id + SecureStrings.getString(2981) + SecureStrings.getString(2982) + id + SecureStrings.getString(2983);
	    	
	    	
	    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2984), SecureStrings.getString(2985))).rawQuery(meaningSearchQuery,null);
	    }
	    
	    public Cursor searchMeaningQuery(String n)
	    {
	    	// n is inserted twice.
	    	String meaningQuery=SecureStrings.getString(3002)+ n + SecureStrings.getString(3003) + n + SecureStrings.getString(3004);
	    	
	    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(3005), SecureStrings.getString(3006))).rawQuery(meaningQuery,null);
	    }
	    
	    public Cursor searchNamemeaning(String searchStr1,String value) 
	 {

    	// Both arguments go into the SQL as text.
    	String queryValue= SecureStrings.getString(3007) + searchStr1 + SecureStrings.getString(3008) + value + SecureStrings.getString(3009);
    	
    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(3010), SecureStrings.getString(3011))).rawQuery(queryValue, null);

	 }
	    
	    public Cursor searchSartingchar(String name, String startingWord)  
	    {
	    	// startingWord must be non-null, since it is logged and then tested with contains.
	    	SecureDebugInfo.secureLog(SecureStrings.getString(3023), startingWord);
	    	
	    	if(startingWord.contains(SecureStrings.getString(3024)))
	    	{
	    		// String.replace substitutes every occurrence, not only the first.
	    		startingWord = startingWord.replace(SecureStrings.getString(3025), SecureStrings.getString(3026));
	    	}
	    	
	    	String startchar = SecureStrings.getString(3027) + name + SecureStrings.getString(3028) + SecureStrings.getString(3029) + startingWord + SecureStrings.getString(3030);
	    	return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(3031), SecureStrings.getString(3032))).rawQuery(startchar, null);
	    	
	    }

    /**
     * Records an analytics event and creates no tables, so a database created by the helper itself
     * gets no schema here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) 
    {
    	TelnenorAnalytics.uploadEvent(this.getClass().getName(), SecureStrings.getString(2992));

    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
    {
    	// Logs the old and new version numbers, runs one SQL statement on db, then passes db to
    	// SecureMethod.secureAccess.
    	SecureDebugInfo.secureLog(SecureStrings.getString(2993), SecureStrings.getString(2994) + oldVersion + SecureStrings.getString(2995) + newVersion + SecureStrings.getString(2996));

        db.execSQL(SecureStrings.getString(2997));
        
        SecureMethod.secureAccess(SecureMethod.getValues(this, db), SecureStrings.getString(2998), SecureStrings.getString(2999), SecureStrings.getString(3000));
    }
    
    
    /**
     * A function which opens the database connection.
     *
     * @throws SQLException
     */
    
 
    public void openDataBase() throws SQLException {
    	try
    	{
    		// OPEN_READWRITE without CREATE_IF_NECESSARY needs the file to exist already. Any
    		// failure is reported and swallowed, so no SQLException escapes and myDataBase keeps
    		// its previous value, which is null on the first call.
    		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + SecureStrings.getString(3001), null, SQLiteDatabase.OPEN_READWRITE);
    	}
    	catch(Exception e)
    	{
    		TelnenorAnalytics.reportException(e, Thread.currentThread());
    	}

    }
    
	public Cursor getTables(String table,int Rows) {   
	    // table appears three times; the literal joins its meaning column to Meaning.id and orders
	    // by a column of table, with Rows inserted after that.
	    String query = SecureStrings.getString(2963)+table+SecureStrings.getString(2964)+table+SecureStrings.getString(2965)+table+".meaning=Meaning.id\tORDER BY "+table+
	    SecureStrings.getString(2966)+Rows+SecureStrings.getString(2967);
	    
	   
	    
	    return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2968), SecureStrings.getString(2969))).rawQuery(query, null);
	} 
	
	
	public Cursor getTable(String table,int Rows,int fRows) {   
	    // The difference is computed before insertion: Rows 50 and fRows 20 give 30, and a larger
	    // fRows gives a negative number.
	    String query = SecureStrings.getString(2958)+table+SecureStrings.getString(2959)+(Rows-fRows)+SecureStrings.getString(2960);

	    return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2961), SecureStrings.getString(2962))).rawQuery(query, null);
	} 
	
	public Cursor getAllrecords(String table,int Rows) {   
	    // Same join on Meaning.id and ordering as getTables, built from different fragments.
	    String query = SecureStrings.getString(2951)+table+SecureStrings.getString(2952)+table+SecureStrings.getString(2953)+table+".meaning=Meaning.id\tORDER BY "+table+
	    SecureStrings.getString(2954)+Rows+SecureStrings.getString(2955);
	   
	    return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2956), SecureStrings.getString(2957))).rawQuery(query, null);
	} 
	
	
	public Cursor checkTableExists(String table)
	{
		   // No boolean is derived here; the caller gets the cursor from this query as it is.
		   String query = SecureStrings.getString(2887)+table+SecureStrings.getString(2888);
	   
		   return ((SQLiteDatabase) SecureField.getSecureField(this, SecureStrings.getString(2889), SecureStrings.getString(2890))).rawQuery(query, null);

	}
 
 
}

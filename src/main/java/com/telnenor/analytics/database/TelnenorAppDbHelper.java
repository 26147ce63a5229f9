/*
 * Opens one SQLite file through ORMLite. On first open it creates the two mapped tables and the
 * raw crash table, and it caches one DAO per mapped table. getHelper keeps a single static helper
 * tied to the application context, so callers passing any context of the same application share
 * one helper and its DAOs.
 */
package com.telnenor.analytics.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.events.TelnenorEvents;
import com.telnenor.analytics.userdata.UserData;

import java.sql.SQLException;

/**
 * The library's database: the UserData and TelnenorEvents tables through ORMLite, and the crash
 * report table that the exception handlers write with plain SQL.
 */
public class TelnenorAppDbHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "telnenor_analytics.db";
	/**
	 * onUpgrade below does nothing, so opening an existing file with a higher version leaves its
	 * old tables as they are.
	 */
	private static final int DATABASE_VERSION = 1;

	private static TelnenorAppDbHelper helper;
	private final Context context;
	private Dao<UserData, Integer> usersDao;
	private Dao<TelnenorEvents, Integer> eventsDao;

	public TelnenorAppDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/** One shared helper for the application's context. */
	public static synchronized TelnenorAppDbHelper getHelper(Context context) {
		Context app = context.getApplicationContext();
		// Contexts are compared by identity. A different application context makes a new helper,
		// and the previous helper is not closed here.
		if (helper == null || helper.context != app) {
			helper = new TelnenorAppDbHelper(app);
		}
		return helper;
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, UserData.class);
			TableUtils.createTable(connectionSource, TelnenorEvents.class);
		} catch (SQLException e) {
			// Wrapping lets the checked SQLException leave onCreate, whose signature throws none.
			// When it is thrown, the crash table below is not created.
			throw new RuntimeException(e);
		}
		// ORMLite does not map this table. Each row holds one report's JSON text and its report
		// id, written and read with raw SQL.
		db.execSQL("create table " + Constants.ERR_TBL_CRASHDETAILS
				+ " (data_d TEXT, reportID TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
			int oldVersion, int newVersion) {
	}

	public Dao<UserData, Integer> getUsersDao() throws SQLException {
		// The DAO is made on the first call and then kept for the life of this helper.
		if (usersDao == null) {
			usersDao = getDao(UserData.class);
		}
		return usersDao;
	}

	public Dao<TelnenorEvents, Integer> getLAFEventsDao() throws SQLException {
		if (eventsDao == null) {
			eventsDao = getDao(TelnenorEvents.class);
		}
		return eventsDao;
	}
}

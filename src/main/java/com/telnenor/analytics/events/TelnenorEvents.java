package com.telnenor.analytics.events;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.field.DatabaseField;
import com.telnenor.analytics.TelnenorAnalytics;
import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.database.TelnenorAppDbHelper;
import com.telnenor.analytics.userdata.UserData;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Event record that is either posted online right away or, when offline, stored as a row through
 * its annotated fields so it can be sent later.
 */
public class TelnenorEvents {
	
	/***
	 * using @DatabaseField in this class for failed request to store in database
	 */
	
	
	/** The row's id, by which deleteEvents finds the stored row. */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String title;
	@DatabaseField
	private String description;
	@DatabaseField
	private String eventDate;
	@DatabaseField
	protected String appKey = new UserData().getAppKey();
	/**
	 * Defaults to true, so a new event is saved offline only after setRestoring(false) has been
	 * called.
	 */
	private boolean isRestoring = true;
	private TelnenorAppDbHelper databaseHelper;
	EventPostingCompleted callback;

	public String getDate() {
		return eventDate;
	}

	public String getDetails() {
		return description;
	}

	public String getEvent() {
		return title;
	}

	public boolean isRestoring() {
		return isRestoring;
	}

	public void setDate(String date) {
		this.eventDate = date;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRestoring(boolean isRestoring) {
		this.isRestoring = isRestoring;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Releases the helper taken through OpenHelperManager. Each acquisition in getHelper must be
	 * matched by exactly one release here.
	 */
	private void closeHelper() {
		if (databaseHelper != null) {
			OpenHelperManager.releaseHelper();
			databaseHelper = null;
		}
	}

	private TelnenorAppDbHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = OpenHelperManager.getHelper(
					Constants.CONTEXT, TelnenorAppDbHelper.class);
		}
		return databaseHelper;
	}
	
	
	public void upLoadEvents() {
		/**
		 * first uploading event to the cloud, if success no need of database
		 * save if fail save to database as failed request
		 */
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The timestamp is replaced on every call, so uploading a restored event again gives it
		// the current time.
		setDate(sd.format(new java.util.Date()));

		if (Constants.isConnectingToInternet(Constants.CONTEXT)) {
			/* uploading event to cloud */
			TelnenorAnalytics.uploadEvent(getEvent(), getDetails());
		} else {
			/*
			 * saving event to the database 
			 * as we didnt required internet connectivity to store 
			 * in database
			 */
			if (isRestoring() == false) {
				// This branch runs only when restoring is false, so a restored event is never
				// written again as a new row.
				try {
					getHelper().getLAFEventsDao().create(this);
					closeHelper();
					Constants.showLog("Event added");
				} catch (SQLException e) {
					e.printStackTrace();
					Constants.showLog("Event failed");
				}
			}

		}
	}


	public void deleteEvents() {
		/*
		 * deleting failed requests after successful attempt that failed
		 * previously 
		 */
		try {
			getHelper().getLAFEventsDao().delete(this);
			closeHelper();
		} catch (SQLException e) {
			e.printStackTrace();

		}
	}

	// This Interface announces the finished of posting events
	public interface EventPostingCompleted {
		public void onEventSuccessfullyPosted();
	}

}

/*
 * Holds device, app and licence details for the user in static fields, so every instance reads and
 * writes the same values, and persists them through an ORMLite DAO obtained from
 * TelnenorAppDbHelper. GetUser reads the first stored row, and SaveToDatabase deletes all stored
 * rows before inserting this instance, so after a save the table holds that one row. The helper is
 * opened with the context given to the one-argument constructor, and the getters and setters only
 * read or assign the static fields.
 */
package com.telnenor.analytics.userdata;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.telnenor.analytics.database.TelnenorAppDbHelper;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

public class UserData implements Serializable {
	
	/**
	 * Static fields are not part of Java serialization, so none of the static values travel with a
	 * serialized UserData.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Primary key supplied by the code rather than generated; nothing in this class assigns it, so
	 * each instance inserts key 0, which is why SaveToDatabase clears the table before inserting.
	 */
	@DatabaseField(id = true)
	private int ID;
	/**
	 * Static with an initializer: the value holds from class load, before any row is read, and any
	 * setter changes it for all instances at once.
	 */
	@DatabaseField
	public static boolean isLicensed = true;
	@DatabaseField
	public static boolean betatester = false;
	@DatabaseField
	public static boolean isDeveloper = true;
	@DatabaseField
	public static boolean isSilent = false;
	@DatabaseField
	public static boolean isTrial = false;
	@DatabaseField
	public static String DeviceName = "";
	@DatabaseField
	public static String DeviceID = "";
	@DatabaseField
	public static String AndroidID = "";
	@DatabaseField
	public static int AppsId;
	@DatabaseField
	public static String AppVersion = "";
	@DatabaseField
	public static int AppRevision;
	@DatabaseField
	public static String Android = "";
	@DatabaseField
	public static Date lastAccessDate;
	@DatabaseField
	public static String Brand = "";
	@DatabaseField
	public static String BuildNumber = "";
	@DatabaseField
	public static String Country = "";
	@DatabaseField
	public static String googleID = "";
	@DatabaseField
	public static String GCM_ID = "";
	@DatabaseField
	public static String TwitterKey;
	@DatabaseField
	public static String TwitterSecret;
	@DatabaseField
	public static String FacebookKey;
	@DatabaseField
	public static String FilePath = "";
	@DatabaseField
	public static String Email;
	@DatabaseField
	public static String model;
	@DatabaseField
	public static String session_timespan = "";
	@DatabaseField
	public static String News = "";
	@DatabaseField
	public static String Note = "";
	@DatabaseField
	public static Date ExpiryDate;
	@DatabaseField
	public static String Check = "True";
	@DatabaseField
	public static String Type = "Licensed";
	@DatabaseField
	public static String AppKey;
	@DatabaseField
	public static int STORE;
	@DatabaseField
	public static Date Upload_lastDateUpload;
	@DatabaseField
	public static boolean hasRequestgift;
	@DatabaseField
	public static boolean hasReceivedgift;
	@DatabaseField
	public static Date requestgiftDate;
	public static String[] SharedPreferenceKeys;
	@DatabaseField
	public static String InstallationData;
	@DatabaseField
	public static boolean blockUser;
	@DatabaseField
	public static String PackageName;
	@DatabaseField
	public static String InstallerPackage = "com.google.play";

	/**
	 * Cached per instance; getHelper fills it lazily, and closeHelper clears only the reference
	 * without releasing the helper.
	 */
	private TelnenorAppDbHelper databaseHelper;
	/**
	 * Stays null with the no-argument constructor; getHelper passes this field to
	 * TelnenorAppDbHelper.getHelper, so the constructor's context decides which database is
	 * opened.
	 */
	Context mContext;

	public UserData() {
	}

	public UserData(Context c) {
		mContext = c;

	}

	/**
	 * The first call fetches the helper, and later calls reuse it until closeHelper drops the
	 * reference.
	 */
	private TelnenorAppDbHelper getHelper() {
		if (databaseHelper == null) {
			databaseHelper = TelnenorAppDbHelper.getHelper(this.mContext);
		}
		return databaseHelper;
	}

	/**
	 * Only forgets the cached reference; the next getHelper call fetches a helper again.
	 */
	private void closeHelper() {
		if (databaseHelper != null) {
			databaseHelper = null;
		}
	}

	/**
	 * Queries all rows and returns the first, or null when the table is empty or any exception is
	 * thrown; although the method declares SQLException, failures from getHelper and the query are
	 * caught here and become null.
	 */
	public UserData GetUser(Context context) throws java.sql.SQLException {
		UserData list = null;
		try {

			List<UserData> ls = getHelper().getUsersDao().queryForAll();
			if (ls.size() > 0) {
				System.out.println("UserData.GetUser()");
				list = ls.get(0);
				closeHelper();
			} else {
				System.out.println("Usrdatre else");
				closeHelper();
			}

		} catch (Exception ex) {
			list = null;
		}
		return list;
	}

	/**
	 * Replaces the stored user: the unfiltered delete removes every row and then this instance is
	 * inserted. Returns true on success; if the delete or the insert fails, SQLException is thrown
	 * instead and the helper reference stays cached.
	 */
	public Boolean SaveToDatabase(Context context) throws java.sql.SQLException {
		Dao<UserData, Integer> userDaoAccess = getHelper().getUsersDao();
		DeleteBuilder<UserData, Integer> deleteBuilder = userDaoAccess
				.deleteBuilder();
		// Must come before create, because every instance carries the same unassigned ID of 0 and
		// inserting an existing key would fail.
		deleteBuilder.delete();
		userDaoAccess.create(this);
		closeHelper();
		return true;
	}

	public boolean isLicensed() {
		return isLicensed;
	}

	public boolean isBetatester() {
		return betatester;
	}

	public String getAppKey() {
		return AppKey;
	}

	public void setAppKey(String appKey) {
		AppKey = appKey;
	}

	public boolean isDeveloper() {
		return isDeveloper;
	}

	public boolean isSilent() {
		return isSilent;
	}

	public boolean isTrial() {
		return isTrial;
	}

	/**
	 * setIsLicensed and setLicensed write the same static field, as do the paired setters below
	 * for beta tester, developer and trial.
	 */
	public void setIsLicensed(boolean isLicensed) {
		UserData.isLicensed = isLicensed;
	}

	public void setLicensed(boolean isLicensed) {
		UserData.isLicensed = isLicensed;
	}

	public void setIsBetaTester(boolean betatester) {
		UserData.betatester = betatester;
	}

	public void setBetatester(boolean betatester) {
		UserData.betatester = betatester;
	}

	public void setIsDeveloper(boolean isDeveloper) {
		UserData.isDeveloper = isDeveloper;
	}

	public void setDeveloper(boolean isDeveloper) {
		UserData.isDeveloper = isDeveloper;
	}

	public void setIsTrial(boolean isTrial) {
		UserData.isTrial = isTrial;
	}

	public void setTrial(boolean isTrial) {
		UserData.isTrial = isTrial;
	}

	public void setSilent(boolean isSilent) {
		UserData.isSilent = isSilent;
	}

	public void setDeviceName(String deviceName) {
		UserData.DeviceName = deviceName;
	}

	public String getDeviceName() {
		return DeviceName;
	}

	public void setDeviceID(String deviceID) {
		UserData.DeviceID = deviceID;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setAndroidID(String androidID) {
		UserData.AndroidID = androidID;
	}

	public String getAndroidID() {
		return AndroidID;
	}

	public void setAppsId(int appsId) {
		UserData.AppsId = appsId;
	}

	public int getAppsId() {
		return AppsId;
	}

	public void setAppVersion(String appVersion) {
		UserData.AppVersion = appVersion;
	}

	public String getAppVersion() {
		return AppVersion;
	}

	public void setAppRevision(int appRevision) {
		UserData.AppRevision = appRevision;
	}

	public int getAppRevision() {
		return AppRevision;
	}

	/**
	 * setAndroidVersion and setAndroid, like getAndroid and getAndroidVersion, all use the single
	 * Android field.
	 */
	public void setAndroidVersion(String android) {
		UserData.Android = android;
	}

	public void setAndroid(String android) {
		UserData.Android = android;
	}

	public String getAndroid() {
		return Android;
	}

	public String getAndroidVersion() {
		return Android;
	}

	public void setBrand(String brand) {
		UserData.Brand = brand;
	}

	public String getBrand() {
		return Brand;
	}

	public void setBuildNumber(String buildNumber) {
		UserData.BuildNumber = buildNumber;
	}

	public String getBuildNumber() {
		return BuildNumber;
	}

	public void setCountry(String country) {
		UserData.Country = country;
	}

	public String getCountry() {
		return Country;
	}

	public void setGCM_ID(String gcmId) {
		UserData.GCM_ID = gcmId;
	}

	public String getGCM_ID() {
		return GCM_ID;
	}

	public void setTwitterKey(String twitterKey) {
		UserData.TwitterKey = twitterKey;
	}

	public String getTwitterKey() {
		return TwitterKey;
	}

	public void setTwitterSecret(String twitterSecret) {
		UserData.TwitterSecret = twitterSecret;
	}

	public String getTwitterSecret() {
		return TwitterSecret;
	}

	public void setFacebookKey(String facebookKey) {
		UserData.FacebookKey = facebookKey;
	}

	public String getFacebookKey() {
		return FacebookKey;
	}

	public void setEmail(String email) {
		UserData.Email = email;
	}

	public String getEmail() {
		return Email;
	}

	public void setSession_timespan(String session_timespan) {
		UserData.session_timespan = session_timespan;
	}

	public String getSession_timespan() {
		return session_timespan;
	}

	public String getNews() {
		return News;
	}

	public void setNews(String news) {
		News = news;
	}

	public String getNote() {
		return Note;
	}

	public void setNote(String note) {
		Note = note;
	}

	/**
	 * Reads ExpiryDate; getExDate and setExDate are the only accessors for it.
	 */
	public Date getExDate() {
		return ExpiryDate;
	}

	public void setExDate(Date exDate) {
		UserData.ExpiryDate = exDate;
	}

	public void setCheck(String check) {
		UserData.Check = check;
	}

	public String getCheck() {
		return Check;
	}

	public void setType(String type) {
		UserData.Type = type;
	}

	public String getType() {
		return Type;
	}

	public void setFilePath(String filePath) {
		UserData.FilePath = filePath;
	}

	public String getFilePath() {
		return FilePath;
	}

	public void setGoogleID(String googleID) {
		UserData.googleID = googleID;
	}

	public String getGoogleID() {
		return googleID;
	}

	public int getSTORE() {
		return STORE;
	}

	/**
	 * The simple name resolves to the static field here, because the parameter is named sTORE.
	 */
	public void setSTORE(int sTORE) {
		STORE = sTORE;
	}

	public void setUpload_lastDateUpload(Date upload_lastDateUpload) {
		UserData.Upload_lastDateUpload = upload_lastDateUpload;
	}

	public Date getUpload_lastDateUpload() {
		return Upload_lastDateUpload;
	}

	public boolean getHasRequestgift() {
		return hasRequestgift;
	}

	public void setHasRequestgift(boolean hasRequestgift) {
		UserData.hasRequestgift = hasRequestgift;
	}

	public boolean isHasReceivedgift() {
		return hasReceivedgift;
	}

	public void setHasReceivedgift(boolean hasReceivedgift) {
		UserData.hasReceivedgift = hasReceivedgift;
	}

	public Date getRequestgiftDate() {
		return requestgiftDate;
	}

	public void setRequestgiftDate(Date requestgiftDate) {
		UserData.requestgiftDate = requestgiftDate;
	}

	/**
	 * Stores the caller's array itself, so later changes to that array show through
	 * getSharedPreferenceKeys.
	 */
	public void setSharedPreferenceKeys(String[] sharedPreferenceKeys) {
		UserData.SharedPreferenceKeys = sharedPreferenceKeys;
	}

	public String[] getSharedPreferenceKeys() {
		return SharedPreferenceKeys;
	}

	/**
	 * The parameter shadows the static field, so the assignment has to qualify the field with
	 * UserData.
	 */
	public void setInstallationData(String InstallationData) {
		UserData.InstallationData = InstallationData;
	}

	public String getInstallationData() {
		return InstallationData;
	}

	public void setModel(String model) {
		UserData.model = model;
	}

	public String getModel() {
		return model;
	}

	public boolean isBlockUser() {
		return blockUser;
	}

	public void setBlockUser(boolean blockUser) {
		UserData.blockUser = blockUser;
	}

	public void setPackageName(String packagename) {
		UserData.PackageName = packagename;
	}

	public String getPackageName() {
		return PackageName;
	}

	public Date getLastAccessDate() {
		return lastAccessDate;
	}

	public void setLastAccessDate(Date lastAccessDate) {
		UserData.lastAccessDate = lastAccessDate;
	}

	public void setInstallerPackage(String installerPackage) {
		UserData.InstallerPackage = installerPackage;
	}

	public String getInstallerPackage() {
		return InstallerPackage;
	}

}

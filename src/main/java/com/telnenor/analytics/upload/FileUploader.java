/*
 * Uploads one file together with a JSON metadata part to Constants.UPLOAD_URL as a multipart POST
 * on an AsyncTask, and reports start, percentage progress and the outcome to a FileUploadListener.
 * uploadFile starts UploadTask. Its doInBackground builds the metadata, assembles the entity,
 * stores the entity's length in totalSize so the progress callback can turn byte counts into
 * percentages, and sends the request. The task's result is a Pair whose first value is 200 on
 * success and 100 on any failure, and onPostExecute uses it to pick the listener method.
 */
package com.telnenor.analytics.upload;

import android.os.AsyncTask;
import android.util.Pair;

import com.telnenor.analytics.TelnenorAnalytics;
import com.telnenor.analytics.constant.Constants;
import com.telnenor.analytics.userdata.UserData;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class FileUploader {

	/**
	 * Set from the entity's content length just before the request is sent; the progress callback
	 * divides by it while the entity is written.
	 */
	private long totalSize = 0;
	private File file;
	private String fileTitle;
	private String fileDescription;
	private FileUploadListener fileUploadListener;

	/**
	 * Keys used inside the JSON metadata, two of which ("file" and "model") also serve as the
	 * multipart part names.
	 */
	public interface FileUploaderConstants {
		// All json constants
		public static final String KEY_MODEL = "model";
		public static final String KEY_APP_KEY = "AppKey";
		public static final String KEY_DEVICE_ID = "DeviceId";
		public static final String KEY_DESCRIPTION = "Description";
		public static final String KEY_FILE_NAME = "FileName";
		public static final String KEY_FILE = "file";
		public static final String KEY_TITLE = "Title";
		public static final String KEY_UPLOAD_DATE = "UploadDate";
		public static final String KEY_SERVER_URL = "ServerURL";
		public static final String KEY_LINK = "Link";
		public static final String KEY_CATEGORY_NAME = "CategoryName";
		public static final String KEY_CUSTOM_LOCATION = "CustomLocation";
	}

	public FileUploader(File file, String fileTitle, String fileDescription,
			FileUploadListener fileUploadListener) {
		this.file = file;
		this.fileTitle = fileTitle;
		this.fileDescription = fileDescription;
		this.fileUploadListener = fileUploadListener;
	}

	public interface FileUploadListener {
		void fileUploadStarts();

		void onDataTransferred(int progress);

		void fileUploadSuccess(String output);

		void fileUploadFailed(String output);
	}

	/**
	 * Gives only the day as yyyy-MM-dd, with no time part; Locale.US fixes the digits and format
	 * whatever the device locale.
	 */
	private static String getDateAndTime() {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		return simpleDateFormat.format(new Date());
	}

	public void uploadFile() {
		// Each call runs a new task; every callback except doInBackground arrives on the main
		// thread, as AsyncTask delivers them.
		new UploadTask().execute();
	}

	private class UploadTask extends AsyncTask<Void, Integer, Pair<Integer, String>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			fileUploadListener.fileUploadStarts();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			fileUploadListener.onDataTransferred(values[0]);
		}

		@Override
		protected Pair<Integer, String> doInBackground(Void... params) {
			// The metadata goes in an inner object that is itself stored under the "model" key, so
			// the server receives {"model":{...}} as a text part.
			JSONObject modelObject = null;

			JSONObject jsonObject = new JSONObject();

			modelObject = new JSONObject();
			try {
				modelObject.put(FileUploaderConstants.KEY_APP_KEY,
						UserData.AppKey);
				modelObject.put(FileUploaderConstants.KEY_DEVICE_ID,
						UserData.DeviceID);

				modelObject.put(FileUploaderConstants.KEY_DESCRIPTION,
						FileUploader.this.fileDescription);
				modelObject.put(FileUploaderConstants.KEY_FILE_NAME,
						FileUploader.this.file.getName());
				modelObject.put(FileUploaderConstants.KEY_TITLE,
						FileUploader.this.fileTitle);
				modelObject.put(FileUploaderConstants.KEY_UPLOAD_DATE,
						FileUploader.getDateAndTime());

				jsonObject.put(FileUploaderConstants.KEY_MODEL, modelObject);

			} catch (JSONException e) {
				e.printStackTrace();
				// A failure here returns code 100 with the exception text, which onPostExecute
				// passes to fileUploadFailed.
				return Pair.create(100, e.toString());
			}
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(Constants.UPLOAD_URL);
			AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
					new AndroidMultiPartEntity.ProgressListener() {

						@Override
						public void transferred(long num) {
							// The float cast avoids integer division: 512 of 2048 bytes gives 0.25
							// × 100 = 25.
							int progress = (int) ((num / (float) totalSize) * 100);
							publishProgress(progress);
						}
					});
			try {
				FileBody fileBody = new FileBody(FileUploader.this.file);
				entity.addPart(FileUploaderConstants.KEY_FILE, fileBody);
				StringBody stringBody = new StringBody(jsonObject.toString());
				entity.addPart(FileUploaderConstants.KEY_MODEL, stringBody);
			} catch (UnsupportedEncodingException e) {
				return Pair.create(100, e.toString());
			}

			// Read after both parts are added, since the length covers them, and before execute,
			// which writes the entity and fires the progress callback.
			totalSize = entity.getContentLength();
			// The debug header carries the sandbox flag as the text "true" or "false".
			httpPost.addHeader(Constants.debugHeader, String.valueOf(TelnenorAnalytics.enableSandBox));
			httpPost.setEntity(entity);
			HttpResponse httpResponse = null;
			try {
				httpResponse = httpClient.execute(httpPost);
				int statusCode = httpResponse.getStatusLine().getStatusCode();
				if (statusCode == HttpStatus.SC_OK) {
					
					Constants.showLog("File uploaded");
					
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(httpResponse.getEntity()
									.getContent()));

					StringBuffer stringBuffer = new StringBuffer();

					// only the first line of the response is kept
					String line = reader.readLine();
					reader.close();

					if (line != null) {

						stringBuffer.append(line);

					}

					String response = stringBuffer.toString();

					return Pair.create(200, response);

				} else {
					
					Constants.showLog("File upload failed");
					
					String errorResponse = "Http error code:" + statusCode;
					// Any status other than 200, including other 2xx codes, is reported as a
					// failure with text such as "Http error code:500".
					return Pair.create(100, errorResponse);
				}
			} catch (ClientProtocolException e) {

				String errorResponse = e.toString();
				
				Constants.showLog("File upload failed");
				
				return Pair.create(100, errorResponse);

			} catch (IOException e) {
				
				Constants.showLog("File upload failed");
				String errorResponse = e.toString();
				return Pair.create(100, errorResponse);

			} finally {
				// Runs after a response, a protocol error or an I/O error, and releases the
				// connections of this single-use client.
				httpClient.getConnectionManager().shutdown();
			}

		}

		@Override
		protected void onPostExecute(Pair<Integer, String> result) {
			super.onPostExecute(result);
			// Only code 200 counts as success; 100 and any other value go to fileUploadFailed.
			if (result.first == 200) {
				fileUploadListener.fileUploadSuccess(result.second);
			} else {
				fileUploadListener.fileUploadFailed(result.second);
			}

		}

	}

}

package com.cylafen.passportsizephoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class <code>AppServices</code> provides access to the app settings,
 * the image cache entries and the web history stored in shared preferences.
 */
public class AppServices {
	private Context context;
	private SharedPreferences sharedPreferences;

	private SharedPreferences.Editor	preferencesEditor;

	private SharedPreferences		cacheFiles;
	private SharedPreferences.Editor	cacheEditor;

	private SharedPreferences		webHistory;
	private SharedPreferences.Editor	historyEditor;

	/**
	 * Basic constructor.
	 */
	public AppServices(Context context){
		// The guard is always true in a constructor, so every instance opens its own three
		// preference files and editors.
		if (this.context == null) {
			this.context = context;
			sharedPreferences = context.getSharedPreferences(AppValues.SHARED_PREFERENCES_SETTING, Context.MODE_PRIVATE);
			preferencesEditor = sharedPreferences.edit();

			cacheFiles   = this.context.getSharedPreferences(AppValues.SHARED_PREFERENCES_CACHE, Context.MODE_PRIVATE);
			cacheEditor  = cacheFiles.edit();

			webHistory  = this.context.getSharedPreferences(AppValues.SHARED_PREFERENCES_HISTORY, Context.MODE_PRIVATE);
			historyEditor  = webHistory.edit();
		}
	}

	/**
	 * Check whether device has internet connections.
	 * @return      true if internet available, false otherwise.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	/**
	 * Add a new entry to web history preferences.
	 * @param url the url that is opened in webview.
	 */
	public void addWebHistory(String url) {
		// Duplicate URLs keep the timestamp of their first visit; a repeat visit does not refresh
		// it.
		if (webHistory.getAll().containsKey(url))
		{
			AppUtils.Logd("PP", url + " already exists in history.");
		}
		else
		{
			AppUtils.Logd("PP", "Saving history- " + url);

			// The value is the visit time, formatted with the history-string flag set.
			historyEditor.putString(url, AppUtils.getCurrentDateTimeString(true)).commit();
		}
	}

	/**
	 * Check whether the image is present in cache.
	 * @return File if the image exists in cache, null otherwise.
	 */
	public File getFileFromCache(String remoteURI) {
		AppUtils.Logd("PP", "Check Cache: " + remoteURI);
		String localImage =  cacheFiles.getString(remoteURI, null);

		AppUtils.Logd("PP", "Found: " + localImage);
		// A missing mapping and a mapping to a deleted file both end in removing the key, so stale
		// entries clear themselves on lookup.
		File f = localImage != null ? new File(localImage) : null;
		if (f!=null && f.exists()) return f;
		else {
			Log.e("PP", "Cache image doesn't exist. Removing entry for: " + localImage);
			cacheEditor.remove(remoteURI).commit();
		}

		return null;
	}

	/**
	 * Get a html formatted string from about.txt
	 * @return Spanned html generated from file.
	 */
	public Spanned getHTMLFromAssets() {
		try {
			InputStream is = context.getAssets().open(AppValues.HTML_ABOUT);
			// The whole asset is read in one call, sized by available(); the bytes are decoded
			// with the platform default charset.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			return Html.fromHtml(new String(buffer));
		} catch (IOException e) {
			AppUtils.Logd("PP", "Cannot read html file from assets.");
		}

		return null;
	}

	/**
	 * Get the sizes JSON string from assets.
	 */
	public String getJSONFromAssets() {
		try {
			InputStream is = context.getAssets().open(AppValues.JSON_SIZES);
			int size = is.available();

			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();

			return new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
			AppUtils.Logd("PP", "Cannot read json file from assets.");
		}

		return null;
	}

	/**
	 * Get the url for last opened webview page.
	 * @return String last opened page.
	 */
	public String getLastOpenedPage() {
		// "last-opened" shares the history file with visited URLs; getWebHistory leaves it out.
		return webHistory.getString("last-opened", AppValues.URL_WEBVIEW_HOMEPAGE);
	}

	/**
	 * Get preferences saved to sharedPreferences file.
	 * @return SharedPreferences the shared preferences saved to sharedPreferences file.
	 */
	public SharedPreferences getPreferences()
	{
		return sharedPreferences;
	}

	/**
	 * Get the editor for new preferences.
	 * @return Preferences editor.
	 */
	public SharedPreferences.Editor getPreferencesEditor(){
		return preferencesEditor;
	}

	/**
	 * Returns the sizes stored in settings under the key "sizes.json", falling back to the asset
	 * copy when that value is empty.
	 */
	public JSONObject getSizesJSON(){
		JSONObject o = new JSONObject();
		String JSONData = sharedPreferences.getString(AppValues.JSON_SIZES, "");

		if (JSONData.equals("")) {
			AppUtils.Logd("PP", "No cache found. Saving cache.");
			JSONData = getJSONFromAssets();
		} else {
			AppUtils.Logd("PP", "Cache found in Shared Preferences.");
		}

		try {
			// If the asset read returned null or the text is not valid JSON, the empty object made
			// above is returned instead.
			o = new JSONObject(JSONData);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return o;
	}

	/**
	 * Get Web History
	 */
	public ArrayList<String> getWebHistory() {
		ArrayList<String> history = new ArrayList<String>();
		// Keys come back in no fixed order; the "last-opened" key is not a visited URL.
		for(Iterator<? extends Map.Entry<String, ?>> iter = webHistory.getAll().entrySet().iterator(); iter.hasNext(); ) {
			Map.Entry<String, ?> element = iter.next();
			if (!element.getKey().equals("last-opened")) history.add(element.getKey());
		}

		return history;
	}

	/**
	 * Remove web history from preferences.
	 * @param url the url to be removed from history.
	 */
	public void removeWebHistory(String url) {
		if (webHistory.getAll().containsKey(url)) {
			historyEditor.remove(url).commit();
		}
	}

	/**
	 * Save image cache to file.
	 * @param remoteURI previous local uri of the image.
	 * @param localImage local uri of the image.
	 */
	public void saveFileToCache(String remoteURI, String localImage) {
		AppUtils.Logd("PP", "Saved cache: " + remoteURI);
		AppUtils.Logd("PP", "Local File: "   + localImage);

		cacheEditor.putString(remoteURI, localImage).commit();
	}

	/**
	 * Set the name of last opened page in the web view.
	 * @param url the url of the last opened page.
	 */
	public void setLastOpenedPage(String url) {
		// Overwrites the single "last-opened" key; no history entry is added here.
		historyEditor.putString("last-opened", url).commit();
	}
}

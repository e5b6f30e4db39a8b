/*
 * Holds the constants shared across the app: photo layout sizes, activity request codes, intent
 * extra keys, storage folder and file names, preference file names and outside links. AppServices
 * reads the preference file names, the asset names and the web view homepage. AppUtils builds
 * folder paths from the directory names, gates its debug logging on DEBUG_ENABLED and fills the
 * feedback email's recipients from STR_FEEDBACK_EMAIL.
 */
package com.cylafen.passportsizephoto;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * Static class for storing constants used in app.
 */
public class AppValues
{
	// Default layout definitions
	public static final int		PHOTO_SIZE_DEFAULT = 0;
	/**
	 * Each layout pairs an aspect ratio with a pixel size of the same ratio: 4:6 here matches 1200
	 * by 1800.
	 */
	public static final int		PHOTO_ASPECT_DEFAULT_X = 4;
	public static final int		PHOTO_ASPECT_DEFAULT_Y = 6;
	public static final int		PHOTO_WIDTH_DEFAULT    = 1200;
	public static final int		PHOTO_HEIGHT_DEFAULT   = 1800;

	public static final int		PHOTO_SIZE_PP = 1;
	/**
	 * 12:15 reduces to 4:5, the same ratio as 360 by 450.
	 */
	public static final int		PHOTO_ASPECT_PP_X = 12;
	public static final int		PHOTO_ASPECT_PP_Y = 15;
	public static final int		PHOTO_WIDTH_PP    = 360;
	public static final int		PHOTO_HEIGHT_PP   = 450;

	public static final int		PHOTO_SIZE_AUTO = 2;
	/**
	 * 8:10 is also 4:5, matching 240 by 300.
	 */
	public static final int		PHOTO_ASPECT_AUTO_X = 8;
	public static final int		PHOTO_ASPECT_AUTO_Y = 10;
	public static final int		PHOTO_WIDTH_AUTO   = 240;
	public static final int		PHOTO_HEIGHT_AUTO  = 300;

	public static final int		PHOTO_SIZE_MRP = 3;
	/**
	 * A square layout, 2:2 with 570 by 570.
	 */
	public static final int		PHOTO_ASPECT_MRP_X = 2;
	public static final int		PHOTO_ASPECT_MRP_Y = 2;
	public static final int		PHOTO_WIDTH_MRP    = 570;
	public static final int		PHOTO_HEIGHT_MRP   = 570;

	public static final int		PHOTO_MARGIN = 20;
	public static final int		PHOTO_PRINT_WIDTH  = 1200;
	public static final int		PHOTO_PRINT_HEIGHT = 1800;
	
	// Defining Constants
	public static final String		STR_APP_FINISH_RESULT = "app-finish";

	// ------------ Request codes for getting result -------------
	public static final int		RC_TAKE_IMAGE     = 3363152;
	/**
	 * Request codes run consecutively from RC_TAKE_IMAGE, so no two are equal.
	 */
	public static final int		RC_PICK_IMAGE     = 3363153;
	public static final int		RC_CROP_IMAGE     = 3363154;
	public static final int		RC_DOWNLOAD_IMAGE = 3363155;
	public static final int		RC_NOTIFICATION   = 3363156;
	public static final int		RC_SETSIZES   	  = 3363157;
	public static final int		RC_SETPAPER   	  = 3363158;
	public static final int		RC_ENHANCE  	  = 3363159;
	public static final int		RC_HELPER   	  = 3363160;
	public static final int		RC_OPEN_WEBVIEW   = 3363161;
	public static final int		RC_OPEN_NEXT_ACTIVITY = 53810464;

	public static final String 	STR_EXTRAS_RESULT = "app_result";
	public static final String 	STR_EXTRAS_SEND = "app_data";
	public static final String 	STR_INTENT_LAYOUT = "target-layout";
	public static final String 	STR_PHOTO_PATH = "photo-path";
	public static final String 	STR_RETURN_DATA_TYPE = "return-type";
	public static final Bitmap.Config	PHOTO_CONFIG = Bitmap.Config.RGB_565;

	// Feedback
	public static String[]			STR_FEEDBACK_EMAIL = {"feedback@photo-app.example"};

	// --------------- Application Files Directory ------------
	public static final String 	EXTERNAL_STORAGE_DIR = "Photomaker";
	/**
	 * AppUtils creates these folders inside the photo folder under DCIM and adds a .nomedia file
	 * to each.
	 */
	public static final String	CACHE_DIR = "Photomaker-cache";
	public static final String	DOWNLOADS_DIR = "Photomaker-downloads";

	public final static String	CAMERA_DIR = "Photomaker-camera";

	// Filenames
	public static final String 	FILE_NAME_ORIGINAL = "photomaker-source";
	/**
	 * Written straight into the photo folder, so each save replaces the previous file.
	 */
	public static final String 	FILE_NAME_TMP = "photomaker-editing";
	public static final String 	FILE_NAME_ENHANCED = "photomaker-enhanced";

	// Files
	public static final String 	HTML_ABOUT = "about.txt";
	/**
	 * Names both the asset read by getJSONFromAssets and the settings key getSizesJSON tries
	 * first, falling back to the asset when that key is empty or absent.
	 */
	public static final String 	JSON_SIZES = "sizes.json";

	// Define Webviews 
	public static final String 		URL_WEBVIEW_HOMEPAGE = "http://images.google.com";
	
	/**
	 * The history file also holds the last-opened key next to the visited URLs.
	 */
	public static final String 		SHARED_PREFERENCES_SETTING = "app_settings";
	public static final String 		SHARED_PREFERENCES_CACHE = "app_cache";
	public static String 			SHARED_PREFERENCES_HISTORY = "app_history";
	
	public static int APP_FINISH_RESULT_VALUE = AppValues.RC_TAKE_IMAGE;

	public static final	String 		URL_DEVELOPER_TWITTER = "https://twitter.com/intent/follow?screen_name=sampledev";
	public static final String 		URL_DEVELOPER   		= "http://www.photo-app.example";
	public static final String 		URL_UPDATE 			= "http://pastebin.com/raw.php?i=H62vjKBf";
	public static final String 		URL_NEW_SIZES 		= "http://pastebin.com/raw.php?i=tT3BNtd7";
	public static final String 		UPDATE_URL 			= "http://photo-app.example/apps/np.com.njs.autophotos/sizes.json";

	/**
	 * When false, AppUtils.Logd drops its messages; Log.e calls still log.
	 */
	public static boolean DEBUG_ENABLED = true;

	public static HashMap<String, String> mimeTypes = new HashMap<String, String>();
	static {
		mimeTypes.put("bmp",  "image/bmp");
		mimeTypes.put("gif",  "image/gif");
		mimeTypes.put("jpg",  "image/jpeg");
		mimeTypes.put("png",  "image/png");
	}
}

package com.cylafen.passportsizephoto;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Class containing utility functions for the app.
 */
public class AppUtils
{
	/**
	 * Generate a unique filename from filename input.
	 * @param inputFileName the filename whose name is to be processed.
	 * @return the generated unique filename.
	 */
	public static File generateNewFilename(File inputFileName){
		// The input file is not used; the name depends only on the current second, so two calls
		// within one second give the same file.
		return new File(getCacheFolder(), "Photomaker_" + getCurrentDateTimeString(false) + ".jpg");
	}

	/**
	 * Get the cache folder, creating it with a .nomedia file if needed.
	 * @return the cache folder.
	 */
	public static File getCacheFolder(){
		File dir = new File(getPhotosFolder(), AppValues.CACHE_DIR);

		try {
			// mkdirs() also returns false when creation fails, not only when the folder already
			// exists.
			if (!dir.mkdirs())
			{
				Logd("PP", "Cache directory already exists");
			}

			// The .nomedia file keeps the gallery scanner from indexing this folder;
			// createNewFile() returns false when it already exists.
			File noMediaFile = new File(dir, ".nomedia");
			if (noMediaFile.createNewFile())
			{
				Logd("PP", "Added .nomedia file.");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return dir;
	}

	/**
	 * Get the camera folder.
	 * @return the camera folder.
	 */
	public static File getCameraFolder(){
		File dir = new File(getPhotosFolder(), AppValues.CAMERA_DIR);

		try {
			if (!dir.mkdirs())
			{
				Logd("PP", "Cache directory already exists");
			}

			File noMediaFile = new File(dir, ".nomedia");
			if (noMediaFile.createNewFile())
			{
				Logd("PP", "Added .nomedia file.");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return dir;
	}

	/**
	 * Generate date time string.
	 * @return the date time string.
	 */
	public static String getCurrentDateTimeString(boolean historyString) {
		// History entries and file names take the same 24-hour format.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		dateFormat.setLenient(false);

		return dateFormat.format(new Date());
	}

	/**
	 * Get the public DCIM folder.
	 * @return the DCIM folder.
	 */
	public static File getDCIMFolder(){
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
	}

	/**
	 * Get the downloads folder.
	 * @return the downloads folder.
	 */
	public static File getDownloadsFolder(){
		File dir = new File(getPhotosFolder(), AppValues.DOWNLOADS_DIR);

		try {
			if (!dir.mkdirs())
			{
				Logd("PP", "Cache directory already exists");
			}

			File noMediaFile = new File(dir, ".nomedia");
			if (noMediaFile.createNewFile())
			{
				Logd("PP", "Added .nomedia file.");
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		return dir;
	}

	/**
	 * Get the mime type of passed filename.
	 * @return the mime type of passed filename.
	 */
	public static String getMimeType(String url)
	{
	    int dotPos = url.lastIndexOf('.');
		// The extension keeps its leading dot, for example "photo.png" gives ".png"; a path
		// without a dot gives "" and the JPEG default.
		String extension = dotPos >= 0 ? url.substring(dotPos) : "";

	    if (extension.length() > 0) {
			// getFileExtensionFromUrl strips the dot, so ".png" becomes "png" before the MIME
			// lookup.
			String mimeString = MimeTypeMap.getFileExtensionFromUrl(extension);
			return MimeTypeMap.getSingleton().getMimeTypeFromExtension(mimeString);
		}

		// Default mime
		return "image/jpeg";
	}

	/**
	 * Get the app's photo folder inside DCIM, creating it if needed.
	 * @return the photo folder.
	 */
	public static File getPhotosFolder(){
		File outputLoc =  new File(getDCIMFolder(), AppValues.EXTERNAL_STORAGE_DIR);
		if (! outputLoc.mkdirs())
       {
           Logd("PP", "Photo directory already exists");
       }

		return outputLoc;
	}

	/**
	 * Get the public pictures folder.
	 * @return the pictures folder.
	 */
	public static File getPicturesFolder(){
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
	}

	/**
	 * Utility method to log debug info if enabled from AppValues.
	 * @param tag the tag string of the log.
	 * @param message the string message to be displayed in the log.
	 */
	public static void Logd(String tag, String message) {
		if (AppValues.DEBUG_ENABLED) {
			Log.d(tag, message);
		}
	}

	/**
	 * Copy Input stream to output stream.
	 * @param inputStream stream from file.
	 * @param outputStream stream to new file.
	 */
    public static void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n=inputStream.read(buffer))!=-1){
            outputStream.write(buffer,0,n);
        }
    }

    /**
     * Makes a copy of the chosen image from android gallery and save it in app external storage.
     * @param sourceFilepath the string path for the source image chosen by user.
     * @return the path of the copy, or null if it could not be made.
     */
	public static String makeCopyOfChosenFile(String sourceFilepath) {
		String mimeType = getMimeType(sourceFilepath);
		File output = new File(getPhotosFolder(), AppValues.FILE_NAME_ORIGINAL);
		String outputFilepath = output.getPath();
		AppUtils.Logd("PP", "Output file: : " + outputFilepath);

		try {
	        InputStream inputStream = null;
	        OutputStream outputStream = null;

	        try {
	            if (!("image/jpeg".equals(mimeType) || "image/png".equals(mimeType) ||
	            		"image/bmp".equals(mimeType) || "image/gif".equals(mimeType)))
	            {
	            	// An unsupported type returns null and no copy is made.
	            	throw new InvalidClassException("The selected photo cannot be processed. Try opening in full size.");
	            }
	            else
	            {
	            	inputStream  = new FileInputStream(sourceFilepath);
		            outputStream = new FileOutputStream(outputFilepath);
		            copyFile(inputStream, outputStream);

		            AppUtils.Logd("PP", "Created copy : " + outputFilepath);
	            }

	            // The finally block closes both streams before this path is returned, even after a
	            // failed copy.
	            return outputFilepath;
	        } finally {
	            if (inputStream!=null) inputStream.close();
	            if (outputStream!=null) outputStream.close();
	        }
		} catch (InvalidClassException e) {
			e.printStackTrace();
			return null;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Open feedback email chooser.
	 */
	public static void openFeedbackIntent(Context context) {
		String APP_TITLE = context.getResources().getString(R.string.app_name);
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);

			APP_TITLE = manager.getApplicationLabel(manager.getApplicationInfo(context.getPackageName(), 0)) + " v" + info.versionName;

			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");
			// EXTRA_EMAIL takes a String array of recipients.
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, AppValues.STR_FEEDBACK_EMAIL);

			String message = "Hi there,\n" + "I wanted to let you know that \n\n" + "Regards,\n";
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, APP_TITLE + " Feedback / Feature request");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			try {
				context.startActivity(Intent.createChooser(emailIntent, "Send email via"));
			} catch (android.content.ActivityNotFoundException ex) {

			    AlertDialog.Builder ad=new AlertDialog.Builder(context);

			    ad.setMessage("We cannot send an email because you have not configured an account yet. Please go to your device's settings to add one.");
			    ad.setTitle("Oops! Something's not right");
				AlertDialog dialog = ad.create();
				dialog.show();
			}
		} catch (Exception e) { }
	}

	/**
	 * Open Google play Store in Android System
	 */
	public static void openPlayStore(Context context) {
	    Intent goToMarket = new Intent(Intent.ACTION_VIEW).setData(
	    				Uri.parse("market://details?id=" + context.getPackageName()));

	    try
        {
        	context.startActivity(goToMarket);
        }catch (ActivityNotFoundException e)
        {
        	Toast.makeText(context," Sorry, Not able to open play store!", Toast.LENGTH_SHORT).show();
        }
	}

	/**
	 * Open the developer's Twitter follow page.
	 */
	public static void openTwitter(Context context) {
		Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(AppValues.URL_DEVELOPER_TWITTER));
		// Throws ActivityNotFoundException when no app handles the link.
		context.startActivity(i);
	}

	/**
	 * Writes bmp as JPEG at quality 90 to file, replacing any existing file, and returns the path,
	 * or null on an I/O error.
	 */
	public static String savePhoto(Bitmap bmp, String file) {
		File photo = new File(file);

		try {
			if (photo.exists()) {
				photo.delete();
			}

			FileOutputStream fos = new FileOutputStream(photo);
			// The output is always JPEG, whatever extension the file name has.
			bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();

			return photo.getPath();
		} catch (IOException e) {
			AppUtils.Logd("PP", "Cannot save image.");
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Save tmp image to file.
	 * @param bmp input bitmap to be saved.
	 * @return path to the saved image.
	 */
	public static String saveTempImage(Bitmap bmp){
		return savePhoto(bmp, new File(AppUtils.getPhotosFolder(), AppValues.FILE_NAME_TMP).getPath());
	}

	/**
	 * Save image to the cache folder.
	 * @param bmp bitmap to be saved.
	 * @param outputFileName the name of output image.
	 * @return path to the saved image.
	 */
	public static String saveToCacheFolder(Bitmap bmp, String outputFileName) {
		return savePhoto(bmp, new File(AppUtils.getCacheFolder(), outputFileName).getPath());
	}

	public static void scanFileForGallery(Context context, File f){
		// Asks the media scanner to index f so it shows up in the gallery.
		Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		scanIntent.setData(Uri.fromFile(f));
		context.sendBroadcast(scanIntent);
	}

	/**
	 * Show a dialog telling the user that the device is offline.
	 */
	public static void showNetworkSetting(Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setCancelable(true);
	    builder.setMessage("Do you want to open network settings to connect to the internet now?");
	    builder.setTitle("You are offline!");
	    AppUtils utils = new AppUtils();
	    builder.setPositiveButton("Yes", utils.new WirelessSettingsListener(context));
	    builder.setNegativeButton("No", utils.new NoOpClickListener());
	    builder.setOnCancelListener(utils.new NoOpCancelListener());
	    builder.show();
	}

	/**
	 * Open website on default browser.
	 */
	public static void visitWebsite(Context context){
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppValues.URL_DEVELOPER));
		context.startActivity(intent);
	}
	/**
	 * Inner non-static classes need an AppUtils instance to be created.
	 */
	class NoOpCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(android.content.DialogInterface dialog) {
        }
    }

	class NoOpClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(android.content.DialogInterface dialog, int which) {
        }
    }
	class WirelessSettingsListener implements DialogInterface.OnClickListener {
	    private final Context context;

	    WirelessSettingsListener(Context context) {
	        this.context = context;
	    }

	    @Override
		public void onClick(android.content.DialogInterface dialog, int which) {
	        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	    }
	}
}

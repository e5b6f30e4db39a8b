/*
 * Checks the static helpers in AppUtils. It covers the folder layout under DCIM/Photomaker,
 * timestamped file names, saving bitmaps as JPEG, copying a chosen photo to a fixed path, and
 * asking the gallery to scan a file. It also checks the intents behind feedback, store, Twitter
 * and website links, and the dialog that offers wireless settings. A live SelectPaperSize activity
 * serves as the context. Started intents, broadcasts, toasts and dialogs are read back through
 * Robolectric shadows.
 */
package com.cylafen.passportsizephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    /**
     * The activity is built through create, start and resume, so it can act as the context for
     * intents, broadcasts, toasts and dialogs in every test.
     */
    private final Activity activity = Robolectric.buildActivity(SelectPaperSize.class).setup().get();

    @Test
    public void appFoldersLieInDcimPhotomakerWithNomediaFiles() {
        File photos = AppUtils.getPhotosFolder();
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Photomaker"), photos);
        // Each subfolder holds a .nomedia file, which keeps the media scanner from listing its
        // images in the gallery.
        for (File folder : new File[] { AppUtils.getCacheFolder(), AppUtils.getCameraFolder(), AppUtils.getDownloadsFolder() }) {
            assertEquals(photos, folder.getParentFile());
            assertTrue(new File(folder, ".nomedia").isFile());
        }

        // The chosen file's name and .png extension are ignored: the new name lies in the cache
        // folder, carries the current time and ends in .jpg.
        File name = AppUtils.generateNewFilename(new File("chosen.png"));
        assertEquals(AppUtils.getCacheFolder(), name.getParentFile());
        assertTrue(name.getName().matches("Photomaker_\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\\.jpg"));
    }

    @Test
    public void savedPhotosAreJpegFilesInTheirFolders() throws Exception {
        Bitmap bmp = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.RED);
        File old = new File(AppUtils.getPhotosFolder(), "photo.png");
        // Three junk bytes that the save must overwrite.
        Files.write(old.toPath(), new byte[] { 1, 2, 3 });

        assertEquals(old.getPath(), AppUtils.savePhoto(bmp, old.getPath()));
        byte[] saved = Files.readAllBytes(old.toPath());
        // JPEG files begin with FF D8, so the old bytes were replaced by JPEG output even though
        // the name ends in .png.
        assertEquals((byte) 0xFF, saved[0]);
        assertEquals((byte) 0xD8, saved[1]);
        // A parent path that runs through a regular file cannot be created, so the save returns
        // null instead of throwing.
        assertNull(AppUtils.savePhoto(bmp, new File(old, "not-a-folder/photo.jpg").getPath()));

        assertEquals(new File(AppUtils.getPhotosFolder(), AppValues.FILE_NAME_TMP).getPath(), AppUtils.saveTempImage(bmp));
        String cached = AppUtils.saveToCacheFolder(bmp, "cached.jpg");
        assertEquals(new File(AppUtils.getCacheFolder(), "cached.jpg").getPath(), cached);
        assertTrue(new File(cached).length() > 0);

        AppUtils.scanFileForGallery(activity, old);
        // Taking get(0) works because this is the first broadcast sent in this test.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(old), scan.getData());
    }

    @Test
    public void chosenPhotoIsCopiedAsTheSource() throws Exception {
        File chosen = File.createTempFile("chosen", ".jpg");
        byte[] bytes = { (byte) 0xFF, (byte) 0xD8, 7, 8, 9 };
        Files.write(chosen.toPath(), bytes);

        String copy = AppUtils.makeCopyOfChosenFile(chosen.getPath());

        assertEquals(new File(AppUtils.getPhotosFolder(), AppValues.FILE_NAME_ORIGINAL).getPath(), copy);
        assertArrayEquals(bytes, Files.readAllBytes(new File(copy).toPath()));
        // A missing source yields null.
        assertNull(AppUtils.makeCopyOfChosenFile(new File(chosen.getParentFile(), "missing.jpg").getPath()));

        File noExtension = new File(chosen.getParentFile(), "chosen-photo");
        Files.write(noExtension.toPath(), bytes);
        // A file without an extension is still accepted and lands on the same fixed target path.
        assertEquals(copy, AppUtils.makeCopyOfChosenFile(noExtension.getPath()));
        File text = File.createTempFile("notes", ".txt");
        // The text file is refused, and the next line shows that the earlier copy is left
        // untouched.
        assertNull(AppUtils.makeCopyOfChosenFile(text.getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(copy).toPath()));
    }

    @Test
    public void feedbackMailNamesTheAppAndItsVersion() {
        AppUtils.openFeedbackIntent(activity);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent travels inside the chooser as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(AppValues.STR_FEEDBACK_EMAIL, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Passport Size Photo v1.0 Feedback / Feature request", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void linksOpenTheStoreTwitterAndWebsite() {
        AppUtils.openPlayStore(activity);
        assertEquals(Uri.parse("market://details?id=com.cylafen.passportsizephoto"),
                shadowOf(activity).getNextStartedActivity().getData());
        AppUtils.openTwitter(activity);
        assertEquals(Uri.parse(AppValues.URL_DEVELOPER_TWITTER), shadowOf(activity).getNextStartedActivity().getData());
        AppUtils.visitWebsite(activity);
        assertEquals(Uri.parse(AppValues.URL_DEVELOPER), shadowOf(activity).getNextStartedActivity().getData());

        // With this flag, startActivity throws when no activity resolves the intent, which drives
        // the toast path; the toast text, leading space included, must match exactly.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AppUtils.openPlayStore(activity);
        assertEquals(" Sorry, Not able to open play store!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineDialogOpensWirelessSettingsOnlyOnYes() {
        AppUtils.showNetworkSetting(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Button clicks post work to the main looper, and idling runs it so that the dismissal and
        // any started activity are visible to the asserts.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());

        AppUtils.showNetworkSetting(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

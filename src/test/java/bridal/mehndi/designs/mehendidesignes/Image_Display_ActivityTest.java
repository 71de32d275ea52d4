/*
 * Robolectric tests of the single-design screen, run with native graphics so bitmaps are really
 * encoded and decoded. The @Before method sets the Constants a category tap and a cell tap would
 * have left and starts Image_Display_Activity. Saving and sharing end with a toast after work on a
 * background task, so those tests wait through waitForToast before checking files, broadcasts and
 * started intents. The rest cover the permission request, the back flow with interstitial and exit
 * dialog, and the banner's size.
 */
package bridal.mehndi.designs.mehendidesignes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import bridal.mehndi.designs.mehendidesignes.helper.Constants;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Image_Display_ActivityTest {
    public Application app;
    public Image_Display_Activity activity;
    /**
     * The tests count files in it, so each relies on it starting empty or absent.
     */
    public File folder;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        // Set before build, since the screen takes its title and design from these fields.
        Constants.MehndiType = "Bridal Mehndi";
        Constants.Img = R.drawable.bridal1;
        activity = Robolectric.buildActivity(Image_Display_Activity.class).setup().visible().get();
        folder = new File(Environment.getExternalStorageDirectory(), "Mehndi Designs");
    }

    /** Runs the main looper until the save task's toast shows, as the AsyncTask ends on it. */
    public String waitForToast() throws InterruptedException {
        // Counts toasts instead of reading the latest one, so a toast from an earlier step is not
        // taken for this one.
        int shown = ShadowToast.shownToastCount();
        // Gives up after 10 seconds; the caller's assert then fails on whatever toast came last.
        long deadline = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() == shown && System.currentTimeMillis() < deadline) {
            // The sleep lets the background work run; idle then runs what it posted back to the
            // main looper.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveWritesTheDesignAsJpeg() throws Exception {
        // With both storage permissions granted the save goes ahead without a request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.saveButton.performClick();
        assertEquals("Save successfully", waitForToast());

        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The name must be eight digits, an underscore, six digits and .jpeg.
        assertTrue(saved[0].getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        // The first broadcast must be the media-scanner request for that exact file.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
        // Decoding with options reports the MIME type and pixel width, proving the bytes form a
        // real JPEG of the design.
        BitmapFactory.Options options = new BitmapFactory.Options();
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        assertEquals(96, options.outWidth);
    }

    @Test
    public void shareOffersTheSavedFileToAChooser() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.shareButton.performClick();
        assertEquals("Save successfully", waitForToast());

        // The share goes through a chooser whose wrapped ACTION_SEND intent carries the file.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent sharing = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sharing.getAction());
        assertEquals("image/*", sharing.getType());
        // Without this flag the receiving app would get no read access to the content URI.
        assertTrue((sharing.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri stream = sharing.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The provider serves the saved file under its own name and size.
        Cursor shared = app.getContentResolver().query(stream, null, null, null, null);
        assertTrue(shared.moveToFirst());
        assertEquals(folder.listFiles()[0].getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        assertEquals(folder.listFiles()[0].length(), shared.getLong(shared.getColumnIndex(OpenableColumns.SIZE)));
        // The share text must end with the app's store page address.
        assertTrue(sharing.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=bridal.mehndi.designs.mehendidesignes"));
    }

    @Test
    public void failedWriteIsReportedAndNothingIsShared() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file where the folder should be: the JPEG cannot be written.
        assertTrue(folder.createNewFile());
        // Save and share both hit the blocked folder, and each must report the failure.
        activity.saveButton.performClick();
        assertEquals("Save failed", waitForToast());
        activity.shareButton.performClick();
        assertEquals("Save failed", waitForToast());
        // No chooser after a failed save: the share starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void missingPermissionIsRequestedAndNothingIsSaved() throws Exception {
        // Only read is granted, so the save must ask for write and stop.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.saveButton.performClick();
        // The short wait and idle give any wrongly started save time to post a toast, so the
        // null-toast check below is meaningful.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();

        String[] requested = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(1, requested.length);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, requested[0]);
        // The request must carry this exact code.
        assertEquals(123, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(ShadowToast.getLatestToast());
        // Passes whether the folder was never made or holds no file.
        assertFalse(folder.exists() && folder.list().length > 0);
    }

    /**
     * Idles so posted work runs, then requires that the most recent dialog is up.
     */
    public AlertDialog exitDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (AlertDialog) dialog;
    }

    @Test
    public void backShowsTheInterstitialThenTheExitDialog() {
        activity.onBackPressed();
        // interstitialAd is a static field of the activity; after back it must report not loaded.
        assertFalse(Image_Display_Activity.interstitialAd.isLoaded());
        AlertDialog dialog = exitDialog();
        // Negative closes the dialog and leaves the screen running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // No interstitial is left, so the toolbar arrow opens the dialog at once.
        MainActivityTest.navigationButton((Toolbar) activity.findViewById(R.id.tool)).performClick();
        // Positive finishes the activity.
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerTakesTheScreenWidthInDp() {
        LinearLayout container = activity.findViewById(R.id.ad_containeri);
        AdView adView = (AdView) container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        // Width in dp is truncated, then scaled back and rounded: 1080 px at density 3 gives 360
        // dp and 1080 px again.
        int screenWidthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        assertEquals(Math.round(screenWidthDp * density), adView.getWidth());
        assertEquals(Math.round(50 * density), adView.getHeight());
    }
}

/*
 * Shows one design image that can be pinched, rotated and dragged through MultiTouchListener, and
 * lets the user save it or share it as a JPEG. onCreate attaches an adaptive banner, preloads an
 * interstitial and wires the save and share buttons. Each button first passes
 * checkStoragePermissions, then runs an AsyncTask that decodes Constants.Img and writes it into an
 * external storage folder named after the app. The saved file is the resource itself, so any zoom
 * or rotation on screen is not saved. Back navigation shows the interstitial when it is loaded and
 * the exit dialog otherwise; closing the interstitial also opens the dialog, and only its Yes
 * button finishes the activity.
 */
package bridal.mehndi.designs.mehendidesignes;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import bridal.mehndi.designs.mehendidesignes.helper.Constants;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Image_Display_Activity extends AppCompatActivity {
public ImageView imageView;
public Button shareButton;
public Button saveButton;

    public LinearLayout adContainer;
    public AdView adView;
    public ProgressDialog progressDialog;

    /**
     * Static, so every instance of this activity shares it; each onCreate replaces it with a new
     * ad.
     */
    public static InterstitialAd interstitialAd;

    /**
     * Request code passed with the storage permission prompt.
     */
    private static final int MY_PERMISSIONS_REQUEST_CODE = 123;


    /**
     * Yes closes the dialog and finishes the activity, and No only closes it. Because the dialog
     * is cancelable, a back press or a tap outside also closes it without leaving.
     */
    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(Image_Display_Activity.this);
        builder.setMessage("Do you really want to go back to home screen?????.");
        builder.setCancelable(true);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
                finish();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

       AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Never calls super, so the back key can only leave through the dialog. It relies on onCreate
     * having assigned interstitialAd.
     */
    @Override
    public void onBackPressed() {

           if (interstitialAd.isLoaded()) {
                // The exit dialog is not shown here; onAdClosed shows it after the user dismisses
                // the ad.
                interstitialAd.show();

        } else {

           showExitDialog();

       }

    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image__display_);

         progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait......");
        progressDialog.setCancelable(false);
        adContainer = findViewById(R.id.ad_containeri);
        // The AdView is created in code and added before loadBannerAd runs, because that method
        // sets its size.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_banner));
        adContainer.addView(adView);
        loadBannerAd();


       imageView = findViewById(R.id.img_mehendi);
       saveButton = findViewById(R.id.imgsave);
       shareButton = findViewById(R.id.imgshare);

        AdRequest adrequest =
                new AdRequest.Builder().build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.interad));
        // Closing the interstitial leads straight to the exit dialog, so a back press shows the ad
        // first and then the dialog.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                showExitDialog();
                super.onAdClosed();
            }
        });
        interstitialAd.loadAd(adrequest);

        // Both the displayed image and the saved image come from Constants.Img.
        imageView.setImageResource(Constants.Img);
        // The no-argument listener enables rotation, translation and scaling, and keeps scale
        // between 0.5 and 10.
        imageView.setOnTouchListener(new MultiTouchListener());

        shareButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                // When storage access is missing, the first call has already opened the prompt and
                // returned false. Nothing runs the share when the prompt returns, so the user must
                // tap again after granting.
                if(checkStoragePermissions())
                    new ImageShare().execute();
                else
                    checkStoragePermissions();
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View view) {
                if(checkStoragePermissions())
                    new ImageSave().execute();
                else
                    checkStoragePermissions();
            }
        });

        setupToolbar();

    }



    /**
     * Returns true only when both read and write storage are granted. Otherwise it asks for just
     * the missing ones in a single prompt and returns false at once, without waiting for the
     * answer. For example, with read granted and write denied, it prompts for write alone and
     * returns false.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public final boolean checkStoragePermissions() {
        String permissionRead = Manifest.permission.READ_EXTERNAL_STORAGE;
        String permissionWrite = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        int resultRead = ContextCompat.checkSelfPermission(this, permissionRead);
        int resultWrite = ContextCompat.checkSelfPermission(this, permissionWrite);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (resultRead != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permissionRead);
        }
        if (resultWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(permissionWrite);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    MY_PERMISSIONS_REQUEST_CODE);
            return false;
        }
        return true;
    }


    /**
     * Saves through saveBitmapWithPath, which also sets the static path, then offers that file to
     * a share chooser.
     */
    public class ImageShare extends AsyncTask<String, String, String> {
        public ProgressDialog progressDialog;
        /**
         * Set inside the Runnable in doInBackground and read in onPostExecute.
         */
        public boolean saved;
        public ImageShare() {
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the user cannot dismiss it; onPostExecute dismisses it.
            progressDialog = new ProgressDialog(Image_Display_Activity.this);
            progressDialog.setMessage("please wait Image is Saving........");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), Constants.Img);
                    saved = saveBitmapWithPath(bitmap);
                }
            });
            return null;
        }

        @Override
        public void onPostExecute(String msg) {
            super.onPostExecute(msg);
            progressDialog.dismiss();
            // A failed save ends here with a toast, and no chooser opens.
            if (!saved) {
                Toast.makeText(getApplicationContext(), "Save failed", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(getApplicationContext(), "Save successfully", Toast.LENGTH_SHORT).show();
            Intent sharing = new Intent(Intent.ACTION_SEND);
            // Other apps read the file through this app's FileProvider, with a read grant.
            Uri imageUri = FileProvider.getUriForFile(Image_Display_Activity.this, getPackageName() + ".provider", new File(path));
            // The wildcard image type lets every app that accepts images appear in the chooser.
            sharing.setType("image/*");
            // Without this grant the receiving app could not open the content URI.
            sharing.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Adds a text line that links to this app's store page, built from the package name.
            sharing.putExtra(Intent.EXTRA_TEXT,
                    "Install Mehendi design click here:"
                            + "https://play.google.com/store/apps/details?id=" + getPackageName());

            sharing.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(sharing, "Share image using"));
        }
    }

    /**
     * Follows the same flow as ImageShare but calls saveBitmap, which leaves path unchanged, and
     * ends with a toast instead of a share.
     */
    public class ImageSave extends AsyncTask<String, String, String>
    {
        public ProgressDialog progressDialog;
        public boolean saved;

        public ImageSave() {
            super();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            progressDialog = new ProgressDialog(Image_Display_Activity.this);
            progressDialog.setMessage("please wait Image is Saving........");
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... strings) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(),Constants.Img);
                    saved = saveBitmap(bitmap);

                }});

            return null;
        }

        @Override
        public void onPostExecute(String s) {
            super.onPostExecute(s);
            progressDialog.dismiss();
            // The saved flag chooses between the success message and the failure message.
            Toast.makeText(getApplicationContext(), saved ? "Save successfully" : "Save failed", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Works like Display_Activity's toolbar setup but uses R.id.tool. Because navigation goes
     * through onBackPressed, the toolbar arrow also shows the interstitial or the dialog.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.tool);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Constants.MehndiType);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

   /**
    * Requires adView to exist already; the size has to be set before loadAd. The request names one
    * test device.
    */
   public final void loadBannerAd() {

       AdRequest adRequest = new AdRequest.Builder()
               .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
               .build();
       AdSize adSize = getAdaptiveBannerSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
    }

    /**
     * Static and overwritten by each saveBitmapWithPath call. It holds the plain filesystem path,
     * which ImageShare turns into a FileProvider URI.
     */
    public static String path;
    /**
     * Writes the bitmap as a quality-100 JPEG to <external
     * storage>/<app_name>/<yyyyMMdd_HHmmss>.jpeg and records the path. Two saves within the same
     * second get the same name, and the second one overwrites the first. Returns false when the
     * write fails.
     */
    public final boolean saveBitmapWithPath(Bitmap b) {
        Log.v("TAG", "saveImageInCache is called");

        // The folder is named after the app_name string. If mkdirs cannot create it, opening the
        // stream below throws and the method returns false.
        File dir = Environment.getExternalStorageDirectory();
        File saveDir = new File(dir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        saveDir.mkdirs();

        // The name uses the default locale and time zone, at one-second resolution.
        SimpleDateFormat spf = new  SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp= spf.format(new Date());
        String fileName = timeStamp + ".jpeg";
        File imageFile = new File(saveDir, fileName);
        File newName = new File(saveDir, fileName);
        imageFile.renameTo(newName);
        String cachefilepath = "file://"+dir.getAbsolutePath()+"/"+ getResources().getString(R.string.app_name)+"/"+fileName;
        path = dir.getAbsolutePath()+"/"+ getResources().getString(R.string.app_name)+"/"+fileName;
        Log.d("cache uri=", cachefilepath);
        // try-with-resources also closes the stream when compress or flush throws.
        try (OutputStream out = new FileOutputStream(imageFile))
        {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // The media scan broadcast lets gallery apps see the new JPEG.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;

        }

        catch (Exception e)
        {
            // A failure is printed as a stack trace and reported to the caller as false.
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Writes the same file layout as saveBitmapWithPath but does not set path, so a later share
     * never picks up a file saved here. It returns false when the write fails.
     */
    public final boolean saveBitmap(Bitmap b) {
        Log.v("TAG", "saveImageInCache is called");

        File dir = Environment.getExternalStorageDirectory();
        File saveDir = new File(dir.getAbsolutePath() + "/" + getResources().getString(R.string.app_name));
        saveDir.mkdirs();

        SimpleDateFormat spf = new  SimpleDateFormat("yyyyMMdd_HHmmss");
        String timeStamp= spf.format(new Date());
        String fileName = timeStamp + ".jpeg";
        File imageFile = new File(saveDir, fileName);
        File newName = new File(saveDir, fileName);
        imageFile.renameTo(newName);
        String cachefilepath = "file://"+dir.getAbsolutePath()+"/"+ getResources().getString(R.string.app_name)+"/"+fileName;
        Log.d("cache uri=", cachefilepath);
        try (OutputStream out = new FileOutputStream(imageFile))
        {
            b.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Asks the media scanner to index the file, as in saveBitmapWithPath.
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;

        }

        catch (Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }



    /**
     * Computes the banner width in dp as the display width in pixels divided by density, then
     * truncates it. For example, 1080 px at density 2.75 gives 392.7, so 392 dp. The SDK then
     * chooses the anchored adaptive height for the current orientation.
     */
    public final AdSize getAdaptiveBannerSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }



}

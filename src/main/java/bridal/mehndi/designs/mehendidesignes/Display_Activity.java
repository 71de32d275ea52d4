/*
 * Shows a grid of drawable ids passed in the launching intent and loads a native banner ad into a
 * container on the same screen. onCreate does three things in order: it starts the ad load, builds
 * a three-column RecyclerView over the "imglist" int array, and sets up the toolbar. The ad
 * listener acts only on onAdLoaded, and only for the ad instance held in nativeBannerAd; it then
 * calls showNativeBannerAd to inflate and register the ad views. onDestroy destroys that same ad,
 * so the field must already be set by the time the screen is torn down.
 */
package bridal.mehndi.designs.mehendidesignes;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bridal.mehndi.designs.mehendidesignes.adapter.ImageListAdapter;
import bridal.mehndi.designs.mehendidesignes.helper.Constants;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class Display_Activity extends AppCompatActivity {
public RecyclerView recyclerView;
public ImageListAdapter adapter;
/**
 * Drawable resource ids read from the intent; the adapter is given this same array.
 */
public int[] imageArray;

    /**
     * Created in onCreate and destroyed in onDestroy; the load listener compares incoming ads
     * against this field.
     */
    public NativeBannerAd nativeBannerAd;
    /**
     * Stays empty until an ad loads; showNativeBannerAd adds the inflated layout here.
     */
    public NativeAdLayout adContainer;
    /**
     * Holds the most recently inflated ad layout; each showNativeBannerAd call replaces it.
     */
    public LinearLayout adLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        adContainer = findViewById(R.id.native_banner_ad_container);
        // The placement id comes from the nativebanner string resource.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.nativebanner));
        // Loading is asynchronous and only onAdLoaded does anything, so after an error the
        // container stays empty and the grid works as usual.
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(
                        new NativeAdListener() {
                            @Override
                            public void onMediaDownloaded(Ad ad) {
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {

                                // Skips any callback whose ad is not the exact instance stored in
                                // the field.
                                if (nativeBannerAd == null || nativeBannerAd != ad) {
                                    return;
                                }
                                // Inflate Native Banner Ad into Container
                                showNativeBannerAd(nativeBannerAd);
                            }

                            @Override
                            public void onAdClicked(Ad ad) {
                            }

                            @Override
                            public void onLoggingImpression(Ad ad) {
                            }
                        }
                ).build());




        recyclerView = findViewById(R.id.Img_Recyclerview);

        // getIntArrayExtra returns null when the extra is absent, and the length check below
        // dereferences it, so the caller must supply "imglist".
        imageArray = getIntent().getIntArrayExtra("imglist");
        getIntent().getIntExtra("position", 0);


        // Uses three columns, so a 10-id array fills four rows and the last row has one cell.
        GridLayoutManager layoutManager = new GridLayoutManager(Display_Activity.this, 3);


        recyclerView.setLayoutManager(layoutManager);
        // Tells RecyclerView that adapter changes never resize the list itself, which lets it skip
        // a full relayout.
        recyclerView.setHasFixedSize(true);
        adapter = new ImageListAdapter(getApplicationContext(),imageArray);
        recyclerView.setAdapter(adapter);

        // Refreshes only when there is at least one id; an empty array leaves the adapter as it
        // was created.
        if (imageArray.length > 0) adapter.notifyDataSetChanged();


        // Must come after setContentView, because it looks up R.id.toolbar in the inflated layout.
        setupToolbar();


    }




    @Override
    public void onDestroy() {
        // Releases the ad, its listener and its registered views with the screen.
        nativeBannerAd.destroy();
        super.onDestroy();
    }

    // Populate the Native Banner Ad view
    public final void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // The inflater is taken from the activity so the ad layout picks up the activity theme.
        LayoutInflater inflater = LayoutInflater.from(this);

        // Add the Ad view into the ad container
        adLayout =
                (LinearLayout)
                        inflater.inflate(
                                R.layout.native_banner_ad_layout, adContainer, false);

        // The layout was inflated with attachToRoot false, so it has to be added here; every call
        // adds another layout to the container.
        adContainer.addView(adLayout);
        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adLayout.findViewById(R.id.ad_choices_container);
        // The options view is built from the ad and the outer NativeAdLayout, and it replaces
        // whatever the placeholder held.
        AdOptionsView adChoicesView = new AdOptionsView(this, nativeBannerAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);
        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adLayout.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adLayout.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adLayout.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adLayout.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adLayout.findViewById(R.id.native_ad_call_to_action);
        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, unlike GONE, keeps the button's space, so the layout does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button react to taps; the icon is passed separately as the ad's
        // media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Register the title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adLayout, nativeAdIconView, clickableViews);
    }



    /**
     * Sends the toolbar's navigation icon through onBackPressed, so it behaves like the system
     * back key.
     */
    public final void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // getSupportActionBar can return null, so the title and up arrow are set only when one
        // exists; the title is the static Constants.MehndiType.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(Constants.MehndiType);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }



}

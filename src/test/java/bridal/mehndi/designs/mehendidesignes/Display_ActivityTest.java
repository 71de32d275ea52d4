/*
 * Robolectric tests of the design grid. start builds Display_Activity with the bridal row, as a
 * bridal tap on MainActivity would send it, and idles the main looper so posted work such as the
 * stub ad's onAdLoaded has run. One test checks that the loaded native banner ad is rendered into
 * its container; the other taps a cell and checks the hand-off through Constants.Img and a
 * new-task start.
 */
package bridal.mehndi.designs.mehendidesignes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bridal.mehndi.designs.mehendidesignes.helper.Constants;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Display_ActivityTest {

    public Display_Activity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Display_Activity.class);
        intent.putExtra("imglist", MainActivity.designs[0]);
        Display_Activity activity = Robolectric.buildActivity(Display_Activity.class, intent).setup().visible().get();
        // Without this idle the stub's posted onAdLoaded would not have run and the ad container
        // would still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void nativeBannerAdFillsItsContainerOnceLoaded() {
        Display_Activity activity = start();
        NativeAdLayout container = activity.findViewById(R.id.native_banner_ad_container);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        // These texts are the stub NativeBannerAd's fixed values, so the checks follow the stub
        // rather than any fetched ad.
        assertEquals("Test ad", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals(View.VISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
        RelativeLayout choices = ad.findViewById(R.id.ad_choices_container);
        // The options container must hold exactly one AdOptionsView, added once the ad is shown.
        assertEquals(1, choices.getChildCount());
        assertTrue(choices.getChildAt(0) instanceof AdOptionsView);
    }

    @Test
    public void tappingACellOpensThatDesign() {
        Display_Activity activity = start();
        RecyclerView recyclerView = activity.findViewById(R.id.Img_Recyclerview);
        // Position 1 of the bridal row is bridal2; the holder exists because setup and visible
        // have laid the grid out.
        recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals(R.drawable.bridal2, Constants.Img);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Image_Display_Activity.class.getName(), started.getComponent().getClassName());
        // The adapter adds FLAG_ACTIVITY_NEW_TASK to every start, so the flag must survive here.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }
}

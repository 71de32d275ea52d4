/*
 * Robolectric tests of the app's start. The manifest's launcher intent must resolve to
 * MainActivity with both category buttons, and a category tap must send its drawable row to
 * Display_Activity. The grid built from that very intent must show three columns, three cells and
 * the category name as title, and its up arrow must finish it. navigationButton is also used by
 * Image_Display_ActivityTest to find a toolbar's arrow.
 */
package bridal.mehndi.designs.mehendidesignes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheTwoCategories() {
        Application app = RuntimeEnvironment.getApplication();
        // Checks the manifest, not the class: this fails if another activity becomes the launcher.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // These labels are what MainActivity stores in Constants.MehndiType, so they become the
        // grid's title.
        assertEquals("Bridal Mehndi", ((Button) activity.findViewById(R.id.bridal)).getText().toString());
        assertEquals("Arabic Mehndi", ((Button) activity.findViewById(R.id.arabic)).getText().toString());
    }

    @Test
    public void categoryOpensItsGridTitledWithItsName() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Arabic is button index 1, so designs[1] must arrive.
        main.findViewById(R.id.arabic).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Display_Activity.class.getName(), started.getComponent().getClassName());
        assertArrayEquals(new int[] {R.drawable.arabic1, R.drawable.arabic2, R.drawable.arabic3},
                started.getIntArrayExtra("imglist"));

        // Built from the intent MainActivity produced, so both screens are tested together.
        Display_Activity grid = Robolectric.buildActivity(Display_Activity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView recyclerView = grid.findViewById(R.id.Img_Recyclerview);
        assertEquals(3, ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, recyclerView.getAdapter().getItemCount());
        // The title comes from Constants.MehndiType, set by the tap above.
        assertEquals("Arabic Mehndi", grid.getSupportActionBar().getTitle());

        navigationButton((Toolbar) grid.findViewById(R.id.toolbar)).performClick();
        assertTrue(grid.isFinishing());
    }

    /** The toolbar's up arrow. */
    public static View navigationButton(Toolbar toolbar) {
        // Takes the first ImageButton child and throws AssertionError when the toolbar has none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}

/*
 * Lays out ShareAdapter in a horizontal RecyclerView on a 1080 by 1920 px screen and checks each
 * tile's name, icon and size. It also checks that a null list gives zero items.
 */
package all.solutionnotoapps.batau.NavigiationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import all.solutionnotoapps.batau.Movies.Movie.JustAdded.JustAddedMessages;
import all.solutionnotoapps.batau.R;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareAdapterTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void showsEachTargetInAThirdOfTheScreen() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Drawable red = new ColorDrawable(0xFFFF0000);
        // Two distinct drawables let assertSame tell the tiles apart.
        Drawable green = new ColorDrawable(0xFF00FF00);
        List<JustAddedMessages> targets = Arrays.asList(new JustAddedMessages("Mail", red), new JustAddedMessages("Chat", green));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new ShareAdapter(activity, targets));
        activity.setContentView(list);
        // Measuring and laying out by hand creates the child views without waiting for a frame
        // pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        // Both tiles fit on screen, since 2 × 285 = 570 px is less than 1080, so both are laid out
        // as children.
        assertEquals(2, list.getChildCount());
        for (int i = 0; i < 2; i++) {
            View tile = list.getChildAt(i);
            assertEquals(targets.get(i).getAppName(), ((TextView) tile.findViewById(R.id.appName)).getText().toString());
            assertSame(targets.get(i).getIcon(), ((ImageView) tile.findViewById(R.id.icon)).getDrawable());
            // 1080 px at density 3 is 360 dp: a third less 25 dp is 95 dp, 285 px; 90 dp is 270 px.
            assertEquals(285, tile.getLayoutParams().width);
            assertEquals(270, tile.getLayoutParams().height);
        }
        // A null list must give zero items rather than throw.
        assertEquals(0, new ShareAdapter(activity, null).getItemCount());
    }
}

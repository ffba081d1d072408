/*
 * Checks how Invite reacts to values in the Firebase database: the download link node, a path node
 * whose children become preferences, and the share-image node. Each test fills nodes with
 * setValue, which posts deliveries to listeners on the main looper, so assertions after a later
 * setValue need the main looper idled first. setUp clears Invite's kept link, and tearDown
 * releases Glide, which loads the share image off the main thread.
 */
package all.solutionnotoapps.batau.NavigiationDrawer;

import static all.solutionnotoapps.batau.AppStart.IMAGE;
import static all.solutionnotoapps.batau.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.solutionnotoapps.batau.AppStart;
import all.solutionnotoapps.batau.R;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.bumptech.glide.Glide;
import com.firebase.client.Firebase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FirebaseInviteTest {

    @Before
    public void setUp() throws Exception {
        AppStart.forgetLink();
    }

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void rawLinkShowsOnceBothChildrenArrive() {
        // The node has only showOrNot, so the test expects the spinner to stay up and the link
        // text to stay empty.
        Invite invite = AppStart.inviteWithLinkNode("raw", "showOrNot", "true").get();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.linkProgressBar).getVisibility());
        assertEquals("", text(invite, R.id.sharelinkText));

        // Replacing the whole node notifies Invite's listener, and idle runs the posted delivery.
        new Firebase("https://db.example/raw/batauappDownloadLink").setValue(AppStart.children("showOrNot", "true", "link", "https://get.example/raw"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://get.example/raw", text(invite, R.id.sharelinkText));
        assertEquals(View.GONE, invite.findViewById(R.id.linkProgressBar).getVisibility());
        assertTrue(invite.findViewById(R.id.shareButton).isClickable());
        // Running past twenty seconds checks that once the link has arrived, no slow-connection
        // toast follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hiddenLinkIsShortenedAndKeptForLaterStarts() {
        // showOrNot "false" means the link is shortened before it is shown; the expected value is
        // built the same way.
        Invite invite = AppStart.inviteWithLinkNode("short", "showOrNot", "false", "link", "https://get.example/short").get();
        String expected = AppStart.shortLinkOf("https://get.example/short");
        assertEquals(expected, text(invite, R.id.sharelinkText));
        assertTrue(expected.startsWith("https://invite.example/"));

        // This second start has a different raw link, but forgetLink is not called between the two
        // starts, so the test expects the first short link to be kept.
        Invite later = AppStart.inviteWithLinkNode("other", "showOrNot", "true", "link", "https://get.example/other").get();
        assertEquals(expected, text(later, R.id.sharelinkText));
        assertEquals(View.GONE, later.findViewById(R.id.linkProgressBar).getVisibility());
    }

    @Test
    public void pathsAreStoredAllOrNone() {
        String[] keys = {"webSeries", "movie", "all", "recent", "mixData", "userDetail", "driveImageShowOrNot"};
        // Each key is stored under the preference name at the same index; only webSeries is
        // renamed, to webSeriesPath.
        String[] stored = {"webSeriesPath", "movie", "all", "recent", "mixData", "userDetail", "driveImageShowOrNot"};
        String[] children = new String[keys.length * 2];
        for (int i = 0; i < keys.length; i++) {
            children[2 * i] = keys[i];
            children[2 * i + 1] = "value-" + keys[i];
        }
        Firebase paths = new Firebase("https://demo-db.example/path");
        // The first write leaves out the last pair, driveImageShowOrNot, and the test expects none
        // of the seven preferences to be stored.
        paths.setValue(AppStart.children(java.util.Arrays.copyOf(children, children.length - 2)));
        AppStart.invite();
        shadowOf(Looper.getMainLooper()).idle();
        for (String key : stored) {
            assertNull(AppStart.pref(key));
        }
        // With all seven children present, every value is expected under its stored name.
        paths.setValue(AppStart.children(children));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < keys.length; i++) {
            assertEquals("value-" + keys[i], AppStart.pref(stored[i]));
        }
    }

    @Test
    public void shareImageIsStoredAndLoaded() {
        AppStart.prefs("mixData", "https://db.example/image/");
        new Firebase("https://db.example/image/bataushareImage").setValue(AppStart.children("imageUrl", IMAGE, "shareText", "Come and watch"));
        AppStart.invite();
        // The latest dialog is the wait dialog; when it closes, the image load has finished.
        Dialog bar = ShadowDialog.getLatestDialog();
        // idleUntil is needed because Glide loads on background threads and posts its result back.
        assertTrue(AppStart.idleUntil(() -> !bar.isShowing()));
        assertEquals(IMAGE, AppStart.pref("ImageUrlShare"));
        assertEquals("Come and watch", AppStart.pref("inviteText"));
    }

    @Test
    public void cachedShareImageIsLoadedOnStart() {
        AppStart.prefs("ImageUrlShare", IMAGE);
        AppStart.invite();
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.idleUntil(() -> !bar.isShowing()));
    }

    @Test
    public void shareImageThatFailsToLoadStillClosesWaitDialog() {
        // Appending ".missing" points at a file that does not exist, so the load fails; the wait
        // dialog is still expected to close.
        AppStart.prefs("ImageUrlShare", IMAGE + ".missing");
        AppStart.invite();
        Dialog bar = ShadowDialog.getLatestDialog();
        assertTrue(AppStart.idleUntil(() -> !bar.isShowing()));
    }

    @Test
    public void closedScreenStopsFollowingShareImageNode() {
        AppStart.prefs("mixData", "https://db.example/closed/");
        Firebase node = new Firebase("https://db.example/closed/bataushareImage");
        node.setValue(AppStart.children("imageUrl", IMAGE, "shareText", "First"));
        // After destroy the test expects Invite to have removed its listener. deliver checks the
        // list when it runs, so the "Second" value is never handed on and inviteText stays
        // "First".
        AppStart.invite().pause().stop().destroy();
        node.setValue(AppStart.children("imageUrl", IMAGE, "shareText", "Second"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("First", AppStart.pref("inviteText"));
    }
}

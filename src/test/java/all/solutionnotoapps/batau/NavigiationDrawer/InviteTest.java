/*
 * Checks the Invite screen's own behavior: title and up arrow, the wait dialog and its
 * twenty-second timeout, the link and APK share options, copying to the clipboard, the no-internet
 * dialog, and the closing animations. Every test starts through AppStart.invite, so SplashActivity
 * runs first with default preferences (Firebase mode), and forgetLink has cleared Invite's statics
 * beforehand.
 */
package all.solutionnotoapps.batau.NavigiationDrawer;

import static all.solutionnotoapps.batau.AppStart.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.solutionnotoapps.batau.AppStart;
import all.solutionnotoapps.batau.Network.NetworkError;
import all.solutionnotoapps.batau.R;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    /**
     * Used with showOrNot "true", so it is shown and shared unchanged.
     */
    private static final String LINK = "https://get.example/app";

    @Before
    public void setUp() throws Exception {
        AppStart.forgetLink();
    }

    @Test
    public void opensWithTitleWaitDialogSpinnerAndLinkOption() {
        Invite invite = AppStart.invite().get();
        Toolbar toolbar = invite.findViewById(R.id.tool_bar);
        assertEquals("Invite Friends", toolbar.getTitle().toString());
        // Masks the display options to test just the home-as-up flag.
        assertTrue((invite.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Connectivity starts online here, so NetworkError adds no dialog and the only one shown
        // is the wait dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.linkProgressBar).getVisibility());
        assertTrue(((RadioButton) invite.findViewById(R.id.shareLink)).isChecked());
        assertEquals("share invite link", text(invite, R.id.shareButtonText));
    }

    @Test
    public void shareSendsMessageAndLinkThroughChooser() {
        Invite invite = AppStart.inviteWithLinkNode("share", "showOrNot", "true", "link", LINK).get();
        invite.findViewById(R.id.shareButton).performClick();
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Install Amazing Batau App", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The message and link are joined by a space and a newline, and the plain text and HTML
        // extras carry the same string.
        String message = "Install this Amazing App to Watch Movies & WebSeries and Much More \n" + LINK;
        assertEquals(message, send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(message, send.getStringExtra(Intent.EXTRA_HTML_TEXT));
    }

    @Test
    public void apkOptionSharesCopyOfInstalledApk() throws Exception {
        File apk = File.createTempFile("installed", ".apk");
        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) {
            // The cast wraps every 256 values, giving a 3000-byte file with a known pattern to
            // compare the copy against.
            bytes[i] = (byte) i;
        }
        Files.write(apk.toPath(), bytes);
        // Changes the application-wide ApplicationInfo, so this file is taken as the installed
        // APK's path.
        RuntimeEnvironment.getApplication().getApplicationInfo().sourceDir = apk.getPath();
        Invite invite = AppStart.invite().get();

        invite.findViewById(R.id.shareApk).performClick();
        assertEquals(View.GONE, invite.findViewById(R.id.sharelinkText).getVisibility());
        assertEquals(View.GONE, invite.findViewById(R.id.taptoCopy).getVisibility());
        assertEquals("share Apk", text(invite, R.id.shareButtonText));
        invite.findViewById(R.id.shareButton).performClick();
        // The test expects the copy at this fixed path under the external cache directory.
        File copy = new File(invite.getExternalCacheDir(), "ExtractedApk/Batau.apk");
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        Intent chooser = shadowOf(invite).getNextStartedActivity();
        assertEquals("Share app via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/vnd.android.package-archive", send.getType());
        // The stream extra must point at the copy, not at sourceDir.
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Switching back to the link option is expected to restore the link views and the button
        // text.
        invite.findViewById(R.id.shareLink).performClick();
        assertEquals(View.VISIBLE, invite.findViewById(R.id.sharelinkText).getVisibility());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.taptoCopy).getVisibility());
        assertEquals("share invite link", text(invite, R.id.shareButtonText));
    }

    @Test
    public void copyPutsShownLinkOnClipboard() {
        Invite invite = AppStart.inviteWithLinkNode("copy", "showOrNot", "true", "link", LINK).get();
        invite.findViewById(R.id.taptoCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label "share Link" and the text shown on screen.
        assertEquals("share Link", clipboard.getPrimaryClip().getDescription().getLabel());
        assertEquals(LINK, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Link is copy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void slowConnectionCancelsWaitDialogAfterTwentySeconds() {
        AppStart.invite();
        Dialog bar = ShadowDialog.getLatestDialog();
        // idleFor moves the looper clock forward. At 19 s the dialog is still up; one more second
        // reaches 20 s, the timeout fires and the slow-connection toast appears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(bar.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(bar.isShowing());
        assertEquals("Your internet connection is very slow please check it and try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noInternetDialogFollowsConnectivityUntilPauseAndStop() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is saved before it is cleared so it can be put back later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<Invite> controller = AppStart.invite();
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // sendBroadcast only queues the broadcast; idle delivers it to NetworkError's receiver.
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(warning.isShowing());

        // A non-null but disconnected NetworkInfo also counts as offline, because showOrCancel
        // needs isConnected as well as non-null.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        controller.get().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(warning.isShowing());
        // The test expects pause to hide the warning and stop to unregister the receiver.
        controller.pause();
        assertFalse(warning.isShowing());
        controller.stop();
        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // The receiver is an anonymous inner class named NetworkError$1 or similar, which is
            // why the check uses startsWith.
            assertFalse(wrapper.getBroadcastReceiver().getClass().getName().startsWith(NetworkError.class.getName()));
        }
    }

    @Test
    public void upArrowAndBackCloseWithSlideDown() {
        Invite invite = AppStart.invite().get();
        // Opening is expected to use slide_in_up; both the up arrow and back are expected to
        // finish with the slide-down pair.
        assertEquals(R.anim.slide_in_up, shadowOf(invite).getPendingTransitionEnterAnimationResourceId());
        shadowOf(invite).clickMenuItem(android.R.id.home);
        assertTrue(invite.isFinishing());
        assertEquals(R.anim.slide_in_down, shadowOf(invite).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_out_down, shadowOf(invite).getPendingTransitionExitAnimationResourceId());

        Invite second = AppStart.invite().get();
        second.onBackPressed();
        assertTrue(second.isFinishing());
        assertEquals(R.anim.slide_in_down, shadowOf(second).getPendingTransitionEnterAnimationResourceId());
    }
}

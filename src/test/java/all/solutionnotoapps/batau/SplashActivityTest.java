/*
 * Checks SplashActivity's two start paths: the default Firebase mode going straight to Invite, and
 * mix-list mode, where it fetches JSON over HTTP from a local server and Invite is expected to
 * show the link and share image from it. startWithMixList builds the JSON body, serves it on a
 * free port and writes the preferences that switch SplashActivity to mix-list mode. tearDown stops
 * the server and Glide so no port or loader thread lasts past a test.
 */
package all.solutionnotoapps.batau;

import static all.solutionnotoapps.batau.AppStart.IMAGE;
import static all.solutionnotoapps.batau.AppStart.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import all.solutionnotoapps.batau.NavigiationDrawer.Invite;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Stays null in tests that serve nothing, hence the null check in tearDown.
     */
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppStart.forgetLink();
    }

    @After
    public void tearDown() {
        if (server != null) {
            // Zero means the server stops at once, without waiting for open exchanges.
            server.stop(0);
        }
        Glide.tearDown();
    }

    /** The README's start command runs this test: it prints what the Invite screen shows. */
    @Test
    public void startOpensInvite() {
        // No preferences are set, so "firebaseUseOrNot" falls back to "true" and Invite opens
        // straight away.
        Invite invite = AppStart.invite().get();
        System.out.println("Screen: " + invite.getClass().getSimpleName()
                + "\nTitle: " + ((Toolbar) invite.findViewById(R.id.tool_bar)).getTitle()
                + "\nWait dialog showing: " + ShadowDialog.getLatestDialog().isShowing()
                + "\nLink: '" + text(invite, R.id.sharelinkText) + "'"
                + "\nShare button: " + text(invite, R.id.shareButtonText));
        assertEquals("Invite Friends", ((Toolbar) invite.findViewById(R.id.tool_bar)).getTitle().toString());
    }

    @Test
    public void mixListLinkIsShown() throws Exception {
        // showOrNot "true", so the raw link is expected on screen with the spinner gone.
        Invite invite = startWithMixList("true", "https://get.example/mix");
        assertEquals("https://get.example/mix", text(invite, R.id.sharelinkText));
        assertEquals(View.GONE, invite.findViewById(R.id.linkProgressBar).getVisibility());
        assertTrue(invite.findViewById(R.id.shareButton).isClickable());
    }

    @Test
    public void mixListHiddenLinkIsShortenedAndUnreachableListShowsNone() throws Exception {
        Invite invite = startWithMixList("false", "https://get.example/mix");
        assertEquals(AppStart.shortLinkOf("https://get.example/mix"), text(invite, R.id.sharelinkText));

        // With the server stopped, the next load fails with IOException and loadMixList returns
        // null. mixList stays null after forgetLink, so Invite gets no link and keeps its spinner.
        server.stop(0);
        AppStart.forgetLink();
        invite = AppStart.invite().get();
        assertNull(SplashActivity.mixList);
        assertEquals("", text(invite, R.id.sharelinkText));
        assertEquals(View.VISIBLE, invite.findViewById(R.id.linkProgressBar).getVisibility());
    }

    @Test
    public void mixListShareImageIsStoredAndLoaded() throws Exception {
        startWithMixList("true", "https://get.example/mix");
        Dialog bar = ShadowDialog.getLatestDialog();
        // The wait dialog closes once Glide has loaded the image named in the JSON.
        assertTrue(AppStart.idleUntil(() -> !bar.isShowing()));
        assertEquals(IMAGE, AppStart.pref("ImageUrlShare"));
        assertEquals("Share this", AppStart.pref("inviteText"));
    }

    private Invite startWithMixList(String showOrNot, String link) throws Exception {
        // The keys match the four that loadMixList reads with getString; a missing key would make
        // it throw JSONException and return null.
        byte[] body = ("{\"shareImageImageUrl\":\"" + IMAGE + "\",\"shareImageShareText\":\"Share this\","
                + "\"appDownloadLinkShowOrNot\":\"" + showOrNot + "\",\"appDownloadLinklink\":\"" + link + "\"}")
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 asks the system for a free port, which is read back from getAddress below; a
        // backlog of 0 uses the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/mixlist", exchange -> {
            // Sending the exact length lets the client's read loop end at the body's end.
            exchange.sendResponseHeaders(HttpURLConnection.HTTP_OK, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // "false" turns on mix-list mode, and the URL carries the port the server actually bound.
        AppStart.prefs("firebaseUseOrNot", "false", "mixListUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/mixlist");
        return AppStart.invite().get();
    }
}

/*
 * Test helpers that start the app the way its launcher does and set up the state Invite reads.
 * invite launches SplashActivity, pumps the main looper until it starts something, then builds
 * Invite from that intent. prefs and pref write and read the "BatauAllValues" preferences, and
 * inviteWithLinkNode fills a database node before starting. forgetLink must run before each test,
 * because Invite's statics and SplashActivity.mixList last across tests in one JVM; Firebase node
 * values also sit in static maps and persist.
 */
package all.solutionnotoapps.batau;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import all.solutionnotoapps.batau.NavigiationDrawer.Invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Starts the app as its launcher does and follows SplashActivity to the Invite screen. */
public final class AppStart {
    /** A real PNG for Glide to load. */
    public static final String IMAGE = new File("src/main/res/drawable/banner_hoirzontal_image.png").getAbsolutePath();

    private AppStart() {
    }

    /**
     * Going through SplashActivity means its preference check and any mix-list load run first. In
     * mix-list mode Invite is only started later from runOnUiThread, hence the wait.
     */
    public static ActivityController<Invite> invite() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertTrue("SplashActivity opened nothing", idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null));
        // getNextStartedActivity consumes the intent that peekNextStartedActivity only looked at.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Invite.class.getName(), next.getComponent().getClassName());
        // setup takes Invite through create, start, resume and visible.
        return Robolectric.buildActivity(Invite.class, next).setup();
    }

    /** Invite keeps its link in statics that outlive one test; each test starts without one. */
    public static void forgetLink() throws Exception {
        // getDeclaredField looks only at Invite's own fields, and setAccessible lets this write
        // them even when they are not visible here; a renamed field makes it throw
        // NoSuchFieldException.
        setStatic("firstTimeFlag", true);
        setStatic("urlLink", "");
        SplashActivity.mixList = null;
    }

    public static void prefs(String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).edit();
        // Arguments alternate key and value, so prefs("a", "1", "b", "2") stores a=1 and b=2; an
        // odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // commit writes synchronously, so the values are in place before the activity reads them.
        editor.commit();
    }

    /** Starts Invite with mixData "https://db.example/NAME/" and NAME's link node holding these children. */
    public static ActivityController<Invite> inviteWithLinkNode(String name, String... children) {
        // The link node's URL is the mixData value followed by batauappDownloadLink. It is filled
        // before invite() so the listener's first delivery already carries it.
        prefs("mixData", "https://db.example/" + name + "/");
        new Firebase("https://db.example/" + name + "/batauappDownloadLink").setValue(children(children));
        return invite();
    }

    public static Map<String, Object> children(String... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        // Uses the same alternating layout as prefs; a repeated key keeps its last value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static String pref(String key) {
        // Null means the key was never stored, which tests use to check that nothing was written.
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).getString(key, null);
    }

    /** Runs main-thread work until the condition holds, letting background threads (Glide, HTTP) finish. */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition) {
        // Gives up with false after at most 100 rounds with a 50 ms sleep each, roughly five
        // seconds of waiting plus idling time.
        for (int i = 0; i < 100; i++) {
            // idle runs only the tasks already due on the main looper; the sleep gives background
            // threads time to post their results.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            sleep(50);
        }
        return false;
    }

    /** What Invite shows for LINK in its short-link branch, made as the Dynamic Links stand-in makes it. */
    public static String shortLinkOf(String link) {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLongLink(Uri.parse("https://invite.example/?link=" + Uri.encode(link) + "&apn=all.solutionnotoapps.batau&amv=1"))
                .setDomainUriPrefix("invite.example").buildShortDynamicLink().getResult().getShortLink().toString();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void setStatic(String name, Object value) throws Exception {
        Field field = Invite.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Rethrown unchecked so idleUntil and its lambda callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}

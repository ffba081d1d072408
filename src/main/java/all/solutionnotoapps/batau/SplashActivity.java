package all.solutionnotoapps.batau;

import all.solutionnotoapps.batau.NavigiationDrawer.Invite;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * The app's start. In mix-list mode (preference "firebaseUseOrNot" other than "true") it first
 * loads mixList from the web API at the "mixListUrl" preference; then it opens the Invite screen.
 */
public class SplashActivity extends AppCompatActivity {

    /** Read by Invite in mix-list mode; null until a load succeeds. */
    public static MixList mixList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences pref = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE);
        if (pref.getString("firebaseUseOrNot", "true").equalsIgnoreCase("true")) {
            openInvite();
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MixList loaded = loadMixList(pref.getString("mixListUrl", null));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            mixList = loaded;
                        }
                        openInvite();
                    }
                });
            }
        }).start();
    }

    private void openInvite() {
        startActivity(new Intent(this, Invite.class));
        finish();
    }

    /** Returns null when there is no URL, no answer or a bad answer. */
    private static MixList loadMixList(String url) {
        if (url == null) {
            return null;
        }
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                body.write(buf, 0, len);
            }
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            return new MixList(json.getString("shareImageImageUrl"), json.getString("shareImageShareText"),
                    json.getString("appDownloadLinkShowOrNot"), json.getString("appDownloadLinklink"));
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

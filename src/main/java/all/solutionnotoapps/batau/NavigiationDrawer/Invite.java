/*
 * Runs the invite screen, which shares either an invite link as text or a copy of the installed
 * APK, picked with two radio buttons and sent from one share button. The first start of the
 * process fetches the link from Firebase or from values preloaded in SplashActivity.mixList,
 * chosen by the stored "firebaseUseOrNot" preference. When the fetched "showOrNot" value is
 * "false", the link is first turned into a short Firebase Dynamic Link. The link is kept in static
 * fields, so later visits show it at once and skip the fetch once a short link exists. A share
 * image is drawn from the URL cached in preferences and then refreshed from the same source as the
 * link. A wait dialog and a 20-second timer cover startup until the image loads, fails or the
 * screen goes away.
 */
package all.solutionnotoapps.batau.NavigiationDrawer;

import all.solutionnotoapps.batau.Network.NetworkError;
import all.solutionnotoapps.batau.R;
import all.solutionnotoapps.batau.SplashActivity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class Invite extends AppCompatActivity {

    /**
     * Static, so one value is shared by every instance in the process. It becomes false only when
     * a short link is created, after which onStart stops fetching and reuses urlLink; if the link
     * is used as fetched, it stays true and each start fetches again.
     */
    private static boolean firstTimeFlag = true;
    /**
     * Static cache of the link to share. An empty string means no link yet: onCreate then shows
     * the spinner and keeps the share button unclickable in link mode.
     */
    private static String urlLink = "";
    private Button copyButton;
    private TextView sharelinkText, shareButtonText;
    private RelativeLayout shareButton;
    private ImageView shareImage;
    private ProgressBar linkBar;
    /**
     * Created anew on every onStart and cancelled once a link or image arrives, or in onStop.
     */
    private CountDownTimer countDownTimer;
    private NetworkError internetCheck = new NetworkError();
    /**
     * Made on each share click and closed by sendInvitation or by shareApkFile's finally block.
     */
    private ProgressDialog progressDialog;
    private ProgressDialog bar;
    /**
     * True shares the link, false shares the APK. It starts true to match the link radio button
     * that onCreate checks.
     */
    private boolean whichFileShare = true;
    /**
     * The Firebase listeners this screen has added, one of each kind. A new start replaces each
     * one instead of adding another, and onDestroy removes them all.
     */
    private Firebase linkNode, pathNode, imageNode;
    private ValueEventListener linkListener, pathListener, imageListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Invite Friends");
        setSupportActionBar(toolbar);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }
        linkBar = findViewById(R.id.linkProgressBar);
        shareButtonText = findViewById(R.id.shareButtonText);
        RadioButton shareLinkRadio = findViewById(R.id.shareLink);
        RadioButton shareApkRadio = findViewById(R.id.shareApk);
        shareImage = findViewById(R.id.shareImage);
        sharelinkText = findViewById(R.id.sharelinkText);
        copyButton = findViewById(R.id.taptoCopy);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click makes a new dialog and overwrites the field, so the share method
                // closes only the latest one.
                progressDialog = new ProgressDialog(Invite.this);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
                if (whichFileShare)
                    sendInvitation();
                else {
                    shareApkFile();
                }

            }
        });
        // Set after the listener, which makes the view clickable again. The link share waits for
        // a link unless one is cached from an earlier visit.
        shareButton.setClickable(!urlLink.equalsIgnoreCase(""));
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyShareLink();
            }
        });
        // This wait dialog is closed by the share image loading or failing, by the 20-second
        // timer, or by onPause/onStop, whichever comes first.
        bar = new ProgressDialog(this);
        bar.setMessage("Please Wait...");
        bar.setCanceledOnTouchOutside(false);
        bar.show();
        // The spinner stays until a link arrives, and a cached link from an earlier visit hides it
        // at once.
        if (urlLink.equalsIgnoreCase("")) {
            linkBar.setVisibility(View.VISIBLE);
        } else {
            linkBar.setVisibility(View.GONE);
        }
        sharelinkText.setText(urlLink);
        // Matches the initial whichFileShare of true, so the first view is link mode.
        shareLinkRadio.setChecked(true);
        shareLinkRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichFileShare = true;
                // Clickability is checked again because choosing the APK option made the button
                // clickable whether or not a link exists.
                shareButton.setClickable(!urlLink.equalsIgnoreCase(""));
                sharelinkText.setVisibility(View.VISIBLE);
                copyButton.setVisibility(View.VISIBLE);
                shareButtonText.setText("share invite link");
            }
        });
        shareApkRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                whichFileShare = false;
                // Sharing the APK needs no link, so the button is always enabled in this mode.
                shareButton.setClickable(true);
                sharelinkText.setVisibility(View.GONE);
                copyButton.setVisibility(View.GONE);
                shareButtonText.setText("share Apk");
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with cancelDailogBox in onPause and ondestory in onStop.
        internetCheck.checkInternet(this);
        // Runs for 20000 ms with 1000 ms ticks, but onTick does nothing, so only onFinish matters:
        // it closes the wait dialog and shows the slow-connection toast unless something cancels
        // the timer first.
        countDownTimer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                bar.cancel();
                Toast.makeText(Invite.this, "Your internet connection is very slow please check it and try again", Toast.LENGTH_LONG).show();
            }
        };
        countDownTimer.start();
        // Skipped once a short link has been made in this process. The spinner and share state
        // then come from the cached urlLink set in onCreate.
        if (firstTimeFlag) {
            try {
                // The default "true" means that when no preference is stored, the Firebase path is
                // used.
                if (getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).getString("firebaseUseOrNot", "true").equalsIgnoreCase("true")){
                    downloadFromOtherWebSite();
                }else {
                    mysqlDownloadFromOtherWebSite();
                }

            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Runs on every start, even when the link fetch is skipped, so the share image is drawn
        // and refreshed each time.
        offlineDataShow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_up);
    }

    @Override
    protected void onPause() {
        super.onPause();
        internetCheck.cancelDailogBox();
        if (bar != null && bar.isShowing()) {
            bar.cancel();
        }
    }

    @Override
    protected void onStop() {
        internetCheck.ondestory(this);
        try {
            super.onStop();
        } catch (IllegalArgumentException ignored) {
            super.onStop();
        }
        // Cancelling the timer here stops its onFinish toast from appearing after the screen has
        // left view. A BadTokenException from closing the dialog is caught.
        try {
            if (bar != null) {
                bar.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null listener means that kind was never added by this instance. Each node is assigned
        // together with its listener, so the node is set whenever its listener is.
        if (linkListener != null)
            linkNode.removeEventListener(linkListener);
        if (pathListener != null)
            pathNode.removeEventListener(pathListener);
        if (imageListener != null)
            imageNode.removeEventListener(imageListener);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate. Going through onBackPressed gives it
        // the same slide-down animation as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    //offline Data show
    private void offlineDataShow() {
        // Cached by getImageUrl or mysqlGetImageUrl on an earlier start. On the very first run it
        // is null, so this step is skipped and the wait dialog relies on the fresh load below or
        // the timer.
        String ImageUrl = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).getString("ImageUrlShare", null);
        if (ImageUrl != null) {
            try {
                Glide.with(this)
                        .load(ImageUrl)
                        .apply(new RequestOptions()
                                .error(R.drawable.banner_hoirzontal_image)
                                .placeholder(R.drawable.banner_hoirzontal_image))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The timer is stopped, so the wait dialog is closed here too.
                                // Returning true tells Glide the failure is handled.
                                if (bar != null)
                                    bar.cancel();
                                if (countDownTimer != null)
                                    countDownTimer.cancel();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {

                                    if (bar != null)
                                        bar.cancel();
                                    if (countDownTimer != null)
                                        countDownTimer.cancel();
                                } catch (WindowManager.BadTokenException e) {
                                    e.printStackTrace();
                                }
                                // Returning false lets Glide place the loaded drawable into
                                // shareImage.
                                return false;
                            }
                        })
                        .into(shareImage);
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
        }
        // The cached image shows at once, and this call then fetches the current URL, stores it
        // and loads it again over the same view.
        try {
            if (getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).getString("firebaseUseOrNot", "true").equalsIgnoreCase("true")){
                getImageUrl();
            }else {
                mysqlGetImageUrl();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
//Going To Share Apk File
private void shareApkFile() {
    // sourceDir is the path of the installed base APK, which is then copied into the app's
    // external cache so it can be attached.
    String sourcePath = getApplicationContext().getApplicationInfo().sourceDir;
    Intent intent = new Intent(Intent.ACTION_SEND);
    intent.setType("application/vnd.android.package-archive");
    File originalApk = new File(sourcePath);
    try {
        //Make new directory in new location
        File tempFile = new File(getExternalCacheDir() + "/ExtractedApk");
        //If directory doesn't exists create new
        if (!tempFile.isDirectory())
            if (!tempFile.mkdirs())
                return;
        //File for the copied apk
        tempFile = new File(tempFile.getPath() + "/" + "Batau" + ".apk");
        //If file doesn't exists create new
        if (!tempFile.exists()) {
            // createNewFile runs only when the file is missing. If it reports failure, the method
            // returns without sharing, and the finally block still closes the dialog.
            if (!tempFile.createNewFile()) {
                return;
            }
        }
        //Copy file to new location
        try (InputStream in = new FileInputStream(originalApk);
             OutputStream out = new FileOutputStream(tempFile)) {
            // Copies in 1 KB chunks until read reports the end. FileOutputStream truncates an
            // existing file, so every share writes a fresh full copy over the last one.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        }
        //Open share dialog
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(tempFile));
        startActivity(Intent.createChooser(intent, "Share app via"));
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        // Closes the wait dialog whether the share opens or a return or an error above skips it.
        if (progressDialog != null)
            progressDialog.cancel();
    }
}

    //Method for copy Share Link......................
    private void copyShareLink() {
        // Copies whatever the link text view shows, which is empty until a link has arrived.
        String msg = sharelinkText.getText().toString();
        // Below Honeycomb only the older text clipboard exists, so the android.text class is used
        // there and the ClipData API everywhere else.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(msg);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("share Link", msg);
            clipboard.setPrimaryClip(clip);
        }
        Toast.makeText(Invite.this, "Link is copy", Toast.LENGTH_LONG).show();
    }


    //Code for Share Invite link to Other Apps
    private void sendInvitation() {
        // The fixed invite sentence, a newline, then the current urlLink. The same text is also
        // sent as the HTML extra below.
        String INSTALL_APP = ("Install this Amazing App to Watch Movies & WebSeries and Much More" + " \n" + urlLink);
        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Install Amazing Batau App");
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, INSTALL_APP);
        sharingIntent.putExtra(Intent.EXTRA_HTML_TEXT, INSTALL_APP);
        startActivity(Intent.createChooser(sharingIntent, "Share With"));
        // Closed as soon as the chooser is started, because the link share needs no further work.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    //Loads the app download link from Firebase, or the paths if no mixData is stored yet
    private void downloadFromOtherWebSite() {
        try {
            // Firebase needs the Android context set before any reference is built. A
            // NullPointerException here is only logged.
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String value;
        try {
            // "mixData" is written by GetWebSeriesPath. The default "false" marks that it has not
            // been stored yet.
            value = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).getString("mixData", "false");
        } catch (NullPointerException e) {
            value = "false";
            e.printStackTrace();
        }
        if (!value.equalsIgnoreCase("false")) {
            // The stored value is used as a URL prefix, and the node name is appended with no
            // separator added.
            Firebase firebase = new Firebase(value + "batauappDownloadLink");
            // addValueEventListener fires again on every change to the node, so urlLink and the
            // views follow later edits until onDestroy removes the listener.
            firebase.keepSynced(true);
            // Removes the listener from an earlier start before adding the new one, so only one
            // link listener stays active.
            if (linkListener != null)
                linkNode.removeEventListener(linkListener);
            linkNode = firebase;
            linkListener = firebase.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // A missing child throws NullPointerException, which is caught below.
                        // urlLink and the views then stay as they were, and the spinner keeps
                        // showing.
                        String showOrNot = Objects.requireNonNull(dataSnapshot.child("showOrNot").getValue()).toString();
                        String linkMain = Objects.requireNonNull(dataSnapshot.child("link").getValue()).toString();
                        // Only "false", in any letter case, sends the link through the
                        // dynamic-link builder. Any other value shares the fetched link as it is.
                        if (showOrNot.equalsIgnoreCase("false")) {
                            // The long link carries the target link, the package name (apn) and a
                            // minimum app version code of 1 (amv). For example:
                            // ...?link=<linkMain, URL-encoded>&apn=all.solutionnotoapps.batau&amv=1.
                            String link = ("https://invite.example/?link=" + Uri.encode(linkMain) + "&apn=" + "all.solutionnotoapps.batau" + "&amv=" + 1);
                            ShortLink(link);
                        } else {
                            urlLink = linkMain;
                            linkBar.setVisibility(View.GONE);
                            sharelinkText.setText(urlLink);
                            // Stopping the timer here also stops its 20-second close of the wait
                            // dialog, which is then left to the image callbacks or to
                            // onPause/onStop.
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            shareButton.setClickable(true);

                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }else {
            // With no mixData stored, no link is fetched on this start. GetWebSeriesPath stores
            // mixData, and because firstTimeFlag is still true, a later start fetches the link.
            GetWebSeriesPath();
        }
    }

    private void mysqlDownloadFromOtherWebSite() {
        try {
            // The values come from SplashActivity.mixList, already loaded. If mixList or a value
            // is null, the NullPointerException is caught and the link stays empty.
            String showOrNot = SplashActivity.mixList.getAppDownloadLinkShowOrNot();
            String linkMain = SplashActivity.mixList.getAppDownloadLinklink();
            if (showOrNot.equalsIgnoreCase("false")) {
                // Same long-link form as the Firebase branch, built from the preloaded link.
                String link = ("https://invite.example/?link=" + Uri.encode(linkMain) + "&apn=" + "all.solutionnotoapps.batau" + "&amv=" + 1);
                ShortLink(link);
            } else {
                urlLink = linkMain;
                linkBar.setVisibility(View.GONE);
                sharelinkText.setText(urlLink);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                shareButton.setClickable(true);
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
//Here Converting a Get link into a dynamic link using Firebase Dynamic Link
    private void ShortLink(String longLink) {
       // Runs asynchronously. The listener is registered with this activity, so the Tasks API
       // drops it when the activity stops, and a reply that arrives later is not delivered.
       FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLongLink(Uri.parse(longLink))
                .setDomainUriPrefix("invite.example")
                .buildShortDynamicLink()
                .addOnCompleteListener(this, new OnCompleteListener<ShortDynamicLink>() {
                    @Override
                    public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                        if (task.isSuccessful()) {
                            // Short link created
                            Uri shortLink = null;
                            // Below KitKat shortLink stays null, so urlLink keeps its old value
                            // even though the result counts as a success.
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                shortLink = task.getResult().getShortLink();
                            }
                            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                Uri previewLink = task.getResult().getPreviewLink();
                            }
                            // Set only on success. After a failure the toast shows, the spinner
                            // stays, and the next start tries again.
                            firstTimeFlag = false;
                            if (shortLink != null)
                                urlLink = shortLink.toString();
                            linkBar.setVisibility(View.GONE);
                            sharelinkText.setText(urlLink);
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            shareButton.setClickable(true);
                        } else {
                            Toast.makeText(Invite.this, "Something Wrong Please try Again", Toast.LENGTH_LONG).show();
                        }

                    }

                });
    }

    //Getting paths and other Data from Firebase and storing them................
    private void GetWebSeriesPath() {
        try {
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A fixed node, unlike the other Firebase reads, which build their URL from the stored
        // mixData prefix.
        Firebase pathRef = new Firebase("https://demo-db.example/path");
        pathRef.keepSynced(true);
        if (pathListener != null)
            pathNode.removeEventListener(pathListener);
        pathNode = pathRef;
        pathListener = pathRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                try {
                    // Every child is read before any put. If one is missing, the
                    // NullPointerException skips apply, so nothing from this snapshot is stored.
                    String webSeriesPath = Objects.requireNonNull(dataSnapshot.child("webSeries").getValue()).toString();
                    String moviePath = Objects.requireNonNull(dataSnapshot.child("movie").getValue()).toString();
                    String all = Objects.requireNonNull(dataSnapshot.child("all").getValue()).toString();
                    String recent = Objects.requireNonNull(dataSnapshot.child("recent").getValue()).toString();
                    String mixDataValue = Objects.requireNonNull(dataSnapshot.child("mixData").getValue()).toString();
                    String userDetail = Objects.requireNonNull(dataSnapshot.child("userDetail").getValue()).toString();
                    SharedPreferences pref = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    String driveImageShowOrNot = Objects.requireNonNull(dataSnapshot.child("driveImageShowOrNot").getValue()).toString();
                    editor.putString("driveImageShowOrNot", driveImageShowOrNot);
                    editor.putString("webSeriesPath", webSeriesPath);
                    editor.putString("all", all);
                    editor.putString("recent", recent);
                    editor.putString("movie", moviePath);
                    editor.putString("userDetail", userDetail);
                    editor.putString("mixData", mixDataValue);
                    // apply writes asynchronously. The listener fires again on each change to the
                    // node, so the stored paths, including mixData, follow later edits until
                    // onDestroy.
                    editor.apply();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(FirebaseError firebaseError) {

            }
        });

    }

    //Getting Image Url From The Firebase by which share
    private void getImageUrl() {
        try {
            Firebase.setAndroidContext(this);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        String value;
        try {
            value = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE).getString("mixData", "false");
        } catch (NullPointerException e) {
            value = "false";
            e.printStackTrace();
        }
        // Without mixData nothing is requested, and the wait dialog is left to the timer or to
        // onPause/onStop.
        if (!value.equalsIgnoreCase("false")) {
            Firebase myFirebaseRef = new Firebase(value + "bataushareImage");
            myFirebaseRef.keepSynced(true);
            // Replaces any image listener from an earlier start, so only one stays attached.
            if (imageListener != null)
                imageNode.removeEventListener(imageListener);
            imageNode = myFirebaseRef;
            imageListener = myFirebaseRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    try {
                        // Both children are required. If either is missing, nothing is stored and
                        // the image is not reloaded.
                        String imageUrlShare = Objects.requireNonNull(dataSnapshot.child("imageUrl").getValue()).toString();
                        String inviteText = Objects.requireNonNull(dataSnapshot.child("shareText").getValue()).toString();
                        SharedPreferences pref = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = pref.edit();
                        // Cached so that offlineDataShow can draw this image right away on the
                        // next start.
                        editor.putString("ImageUrlShare", imageUrlShare);
                        editor.putString("inviteText", inviteText);
                        editor.apply();
                        try {
                            Glide.with(Invite.this)
                                    .load(imageUrlShare)
                                    .apply(new RequestOptions()
                                            .error(R.drawable.banner_hoirzontal_image)
                                            .placeholder(R.drawable.banner_hoirzontal_image))
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            bar.cancel();
                                            if (countDownTimer != null)
                                                countDownTimer.cancel();
                                            // Returning true tells Glide the failure is handled,
                                            // as in the cached-image request.
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            try {
                                                bar.cancel();
                                                if (countDownTimer != null)
                                                    countDownTimer.cancel();
                                            } catch (WindowManager.BadTokenException e) {
                                                e.printStackTrace();
                                            }
                                            return false;
                                        }
                                    })
                                    .into(shareImage);
                        } catch (IllegalArgumentException | NullPointerException e) {
                            e.printStackTrace();
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(FirebaseError firebaseError) {
                }
            });
        }
    }

    private void mysqlGetImageUrl() {
        try {
            // Reads the preloaded share image URL and text. If either call fails with a null,
            // nothing is stored or loaded.
            String imageUrlShare = SplashActivity.mixList.getShareImageImageUrl();
            String inviteText = SplashActivity.mixList.getShareImageShareText();
            SharedPreferences pref = getSharedPreferences("BatauAllValues", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ImageUrlShare", imageUrlShare);
            editor.putString("inviteText", inviteText);
            editor.apply();
            try {
                // Same request and dialog handling as the Firebase branch, using the preloaded
                // URL.
                Glide.with(Invite.this)
                        .load(imageUrlShare)
                        .apply(new RequestOptions()
                                .error(R.drawable.banner_hoirzontal_image)
                                .placeholder(R.drawable.banner_hoirzontal_image))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                bar.cancel();
                                if (countDownTimer != null)
                                    countDownTimer.cancel();
                                return true;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    bar.cancel();
                                    if (countDownTimer != null)
                                        countDownTimer.cancel();
                                } catch (WindowManager.BadTokenException e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        })
                        .into(shareImage);
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
    }
}

/*
 * Shows a non-cancelable "No Internet Connection" dialog while the active network is missing or
 * not connected, and hides it when a connection returns. checkInternet registers a receiver for
 * connectivity broadcasts and then checks once straight away, so the state is right before any
 * broadcast arrives; each broadcast reruns the same check. The dialog is built on first need and
 * reused. ondestory unregisters the receiver and ends the checks, while cancelDailogBox only hides
 * the dialog and leaves the receiver running.
 */
package all.solutionnotoapps.batau.Network;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Warns with a dialog while the device has no internet connection, and follows connectivity
 * changes until ondestory is called.
 */
public class NetworkError {
    private AlertDialog dialog;
    private BroadcastReceiver receiver;

    public void checkInternet(final Activity activity) {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                showOrCancel(activity);
            }
        };
        activity.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        showOrCancel(activity);
    }

    private void showOrCancel(Activity activity) {
        // A null NetworkInfo counts as offline, and so does a non-null one that is not connected.
        NetworkInfo info = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            cancelDailogBox();
        } else {
            // Built once and reused, so repeated offline broadcasts show the same dialog instead
            // of stacking new ones.
            if (dialog == null) {
                dialog = new AlertDialog.Builder(activity)
                        .setTitle("No Internet Connection")
                        .setMessage("Please check your internet connection and try again")
                        .setCancelable(false)
                        .create();
            }
            dialog.show();
        }
    }

    public void cancelDailogBox() {
        // The isShowing check makes this a no-op before any dialog exists or when it is already
        // hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void ondestory(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // Clearing the field makes a second ondestory call do nothing rather than unregister
            // twice.
            receiver = null;
        }
    }
}

package all.solutionnotoapps.batau.Movies.Movie.JustAdded;

import android.graphics.drawable.Drawable;

/**
 * One app to share with: its name and icon, as ShareAdapter shows them.
 */
public class JustAddedMessages {
    private String appName;
    private Drawable icon;

    public JustAddedMessages(String appName, Drawable icon) {
        this.appName = appName;
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }
}

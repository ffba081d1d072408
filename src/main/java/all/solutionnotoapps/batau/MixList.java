/*
 * Holds the four strings SplashActivity reads from the mix-list JSON answer. Each field is filled
 * from the JSON key of the same name, and all are final and set once in the constructor.
 */
package all.solutionnotoapps.batau;

/**
 * The mix list that SplashActivity loads from the app's web API: the app download link and the
 * share image.
 */
public class MixList {
    private final String shareImageImageUrl;
    private final String shareImageShareText;
    private final String appDownloadLinkShowOrNot;
    private final String appDownloadLinklink;

    /**
     * The argument order matches SplashActivity's JSON reads. All four parameters are Strings, so
     * a swapped pair still compiles and quietly mixes up values.
     */
    public MixList(String shareImageImageUrl, String shareImageShareText, String appDownloadLinkShowOrNot, String appDownloadLinklink) {
        this.shareImageImageUrl = shareImageImageUrl;
        this.shareImageShareText = shareImageShareText;
        this.appDownloadLinkShowOrNot = appDownloadLinkShowOrNot;
        this.appDownloadLinklink = appDownloadLinklink;
    }

    public String getShareImageImageUrl() {
        return shareImageImageUrl;
    }

    public String getShareImageShareText() {
        return shareImageShareText;
    }

    /**
     * This is a String rather than a boolean; the tests send "true" or "false" here.
     */
    public String getAppDownloadLinkShowOrNot() {
        return appDownloadLinkShowOrNot;
    }

    public String getAppDownloadLinklink() {
        return appDownloadLinklink;
    }
}

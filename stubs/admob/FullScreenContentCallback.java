// Stand-in for the ads SDK (an ad service, not rebuilt here): what a full-screen ad reports.
package admob;

public abstract class FullScreenContentCallback {
    public abstract void onAdShowedFullScreenContent();

    public abstract void onAdDismissedFullScreenContent();
}

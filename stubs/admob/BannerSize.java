// Stand-in for the ads SDK (an ad service, not rebuilt here): an adaptive banner size.
package admob;

import android.content.Context;

public final class BannerSize {
    /** Sizes in density-independent pixels. */
    public final int width;
    public final int height;

    private BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Keeps the given width; the height follows it, from 50 to 90 dp. */
    public static BannerSize forWidth(Context context, int width) {
        return new BannerSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
    }
}

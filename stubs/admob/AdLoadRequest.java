// Stand-in for the ads SDK (an ad service, not rebuilt here): an ad request built by
// AdRequestBuilder. The stand-in's loads need nothing from it.
package admob;

import android.support.v4.media.session.AdRequestBuilder;

public final class AdLoadRequest {
    public AdLoadRequest(AdRequestBuilder builder) {
    }
}

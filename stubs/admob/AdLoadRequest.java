// Stand-in for the ads SDK (an ad service, not rebuilt here): an ad request built by j_2. The
// stand-in's loads need nothing from it.
package admob;

import android.support.v4.media.session.j_2;

public final class AdLoadRequest {
    public AdLoadRequest(j_2 builder) {
    }
}

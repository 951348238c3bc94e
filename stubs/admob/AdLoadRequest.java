// Stand-in for the ads SDK (an ad service, not rebuilt here): an ad request built by j_2.
package admob;

import android.support.v4.media.session.j_2;

public final class AdLoadRequest {
    public final int kind;

    public AdLoadRequest(j_2 builder) {
        this.kind = builder.kind;
    }
}

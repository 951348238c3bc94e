// Stand-in for the ads SDK (an ad service, not rebuilt here): its ad request builder.
package android.support.v4.media.session;

public class j_2 {
    /** kind 13 is the plain ad request, the only kind the app asks for. */
    public j_2(int kind) {
    }
}

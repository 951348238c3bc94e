// Stand-in for the ads SDK (an ad service, not rebuilt here): its ad request builder, for the plain
// ad request, the only kind the app asks for.
package android.support.v4.media.session;

public class AdRequestBuilder {
}

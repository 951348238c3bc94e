// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the listeners of one
// form load.
package consent;

public final class FormCallbacks {
    public final FormLoadListener loadListener;
    public final FailureListener failureListener;

    public FormCallbacks(FormLoadListener loadListener, FailureListener failureListener) {
        this.loadListener = loadListener;
        this.failureListener = failureListener;
    }
}

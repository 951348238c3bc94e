// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a provider whose
// source is set once, after it is made.
package consent;

public final class DelegateProvider implements ValueProvider {
    public ValueProvider delegate;

    @Override
    public Object get() {
        if (delegate == null) {
            throw new IllegalStateException("The delegate is not set.");
        }
        return delegate.get();
    }
}

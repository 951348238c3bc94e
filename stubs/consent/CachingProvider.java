// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a provider that
// makes its value once.
package consent;

public final class CachingProvider implements ValueProvider {
    private final ValueProvider source;
    private Object value;

    private CachingProvider(ValueProvider source) {
        this.source = source;
    }

    public static ValueProvider wrap(ValueProvider source) {
        return source instanceof CachingProvider ? source : new CachingProvider(source);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = source.get();
        }
        return value;
    }
}

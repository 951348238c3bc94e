// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a provider of a
// given instance.
package consent;

public final class InstanceProvider implements ValueProvider {
    private final Object instance;

    public InstanceProvider(Object instance) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}

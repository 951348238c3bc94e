// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the form's bridge
// and the factory of its host.
package consent;

public final class FormParts {
    public final ValueProvider bridgeProvider = CachingProvider.wrap(FormBridge::new);
    public final Object hostFactory;

    public FormParts(ValueProvider context, HostFactory hostFactory) {
        this.hostFactory = hostFactory;
    }
}

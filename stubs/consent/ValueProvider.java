// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a provider of one
// value.
package consent;

public interface ValueProvider {
    Object get();
}

// Stand-in for the ads SDK (an ad service, not rebuilt here): the start-up listener it calls back.
package adsetup;

public interface InitializationListener {
    void onInitializationComplete();
}

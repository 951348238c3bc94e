// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): the error that
// failure listeners receive.
package consent;

public final class FormError {
    public static final int INTERNAL = 1, TIMEOUT = 4;

    public final int code;
    public final String message;

    public FormError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

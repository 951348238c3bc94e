// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): a failure inside the
// SDK.
package consent;

public final class ConsentException extends Exception {
    public final int code;

    public ConsentException(int code, String message) {
        super(message);
        this.code = code;
    }

    public FormError toFormError() {
        return new FormError(code, getMessage());
    }
}

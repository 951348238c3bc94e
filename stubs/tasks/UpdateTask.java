// Stand-in for the ads-consent SDK (part of the ad service, not rebuilt here): one consent update,
// run on the updater's executor; its result goes back to the main thread.
package tasks;

import android.content.Context;

import consent.ConsentException;
import consent.FailureListener;
import consent.FormError;
import consent.MainThread;
import consent.UpdateSuccessListener;

import consentrequest.RequestParameters;

import update.ConsentUpdater;

public final class UpdateTask implements Runnable {
    private final ConsentUpdater updater;
    private final Context context;
    private final RequestParameters params;
    private final UpdateSuccessListener successListener;
    private final FailureListener failureListener;

    public UpdateTask(ConsentUpdater updater, Context context, RequestParameters params,
                      UpdateSuccessListener successListener, FailureListener failureListener) {
        this.updater = updater;
        this.context = context;
        this.params = params;
        this.successListener = successListener;
        this.failureListener = failureListener;
    }

    @Override
    public void run() {
        try {
            updater.update(context, params);
            MainThread.handler.post(successListener::onConsentInfoUpdateSuccess);
        } catch (ConsentException e) {
            FormError error = e.toFormError();
            MainThread.handler.post(() -> failureListener.onFailure(error));
        }
    }
}

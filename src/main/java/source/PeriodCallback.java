/*
 * Lets a period ask its owner to call continueLoading on it again.
 */
package source;

/**
 * Told when a period asks to continue loading.
 */
public interface PeriodCallback {
    void onContinueLoadingRequested(CompositeMediaPeriod source);
}

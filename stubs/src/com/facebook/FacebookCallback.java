/* Stand-in for the Facebook SDK (no Facebook service here): a share dialog answers its callback as shared, or as tests set it. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

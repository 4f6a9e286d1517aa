/*
 * Callback with a no-op onStart, so subclasses implement only onResponses and onFailures.
 */
package com.quanotor.partner.httplibrary;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;

public abstract class SimpleCallback<T extends Serializable> extends Callback<T> {


    @Override
    public void onStart(Disposable disposable) {
        // default empty implementation
    }

}

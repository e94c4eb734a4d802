/*
 * Stand-in for RxLife's com.rxjava.rxlife.Scope (rxlife-rxjava3 is not served): something that owns
 * subscriptions until it ends. onScopeStart hands it each new subscription.
 */
package com.rxjava.rxlife;

import io.reactivex.rxjava3.disposables.Disposable;

public interface Scope {
    void onScopeStart(Disposable d);

    void onScopeEnd();
}

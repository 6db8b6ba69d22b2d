/*
 * Stand-in for the ArcGIS Runtime SDK for Android (a map renderer, not served by any registry
 * here): only what the app calls.
 */
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {

    void addDoneListener(Runnable listener);
}

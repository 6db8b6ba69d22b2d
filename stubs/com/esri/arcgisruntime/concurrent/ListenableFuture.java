// Stand-in for the ArcGIS Runtime SDK (a map renderer, not served here): only what the app calls.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {

    void addDoneListener(Runnable listener);
}

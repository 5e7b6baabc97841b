/*
 * Relays memory-trim, configuration and network-state callbacks to a RealImageLoader held only
 * through a weak reference. Trim levels go to the loader's memory cache, and network changes
 * update networkOnline. When any callback finds the loader has been collected, release unregisters
 * these callbacks from the context and shuts down the network observer, at most once.
 */
package app.memory;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import coil.RealImageLoader;
import coil.memory.MemoryCache;

import compat.ContextHelper;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

import lang.Lazy;
import lang.Unit2;

import navigation.FragmentNavigation;

import network.ConnectivityNetworkObserver;
import network.NetworkObserver;

public final class ImageLoaderCallbacks
  implements ComponentCallbacks2,
  NetworkObserver.Listener {
  public final Context context;
  public volatile boolean networkOnline;
  public final NetworkObserver networkObserver;
  public final WeakReference<RealImageLoader> loaderRef;
  public final AtomicBoolean shutdownFlag;

  public ImageLoaderCallbacks(RealImageLoader realImageLoader, Context context, boolean observeNetwork) {
    this.context = context;
    this.loaderRef = new WeakReference(realImageLoader);
    NetworkObserver observer;
    // A ConnectivityNetworkObserver is used only when observation is requested, a
    // ConnectivityManager exists and ACCESS_NETWORK_STATE is granted (0 is PERMISSION_GRANTED). A
    // construction failure or any other case falls back to a FragmentNavigation instance.
    if (observeNetwork) {
      Object lock = ContextHelper.LOCK;
      ConnectivityManager manager = ContextHelper.ServiceLookup.getSystemService(context, ConnectivityManager.class);
      if (manager != null
        && ContextHelper.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
        try {
          observer = new ConnectivityNetworkObserver(manager, this);
        } catch (Exception e) {
          observer = new FragmentNavigation();
        }
      } else {
        observer = new FragmentNavigation();
      }
    } else {
      observer = new FragmentNavigation();
    }
    this.networkObserver = observer;
    // Seeded from the chosen observer, so this must run after networkObserver is assigned.
    this.networkOnline = this.networkObserver.isOnline();
    this.shutdownFlag = new AtomicBoolean(false);
  }

  @Override
  public final void onNetworkStateChanged(boolean online) {
    RealImageLoader value = this.loaderRef.get();
    final Unit2 unit;
    if (value != null) {
      this.networkOnline = online;
      unit = Unit2.INSTANCE;
    } else {
      unit = null;
    }
    if (unit == null) {
      this.release();
    }
  }

  /**
   * getAndSet lets only the first caller do the teardown, and every later call returns at once.
   */
  public final void release() {
    if (this.shutdownFlag.getAndSet(true)) {
      return;
    }
    this.context.unregisterComponentCallbacks(this);
    this.networkObserver.shutdown();
  }

  @Override
  public final void onConfigurationChanged(Configuration configuration) {
    if (this.loaderRef.get() == null) {
      this.release();
      final Unit2 unit = Unit2.INSTANCE;
    }
  }

  @Override
  public final void onLowMemory() {
    // 80 is ComponentCallbacks2.TRIM_MEMORY_COMPLETE, the strongest trim level.
    this.onTrimMemory(80);
  }

  @Override
  public final void onTrimMemory(final int n) {
    // The trim level reaches the cache only when the loader and its cache are both present. A
    // collected loader triggers release instead.
    RealImageLoader value = this.loaderRef.get();
    final Unit2 unit;
    if (value != null) {
      final Lazy<MemoryCache> memoryCacheLazy = value.b;
      if (memoryCacheLazy != null) {
        final MemoryCache value2 = memoryCacheLazy.getValue();
        if (value2 != null) {
          value2.trimMemory(n);
        }
      }
      unit = Unit2.INSTANCE;
    } else {
      unit = null;
    }
    if (unit == null) {
      this.release();
    }
  }
}

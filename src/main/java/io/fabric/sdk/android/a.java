/*
 * Lets callers follow activity lifecycle events for the whole application through the adapter b,
 * whose methods are empty so a subclass overrides only the events it needs. a(listener) wraps the
 * listener in a platform ActivityLifecycleCallbacks, registers it on the application and remembers
 * it. a() later unregisters every callback it remembered. The wrapper is only built on API 14 or
 * later.
 */
package io.fabric.sdk.android;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class a {
  private final Application application;
  private ActivityLifecycleCallbacksWrapper callbacksWrapper;

  public a(Context context) {
    // The application context is cast to Application, so a context whose application context is
    // some other type throws ClassCastException here.
    application = (Application) context.getApplicationContext();
    // Activity lifecycle callbacks exist from API 14; below that callbacksWrapper stays null, so
    // a(listener) returns false and a() does nothing.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
      callbacksWrapper = new ActivityLifecycleCallbacksWrapper(application);
    }
  }

  /**
   * Each call creates and registers a new callback object, so passing the same listener twice
   * delivers every event to it twice.
   */
  public boolean a(b listener) {
    return callbacksWrapper != null
            && callbacksWrapper.registerLifecycleCallbacks(listener);
  }

  public void a() {
    if (callbacksWrapper != null) {
      callbacksWrapper.clearCallbacks();
    }
  }

  private static class ActivityLifecycleCallbacksWrapper {
    private final Application application;
    /**
     * Holds every callback registered through this wrapper so clearCallbacks can unregister them;
     * each is a distinct anonymous object, so entries never merge.
     */
    private final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks =
            new HashSet<Application.ActivityLifecycleCallbacks>();

    ActivityLifecycleCallbacksWrapper(Application application) {
      this.application = application;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void clearCallbacks() {
      for (Application.ActivityLifecycleCallbacks callbacks : registeredCallbacks) {
        application.unregisterActivityLifecycleCallbacks(callbacks);
      }
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private boolean registerLifecycleCallbacks(final b listener) {
      // Returns false only when the wrapper was built with a null application; otherwise
      // registration always succeeds.
      if (application != null) {
        // Maps platform events onto the adapter's overloads: created goes to a(Activity, Bundle),
        // started to a(Activity), resumed to b(Activity), paused to c, stopped to d, save-state to
        // b(Activity, Bundle) and destroyed to e.
        Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            listener.a(activity, savedInstanceState);
          }

          @Override
          public void onActivityStarted(Activity activity) {
            listener.a(activity);
          }

          @Override
          public void onActivityResumed(Activity activity) {
            listener.b(activity);
          }

          @Override
          public void onActivityPaused(Activity activity) {
            listener.c(activity);
          }

          @Override
          public void onActivityStopped(Activity activity) {
            listener.d(activity);
          }

          @Override
          public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            listener.b(activity, outState);
          }

          @Override
          public void onActivityDestroyed(Activity activity) {
            listener.e(activity);
          }
        };

        application.registerActivityLifecycleCallbacks(callbacks);

        // Remembering the callback here is what lets a() unregister it later.
        registeredCallbacks.add(callbacks);
        return true;
      } else {
        return false;
      }
    }
  }

  public abstract static class b {
    public void a(Activity activity) {
    }

    public void a(Activity activity, Bundle bundle) {
    }

    public void b(Activity activity) {
    }

    public void b(Activity activity, Bundle bundle) {
    }

    public void c(Activity activity) {
    }

    public void d(Activity activity) {
    }

    public void e(Activity activity) {
    }
  }
}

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
  private final Application a_5;
  private a_2 b;

  public a(Context context) {
    a_5 = (Application) context.getApplicationContext();
    // Activity lifecycle callbacks exist from API 14; below that b stays null, so a(listener)
    // returns false and a() does nothing.
    if (Build.VERSION.SDK_INT >= 14) {
      b = new a_2(a_5);
    }
  }

  public boolean a(b listener) {
    return b != null
            && b.a(listener);
  }

  public void a() {
    if (b != null) {
      b.a();
    }
  }

  private static class a_2 {
    private final Application b;
    /**
     * Every registered wrapper is kept here so a() can unregister all of them; registering one
     * listener twice adds two wrappers.
     */
    private final Set<Application.ActivityLifecycleCallbacks> a =
            new HashSet<Application.ActivityLifecycleCallbacks>();

    a_2(Application application) {
      this.b = application;
    }

    @TargetApi(14)
    private void a() {
      for (Application.ActivityLifecycleCallbacks callbacks : a) {
        b.unregisterActivityLifecycleCallbacks(callbacks);
      }
    }

    @TargetApi(14)
    private boolean a(final b listener) {
      if (b != null) {
        // Forwards created to a(activity, bundle), started to a, resumed to b, paused to c,
        // stopped to d, save-state to b(activity, bundle), destroyed to e.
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

        b.registerActivityLifecycleCallbacks(callbacks);

        a.add(callbacks);
        return true;
      } else {
        return false;
      }
    }
  }

  /**
   * Every method is empty, so a subclass overrides only the events it needs.
   */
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

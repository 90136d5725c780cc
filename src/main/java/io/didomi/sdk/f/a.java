/*
 * Listens for system locale-change broadcasts, registering itself on the given context as soon as
 * it is built, and hands the default locale's language code to c on the Didomi singleton.
 */
package io.didomi.sdk.f;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import io.didomi.sdk.Didomi;

import java.util.Locale;

public class a extends BroadcastReceiver {

    public a(Context context) {
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_LOCALE_CHANGED));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including one from a null action, is caught and only printed, so a bad
        // broadcast never escapes onReceive.
        try {
            String action = intent.getAction();

            if (action.compareTo(Intent.ACTION_LOCALE_CHANGED) == 0) {
                // Locale changed
                String languageCode = Locale.getDefault().getLanguage();
                Didomi.getInstance().c(languageCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

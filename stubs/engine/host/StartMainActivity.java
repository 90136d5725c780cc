/*
 * Stand-in for the Android host that starts the game: it runs MainActivity under Robolectric
 * through create, start and resume, as the launcher would, and prints what it shows.
 */
package host;

import android.view.ViewGroup;

import com.solsatra.android.ANMP.GloftPCHM.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartMainActivity {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("Resumed " + activity.getClass().getName() + " showing "
                + content.getChildAt(0).getClass().getName());
    }
}

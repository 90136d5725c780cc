/*
 * Stand-in for the game's native engine: the shadows of the Java classes' native methods report
 * each call here; it prints the call and keeps it, in order, with the ad objects handed over.
 */
package engine;

import java.util.ArrayList;
import java.util.List;

public class Engine {

    public static final List<String> calls = new ArrayList<String>();
    public static final List<Object> received = new ArrayList<Object>();

    static void record(String call) {
        System.out.println("engine: " + call);
        calls.add(call);
    }

    static void receive(String call, Object adObject) {
        received.add(adObject);
        record(call + "(" + adObject.getClass().getSimpleName() + ")");
    }

    /** The last ad object the engine received of the given type. */
    public static <T> T last(Class<T> type) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (type.isInstance(received.get(i))) {
                return type.cast(received.get(i));
            }
        }
        return null;
    }
}

/*
 * Stand-in for the Answers analytics service: it keeps the events it is given.
 */
package com.crashlytics.android.answers;

import java.util.ArrayList;
import java.util.List;

public class Answers {

    private static final Answers instance = new Answers();

    public final List<AnswersEvent> events = new ArrayList<AnswersEvent>();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
    }

    public void logLevelStart(LevelStartEvent event) {
        events.add(event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        events.add(event);
    }
}

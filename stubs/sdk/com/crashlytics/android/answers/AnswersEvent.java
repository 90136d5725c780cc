/*
 * Stand-in for the Answers analytics service's event: a name and its attributes.
 */
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class AnswersEvent<T extends AnswersEvent> {

    public final String name;
    public final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    AnswersEvent(String name) {
        this.name = name;
    }

    @SuppressWarnings("unchecked")
    T put(String key, Object value) {
        // Any key and value are kept as given, with no cap on their number, unlike Answers, which
        // checks and limits custom attributes.
        attributes.put(key, value);
        return (T) this;
    }

    public T putCustomAttribute(String key, String value) {
        return put(key, value);
    }
}

/*
 * Forwards a named event with string properties to Crashlytics Answers as a custom event, copying
 * each map entry as an attribute. When Answers has no instance, the event is skipped. isStub
 * reports false.
 */
package com.brivirel.billing.stats;

import android.support.annotation.Keep;

import app.analytics.CustomEvent;

import billing.stats.EventLogger;

import com.crashlytics.android.answers.Answers;

import java.util.Map;

@Keep
public class AnswersLoggerImpl implements EventLogger {

    @Override
    public void logEvent(String eventName, Map<String, String> properties) {
        Answers answers = Answers.getInstance();
        if (answers == null) return;

        CustomEvent event = new CustomEvent(eventName);
        // properties must not be null; an empty map logs the event with no attributes.
        for (Map.Entry<String, String> e : properties.entrySet()) {
            event.putCustomAttribute(e.getKey(), e.getValue());
        }
        answers.logCustom(event);
    }

    @Override
    public boolean isStub() {
        return false;
    }
}

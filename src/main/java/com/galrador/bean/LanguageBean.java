/*
 * A language the user can pick: its key ("auto", "en", "zh", "de", ...), the name shown and the
 * tracking event name.
 */
package com.galrador.bean;

public class LanguageBean {
    private final String key;
    private final String value;
    private final String eventName;

    public LanguageBean(String key, String value, String eventName) {
        this.key = key;
        this.value = value;
        this.eventName = eventName;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }

    public String getEventName() { return eventName; }
}

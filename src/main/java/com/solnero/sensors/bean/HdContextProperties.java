package com.solnero.sensors.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * Properties that the caller attaches to one kind of event; the tracker merges them into every
 * event of that kind before its own fields.
 */
public class HdContextProperties {
    private final Map<HdEvent, Map<String, Object>> eventProperties = new HashMap<>();

    /**
     * Returns this so calls chain; the inner map for an event is created on its first put.
     */
    public HdContextProperties put(HdEvent event, String key, Object value) {
        Map<String, Object> properties = eventProperties.get(event);
        if (properties == null) {
            properties = new HashMap<>();
            eventProperties.put(event, properties);
        }
        // A repeated key replaces the earlier value.
        properties.put(key, value);
        return this;
    }

    /**
     * Returns null when nothing was put for the event.
     */
    public Map<String, Object> getEventProperties(HdEvent event) {
        // Returns the stored map itself, so changes made to it show in later reads.
        return eventProperties.get(event);
    }
}

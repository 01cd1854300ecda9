// Stand-in for the DataModel that Polyscope keeps for a node: the values stay in memory.
package com.albevan.ur.standin;

import com.ur.urcap.api.domain.data.DataModel;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A get returns the given default when the key is absent or holds a value of another type.
 */
public class MemoryDataModel implements DataModel {

    /**
     * Values live only in this map, so they are gone when the object is, whereas Polyscope saves a
     * node's data model with the program or installation.
     */
    private final Map<String, Object> _values = new TreeMap<String, Object>();

    @Override
    public void set(String key, String value) {
        _values.put(key, value);
    }

    @Override
    public void set(String key, double value) {
        _values.put(key, value);
    }

    @Override
    public void set(String key, int value) {
        _values.put(key, value);
    }

    @Override
    public void set(String key, float value) {
        _values.put(key, value);
    }

    @Override
    public void set(String key, long value) {
        _values.put(key, value);
    }

    @Override
    public void set(String key, boolean value) {
        _values.put(key, value);
    }

    @Override
    public void set(String key, String[] value) {
        _values.put(key, value);
    }

    @Override
    public String get(String key, String defaultValue) {
        return get(key, defaultValue, String.class);
    }

    @Override
    public double get(String key, double defaultValue) {
        return get(key, defaultValue, Double.class);
    }

    @Override
    public int get(String key, int defaultValue) {
        return get(key, defaultValue, Integer.class);
    }

    @Override
    public float get(String key, float defaultValue) {
        return get(key, defaultValue, Float.class);
    }

    @Override
    public long get(String key, long defaultValue) {
        return get(key, defaultValue, Long.class);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return get(key, defaultValue, Boolean.class);
    }

    @Override
    public String[] get(String key, String[] defaultValue) {
        return get(key, defaultValue, String[].class);
    }

    @Override
    public void remove(String key) {
        _values.remove(key);
    }

    @Override
    public Set<String> getKeys() {
        return new TreeSet<String>(_values.keySet());
    }

    private <T> T get(String key, T defaultValue, Class<T> type) {
        Object value = _values.get(key);
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    /**
     * One key=value line per key, in key order.
     */
    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, Object> entry : _values.entrySet()) {
            Object value = entry.getValue();
            text.append(entry.getKey()).append('=')
                    .append(value instanceof String[] ? Arrays.toString((String[]) value) : value).append('\n');
        }
        return text.toString();
    }
}

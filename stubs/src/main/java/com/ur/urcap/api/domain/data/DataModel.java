// Stand-in for the URCap API type that Polyscope supplies at run time: only what this library uses.
package com.ur.urcap.api.domain.data;

import java.util.Set;

public interface DataModel {

    void set(String key, String value);

    void set(String key, double value);

    void set(String key, int value);

    void set(String key, float value);

    void set(String key, long value);

    void set(String key, boolean value);

    void set(String key, String[] value);

    String get(String key, String defaultValue);

    double get(String key, double defaultValue);

    int get(String key, int defaultValue);

    float get(String key, float defaultValue);

    long get(String key, long defaultValue);

    boolean get(String key, boolean defaultValue);

    String[] get(String key, String[] defaultValue);

    void remove(String key);

    Set<String> getKeys();
}

package com.albevan.ur.urcap.data;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the serializer can read it by reflection. It takes precedence over
 * JsonProperty and the field name.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DataModelKeyName {

    /**
     * Value is used as key name for the data model
     */
    String value();
}

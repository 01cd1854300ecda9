/*
 * A Guice binding annotation, kept at runtime, that qualifies fields and parameters so they
 * receive a separately bound instance.
 */
package com.albevan.ur.urcap.program;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface Program {

}

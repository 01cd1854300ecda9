/*
 * Runtime binding annotation for fields and parameters. It keys a Guice binding apart from an
 * unannotated binding of the same type.
 */
package com.albevan.ur.urcap.installation;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface Installation {
}

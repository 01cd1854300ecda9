/*
 * Runtime scope annotation for types and methods that the node and view modules map to their own
 * SingletonScope through SingletonByAnnotationModule.
 */
package com.albevan.ur.urcap.guice;

import com.google.inject.ScopeAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE, ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@ScopeAnnotation
public @interface NodeContributionSingleton {
}

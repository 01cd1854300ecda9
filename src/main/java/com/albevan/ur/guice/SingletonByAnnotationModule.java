package com.albevan.ur.guice;

import com.google.inject.AbstractModule;
import com.google.inject.internal.SingletonScope;

import java.lang.annotation.Annotation;

/**
 * Creates a module for binding classes to a singleton scope using an annotation as identifier
 * @param <TAnnotation> Type of the annotation
 */
public class SingletonByAnnotationModule<TAnnotation extends Annotation> extends AbstractModule {

    /**
     * One scope instance is held per module, and every class carrying the annotation is bound
     * through it, so each such class is created once and then reused.
     */
    private final SingletonScope _singletonScope;
    private final Class<? extends Annotation> _annotationClass;

    /**
     * Initializes the module
     * @param singletonScope SingletonScope instance to use for binding
     * @param annotationClass Type of the annotation used to identify classes
     */
    public SingletonByAnnotationModule(SingletonScope singletonScope, Class<TAnnotation> annotationClass) {
        _singletonScope = singletonScope;
        _annotationClass = annotationClass;
    }

    /**
     * Initializes the module
     * @param annotationClass Type of the annotation used to identify classes
     */
    public SingletonByAnnotationModule(Class<TAnnotation> annotationClass) {
        // Each module built this way gets its own new scope instance.
        this(new SingletonScope(), annotationClass);
    }

    /**
     * Configures classes bindings to the singleton scope
     */
    @Override
    protected void configure() {
        // Maps the annotation to the scope. Classes marked with it are then singletons without a
        // separate binding.
        bindScope(_annotationClass, _singletonScope);
    }
}

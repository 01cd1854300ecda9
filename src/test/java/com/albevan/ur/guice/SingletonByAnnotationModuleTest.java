/*
 * Checks that SingletonByAnnotationModule, given NodeContributionSingleton, makes each class
 * carrying that annotation one instance per injector. Repeated requests to one injector share an
 * instance, while two separately created injectors each make their own.
 */
package com.albevan.ur.guice;

import com.albevan.ur.urcap.guice.NodeContributionSingleton;
import com.google.inject.Guice;
import com.google.inject.Injector;

import org.junit.Test;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class SingletonByAnnotationModuleTest {

    /**
     * Carries the marker the module is given, so the module alone sets its scope.
     */
    @NodeContributionSingleton
    public static class Scoped {
    }

    @Test
    public void annotatedClassIsOneInstancePerInjector() {
        Injector injector = Guice.createInjector(new SingletonByAnnotationModule<NodeContributionSingleton>(NodeContributionSingleton.class));
        Injector other = Guice.createInjector(new SingletonByAnnotationModule<NodeContributionSingleton>(NodeContributionSingleton.class));

        assertSame(injector.getInstance(Scoped.class), injector.getInstance(Scoped.class));
        assertNotSame(injector.getInstance(Scoped.class), other.getInstance(Scoped.class));
    }
}

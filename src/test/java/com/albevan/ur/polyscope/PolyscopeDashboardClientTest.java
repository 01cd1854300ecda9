/*
 * Tests PolyscopeDashboardClient against a real socket on the local machine, taking the client
 * from a Guice injector with the default SocketFactory and a single-thread executor bound. One
 * test starts DashboardServerStandIn and expects the future from getLoadedProgram to hold its
 * reply line. The other starts no server and expects the future to fail with the connection error.
 */
package com.albevan.ur.polyscope;

import com.albevan.ur.standin.DashboardServerStandIn;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;

import org.junit.After;
import org.junit.Test;

import java.net.ConnectException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PolyscopeDashboardClientTest {

    private final ListeningExecutorService _executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
    private final PolyscopeDashboardClient _client = Guice.createInjector(new AbstractModule() {
        @Override
        protected void configure() {
            bind(SocketFactory.class).toInstance(SocketFactory.getDefault());
            bind(ListeningExecutorService.class).toInstance(_executor);
        }
    }).getInstance(PolyscopeDashboardClient.class);

    @After
    public void stopExecutor() {
        // JUnit builds a new test instance, and so a new executor, for each test method; shutting
        // it down afterwards stops that worker rather than leaving one thread per test.
        _executor.shutdownNow();
    }

    @Test
    public void getLoadedProgramCompletesWithTheServerReply() throws Exception {
        DashboardServerStandIn server = new DashboardServerStandIn("/programs/demo.urp").start();
        try {
            // The server sends a greeting line before this answer, so the client's result is the
            // reply to its command, not the first line it receives.
            assertEquals("Loaded program: /programs/demo.urp", _client.getLoadedProgram().get(10, TimeUnit.SECONDS));
        } finally {
            server.close();
        }
    }

    @Test
    public void closedPortFailsTheFuture() throws Exception {
        // With nothing listening on port 29999 the connection is refused, and the error arrives
        // through the future as an ExecutionException rather than from getLoadedProgram itself.
        try {
            _client.getLoadedProgram().get(10, TimeUnit.SECONDS);
            fail();
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof ConnectException);
        }
    }
}

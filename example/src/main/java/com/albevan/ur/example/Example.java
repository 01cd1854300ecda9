/*
 * Runs one program node end to end. A Guice injector bound with a socket factory and a
 * single-thread executor backs ExampleService, which builds an ExampleContribution over a
 * MemoryDataModel through PolyscopeStandIn. The contribution writes a Settings object into its
 * data model and reads it back through the injected UndoRedoDataModelSerializer, printing both the
 * model and the rebuilt values. The same injector then supplies a PolyscopeDashboardClient, which
 * asks the DashboardServerStandIn started beforehand for its loaded program, and a platform
 * detector. The finally block closes the server and shuts down the executor whether or not a step
 * fails.
 */
package com.albevan.ur.example;

import com.albevan.ur.platformDetection.UniversalRobotPlatformDetector;
import com.albevan.ur.polyscope.PolyscopeDashboardClient;
import com.albevan.ur.standin.DashboardServerStandIn;
import com.albevan.ur.standin.MemoryDataModel;
import com.albevan.ur.standin.PolyscopeStandIn;
import com.albevan.ur.urcap.data.DataModelSerializationException;
import com.albevan.ur.urcap.program.guice.swing.GuiceSwingProgramNodeService;
import com.albevan.ur.urcap.undoredo.UndoRedoDataModelSerializer;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.data.DataModel;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.net.SocketFactory;

/**
 * Uses the library as a URCap would; the stand-ins in stubs/ play Polyscope's part.
 */
public class Example {

    /**
     * Nested object held in Settings; its fields are stored and read back with the rest of
     * Settings. It is static so it has the no-argument constructor that deserialization needs,
     * which an inner class bound to an Example instance would lack.
     */
    public static class Tool {
        public String model;
        public double weight;
    }

    /**
     * Value written to and read from the node's data model: a string, a nested Tool and a map, the
     * same kinds of field the serializer tests cover.
     */
    public static class Settings {
        public String name;
        public Tool tool;
        public Map<String, Double> speeds;
    }

    /**
     * Empty view; the service creates it, and main passes the result of createView on to
     * createNode.
     */
    public static class ExampleView implements SwingProgramNodeView<ExampleContribution> {
    }

    /**
     * Node contribution built by the node's own injector, which supplies the DataModel given to
     * createNode and a serializer that records each write as an undoable change.
     */
    public static class ExampleContribution implements ProgramNodeContribution {

        private final DataModel _dataModel;
        private final UndoRedoDataModelSerializer _serializer;

        @Inject
        public ExampleContribution(DataModel dataModel, UndoRedoDataModelSerializer serializer) {
            _dataModel = dataModel;
            _serializer = serializer;
        }

        @Override
        public void openView() {
        }

        @Override
        public void closeView() {
        }

        /**
         * Writes the stored fields of settings into the node's model as one recorded change; each
         * further call records another change.
         */
        public void store(Settings settings) throws Exception {
            _serializer.serialize(_dataModel, settings);
        }

        /**
         * Builds a new Settings from the model's keys; reading records no change.
         */
        public Settings load() throws DataModelSerializationException {
            return _serializer.deserialize(_dataModel, Settings.class);
        }
    }

    /**
     * Program node service rooted at the application injector; each node it creates gets its own
     * injector that still sees the root bindings.
     */
    public static class ExampleService extends GuiceSwingProgramNodeService<ExampleContribution, ExampleView> {

        public ExampleService(Injector injector) {
            super(injector, ExampleContribution.class, ExampleView.class);
        }
    }

    public static void main(String[] args) throws Exception {
        // Backs the ListeningExecutorService binding; its default thread factory makes a
        // non-daemon thread, so the shutdown in finally is what lets the process exit.
        final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newSingleThreadExecutor());
        Injector injector = Guice.createInjector(new AbstractModule() {
            @Override
            protected void configure() {
                // Both bindings are supplied wherever this code obtains a PolyscopeDashboardClient
                // from an injector.
                bind(SocketFactory.class).toInstance(SocketFactory.getDefault());
                bind(ListeningExecutorService.class).toInstance(executor);
            }
        });
        PolyscopeStandIn polyscope = new PolyscopeStandIn();
        MemoryDataModel dataModel = new MemoryDataModel();
        // Listens on loopback port 29999 and answers "get loaded program" with "Loaded program:
        // /programs/example.urp". It must be running before the client request below, or that
        // request's future fails with a connection error.
        DashboardServerStandIn dashboardServer = new DashboardServerStandIn("/programs/example.urp").start();
        try {
            ExampleService service = new ExampleService(injector);
            // dataModel becomes the node's DataModel, so it is the object store() writes into and
            // the print below shows; the last argument is passed as null, as the service tests
            // also do.
            ExampleContribution contribution = service.createNode(polyscope, service.createView(polyscope), dataModel, null);

            Settings settings = new Settings();
            settings.name = "pick";
            settings.tool = new Tool();
            settings.tool.model = "gripper";
            settings.tool.weight = 1.5;
            settings.speeds = new TreeMap<String, Double>();
            settings.speeds.put("approach", 0.25);
            settings.speeds.put("retract", 0.5);
            contribution.store(settings);
            // The serializer tests show the key layout for similar fields: nested fields and map
            // entries sit under dotted keys such as tool.model and speeds.approach, and the map's
            // key names are listed under speeds.KEYS.
            System.out.print("DataModel holds:\n" + dataModel);

            Settings loaded = contribution.load();
            // Copying speeds into a TreeMap prints approach before retract, whatever map type
            // load() produced.
            System.out.println("Read back: name=" + loaded.name + ", tool=" + loaded.tool.model + " " + loaded.tool.weight
                    + " kg, speeds=" + new TreeMap<String, Double>(loaded.speeds));

            PolyscopeDashboardClient dashboardClient = injector.getInstance(PolyscopeDashboardClient.class);
            // The future completes with the server's reply line. get waits at most 10 seconds and
            // throws TimeoutException if no reply arrives in that time.
            System.out.println("Dashboard: " + dashboardClient.getLoadedProgram().get(10, TimeUnit.SECONDS));
            // The detector's answer depends on the os.version and simulator system properties of
            // this JVM, as its test shows.
            System.out.println("Platform: " + injector.getInstance(UniversalRobotPlatformDetector.class).getPlatform());
        } finally {
            // Closing the server socket ends its accept loop; shutting the executor down lets its
            // worker thread finish.
            dashboardServer.close();
            executor.shutdown();
        }
    }
}

/*
 * Exercises the four Guice node services (program and installation, plain and Swing) against one
 * root injector that binds only two qualified strings. A single Contribution class serves every
 * service and keeps the injector that built it, so each test can ask that injector which APIs,
 * views and per-node objects it resolves. PolyscopeStandIn supplies the APIs and returns an undo
 * manager that counts recorded changes in _recorded. Program-node tests check that two nodes never
 * share a PerNode, while the Swing installation test checks that nodes built with the same view do
 * share one.
 */
package com.albevan.ur.urcap;

import com.albevan.ur.standin.ImmediateUndoRedoManager;
import com.albevan.ur.standin.MemoryDataModel;
import com.albevan.ur.standin.PolyscopeStandIn;
import com.albevan.ur.urcap.guice.NodeContributionSingleton;
import com.albevan.ur.urcap.installation.Installation;
import com.albevan.ur.urcap.installation.guice.GuiceInstallationNodeService;
import com.albevan.ur.urcap.installation.guice.swing.GuiceSwingInstallationNodeService;
import com.albevan.ur.urcap.program.Program;
import com.albevan.ur.urcap.program.guice.GuiceProgramNodeService;
import com.albevan.ur.urcap.program.guice.swing.GuiceSwingProgramNodeService;
import com.albevan.ur.urcap.undoredo.ChangesRecorder;
import com.albevan.ur.urcap.undoredo.UndoRedoDataModelSerializer;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.ur.urcap.api.contribution.InstallationNodeContribution;
import com.ur.urcap.api.contribution.ProgramNodeContribution;
import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.installation.swing.SwingInstallationNodeView;
import com.ur.urcap.api.contribution.program.ContributionConfiguration;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.contribution.program.swing.SwingProgramNodeView;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.data.DataModel;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.undoredo.UndoableChanges;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;

import org.junit.Test;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

public class GuiceNodeServicesTest {

    /**
     * Marked per node, so it is a single instance within one node's scope and a different one in
     * every other scope.
     */
    @NodeContributionSingleton
    public static class PerNode {
    }

    /**
     * Implements both contribution interfaces so program and installation services can all create
     * it; its fields expose what the node's injector supplied.
     */
    public static class Contribution implements ProgramNodeContribution, InstallationNodeContribution {
        final Injector _injector;
        final DataModel _dataModel;
        final PerNode _perNode;
        final String _qualified;

        /**
         * Guice binds Injector to the injector doing the construction, so _injector is the node's
         * own injector. The two qualified strings exist only in _root, so receiving them shows the
         * node's injector sees the root bindings.
         */
        @Inject
        public Contribution(Injector injector, DataModel dataModel, PerNode perNode, PerNode samePerNode,
                            @Program String program, @Installation String installation) {
            _injector = injector;
            _dataModel = dataModel;
            _perNode = perNode;
            // Two requests for PerNode within one construction must give one instance; otherwise
            // the assertion throws and node creation fails.
            assertSame(perNode, samePerNode);
            _qualified = program + "/" + installation;
        }

        @Override
        public void openView() {
        }

        @Override
        public void closeView() {
        }
    }

    /**
     * Plain program view; createView must hand it the URCapAPI object it was called with as its
     * ViewAPIProvider.
     */
    public static class ProgramView implements SwingProgramNodeView<Contribution> {
        final ViewAPIProvider _viewAPIProvider;

        @Inject
        public ProgramView(ViewAPIProvider viewAPIProvider) {
            _viewAPIProvider = viewAPIProvider;
        }
    }

    /**
     * Carries the same per-node marker as PerNode; the installation test checks that the node
     * injector returns the exact view passed to createInstallationNode.
     */
    @NodeContributionSingleton
    public static class InstallationView implements SwingInstallationNodeView<Contribution> {
        final ViewAPIProvider _viewAPIProvider;

        @Inject
        public InstallationView(ViewAPIProvider viewAPIProvider) {
            _viewAPIProvider = viewAPIProvider;
        }
    }

    /**
     * Root for every service in this class; because it binds nothing but these strings, every API
     * a node resolves must come from the service.
     */
    private final Injector _root = Guice.createInjector(new AbstractModule() {
        @Override
        protected void configure() {
            bind(String.class).annotatedWith(Program.class).toInstance("program");
            bind(String.class).annotatedWith(Installation.class).toInstance("installation");
        }
    });
    /**
     * Counts recordChanges calls that reach the undo manager; the Swing program test expects
     * exactly one.
     */
    private int _recorded;
    private final PolyscopeStandIn _polyscope = new PolyscopeStandIn() {
        // Counts each call, then passes the changes on unchanged to the superclass.
        private final UndoRedoManager _undoRedoManager = new ImmediateUndoRedoManager() {
            @Override
            public void recordChanges(UndoableChanges changes) {
                _recorded++;
                super.recordChanges(changes);
            }
        };

        @Override
        public UndoRedoManager getUndoRedoManager() {
            return _undoRedoManager;
        }
    };
    /**
     * Model of the first node in each test; every second node gets a fresh MemoryDataModel, so
     * assertNode can tell the two apart.
     */
    private final DataModel _dataModel = new MemoryDataModel();

    @Test
    public void programNodeServiceBuildsEachNodeInItsOwnInjector() {
        GuiceProgramNodeService<Contribution> service = new GuiceProgramNodeService<Contribution>(_root, Contribution.class) { };

        Contribution contribution = service.createNode(_polyscope, _dataModel);

        // The second node shares _polyscope but has its own model; assertNode checks that the
        // first node kept _dataModel and that the two PerNode instances differ.
        assertNode(contribution, service.createNode(_polyscope, new MemoryDataModel()));
        // The node injector resolves URCapAPI to the exact object passed to createNode.
        assertSame(_polyscope, contribution._injector.getInstance(URCapAPI.class));
    }

    @Test
    public void installationNodeServiceBuildsEachNodeInItsOwnInjector() {
        GuiceInstallationNodeService<Contribution> service = new GuiceInstallationNodeService<Contribution>(_root, Contribution.class) { };

        Contribution contribution = service.createInstallationNode(_polyscope, _dataModel);

        assertNode(contribution, service.createInstallationNode(_polyscope, new MemoryDataModel()));
        assertSame(_polyscope, contribution._injector.getInstance(URCapAPI.class));
    }

    @Test
    public void swingProgramNodeServiceGivesTheViewAndTheProgramAPIs() throws Exception {
        GuiceSwingProgramNodeService<Contribution, ProgramView> service =
                new GuiceSwingProgramNodeService<Contribution, ProgramView>(_root, Contribution.class, ProgramView.class) { };
        // Both flags start true, so the two assertFalse calls prove configureContribution called
        // each setter with false instead of leaving it alone.
        final boolean[] configured = {true, true};
        service.configureContribution(new ContributionConfiguration() {
            @Override
            public void setDeprecated(boolean deprecated) {
                configured[0] = deprecated;
            }

            @Override
            public void setChildrenAllowed(boolean childrenAllowed) {
                configured[1] = childrenAllowed;
            }
        });
        assertFalse(configured[0]);
        assertFalse(configured[1]);

        ProgramView view = service.createView(_polyscope);
        // Passing the view built just above ties the node to it; the last argument is left null.
        Contribution contribution = service.createNode(_polyscope, view, _dataModel, null);

        assertSame(_polyscope, view._viewAPIProvider);
        // Even with the same view, a second program node gets its own PerNode; the Swing
        // installation test below expects the opposite.
        assertNode(contribution, service.createNode(_polyscope, view, new MemoryDataModel(), null));
        Injector injector = contribution._injector;
        // The node injector hands back the view instance given to createNode, not a newly built
        // one.
        assertSame(view, injector.getInstance(ProgramView.class));
        assertApis(injector);
        // Besides the shared APIs, a program node resolves the program-side API objects, each
        // being _polyscope itself or what its getter returns.
        assertSame(_polyscope, injector.getInstance(ProgramAPIProvider.class));
        assertSame(_polyscope, injector.getInstance(ProgramAPI.class));
        assertSame(_polyscope.getProgramModel(), injector.getInstance(ProgramModel.class));
        assertSame(_polyscope.getUndoRedoManager(), injector.getInstance(UndoRedoManager.class));
        // The serializer can be built from what the node injector offers.
        assertNotNull(injector.getInstance(UndoRedoDataModelSerializer.class));
        // ChangesRecorder returns whatever the callable returns, and the call passes through the
        // node's undo manager exactly once, which the counter confirms.
        assertEquals("done", injector.getInstance(ChangesRecorder.class).recordChanges(new Callable<String>() {
            @Override
            public String call() {
                return "done";
            }
        }));
        assertEquals(1, _recorded);
    }

    @Test
    public void swingInstallationNodeServiceSharesTheViewScopeWithItsContributions() {
        GuiceSwingInstallationNodeService<Contribution, InstallationView> service =
                new GuiceSwingInstallationNodeService<Contribution, InstallationView>(_root, Contribution.class, InstallationView.class) { };

        InstallationView view = service.createView(_polyscope);
        Contribution contribution = service.createInstallationNode(_polyscope, view, _dataModel, null);

        assertSame(_polyscope, view._viewAPIProvider);
        // The installation node also receives the model passed to createInstallationNode.
        assertSame(_dataModel, contribution._dataModel);
        Injector injector = contribution._injector;
        assertSame(view, injector.getInstance(InstallationView.class));
        // A second node created with the same view gets the same PerNode, so for Swing
        // installation nodes the per-node scope follows the view rather than each create call.
        assertSame(contribution._perNode, service.createInstallationNode(_polyscope, view, new MemoryDataModel(), null)._perNode);
        assertApis(injector);
        assertSame(_polyscope, injector.getInstance(InstallationAPIProvider.class));
        assertSame(_polyscope, injector.getInstance(InstallationAPI.class));
        assertSame(_polyscope.getFunctionModel(), injector.getInstance(FunctionModel.class));

        // A new view opens a new scope: its node resolves that view and gets a PerNode of its own.
        InstallationView otherView = service.createView(_polyscope);
        Contribution other = service.createInstallationNode(_polyscope, otherView, new MemoryDataModel(), null);
        assertNotSame(view, otherView);
        assertSame(otherView, other._injector.getInstance(InstallationView.class));
        assertNotSame(contribution._perNode, other._perNode);
    }

    /**
     * Shared checks for the first three tests. otherNode must be a separate node scope, and
     * "program/installation" shows that both root strings reached the constructor.
     */
    private void assertNode(Contribution contribution, Contribution otherNode) {
        assertSame(_dataModel, contribution._dataModel);
        assertNotSame(contribution._perNode, otherNode._perNode);
        assertEquals("program/installation", contribution._qualified);
    }

    /**
     * APIs that every node type resolves, each checked to be _polyscope itself or the object its
     * getter returns.
     */
    private void assertApis(Injector injector) {
        assertSame(_polyscope, injector.getInstance(SystemAPI.class));
        assertSame(_polyscope.getSoftwareVersion(), injector.getInstance(SoftwareVersion.class));
        assertSame(_polyscope.getSystemSettings(), injector.getInstance(SystemSettings.class));
        assertSame(_polyscope.getRobotModel(), injector.getInstance(RobotModel.class));
        assertSame(_polyscope, injector.getInstance(UserInterfaceAPI.class));
        assertSame(_polyscope.getUserInteraction(), injector.getInstance(UserInteraction.class));
    }
}

// Stand-in for the Polyscope side that hands a URCap its APIs: every getter returns an object.
package com.albevan.ur.standin;

import com.ur.urcap.api.contribution.ViewAPIProvider;
import com.ur.urcap.api.contribution.installation.InstallationAPIProvider;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.InstallationAPI;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.SoftwareVersion;
import com.ur.urcap.api.domain.SystemAPI;
import com.ur.urcap.api.domain.URCapAPI;
import com.ur.urcap.api.domain.UserInterfaceAPI;
import com.ur.urcap.api.domain.function.FunctionModel;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.robot.RobotModel;
import com.ur.urcap.api.domain.system.SystemSettings;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;
import com.ur.urcap.api.domain.userinteraction.UserInteraction;

public class PolyscopeStandIn implements URCapAPI, ViewAPIProvider, ProgramAPIProvider, InstallationAPIProvider,
        SystemAPI, UserInterfaceAPI, ProgramAPI, InstallationAPI {

    /**
     * These models are empty objects, so they give none of the version, settings, robot, program
     * or function data that Polyscope supplies.
     */
    private final SoftwareVersion _softwareVersion = new SoftwareVersion() { };
    private final SystemSettings _systemSettings = new SystemSettings() { };
    private final RobotModel _robotModel = new RobotModel() { };
    private final UserInteraction _userInteraction = new UserInteraction() { };
    private final ProgramModel _programModel = new ProgramModel() { };
    private final FunctionModel _functionModel = new FunctionModel() { };
    /**
     * Recorded changes run at once and are not kept, so nothing here can be undone, unlike
     * Polyscope's manager.
     */
    private final UndoRedoManager _undoRedoManager = new ImmediateUndoRedoManager();

    @Override
    public SystemAPI getSystemAPI() {
        return this;
    }

    @Override
    public UserInterfaceAPI getUserInterfaceAPI() {
        return this;
    }

    @Override
    public ProgramAPI getProgramAPI() {
        return this;
    }

    @Override
    public InstallationAPI getInstallationAPI() {
        return this;
    }

    @Override
    public SoftwareVersion getSoftwareVersion() {
        return _softwareVersion;
    }

    @Override
    public SystemSettings getSystemSettings() {
        return _systemSettings;
    }

    @Override
    public RobotModel getRobotModel() {
        return _robotModel;
    }

    @Override
    public UserInteraction getUserInteraction() {
        return _userInteraction;
    }

    @Override
    public ProgramModel getProgramModel() {
        return _programModel;
    }

    @Override
    public UndoRedoManager getUndoRedoManager() {
        return _undoRedoManager;
    }

    @Override
    public FunctionModel getFunctionModel() {
        return _functionModel;
    }
}

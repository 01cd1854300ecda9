/*
 * Guice module that exposes a ProgramAPIProvider and the services reached through it: the provider
 * itself, system and user-interface APIs via their own modules, and the ProgramAPI with its
 * program model and undo/redo manager.
 */
package com.albevan.ur.urcap.program.guice.swing;

import com.google.inject.AbstractModule;
import com.albevan.ur.urcap.guice.swing.SystemAPIModule;
import com.albevan.ur.urcap.guice.swing.UserInterfaceAPIModule;
import com.ur.urcap.api.contribution.program.ProgramAPIProvider;
import com.ur.urcap.api.domain.ProgramAPI;
import com.ur.urcap.api.domain.program.ProgramModel;
import com.ur.urcap.api.domain.undoredo.UndoRedoManager;

public class ProgramApiProviderModule extends AbstractModule {

	private final ProgramAPIProvider _programApiProvider;

	public ProgramApiProviderModule(ProgramAPIProvider programApiProvider) {
		_programApiProvider = programApiProvider;
	}

	@Override
	protected void configure() {
		bind(ProgramAPIProvider.class).toInstance(_programApiProvider);
		// Each getter is called once while the module is configured, and the results are bound as
		// fixed instances.
		install(new SystemAPIModule(_programApiProvider.getSystemAPI()));
		install(new UserInterfaceAPIModule(_programApiProvider.getUserInterfaceAPI()));
		configureProgramAPI(_programApiProvider.getProgramAPI());
	}

	/**
	 * Binds the ProgramAPI and the program model and undo/redo manager taken from it, so each can
	 * be injected directly.
	 */
	private void configureProgramAPI(ProgramAPI programApi) {
		bind(ProgramAPI.class).toInstance(programApi);
		bind(ProgramModel.class).toInstance(programApi.getProgramModel());
		bind(UndoRedoManager.class).toInstance(programApi.getUndoRedoManager());
	}

}

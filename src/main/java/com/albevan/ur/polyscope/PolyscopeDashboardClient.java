/*
 * Exposes dashboard queries as futures; getLoadedProgram sends one fixed command and yields the
 * server's single reply line.
 */
package com.albevan.ur.polyscope;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.inject.Inject;

public class PolyscopeDashboardClient {

    private static final String GET_LOADED_PROGRAM_COMMAND = "get loaded program";
    private final PolyscopeDashboardProtocol _polyscopeDashboardProtocol;

    @Inject
    public PolyscopeDashboardClient(PolyscopeDashboardProtocol polyscopeDashboardProtocol) {
        _polyscopeDashboardProtocol = polyscopeDashboardProtocol;
    }

    /**
     * Completes on the protocol's executor; connection or I/O failures surface only when the
     * future is read.
     */
    public ListenableFuture<String> getLoadedProgram() {
        return _polyscopeDashboardProtocol.queryCommand(GET_LOADED_PROGRAM_COMMAND);
    }
}

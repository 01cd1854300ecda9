/*
 * Sends one text command to the dashboard server and returns its one-line reply asynchronously.
 * queryCommand hands the work to the injected executor. Each call opens its own socket to the
 * configured address, reads and discards the greeting line, writes the command, reads one reply
 * line and always closes the socket. The socket factory and logger come from injection, so tests
 * can substitute them.
 */
package com.albevan.ur.polyscope;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.concurrent.Callable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.SocketFactory;

class PolyscopeDashboardProtocol {

    private static final int POLYSCOPE_DASHBOARD_SERVER_PORT = 29999;

    private final SocketFactory _socketFactory;
    private final Logger _logger;
    private final ListeningExecutorService _listeningExecutorService;

    /**
     * Guice sets this only when a String named "ur.polyscope.ip.address" is bound; otherwise the
     * localhost default stays.
     */
    @Inject(optional = true)
    @Named("ur.polyscope.ip.address")
    private String dashboardServerIpAddress = "localhost";


    @Inject
    PolyscopeDashboardProtocol(SocketFactory socketFactory, ListeningExecutorService listeningExecutorService, Logger logger) {
        _socketFactory = socketFactory;
        _listeningExecutorService = listeningExecutorService;
        _logger = logger;
    }

    ListenableFuture<String> queryCommand(final String command) {
        // Exceptions thrown while querying complete the returned future exceptionally rather than
        // reaching the caller here.
        return _listeningExecutorService.submit(new Callable<String>() {
            @Override
            public String call() throws Exception {
                return queryCommandSynchronously(command);
            }
        });
    }

    private String queryCommandSynchronously(String command) throws IOException {
        Socket socket = null;

        try {
            socket = _socketFactory.createSocket(dashboardServerIpAddress, POLYSCOPE_DASHBOARD_SERVER_PORT);

            // The greeting must be consumed first, or the response read would return it instead of
            // the command's reply.
            receiveGreetings(socket);

            writeCommand(socket, command);

            return readResponse(socket);
        }
        finally {
            closeSocket(socket);
        }
    }

    private void receiveGreetings(Socket socket) throws IOException {
        InputStream inputStream = socket.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        bufferedReader.readLine();
    }

    private void writeCommand(Socket socket, String command) throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        // Auto-flush makes println send the command at once, before the reply is awaited.
        PrintWriter printWriter = new PrintWriter(outputStream, true /*auto flush*/);

        printWriter.println(command);
    }

    private String readResponse(Socket socket) throws IOException {
        InputStream inputStream = socket.getInputStream();
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        // Returns null if the server closes the connection before sending a line.
        return bufferedReader.readLine();
    }

    private void closeSocket(Socket socket) {
        // The socket stays null when createSocket threw, so there is nothing to close.
        if(socket == null) {
            return;
        }

        try {
            socket.close();
        }
        catch (IOException e) {
            // A close failure is only logged, so it cannot replace the result or the original
            // exception.
            _logger.log(Level.WARNING, "Unable to close socket", e);
        }
    }
}

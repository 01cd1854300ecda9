// Stand-in for Polyscope's dashboard server: on the loopback address, port 29999, it greets each
// connection, answers one command line and closes the connection.
package com.albevan.ur.standin;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class DashboardServerStandIn implements Closeable {

    public static final int PORT = 29999;

    private final ServerSocket _serverSocket;
    private final String _loadedProgram;

    /**
     * @param loadedProgram path of the loaded program, or null when none is loaded
     */
    public DashboardServerStandIn(String loadedProgram) throws IOException {
        _loadedProgram = loadedProgram;
        _serverSocket = new ServerSocket(PORT, 50, InetAddress.getLoopbackAddress());
    }

    /**
     * Serves on a daemon thread, for a caller in the same process.
     */
    public DashboardServerStandIn start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "dashboard-server-stand-in");
        thread.setDaemon(true);
        thread.start();
        return this;
    }

    /**
     * Answers connections one at a time until closed.
     */
    public void serve() {
        while (!_serverSocket.isClosed()) {
            try (Socket socket = _serverSocket.accept()) {
                answer(socket);
            } catch (IOException e) {
                if (!_serverSocket.isClosed()) {
                    System.err.println("Dashboard server stand-in: " + e);
                }
            }
        }
    }

    private void answer(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
        PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
        writer.println("Connected: dashboard server stand-in");
        String command = reader.readLine();
        if ("get loaded program".equals(command)) {
            writer.println(_loadedProgram != null ? "Loaded program: " + _loadedProgram : "No program loaded");
        } else {
            writer.println("Unknown command: " + command);
        }
    }

    @Override
    public void close() throws IOException {
        _serverSocket.close();
    }

    /**
     * Usage: DashboardServerStandIn [path of the loaded program]
     */
    public static void main(String[] args) throws IOException {
        new DashboardServerStandIn(args.length > 0 ? args[0] : null).serve();
    }
}

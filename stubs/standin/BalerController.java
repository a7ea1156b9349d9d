package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the baler's Wi-Fi controller (a device): a TCP server on this machine's controller
 * port 8899. It sends the app what it is given and prints every byte the app sends.
 *
 * <p>Run alone, it sends the lines of the file given as its argument, or of standard input, each
 * as it is, once the app has connected.
 */
public class BalerController implements AutoCloseable {
    public static final int PORT = 8899;
    public final ServerSocket server;
    /** Every byte the app has sent, as text. */
    public final StringBuffer received = new StringBuffer();
    private Socket app;

    public BalerController(int port) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        Thread serving = new Thread(this::serve, "baler-controller");
        serving.setDaemon(true);
        serving.start();
    }

    private void serve() {
        try {
            while (true) {
                Socket socket = server.accept();
                synchronized (this) {
                    app = socket;
                    notifyAll();
                }
                InputStream in = socket.getInputStream();
                for (int b = in.read(); b != -1; b = in.read()) {
                    received.append((char) b);
                    System.out.print((char) b);
                    System.out.flush();
                }
            }
        } catch (IOException closed) {
            // the server was closed
        }
    }

    /** Sends the text to the app, once it has connected. */
    public synchronized void send(String text) throws IOException, InterruptedException {
        while (app == null) wait();
        app.getOutputStream().write(text.getBytes(StandardCharsets.ISO_8859_1));
        app.getOutputStream().flush();
    }

    @Override
    public synchronized void close() throws IOException {
        server.close();
        if (app != null) app.close();
    }

    public static void main(String[] args) throws Exception {
        BalerController controller = new BalerController(PORT);
        System.out.println("baler controller on port " + PORT);
        BufferedReader lines = args.length > 0
                ? Files.newBufferedReader(Paths.get(args[0]), StandardCharsets.ISO_8859_1)
                : new BufferedReader(new InputStreamReader(System.in, StandardCharsets.ISO_8859_1));
        for (String line = lines.readLine(); line != null; line = lines.readLine()) controller.send(line);
        Thread.currentThread().join();
    }
}

/*
 * Stand-in for the outside services that the message service calls, for runs on this machine
 * (the tests use Spring's MockRestServiceServer instead):
 * - the SMS gateway: POST /sms prints each SMS it gets as one line and answers 200;
 * - the user center: GET /users/<id> answers {"email":"..."} from stubs/users.properties (id=address),
 *   404 for an id that it does not hold.
 * Start: java stubs/StubServer.java [port]   (port 8181 unless one is given)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class StubServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", args.length > 0 ? Integer.parseInt(args[0]) : 8181), 0);
        server.createContext("/sms", exchange -> {
            System.out.println("SMS " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply(exchange, 200, "{}");
        });
        server.createContext("/users/", exchange -> {
            Properties users = new Properties();
            try (FileReader file = new FileReader("stubs/users.properties", StandardCharsets.UTF_8)) {
                users.load(file);
            }
            String email = users.getProperty(exchange.getRequestURI().getPath().substring("/users/".length()));
            reply(exchange, email == null ? 404 : 200, email == null ? "{}" : "{\"email\":\"" + email + "\"}");
        });
        server.start();
    }

    static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HexFormat;
import java.util.List;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * Stand-in for the two servers that Touch Smart Panel talks to and that cannot be had here,
 * both answering a RespostaWebService as JSON (codStatus 1 for ok, 0 for an error):
 * - the panel server: GET /mentor/rest/smartpanel/getPanels/{serial}, whose detalhes is the
 *   PainelBI's JSON text, made of the PDF files in the data folder's folder named after the
 *   serial (in name order) and of its painel.properties (tempoDuracao, tempoRecarregarInfo);
 * - the registration server: GET /mentor/rest/touch/dispositivos/registrarDispositivo/{hex of
 *   the device id}, whose detalhes is the hex of the TEMPRegistroDispositivos JSON, looked up
 *   in the data folder's devices.txt (device id, ipServidor, porta, numeroSerie a line).
 * JDK only. Run as: java stubs/server/PanelServer.java [port, 8889] [data folder, stubs/data]
 */
public class PanelServer {

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8889;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/mentor/rest/smartpanel/getPanels/",
                exchange -> answer(exchange, painel(data.resolve(lastSegment(exchange)))));
        server.createContext("/mentor/rest/touch/dispositivos/registrarDispositivo/",
                exchange -> answer(exchange, registro(data.resolve("devices.txt"), lastSegment(exchange))));
        server.start();
        System.out.println("PanelServer on 127.0.0.1:" + port + ", data in " + data.toAbsolutePath());
    }

    private static String lastSegment(HttpExchange exchange) {
        String path = exchange.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    private static String painel(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return resposta(0, "Painel não encontrado: " + folder.getFileName(), null);
        }
        Properties properties = new Properties();
        try (Reader reader = Files.newBufferedReader(folder.resolve("painel.properties"))) {
            properties.load(reader);
        }
        List<String> itens = new ArrayList<>();
        try (Stream<Path> files = Files.list(folder)) {
            for (Path pdf : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".pdf")).sorted()::iterator) {
                String name = pdf.getFileName().toString();
                itens.add("{\"descricao\":" + quote(name.substring(0, name.length() - 4))
                        + ",\"fileData\":\"" + Base64.getEncoder().encodeToString(Files.readAllBytes(pdf))
                        + "\",\"tempoDuracao\":" + Integer.parseInt(properties.getProperty("tempoDuracao").trim()) + "}");
            }
        }
        return resposta(1, "OK", "{\"tempoRecarregarInfo\":"
                + Long.parseLong(properties.getProperty("tempoRecarregarInfo").trim())
                + ",\"itens\":[" + String.join(",", itens) + "]}");
    }

    private static String registro(Path devices, String hex) throws IOException {
        String deviceId;
        try {
            deviceId = new String(HexFormat.of().parseHex(hex), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException ex) {
            deviceId = hex;
        }
        for (String line : Files.readAllLines(devices)) {
            String[] fields = line.trim().split("\\s+");
            if (fields.length == 4 && fields[0].equalsIgnoreCase(deviceId)) {
                String json = "{\"ipServidor\":" + quote(fields[1]) + ",\"porta\":" + Integer.parseInt(fields[2])
                        + ",\"numeroSerie\":" + quote(fields[3]) + "}";
                return resposta(1, "OK", HexFormat.of().formatHex(json.getBytes(StandardCharsets.UTF_8)));
            }
        }
        return resposta(0, "Dispositivo não cadastrado: " + deviceId, null);
    }

    private static String resposta(int codStatus, String mensagem, String detalhes) {
        return "{\"codStatus\":" + codStatus + ",\"mensagem\":" + quote(mensagem)
                + ",\"detalhes\":" + (detalhes == null ? "null" : quote(detalhes)) + "}";
    }

    private static String quote(String text) {
        StringBuilder quoted = new StringBuilder("\"");
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                quoted.append('\\').append(c);
            } else if (c < ' ') {
                quoted.append(String.format("\\u%04x", (int) c));
            } else {
                quoted.append(c);
            }
        }
        return quoted.append('"').toString();
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> "
                + json.substring(0, Math.min(json.length(), 100)));
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}

/*
 * Static helpers that call a JSON web service over HttpURLConnection, sending GET requests or POST
 * requests. Each raw call returns the whole response body as one string, and the typed overloads
 * pass that string through the shared lenient Gson to build the requested class. Object payloads
 * are first serialized with the same Gson, so POST callers can hand over either JSON text or a
 * plain object. Any status other than 200 and any I/O failure reach the caller as
 * ExceptionWebService.
 */
package com.fenrevio.touchsmartpanel.tools;

import com.fenrevio.touchsmartpanel.exceptions.ExceptionWebService;
import com.fenrevio.touchsmartpanel.util.UtilGson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.commons.codec.binary.Hex;

public abstract class ToolRESTWebServiceClient {

    public static <K> K createServiceGet(String endPoint, String path, Class<K> classe) throws ExceptionWebService {
        // Parses with the lenient Gson from UtilGson, so slightly malformed JSON is still
        // accepted.
        return UtilGson.defGson().fromJson(createServiceGet(endPoint, path), classe);
    }

    public static String createServiceGet(String endPoint, String path) throws ExceptionWebService {
        try {
            // Base and path are joined as given here, so the caller must supply the slash between
            // them.
            String endpoint = endPoint + path;
            URL url = new URL(endpoint);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("Accept", "application/json");

            // Only 200 counts as success, so other 2xx codes such as 201 also raise the exception,
            // with the code, message and URL in its text.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ExceptionWebService(conn.getResponseCode() + ": " + conn.getResponseMessage() + " -> " + endpoint);
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String retorno = "";
            String output;
            System.out.println("Output from Server .... \n");
            // readLine drops line terminators, so a body of several lines comes back as a single
            // line with no newlines.
            while ((output = br.readLine()) != null) {
                retorno += output;
            }

            conn.disconnect();
            return retorno;
        } catch (MalformedURLException e) {
            // MalformedURLException is a subclass of IOException, so both catches end the same
            // way.
            throw new ExceptionWebService(e);
        } catch (IOException e) {
            throw new ExceptionWebService(e);
        }
    }

    public static <K> K createServicePost(String endPoint, String path, String jsonData, Class<K> classe) throws ExceptionWebService {
        return UtilGson.defGson().fromJson(createServicePost(endPoint, path, jsonData), classe);
    }

    public static <K> K createServicePost(String endPoint, String path, Object data, Class<K> classe) throws ExceptionWebService {
        // The object is turned into JSON first and then sent through the String overload; a String
        // argument picks that overload directly instead.
        return createServicePost(endPoint, path, UtilGson.defGson().toJson(data), classe);
    }

    /**
     * Sets output mode, the POST method and the JSON content type; callers add any other headers.
     */
    private static HttpURLConnection initConnectionPOST(String url) throws MalformedURLException, ProtocolException, IOException {
        URL obj = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "application/json");
        return conn;
    }

    public static String createServicePost(String endPoint, String path, String jsonData) throws ExceptionWebService {
        try {

            // join base and path with exactly one slash between them
            String endpoint = (!endPoint.endsWith("/") ? endPoint + "/" : endPoint)
                    + (path.startsWith("/") ? path.substring(1) : path);
            HttpURLConnection conn = initConnectionPOST(endpoint);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Accept", "application/json");

            // the payload is sent hex-encoded
            OutputStream os = conn.getOutputStream();
            // Each byte of the JSON becomes two lowercase hex characters, so "{}" is sent as
            // "7b7d".
            os.write(Hex.encodeHexString(jsonData.getBytes()).getBytes());
            os.flush();

            // Reading the response code sends the request and waits for the reply.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new ExceptionWebService(conn.getResponseCode() + ": " + conn.getResponseMessage() + " -> " + endpoint);
            }

            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String retorno = "";
            String output;
            System.out.println("Output from Server .... \n");
            while ((output = br.readLine()) != null) {
                retorno += output;
            }

            conn.disconnect();
            return retorno;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            throw new ExceptionWebService(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new ExceptionWebService(e);
        }
    }

    public static String createServicePost(String endPoint, String path, Object data) throws ExceptionWebService {
        // Serializes the object with the shared Gson and returns the raw response body untouched.
        return createServicePost(endPoint, path, UtilGson.defGson().toJson(data));
    }

    private static String removerBarrasDuplicadas(String endpoint) {
        char[] chars = endpoint.toCharArray();
        String result = "";
        char anterior = '0';
        for (int i = 0; i < chars.length; i++) {
            if ((anterior != '/') || (anterior == '/' && chars[i] != anterior)) {
                result += chars[i];
            }
            anterior = chars[i];
        }
        return result;
    }
}

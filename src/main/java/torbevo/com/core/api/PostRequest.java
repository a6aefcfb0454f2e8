/*
 * Sends a POST and packs the reply into a NetworkParams. makeRequest writes the params as one
 * urlencoded body of known length, while uploadImage streams a caption part and then the file's
 * bytes in chunks between boundary lines. Both get their connection from openConnection, which a
 * subclass can override to add headers, then pass it to readResponse, which sets responseCode and
 * isSuccess and reads the body. An exception anywhere is caught and stored in the result with
 * isSuccess false, so callers check the result instead of catching, and an opened connection is
 * disconnected in the finally block.
 */
package torbevo.com.core.api;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the params as a form-encoded POST body, or a file and its caption as multipart/form-data,
 * through HttpURLConnection.
 */
public class PostRequest extends APICall {

    /**
     * Used for both the connect and the read timeout, in milliseconds, so each may take up to 30
     * seconds.
     */
    private static final int TIMEOUT = 30000;
    /**
     * Separates the multipart parts; by the multipart format it must not occur inside the caption
     * or the file bytes, since the body is split on it.
     */
    private static final String BOUNDARY = "----torbevoBoundary7MA4YWxk";
    /**
     * Multipart headers and boundary lines end with CRLF, as the multipart format requires.
     */
    private static final String LINE_END = "\r\n";

    public PostRequest(Context context) {
        super(context);
    }

    @Override
    public NetworkParams makeRequest(String url, Map<String, String> params) {
        NetworkParams result = new NetworkParams();
        HttpURLConnection connection = null;
        try {
            StringBuilder body = new StringBuilder();
            // A null map sends an empty body of length zero.
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Pairs are joined by '&' in the map's iteration order: {a=1, b="x y"} gives
                    // "a=1&b=x+y", because URLEncoder turns a space into '+'.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                    body.append('=');
                    // A null value is sent as an empty one.
                    body.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            // The length is taken from the UTF-8 bytes, not the string, because fixed-length mode
            // needs the byte count; "é" is one char but two bytes.
            byte[] bytes = body.toString().getBytes("UTF-8");

            connection = openConnection(url);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sends this exact Content-Length and streams the body without
            // buffering it, so exactly this many bytes must be written.
            connection.setFixedLengthStreamingMode(bytes.length);
            OutputStream out = connection.getOutputStream();
            out.write(bytes);
            out.close();

            // The body is written and its stream closed before the response is read.
            readResponse(connection, result);
        } catch (Exception e) {
            // If the failure comes before readResponse, responseCode and body are not set by this
            // method.
            result.exception = e;
            result.isSuccess = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Posts the file at imagePath as the "image" part and the caption as the "caption" part.
     */
    @Override
    public NetworkParams uploadImage(String url, String imagePath, String caption) {
        NetworkParams result = new NetworkParams();
        HttpURLConnection connection = null;
        try {
            // The path is not checked here; a missing file fails at the FileInputStream below,
            // after the caption part has already been written, and ends in the catch.
            File file = new File(imagePath);

            connection = openConnection(url);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            // Chunk length 0 selects the default chunk size, so the file need not be measured or
            // held in memory first.
            connection.setChunkedStreamingMode(0);

            DataOutputStream out = new DataOutputStream(connection.getOutputStream());

            // Caption part first: boundary line, headers, a blank line, then the caption as UTF-8,
            // with a null caption sent empty.
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"caption\"" + LINE_END);
            out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
            out.write((caption == null ? "" : caption).getBytes("UTF-8"));
            out.writeBytes(LINE_END);

            out.writeBytes("--" + BOUNDARY + LINE_END);
            // Only the last segment of imagePath is sent as the filename, and the bytes are
            // labelled octet-stream whatever the image type.
            out.writeBytes("Content-Disposition: form-data; name=\"image\"; filename=\"" + file.getName() + "\"" + LINE_END);
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            FileInputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                // Copies 8 KB at a time until read returns -1 at end of file.
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                // The file is closed even when a write to the connection fails.
                in.close();
            }
            out.writeBytes(LINE_END);
            // The boundary followed by "--" marks the end of the multipart body.
            out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
            out.close();

            readResponse(connection, result);
        } catch (Exception e) {
            result.exception = e;
            result.isSuccess = false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * Opens a POST connection to url; a subclass may add request headers here.
     */
    protected HttpURLConnection openConnection(String url) throws IOException {
        // The cast holds for http and https URLs; another scheme fails here and ends in the
        // caller's catch.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // doOutput is needed to send a body; caching is off so each POST reaches the server.
        connection.setDoOutput(true);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        return connection;
    }

    /**
     * Fills code and body; the error stream is read as the body of a non-2xx answer.
     */
    private void readResponse(HttpURLConnection connection, NetworkParams result) throws IOException {
        // getResponseCode waits for the reply; its code alone decides isSuccess, so 200 and 299
        // count as success while 300 and 404 do not.
        result.responseCode = connection.getResponseCode();
        result.isSuccess = result.responseCode >= 200 && result.responseCode < 300;
        // getErrorStream may return null when the error reply has no body; body then stays unset.
        InputStream in = result.isSuccess ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            result.body = readStream(in);
        }
    }

    private String readStream(InputStream in) throws IOException {
        // The whole stream is gathered as bytes before decoding, so a multi-byte UTF-8 character
        // split across two reads still decodes correctly.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, read);
            }
        } finally {
            // The stream is closed here even when a read fails.
            in.close();
        }
        return bytes.toString("UTF-8");
    }

}

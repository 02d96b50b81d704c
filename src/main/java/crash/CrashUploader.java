/*
 * Reads stored crash logs and posts them with OkHttp, optionally gzip-compressed. readCrashFile
 * supplies the flag, URL and report that upload takes, and target rewrites the URL when a base
 * override is set. Uploads block the calling thread until the answer arrives.
 */
package crash;

import kotlin.Triple;
import net.HttpResult;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/** Posts crash reports. The system property upload.base.url, when set, replaces the server's base. */
public final class CrashUploader {
    public static final String CRASH_URL = "https://apmplus.volces.com/apm/collect/crash";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One shared client serves all uploads, so its connection and thread pools are created once.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private CrashUploader() {
    }

    /**
     * Reads a stored crash log as (gzip flag, upload URL, report). Null when the file cannot be
     * read; the report is null when the file holds no JSON object.
     */
    public static Triple<Boolean, String, JSONObject> readCrashFile(String path) {
        String text;
        try {
            text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            json = null;
        }
        // The gzip flag is always true and the URL is always CRASH_URL; a null report still yields
        // a triple.
        return new Triple<>(Boolean.TRUE, CRASH_URL, json);
    }

    public static HttpResult upload(String url, String body, Object gzip) throws IOException {
        return upload(url, body.getBytes(StandardCharsets.UTF_8), gzip);
    }

    /** Code 0 for a 2xx answer, else the HTTP status. A failed connection throws. */
    public static HttpResult upload(String url, byte[] body, Object gzip) throws IOException {
        Request.Builder request = new Request.Builder().url(target(url));
        // Only Boolean.TRUE compresses; null, false or any other object sends the body unchanged.
        if (Boolean.TRUE.equals(gzip)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Closing the stream writes the gzip trailer, so toByteArray must come after this
            // block or the data is cut short.
            try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
                zip.write(body);
            }
            body = out.toByteArray();
            request.header("Content-Encoding", "gzip");
        }
        try (Response response = CLIENT.newCall(request.post(RequestBody.create(JSON, body)).build()).execute()) {
            // isSuccessful covers 200 to 299, so a 204 gives 0 and a 404 gives 404.
            return new HttpResult(response.isSuccessful() ? 0 : response.code());
        }
    }

    /** The URL itself, or with upload.base.url set, its path and query on that base. */
    static String target(String url) {
        String base = System.getProperty("upload.base.url");
        if (base == null || base.isEmpty()) {
            return url;
        }
        HttpUrl fixed = HttpUrl.get(url);
        // Scheme, host and port come from base, and its own path is replaced: a base on port 8080
        // with url path /apm/collect/crash posts to that path on port 8080. A malformed URL on
        // either side makes HttpUrl.get throw.
        return HttpUrl.get(base).newBuilder().encodedPath(fixed.encodedPath()).encodedQuery(fixed.encodedQuery()).build().toString();
    }
}

/*
 * Each test writes one real Java crash log through AdConfigProvider, runs scanCrashLogs(true) on
 * TypedAdapter, and checks what happened to the file. An accepted upload deletes it, a 500
 * response keeps it, and a record with its path already in the crash database deletes it without
 * any request. CrashContext is initialised before every test, and the UploadServer rule sends the
 * scan's post to the local server.
 */
package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ads.support.AdConfigProvider;
import crash.UploadServer;
import crashcontext.CrashContext;
import crashdb.CrashDbManager;
import crashinfo.CrashPaths;
import crashmodel.CrashRecord;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Objects;

/** The launch scan of crash logs written by reportJavaCrash, against a local server. */
@RunWith(RobolectricTestRunner.class)
public class TypedAdapterCrashScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    @Rule
    public final UploadServer upload = new UploadServer();
    private final MockWebServer server = upload.server;

    @Before
    public void setUp() {
        CrashContext.INSTANCE.init(context);
    }

    private File crash() {
        new AdConfigProvider(context).reportJavaCrash(0, Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(CrashPaths.getCrashDir(context), "CrashLogJava").listFiles();
        // Exactly one log, so every test knows which file the scan must handle.
        assertEquals(1, logs.length);
        return logs[0];
    }

    @Test
    public void uploadedLogIsDeleted() throws Exception {
        File log = crash();
        server.enqueue(new MockResponse());
        new TypedAdapter(context).scanCrashLogs(true);
        kotlin.Pair<String, String> request = upload.takeBody();
        JSONObject body = new JSONObject(request.getSecond());
        assertEquals("/apm/collect/crash", request.getFirst());
        // Both fields are joined so that one assertion checks them together.
        assertEquals("launch_scan java_crash", body.getString("upload_scene") + " " + body.getString("event_type"));
        assertFalse(log.exists());
    }

    @Test
    public void logWhoseUploadFailsStays() {
        File log = crash();
        server.enqueue(new MockResponse().setResponseCode(500));
        new TypedAdapter(context).scanCrashLogs(true);
        // One attempt only: the 500 is not retried within the scan.
        assertEquals(1, server.getRequestCount());
        assertTrue(log.exists());
    }

    @Test
    public void logTheDatabaseHoldsIsDeletedWithoutUpload() {
        File log = crash();
        CrashDbManager db = CrashDbManager.getInstance();
        CrashRecord record = new CrashRecord();
        record.path = log.getAbsolutePath();
        // The record's path matches the log, marking it as already known; requireNonNull fails
        // right here if the helper is absent.
        Objects.requireNonNull(db.helper).insert(db.database, record);
        new TypedAdapter(context).scanCrashLogs(true);
        // No request at all: the known log is removed without an upload.
        assertEquals(0, server.getRequestCount());
        assertFalse(log.exists());
    }
}

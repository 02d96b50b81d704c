package wrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import ads.support.AdConfigProvider;
import crashcontext.CrashContext;
import crashdb.CrashDbManager;
import crashinfo.CrashPaths;
import crashmodel.CrashRecord;
import device.DeviceInfoHolder;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.GzipSource;
import okio.Okio;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Objects;

/** The launch scan of crash logs written by reportJavaCrash (job 7), against a local server. */
@RunWith(RobolectricTestRunner.class)
public class TypedAdapterCrashScanTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        System.setProperty("upload.base.url", server.url("/").toString());
        DeviceInfoHolder.context = context;
        CrashContext.INSTANCE.init(context);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("upload.base.url");
        server.shutdown();
    }

    private File crash() {
        new AdConfigProvider(context).reportJavaCrash(0, Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(CrashPaths.crashDir(context), "CrashLogJava").listFiles();
        assertEquals(1, logs.length);
        return logs[0];
    }

    @Test
    public void uploadedLogIsDeleted() throws Exception {
        File log = crash();
        server.enqueue(new MockResponse());
        new TypedAdapter(context).scanCrashLogs(true);
        RecordedRequest request = server.takeRequest();
        JSONObject body = new JSONObject(Okio.buffer(new GzipSource(request.getBody())).readUtf8());
        assertEquals("/apm/collect/crash", request.getPath());
        assertEquals("launch_scan java_crash", body.getString("upload_scene") + " " + body.getString("event_type"));
        assertFalse(log.exists());
    }

    @Test
    public void logWhoseUploadFailsStays() {
        File log = crash();
        server.enqueue(new MockResponse().setResponseCode(500));
        new TypedAdapter(context).scanCrashLogs(true);
        assertEquals(1, server.getRequestCount());
        assertTrue(log.exists());
    }

    @Test
    public void logTheDatabaseHoldsIsDeletedWithoutUpload() {
        File log = crash();
        CrashDbManager db = CrashDbManager.getInstance();
        CrashRecord record = new CrashRecord();
        record.path = log.getAbsolutePath();
        Objects.requireNonNull(db.helper).insert(db.database, record);
        new TypedAdapter(context).scanCrashLogs(true);
        assertEquals(0, server.getRequestCount());
        assertFalse(log.exists());
    }
}

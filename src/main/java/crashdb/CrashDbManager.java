/*
 * Lazily creates the shared manager and opens the crash database once a device context is known,
 * retrying on each call until then.
 */
package crashdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import crashdao.CrashRecordDao;
import device.DeviceInfoHolder;

/**
 * Owns the crash-record database, opened once the crash module has its Context. Until then
 * helper and database are null. Callers use them while holding this object's lock.
 */
public final class CrashDbManager {
    private static CrashDbManager instance;
    public CrashRecordDao helper;
    public SQLiteDatabase database;

    public static synchronized CrashDbManager getInstance() {
        if (instance == null) {
            instance = new CrashDbManager();
        }
        Context context = DeviceInfoHolder.context;
        synchronized (instance) {
            // helper doubles as the marker that the database is open, so it opens only once; with
            // no context both stay null and a later call tries again.
            if (instance.helper == null && context != null) {
                instance.database = context.openOrCreateDatabase("npth_crash.db", Context.MODE_PRIVATE, null);
                instance.helper = new CrashRecordDao(instance.database);
            }
        }
        return instance;
    }
}

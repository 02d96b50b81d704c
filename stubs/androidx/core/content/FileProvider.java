// Stands for androidx FileProvider: getUriForFile builds the content Uri for the authority and file.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;
import java.io.File;

public class FileProvider {
    public static Uri getUriForFile(Context context, String authority, File file) {
        // Unlike androidx, there is no lookup of configured paths and no IllegalArgumentException;
        // the absolute path goes straight into the Uri.
        return new Uri.Builder().scheme("content").authority(authority).path(file.getAbsolutePath()).build();
    }
}

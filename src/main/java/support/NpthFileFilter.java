/*
 * Accepts names by a case-sensitive suffix only and ignores dir, so x.NPTH is rejected.
 */
package support;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts crash logs (*.npth). */
public final class NpthFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String name) {
        return name.endsWith(".npth");
    }
}

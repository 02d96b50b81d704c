/*
 * Plain mutable holder with public fields; path starts null and time 0.
 */
package crashmodel;

/** A crash log that was uploaded but could not be deleted, and when that was. */
public class CrashRecord {
    public String path;
    public long time;
}

/*
 * Crash kinds; the label is what a report records as crash_type.
 */
package crashcore

// The kind of crash a report describes.
enum class CrashType(val label: String) {
    JAVA("java")
}

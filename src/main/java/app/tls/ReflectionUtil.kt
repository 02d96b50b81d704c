/*
 * Reads a named field of an object by reflection.
 */
package app.tls

// Reads private fields by reflection.
object ReflectionUtil {
    // The named field of instance's class or a superclass, if it holds a fieldType; null otherwise.
    fun readFieldOrNull(instance: Any, fieldType: Class<*>, fieldName: String): Any? {
        var c: Class<*>? = instance.javaClass
        // Stops before Object, so fields declared by Object itself are never searched.
        while (c != null && c != Any::class.java) {
            try {
                val value = c.getDeclaredField(fieldName).apply { isAccessible = true }.get(instance)
                // The nearest class that declares the name decides: a value of another type gives
                // null, without searching further up.
                return if (fieldType.isInstance(value)) value else null
            } catch (e: NoSuchFieldException) {
                c = c.superclass
            }
        }
        return null
    }
}

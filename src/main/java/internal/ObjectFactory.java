/*
 * Makes objects of a class without running a constructor, through the allocateInstance method of
 * the sun.misc.Unsafe singleton, which it finds by reflection. The shared instance does this
 * lookup once, when the class is loaded. If any step of the lookup throws, allocateInstance stays
 * null and newInstance throws for every class.
 */
package internal;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Creates an instance of a class without running any of its constructors.
 */
public final class ObjectFactory {
    public static final ObjectFactory instance = new ObjectFactory();
    private Object unsafe;
    private Method allocateInstance;

    private ObjectFactory() {
        try {
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            // theUnsafe is a private static field, so setAccessible has to succeed before
            // get(null) can read it.
            Field field = unsafeClass.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            unsafe = field.get(null);
            allocateInstance = unsafeClass.getMethod("allocateInstance", Class.class);
        } catch (Exception e) {
            // Left unset: every newInstance call then fails.
        }
    }

    // Throws for an interface, an abstract class, or where the runtime offers no allocation.
    public Object newInstance(Class<?> cls) throws Exception {
        if (allocateInstance == null) {
            throw new UnsupportedOperationException("Cannot allocate " + cls);
        }
        return allocateInstance.invoke(unsafe, cls);
    }
}

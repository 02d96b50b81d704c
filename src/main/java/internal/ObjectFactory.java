package internal;

import com.google.gson.internal.UnsafeAllocator;

/**
 * Creates an instance of a class without running any of its constructors.
 */
public final class ObjectFactory {
    public static final ObjectFactory instance = new ObjectFactory();
    private final UnsafeAllocator allocator = UnsafeAllocator.INSTANCE;

    public <T> T newInstance(Class<T> cls) throws Exception {
        return allocator.newInstance(cls);
    }
}

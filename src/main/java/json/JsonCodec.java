/*
 * Keeps the Gson given at construction in a final field, so every holder of this codec shares that
 * one instance.
 */
package json;

import com.google.gson.Gson;

/**
 * Owner of the Gson that the (de)serialization contexts delegate to.
 */
public final class JsonCodec {
    public final Gson gson;

    public JsonCodec(Gson gson) {
        this.gson = gson;
    }
}

/*
 * Caches reflectively created adapters by union key.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates adapters by class name and keeps one per union key, so each platform unit keeps its
 * SDK objects between loads.
 */
public class AdapterFactoryBase<T> {
    private final Map<String, T> adapters = new HashMap<>();

    /**
     * On a cache hit className is not consulted. A new adapter needs an accessible no-argument
     * constructor; a null or unknown class name throws, and nothing is cached.
     */
    protected T instantiate(String unionKey, String className, Class<T> type) throws Exception {
        T adapter = adapters.get(unionKey);
        if (adapter == null) {
            adapter = type.cast(Class.forName(className).getDeclaredConstructor().newInstance());
            adapters.put(unionKey, adapter);
        }
        return adapter;
    }
}

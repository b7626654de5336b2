// Stand-in for Minecraft's DefaultedRegistry (class_7922): ids to entries in registration order; unknown ids give the default entry.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public class class_7922<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();
    private final class_2960 defaultId;

    public class_7922(class_2960 defaultId) {
        this.defaultId = defaultId;
    }

    public T register(class_2960 id, T entry) {
        entries.put(id, entry);
        return entry;
    }

    public T method_10223(class_2960 id) {
        return entries.getOrDefault(id, entries.get(defaultId));
    }

    public class_2960 method_10221(T entry) {
        for (Map.Entry<class_2960, T> e : entries.entrySet()) {
            if (e.getValue() == entry) return e.getKey();
        }
        return defaultId;
    }

    public Stream<T> method_10220() {
        return entries.values().stream();
    }
}

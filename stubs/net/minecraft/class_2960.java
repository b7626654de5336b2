// Stand-in for Minecraft's Identifier (class_2960): "namespace:path".
// The record components carry the intermediary names of getNamespace() and getPath().
package net.minecraft;

public record class_2960(String method_12836, String method_12832) {
    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60654(String id) {
        class_2960 parsed = method_12829(id);
        // Throws IllegalArgumentException, while Minecraft throws its own
        // InvalidIdentifierException.
        if (parsed == null) throw new IllegalArgumentException("Invalid identifier: " + id);
        return parsed;
    }

    public static class_2960 method_12829(String id) {
        int colon = id.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        boolean valid = namespace.matches("[a-z0-9_.-]+") && path.matches("[a-z0-9_./-]+");
        return valid ? new class_2960(namespace, path) : null;
    }

    @Override
    public String toString() {
        return method_12836 + ":" + method_12832;
    }
}

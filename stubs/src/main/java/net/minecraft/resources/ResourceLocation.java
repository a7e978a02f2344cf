// Stand-in for Minecraft's ResourceLocation (not the real game): a checked "namespace:path" id.
package net.minecraft.resources;

public final class ResourceLocation {
    private final String namespace, path;

    public ResourceLocation(String id) {
        // An id that starts with a colon keeps an empty namespace here and fails the check, where
        // Minecraft reads it as "minecraft".
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    public ResourceLocation(String namespace, String path) {
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+"))
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in id: " + namespace + ":" + path);
        this.namespace = namespace;
        this.path = path;
    }

    public String getNamespace() { return namespace; }
    public String getPath() { return path; }
    @Override public boolean equals(Object o) { return o instanceof ResourceLocation r && r.toString().equals(toString()); }
    @Override public int hashCode() { return toString().hashCode(); }
    @Override public String toString() { return namespace + ":" + path; }
}

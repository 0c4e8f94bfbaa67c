// Stand-in for Minecraft's Identifier: "namespace:path".
package net.minecraft.resources;

public record Identifier(String getNamespace, String getPath) {
    public static Identifier parse(String id) {
        // An id with no colon throws here, whereas Minecraft assumes the minecraft namespace.
        var parts = id.split(":", 2);
        return new Identifier(parts[0], parts[1]);
    }

    @Override
    public String toString() {
        return getNamespace + ":" + getPath;
    }
}

package net.minecraft.resources;

/**
 * Stand-in for the game's resource id, "namespace:path", with namespace minecraft when none is
 * given. It throws on characters that a resource id does not allow, such as upper case or spaces.
 */
public class ResourceLocation {
    private final String id;

    public ResourceLocation(String location) {
        id = location.contains(":") ? location : "minecraft:" + location;
        if (!id.matches("[a-z0-9_.-]+:[a-z0-9_./-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in resource location: " + location);
        }
    }

    public static ResourceLocation parse(String location) {
        return new ResourceLocation(location);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation location && location.id.equals(id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    @Override
    public String toString() {
        return id;
    }
}

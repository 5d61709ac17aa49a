package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

/**
 * Stand-in for one of the game's registries: values by id and ids by value. Forge's and the
 * game's names for its lookups are both here, since one registry serves both parts.
 */
public class Registry<T> {
    private final Map<ResourceLocation, T> values = new HashMap<>();
    private final Map<T, ResourceLocation> keys = new HashMap<>();

    /** Registers a new value under each of the given ids. */
    public Registry(Supplier<T> factory, String... ids) {
        for (String id : ids) {
            ResourceLocation key = new ResourceLocation(id);
            T value = factory.get();
            values.put(key, value);
            keys.put(value, key);
        }
    }

    /** The value under the id, or null when none is registered. */
    public T getValue(ResourceLocation key) {
        return values.get(key);
    }

    public Optional<T> getOptional(ResourceLocation key) {
        return Optional.ofNullable(values.get(key));
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}

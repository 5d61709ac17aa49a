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
    private final T defaultValue;

    /** Registers a new value under each of the given ids; the first one's is the default value. */
    public Registry(Supplier<T> factory, String... ids) {
        for (String id : ids) {
            ResourceLocation key = new ResourceLocation(id);
            T value = factory.get();
            values.put(key, value);
            keys.put(value, key);
        }
        defaultValue = values.get(new ResourceLocation(ids[0]));
    }

    /** The value under the id, or the default value when none is registered. */
    public T getValue(ResourceLocation key) {
        return values.getOrDefault(key, defaultValue);
    }

    public boolean containsKey(ResourceLocation key) {
        return values.containsKey(key);
    }

    /** Empty when no value is registered under the id: this lookup gives no default. */
    public Optional<T> getOptional(ResourceLocation key) {
        return Optional.ofNullable(values.get(key));
    }

    public ResourceLocation getKey(T value) {
        return keys.get(value);
    }
}

package net.minecraftforge.eventbus.api;

import net.neoforged.bus.api.ICancellableEvent;

/**
 * Stand-in for Forge's event, carried by NeoForge's bus (net.neoforged:bus), which gives it
 * setCanceled and isCanceled.
 */
public class Event extends net.neoforged.bus.api.Event implements ICancellableEvent {
}

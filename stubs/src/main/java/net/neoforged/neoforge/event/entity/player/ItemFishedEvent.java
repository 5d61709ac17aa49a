package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

/**
 * Stand-in for NeoForge's event posted when a player reels in a catch; canceling it drops the
 * vanilla catch.
 */
public class ItemFishedEvent extends Event implements ICancellableEvent {
    private final Player player;

    public ItemFishedEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}

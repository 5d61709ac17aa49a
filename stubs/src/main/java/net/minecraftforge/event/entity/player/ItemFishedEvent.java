package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/**
 * Stand-in for Forge's event posted when a player reels in a catch; canceling it drops the
 * vanilla catch.
 */
public class ItemFishedEvent extends Event {
    private final Player player;

    public ItemFishedEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }
}

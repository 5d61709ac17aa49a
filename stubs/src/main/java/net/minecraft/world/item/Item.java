package net.minecraft.world.item;

/**
 * Stand-in for the game's item type; the registry knows each one's id.
 */
public class Item {
}

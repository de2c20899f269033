// Stand-in for Minecraft's player Inventory: handed to menus, holds nothing here.
package net.minecraft.world.entity.player;

public class Inventory {}

// Stand-in for Minecraft's SimpleMenuProvider: a menu constructor and its title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public class SimpleMenuProvider {
    private final MenuConstructor menu;
    private final Component title;

    public SimpleMenuProvider(MenuConstructor menu, Component title) { this.menu = menu; this.title = title; }
    public Component m_5446_() { return title; }
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) { return menu.m_7208_(containerId, inventory, player); }
}

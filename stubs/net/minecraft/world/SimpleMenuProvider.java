// Stand-in for Minecraft's SimpleMenuProvider: builds its menu; the title is not drawn here.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public class SimpleMenuProvider {
    private final MenuConstructor menu;

    public SimpleMenuProvider(MenuConstructor menu, Component title) { this.menu = menu; }
    public AbstractContainerMenu m_7208_(int containerId, Inventory inventory, Player player) { return menu.m_7208_(containerId, inventory, player); }
}

// Stand-in for Minecraft's AbstractContainerMenu: an open menu and its id.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
    public final int f_38840_;

    protected AbstractContainerMenu(int containerId) { f_38840_ = containerId; }
}

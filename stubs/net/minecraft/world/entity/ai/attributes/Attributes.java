// Stand-in for Minecraft's Attributes: attack damage and movement speed.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22281_ = new Attribute(), f_22279_ = new Attribute();
}

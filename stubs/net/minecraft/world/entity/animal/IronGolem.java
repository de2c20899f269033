// Stand-in for Minecraft's IronGolem.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Only a constructor: none of Minecraft's golem goals or attacks.
 */
public class IronGolem extends Mob {
    public IronGolem(Level level) { super(level); }
}

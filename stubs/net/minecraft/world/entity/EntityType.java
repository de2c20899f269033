// Stand-in for Minecraft's EntityType: makes a villager or an iron golem in a level.
package net.minecraft.world.entity;

import java.util.function.Function;
import javax.annotation.Nullable;

import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Villager> f_20492_ = new EntityType<>(Villager::new);
    public static final EntityType<IronGolem> f_20460_ = new EntityType<>(IronGolem::new);
    private final Function<Level, T> factory;

    private EntityType(Function<Level, T> factory) { this.factory = factory; }
    @Nullable public T m_20615_(Level level) { return factory.apply(level); }
}

// Stand-in for Minecraft's LivingEntity: health, effects, attributes, hands, sleep and body rotation.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float f_20883_, f_20884_, f_20886_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();
    public ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    public boolean fallFlying, autoSpinAttack;
    protected BlockPos sleepingPos;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private float health = 20, yHeadRot;

    public LivingEntity(Level level) { super(level); }
    public boolean m_7292_(MobEffectInstance effect) { effects.put(effect.m_19544_(), effect); return true; }
    public boolean m_21023_(MobEffect effect) { return effects.containsKey(effect); }
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    public boolean m_21195_(MobEffect effect) { return effects.remove(effect) != null; }
    /**
     * Never null here; Minecraft returns null for an attribute the entity lacks.
     */
    public AttributeInstance m_21051_(Attribute attribute) { return attributes.computeIfAbsent(attribute, a -> new AttributeInstance()); }
    public float m_21223_() { return health; }
    /**
     * Stored as given; Minecraft clamps health between 0 and the maximum.
     */
    public void m_21153_(float health) { this.health = health; }
    /**
     * Fixed at 20 here; Minecraft reads the max-health attribute.
     */
    public float m_21233_() { return 20; }
    public boolean m_6162_() { return false; }
    public boolean m_5803_() { return sleepingPos != null; }
    public boolean m_21255_() { return fallFlying; }
    public boolean m_21209_() { return autoSpinAttack; }
    public ItemStack m_21205_() { return mainHand; }
    public ItemStack m_21206_() { return offHand; }
    @Override public float m_6080_() { return yHeadRot; }
    @Override public void m_5616_(float yHeadRot) { this.yHeadRot = yHeadRot; }
}

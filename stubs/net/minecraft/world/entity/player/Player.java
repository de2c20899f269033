// Stand-in for Minecraft's Player: profile, game mode flags, experience, open menu, messages and sleep.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public final List<Component> messages = new ArrayList<>();
    public boolean creative, spectator;
    public int f_36079_;
    public AbstractContainerMenu f_36096_;
    private final Inventory inventory = new Inventory();
    private final GameProfile profile;

    public Player(Level level, GameProfile profile) { super(level); this.profile = profile; }
    public GameProfile m_36316_() { return profile; }
    public Inventory m_150109_() { return inventory; }
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }
    /**
     * Only adds to this field; Minecraft's version also updates score, progress and levels.
     */
    public void m_6756_(int xp) { f_36079_ += xp; }
    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }
    /**
     * Only records the bed; Minecraft also sets pose and position.
     */
    public void m_7720_(BlockPos bed) { sleepingPos = bed; }
}

// Stand-in for Minecraft's ServerPlayer: a connection that keeps its packets, menus it opens and the merchant offers it was sent.
package net.minecraft.server.level;

import java.util.OptionalInt;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.trading.MerchantOffers;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl();
    public MerchantOffers sentOffers;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, GameProfile profile) { super(level, profile); }

    public OptionalInt m_5893_(SimpleMenuProvider provider) {
        f_36096_ = provider.m_7208_(++containerCounter, m_150109_(), this);
        return OptionalInt.of(containerCounter);
    }

    public void m_7662_(int containerId, MerchantOffers offers, int level, int xp, boolean showProgress, boolean canRestock) { sentOffers = offers; }
}

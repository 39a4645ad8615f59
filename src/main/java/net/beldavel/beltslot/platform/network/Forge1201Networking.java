/*
 * Sets up the mod's single network channel and registers two packet types, one sent client to
 * server and one server to client. register gives each type its message id, so it must run before
 * anything is sent through CHANNEL.
 */
package net.beldavel.beltslot.platform.network;

import java.util.Objects;

import net.beldavel.beltslot.platform.network.packet.c2s.SetBeltItemC2SPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltItemS2CPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.Channel;
import net.minecraftforge.network.ChannelBuilder;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.SimpleChannel;

public final class Forge1201Networking {
    /**
     * Both sides must report exactly this number; the exact version tests below reject a peer
     * reporting any other value, such as 9 or 11.
     */
    private static final int PROTOCOL_VERSION = 10;
    private static final ResourceLocation CHANNEL_ID = Objects.requireNonNull(
            ResourceLocation.m_214293_("beltslot", "main"),
            "Invalid network channel id"
    );

    public static final SimpleChannel CHANNEL = ChannelBuilder
            .named(CHANNEL_ID)
            .networkProtocolVersion(PROTOCOL_VERSION)
            .clientAcceptedVersions(Channel.VersionTest.exact(PROTOCOL_VERSION))
            .serverAcceptedVersions(Channel.VersionTest.exact(PROTOCOL_VERSION))
            .simpleChannel();

    /**
     * Goes up by one for each registration, so the client-to-server packet gets 0 and the
     * server-to-client packet gets 1. Both sides must register in this same order.
     */
    private static int nextId = 0;

    private Forge1201Networking() {
    }

    public static void register() {
        // consumerMainThread queues handle onto the main game thread instead of running it on the
        // network thread.
        CHANNEL.messageBuilder(SetBeltItemC2SPacket.class, nextId++, NetworkDirection.PLAY_TO_SERVER)
                .encoder(SetBeltItemC2SPacket::encode)
                .decoder(SetBeltItemC2SPacket::decode)
                .consumerMainThread(SetBeltItemC2SPacket::handle)
                .add();

        CHANNEL.messageBuilder(SyncBeltItemS2CPacket.class, nextId++, NetworkDirection.PLAY_TO_CLIENT)
                .encoder(SyncBeltItemS2CPacket::encode)
                .decoder(SyncBeltItemS2CPacket::decode)
                .consumerMainThread(SyncBeltItemS2CPacket::handle)
                .add();
    }

    public static void sendToServer(Object packet) {
        CHANNEL.send(packet, PacketDistributor.SERVER.noArg());
    }
}

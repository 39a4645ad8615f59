/*
 * Wires the belt packets into Fabric networking. registerServer registers every payload type in
 * both directions and then the two client-to-server handlers. registerClient adds receivers for
 * the three server-to-client types it registered, so it relies on registerServer having run first.
 * Every handler moves its work onto the server or client main thread with execute before it
 * touches game state.
 */
package net.beldavel.beltslot.platform.network;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.beldavel.beltslot.bootstrap.NeoForge121xBeltServices;
import net.beldavel.beltslot.client.state.ClientPacketHandlers;
import net.beldavel.beltslot.common.config.BeltServerConfigBuffer;
import net.beldavel.beltslot.common.config.BeltTomlConfig;
import net.beldavel.beltslot.gameplay.use.BeltUseSessionManager;
import net.beldavel.beltslot.platform.network.packet.c2s.SetBeltItemC2SPacket;
import net.beldavel.beltslot.platform.network.packet.c2s.UseBeltItemC2SPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltConfigS2CPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltItemS2CPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltUseStateS2CPacket;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class NeoForge121xNetworking {
    private NeoForge121xNetworking() {
    }

    /**
     * Registering types precedes registering receivers, since a receiver is tied to a payload type
     * that must already be known.
     */
    public static void registerServer() {
        PayloadTypeRegistry.playC2S().register(SetBeltItemC2SPacket.TYPE, SetBeltItemC2SPacket.STREAM_CODEC);
        PayloadTypeRegistry.playC2S().register(UseBeltItemC2SPacket.TYPE, UseBeltItemC2SPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncBeltItemS2CPacket.TYPE, SyncBeltItemS2CPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncBeltUseStateS2CPacket.TYPE, SyncBeltUseStateS2CPacket.STREAM_CODEC);
        PayloadTypeRegistry.playS2C().register(SyncBeltConfigS2CPacket.TYPE, SyncBeltConfigS2CPacket.STREAM_CODEC);
        ServerPlayNetworking.registerGlobalReceiver(SetBeltItemC2SPacket.TYPE, (packet, context) -> {
            class_3222 player = context.player();
            // The packet and player are captured on the network thread and used only inside the
            // task queued on the server thread.
            context.server().execute(() -> {
                // Only players in creative mode may set the belt directly; others are
                // ignored without a reply.
                if (!player.method_31549().field_7477) {
                    return;
                }
                // Any running use session is finished before the belt is replaced, so a session
                // never outlives the item it started with.
                BeltUseSessionManager.finish(player, true);
                boolean changed = NeoForge121xBeltServices.beltMutationService().set(player, packet.stack());
                // When set reports no change, the sender is sent its current belt so its own view
                // matches the server.
                if (!changed) {
                    NeoForge121xBeltServices.beltMutationService().syncSelf(player);
                }
            });
        });
        ServerPlayNetworking.registerGlobalReceiver(UseBeltItemC2SPacket.TYPE, (packet, context) -> {
            class_3222 player = context.player();
            context.server().execute(() -> {
                // Any action other than START, not only a specific stop action, releases the
                // session.
                if (packet.action() == UseBeltItemC2SPacket.Action.START) {
                    BeltUseSessionManager.start(player);
                } else {
                    BeltUseSessionManager.release(player);
                }
            });
        });
    }

    public static void registerClient() {
        ClientPlayNetworking.registerGlobalReceiver(SyncBeltItemS2CPacket.TYPE, (packet, context) -> context.client()
                .execute(() -> ClientPacketHandlers.handleSyncBeltItem(packet.snapshot())));
        ClientPlayNetworking.registerGlobalReceiver(SyncBeltUseStateS2CPacket.TYPE, (packet, context) -> context.client()
                .execute(() -> ClientPacketHandlers.handleSyncBeltUse(packet.entityId(), packet.active(), packet.virtualStack())));
        // Parsed config goes into BeltServerConfigBuffer, which NeoForge121xBeltConfig.Value.get
        // consults from then on.
        ClientPlayNetworking.registerGlobalReceiver(SyncBeltConfigS2CPacket.TYPE, (packet, context) -> context.client()
                .execute(() -> BeltServerConfigBuffer.apply(BeltTomlConfig.parseWire(packet.serializedConfig(), "beltslot"))));
    }

    public static void sendToServer(class_8710 packet) {
        ClientPlayNetworking.send(packet);
    }
}

/*
 * Registers two network payloads for the belt: one handled on the server when a client sends it,
 * and one handled on the client when the server sends it. register must be called during mod
 * setup, so the listener is attached before the payload registration event fires. sendToServer
 * sends a payload from the client side.
 */
package net.beldavel.beltslot.platform.network;

import net.beldavel.beltslot.platform.network.packet.c2s.SetBeltItemC2SPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltItemS2CPacket;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class NeoForge1205xNetworking {
    private static final String PROTOCOL_VERSION = "10";

    private NeoForge1205xNetworking() {
    }

    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(NeoForge1205xNetworking::registerPayloadHandlers);
    }

    public static void sendToServer(CustomPacketPayload packet) {
        PacketDistributor.sendToServer(packet);
    }

    private static void registerPayloadHandlers(RegisterPayloadHandlersEvent event) {
        // Both payloads are registered under this protocol version string.
        PayloadRegistrar registrar = event.registrar(PROTOCOL_VERSION);
        // Incoming payloads go to each packet class's static handle method, with the context
        // argument cast to IPayloadContext.
        registrar.playToServer(
                SetBeltItemC2SPacket.TYPE,
                SetBeltItemC2SPacket.STREAM_CODEC,
                (payload, context) -> SetBeltItemC2SPacket.handle(payload, (IPayloadContext) context)
        );
        registrar.playToClient(
                SyncBeltItemS2CPacket.TYPE,
                SyncBeltItemS2CPacket.STREAM_CODEC,
                (payload, context) -> SyncBeltItemS2CPacket.handle(payload, (IPayloadContext) context)
        );
    }
}

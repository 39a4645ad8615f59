/*
 * Registers the mod's two play payloads with NeoForge and sends client-built payloads to the
 * server. register hooks registerPayloadHandlers onto the mod event bus, and the payload
 * registration event then binds each payload ID to its decoder and handler.
 */
package net.beldavel.beltslot.platform.network;

import net.beldavel.beltslot.platform.network.packet.c2s.SetBeltItemC2SPacket;
import net.beldavel.beltslot.platform.network.packet.s2c.SyncBeltItemS2CPacket;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlerEvent;
import net.neoforged.neoforge.network.handling.IPlayPayloadHandler;
import net.neoforged.neoforge.network.registration.IPayloadRegistrar;

public final class NeoForge1202xNetworking {
    private static final String PAYLOAD_NAMESPACE = "beltslot";

    private NeoForge1202xNetworking() {
    }

    public static void register(IEventBus modEventBus) {
        // This must run before the payload registration event fires, or neither payload is
        // registered.
        modEventBus.addListener(NeoForge1202xNetworking::registerPayloadHandlers);
    }

    public static void sendToServer(CustomPacketPayload packet) {
        // Sends to the server connection, so only client-side code can use it.
        PacketDistributor.SERVER.noArg().send(packet);
    }

    private static void registerPayloadHandlers(RegisterPayloadHandlerEvent event) {
        // Both payloads are registered under the "beltslot" namespace.
        IPayloadRegistrar registrar = event.registrar(PAYLOAD_NAMESPACE);

        registrar.play(SetBeltItemC2SPacket.ID,
                buf -> new SetBeltItemC2SPacket((FriendlyByteBuf) buf),
                handler -> handler.server((IPlayPayloadHandler<SetBeltItemC2SPacket>) SetBeltItemC2SPacket::handle));

        registrar.play(SyncBeltItemS2CPacket.ID,
                buf -> new SyncBeltItemS2CPacket((FriendlyByteBuf) buf),
                handler -> handler.client((IPlayPayloadHandler<SyncBeltItemS2CPacket>) SyncBeltItemS2CPacket::handle));
    }
}

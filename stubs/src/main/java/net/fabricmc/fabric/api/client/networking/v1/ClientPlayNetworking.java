// Stand-in for Fabric API's ClientPlayNetworking: receivers by payload id; send encodes into the
// client's connection.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_2658;
import net.minecraft.class_2817;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_746;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    /** Told of each payload the client receives; the stand-in game prints them. */
    public static Consumer<class_8710> receivedLog = payload -> {
    };

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type.id(), handler) == null;
    }

    public static void send(class_8710 payload) {
        class_310.method_1551().method_1562().send(new class_2817(payload.method_56479().id(), PayloadTypeRegistry.playC2S().encode(payload)));
    }

    /** Called by the stand-in client for each payload packet that arrived from the server. */
    @SuppressWarnings("unchecked")
    public static void receive(class_310 client, class_2658 packet) {
        class_8710 payload = PayloadTypeRegistry.playS2C().decode(packet.id(), packet.data());
        receivedLog.accept(payload);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(packet.id());
        if (handler != null) {
            // The handler runs at once on the calling thread; Fabric runs play payload handlers on
            // the client's main thread.
            handler.receive(payload, new Context() {
                @Override
                public class_310 client() {
                    return client;
                }

                @Override
                public class_746 player() {
                    return client.field_1724;
                }
            });
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Fabric's context also offers responseSender, which this stub lacks.
     */
    public interface Context {
        class_310 client();

        class_746 player();
    }
}

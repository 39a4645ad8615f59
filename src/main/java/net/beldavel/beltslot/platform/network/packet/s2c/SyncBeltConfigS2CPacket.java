/*
 * Network payload that carries a configuration as one opaque String under the
 * beltslot:sync_belt_config id. The codec moves the string through class_9135.field_48554
 * unchanged. No constructor logic runs, so the record keeps whatever value it is given, including
 * null.
 */
package net.beldavel.beltslot.platform.network.packet.s2c;

import java.util.Objects;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record SyncBeltConfigS2CPacket(String serializedConfig) implements class_8710 {
    public static final class_8710.class_9154<SyncBeltConfigS2CPacket> TYPE = new class_8710.class_9154<>(
            Objects.requireNonNull(class_2960.method_43902("beltslot", "sync_belt_config"), "Invalid payload id for sync_belt_config")
    );
    /**
     * Decoding only rebuilds the record from the string. Parsing the configuration format is left
     * to whoever consumes serializedConfig.
     */
    public static final class_9139<class_9129, SyncBeltConfigS2CPacket> STREAM_CODEC =
            class_9139.method_56434(
                    class_9135.field_48554, SyncBeltConfigS2CPacket::serializedConfig,
                    SyncBeltConfigS2CPacket::new
            );

    @Override
    public class_8710.class_9154<SyncBeltConfigS2CPacket> method_56479() {
        return TYPE;
    }
}

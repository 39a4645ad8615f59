// Stand-in for Minecraft's ServerPlayNetworkHandler: the player's end of the in-process connection.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

public final class class_3244 {
    /** player */
    public class_3222 field_14140;
    /** Payload packets sent to this player's client, oldest first. */
    public final Deque<class_2658> sent = new ArrayDeque<>();
    /** Payload packets from this player's client, oldest first. */
    public final Deque<class_2817> received = new ArrayDeque<>();

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }
}

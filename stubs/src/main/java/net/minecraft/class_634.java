// Stand-in for Minecraft's ClientPlayNetworkHandler: the client's end of the in-process connection.
package net.minecraft;

public final class class_634 {
    private final class_3244 connection;

    public class_634(class_3244 connection) {
        this.connection = connection;
    }

    public class_3244 connection() {
        return connection;
    }

    public void send(class_2817 packet) {
        connection.received.add(packet);
    }
}

// Stand-in for Minecraft's ClientPlayerInteractionManager.
package net.minecraft;

public final class class_636 {
    /** stopUsingItem: the client lets go of the item it is using. */
    public void method_2897(class_1657 player) {
        // Sends nothing; Minecraft also tells the server.
        player.method_6075();
    }
}

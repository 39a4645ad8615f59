// Stand-in for Minecraft's ServerPlayerInteractionManager: the game mode and using an item.
package net.minecraft;

public final class class_3225 {
    private final class_3222 player;
    private class_1934 gameMode = class_1934.field_9215;

    public class_3225(class_3222 player) {
        this.player = player;
    }

    /** getGameMode */
    public class_1934 method_14257() {
        return gameMode;
    }

    public void setGameMode(class_1934 gameMode) {
        this.gameMode = gameMode;
        // Only the creative flag; vanilla also sets flying, invulnerability and more.
        player.method_31549().field_7477 = gameMode == class_1934.field_9220;
    }

    /** interactItem: the stack's use, and its new hand stack written back as vanilla does. */
    public class_1269 method_14256(class_3222 player, class_1937 world, class_1799 stack, class_1268 hand) {
        if (gameMode == class_1934.field_9216) {
            return class_1269.field_5811;
        }
        int count = stack.method_7947();
        class_1269 result = stack.method_7913(world, player, hand);
        if (stack.method_7947() != count && stack.method_7960()) {
            player.method_6122(hand, class_1799.field_8037);
        }
        return result;
    }
}

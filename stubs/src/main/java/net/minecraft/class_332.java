// Stand-in for Minecraft's DrawContext: prints each drawing call instead of drawing it.
package net.minecraft;

import java.io.PrintStream;
import java.util.List;
import java.util.stream.Collectors;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class class_332 {
    private final PrintStream out;

    public class_332(PrintStream out) {
        this.out = out;
    }

    /** drawGuiTexture */
    public void method_52706(RenderPipeline pipeline, class_2960 sprite, int x, int y, int width, int height) {
        out.printf("  draw sprite %s at %d,%d size %dx%d%n", sprite, x, y, width, height);
    }

    /** drawItem */
    public void method_51427(class_1799 stack, int x, int y) {
        out.printf("  draw item %s at %d,%d%n", stack.method_7909(), x, y);
    }

    /** drawStackOverlay: the count, when above one. */
    public void method_51431(class_327 textRenderer, class_1799 stack, int x, int y) {
        // Only the count is printed; vanilla also draws the damage bar and the cooldown overlay.
        if (stack.method_7947() > 1) {
            out.printf("  draw count %d at %d,%d%n", stack.method_7947(), x, y);
        }
    }

    /** drawTooltip */
    public void method_51434(class_327 textRenderer, List<class_2561> lines, int x, int y) {
        out.printf("  draw tooltip at %d,%d: %s%n", x, y, lines.stream().map(class_2561::getString).collect(Collectors.joining(" | ")));
    }

    public void drawText(String text, int x, int y) {
        out.printf("  draw text \"%s\" at %d,%d%n", text, x, y);
    }
}

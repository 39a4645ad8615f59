// Stand-in for Blaze3D's RenderPipeline: only a name, printed by the stand-in DrawContext.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}

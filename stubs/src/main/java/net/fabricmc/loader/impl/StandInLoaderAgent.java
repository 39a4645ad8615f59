// Stand-in for Fabric Loader: Knot's start-up of Mixin (FabricMixinBootstrap and the class loader's
// transform hook), as a java agent. It adds the mixin configs that fabric.mod.json names, moves Mixin to
// its DEFAULT phase and hands the bytes of every game class to Mixin's transformer as it loads.
package net.fabricmc.loader.impl;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class StandInLoaderAgent {
    private StandInLoaderAgent() {
    }

    public static void premain(String args, Instrumentation instrumentation) throws Exception {
        MixinBootstrap.init();
        // The stand-in game is an integrated server and a client in one process: the configs'
        // "client" mixins apply as well as the common ones.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (String config : StandInLoader.strings(StandInLoader.modJsons(), "mixins")) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = StandInMixinService.transformerFactory.createTransformer();
        ClassLoader appLoader = ClassLoader.getSystemClassLoader();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                if (loader != appLoader || name == null || !isGameClass(name)) {
                    return null;
                }
                try {
                    String binaryName = name.replace('/', '.');
                    return transformer.transformClassBytes(binaryName, binaryName, bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }

    /** Minecraft's and Sodium's classes; the mod's mixin classes are never among them. */
    private static boolean isGameClass(String name) {
        // Only classes under these prefixes reach Mixin here, whereas Fabric Loader's Knot offers
        // nearly every class it loads.
        return name.startsWith("net/minecraft/") || name.startsWith("net/caffeinemc/")
                || name.startsWith("me/jellysquid/");
    }
}

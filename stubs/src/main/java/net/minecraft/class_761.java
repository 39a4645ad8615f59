// Stand-in for Minecraft's WorldRenderer: remembers the chunk sections marked for redraw.
package net.minecraft;

import java.util.LinkedHashSet;
import java.util.Set;

public final class class_761 {
    private final Set<String> scheduled = new LinkedHashSet<>();

    /** scheduleChunkRender (section coordinates) */
    public void method_8571(int x, int y, int z) {
        scheduled.add(x + " " + y + " " + z);
    }

    /** The sections marked since the last call, which forgets them. */
    public Set<String> takeScheduled() {
        Set<String> taken = new LinkedHashSet<>(scheduled);
        scheduled.clear();
        return taken;
    }
}

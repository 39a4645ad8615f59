// Stand-in for Minecraft's PersistentState.
package net.minecraft;

public abstract class class_18 {
    private boolean dirty;

    /** markDirty */
    public void method_80() {
        dirty = true;
    }

    /** setDirty */
    public void method_78(boolean dirty) {
        this.dirty = dirty;
    }

    /** isDirty */
    public boolean method_79() {
        return dirty;
    }
}

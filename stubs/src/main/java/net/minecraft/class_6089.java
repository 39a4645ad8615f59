// Stand-in for Minecraft's LightBlock: an invisible block whose LEVEL_15 property is its light.
package net.minecraft;

public final class class_6089 extends class_2248 {
    public static final class_2758 field_31187 = new class_2758("level");

    public class_6089(String id) {
        super(id, 15, false);
    }

    @Override
    int luminance(class_2680 state) {
        return state.method_11654(field_31187);
    }

    @Override
    public class_2680 method_9564() {
        return super.method_9564().method_11657(field_31187, 15);
    }
}

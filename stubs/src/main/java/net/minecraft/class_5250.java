// Stand-in for Minecraft's MutableText: literal or translated content, a colour and appended parts.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public final class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_124 formatting;

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** formatted */
    public class_5250 method_27692(class_124 formatting) {
        // Keeps only the last formatting given. Minecraft's formatted instead merges the
        // formatting into the style, so bold followed by a colour keeps both.
        this.formatting = formatting;
        return this;
    }

    /** append */
    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(literal, key, args);
        copy.formatting = formatting;
        copy.siblings.addAll(siblings);
        return copy;
    }

    public class_124 formatting() {
        return formatting;
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder();
        if (literal != null) {
            text.append(literal);
        } else {
            Object[] shown = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                shown[i] = args[i] instanceof class_2561 argText ? argText.getString() : args[i];
            }
            text.append(String.format(class_2477.method_10517().method_4679(key).replace("%d", "%s"), shown));
        }
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public String toString() {
        return getString();
    }
}

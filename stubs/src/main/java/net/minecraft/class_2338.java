// Stand-in for Minecraft's BlockPos and its Mutable form.
package net.minecraft;

public class class_2338 extends class_2382 {
    public class_2338(int x, int y, int z) {
        super(x, y, z);
    }

    /** ofFloored */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    /** up */
    public class_2338 method_10084() {
        return method_10086(1);
    }

    /** up(n) */
    public class_2338 method_10086(int distance) {
        // Always a new position, even for 0; vanilla returns this for 0.
        return new class_2338(x, y + distance, z);
    }

    /** toImmutable */
    public class_2338 method_10062() {
        return this;
    }

    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        /** set(x, y, z) */
        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** set(Vec3i) */
        public class_2339 method_10101(class_2382 pos) {
            return method_10103(pos.x, pos.y, pos.z);
        }

        /** move(Direction) */
        public class_2339 method_10098(class_2350 direction) {
            return method_10103(x + direction.dx, y + direction.dy, z + direction.dz);
        }

        @Override
        public class_2338 method_10062() {
            return new class_2338(x, y, z);
        }
    }
}

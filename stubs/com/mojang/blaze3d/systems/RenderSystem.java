// Stand-in for blaze3d's RenderSystem: only runAsFancy, which just runs the task.
package com.mojang.blaze3d.systems;

public final class RenderSystem {
    private RenderSystem() {
    }

    public static void runAsFancy(Runnable runnable) {
        runnable.run();
    }
}

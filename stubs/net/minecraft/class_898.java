// Stand-in for Minecraft's EntityRenderDispatcher (class_898): records the entity a frame draws.
package net.minecraft;

public class class_898 {
    public void method_3948(boolean renderShadows) {
    }

    public <E extends class_1297> void method_3954(E entity, double x, double y, double z, float yaw, float tickDelta,
                                                  class_4587 matrices, class_4597 vertexConsumers, int light) {
        ((class_4597.class_4598) vertexConsumers).context.drawn.add("entity " + entity.name);
    }
}

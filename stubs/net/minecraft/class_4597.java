// Stand-in for Minecraft's VertexConsumerProvider (class_4597) and its Immediate (class_4598): what entities are drawn into.
package net.minecraft;

public interface class_4597 {
    class class_4598 implements class_4597 {
        final class_332 context;

        class_4598(class_332 context) {
            this.context = context;
        }
    }
}

// Stand-in for Minecraft's CustomPayload (class_8710), with its Id (class_9154) and Type (class_9155) records.
package net.minecraft;

public interface class_8710 {
    class_8710.class_9154<? extends class_8710> method_56479();

    record class_9154<T extends class_8710>(class_2960 comp_2242) {
    }

    record class_9155<B extends class_2540, T extends class_8710>(class_9154<T> id, class_9139<? super B, T> codec) {
    }
}

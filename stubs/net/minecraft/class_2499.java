// Stand-in for Minecraft's NbtList (class_2499).
package net.minecraft;

import java.util.ArrayList;

public class class_2499 extends ArrayList<class_2520> implements class_2520 {
    public class_2487 method_10602(int index) {
        // A bad index throws here; Minecraft returns an empty compound.
        return get(index) instanceof class_2487 compound ? compound : new class_2487();
    }
}

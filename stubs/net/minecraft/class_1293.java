// Stand-in for Minecraft's StatusEffectInstance (class_1293).
package net.minecraft;

public record class_1293(class_6880<class_1291> effect, int duration, int amplifier) {
    @Override
    public String toString() {
        return effect.comp_349().id() + " " + (amplifier + 1) + " (" + duration + " ticks)";
    }
}

/*
 * Defines a payload with no fields under the death-race coin_flip_prompt ID, so only its arrival
 * carries meaning.
 */
package com.pellalix.network;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

/** Coin flip prompt; carries no payload. */
public record CoinFlipPromptPacket() implements class_8710 {
    public static final class_8710.class_9154<CoinFlipPromptPacket> ID =
            new class_8710.class_9154(class_2960.method_60655("death-race", "coin_flip_prompt"));

    /**
     * The encoder writes nothing and the decoder reads nothing, building a fresh instance each
     * time.
     */
    public static final class_9139<class_2540, CoinFlipPromptPacket> CODEC =
            class_9139.method_56438(
                    (value, buf) -> {},
                    buf -> new CoinFlipPromptPacket()
            );

    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}

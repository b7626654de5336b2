// Part of the stand-in game: where it prints what happens, one line an event: "[who] what", without formatting codes.
package standin;

import java.io.PrintStream;

public final class Console {
    public static PrintStream out = System.out;

    public static void print(String who, String what) {
        out.println("[" + who + "] " + plain(what));
    }

    public static String plain(String text) {
        return text.replaceAll("\u00a7.", "");
    }
}

// Part of the stand-in game: the class loader of one game client. The mod, the stand-in game and its own
// package are loaded child-first, so each client has its own statics; everything else comes from the parent.
package standin;

import java.io.IOException;
import java.io.InputStream;

public class ClientLoader extends ClassLoader {
    private static final String[] CHILD_FIRST = {"com.pellalix.", "net.minecraft.", "net.fabricmc.", "com.mojang.", "standin."};

    public ClientLoader(ClassLoader parent) {
        super(parent);
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        boolean own = false;
        for (String prefix : CHILD_FIRST) own |= name.startsWith(prefix);
        if (!own) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
                if (in == null) throw new ClassNotFoundException(name);
                byte[] bytes = in.readAllBytes();
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }
}

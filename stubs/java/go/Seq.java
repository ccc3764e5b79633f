// Stand-in for gomobile's go.Seq (the Java side of Go mobile bindings, shipped with a native
// library that no registry serves). It keeps the Java objects that the bound Go code refers to by
// number, as the binding expects; the native library itself is not here, so the native methods
// of the bound classes (valsaVex) are not callable.
package go;

import java.util.HashMap;
import java.util.Map;

public final class Seq {

    /** A Java object that stands for an object on the Go side, known there by its number. */
    public interface Proxy {
        int incRefnum();
    }

    private static final Map<Integer, Proxy> tracked = new HashMap<>();
    private static final Map<Integer, Integer> counts = new HashMap<>();

    private Seq() {
    }

    /** Called once before the bound classes initialise; nothing has to be loaded here. */
    public static void touch() {
    }

    /** Notes that Java holds one more reference to the Go object refnum. */
    public static synchronized void incGoRef(int refnum, Proxy proxy) {
        tracked.put(refnum, proxy);
        counts.merge(refnum, 1, Integer::sum);
    }

    /** Binds the Go object refnum to its Java proxy. */
    public static synchronized void trackGoRef(int refnum, Proxy proxy) {
        tracked.put(refnum, proxy);
        counts.putIfAbsent(refnum, 1);
    }
}

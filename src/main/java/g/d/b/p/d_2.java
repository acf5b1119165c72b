package g.d.b.p;

import java.util.HashSet;
import java.util.Set;

/**
 * Process-wide registry of libraries, created lazily by b_2.
 */
public class d_2
{

    /**
     * Volatile so that the double-checked creation in b_2 publishes a fully built instance.
     */
    public static volatile d_2 b = null;

    /**
     * Callers synchronize on this set itself when reading it.
     */
    public final Set<e_2> a = new HashSet<e_2>();
}

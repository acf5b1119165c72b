package g.d.b.p;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Builds the text from the libraries given at construction plus those held in the shared registry.
 */
public class c_2 implements f_2
{

    public final String a;
    public final d_2 b;

    public c_2(Set<e_2> set, d_2 registry) {
        a = b(set);
        b = registry;
    }

    /**
     * Joins the entries as "name/version" pairs separated by single spaces, with no trailing
     * space. For example {x/1, y/2} gives "x/1 y/2", in the set's iteration order. An empty set
     * gives "".
     */
    public static String b(Set<e_2> set) {
        StringBuilder sb = new StringBuilder();
        Iterator<e_2> it = set.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            sb.append(((a_2)next).a);
            sb.append('/');
            sb.append(((a_2)next).b);
            if (it.hasNext())
                sb.append(' ');
        }
        return sb.toString();
    }

    /**
     * With an empty registry, only the fixed text is returned. Otherwise a space and the registry
     * entries follow it.
     */
    @Override
    public String a() {
        d_2 registry = b;
        Set libraries;
        synchronized (registry.a) {
            libraries = Collections.unmodifiableSet(registry.a);
        }
        if (libraries.isEmpty()) {
            return a;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(' ');
        d_2 registry2 = b;
        synchronized (registry2.a) {
            libraries = Collections.unmodifiableSet(registry2.a);
        }
        sb.append(b(libraries));
        return sb.toString();
    }
}

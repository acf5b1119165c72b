package g.d.b.p;

import g.d.b.f.h_2;
import g.d.b.f.x;

import java.util.Set;

/**
 * Shared factory that builds a c_2 from the e_2 set found on the component.
 */
public final class b_2 implements h_2
{

    public static final b_2 a = new b_2();

    public Object a(g.d.b.f.e_2 component) {
        Set set = ((x) component).c(e_2.class);
        // lazily create the shared registry
        d_2 registry = d_2.b;
        if (registry == null) {
            synchronized (d_2.class) {
                registry = d_2.b;
                if (registry == null) {
                    registry = new d_2();
                    d_2.b = registry;
                }
            }
        }
        return new c_2(set, registry);
    }
}

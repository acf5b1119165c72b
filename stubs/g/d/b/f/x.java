package g.d.b.f;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Firebase's component container under its shrunk name: c(type) gives the set of its
 * components of that type, in the order they were given.
 */
public class x implements e_2 {

    private final List<Object> components;

    public x(Object... components) {
        this.components = Arrays.asList(components);
    }

    public <T> Set<T> c(Class<T> type) {
        Set<T> set = new LinkedHashSet<>();
        for (Object component : components) {
            if (type.isInstance(component)) {
                set.add(type.cast(component));
            }
        }
        return set;
    }
}

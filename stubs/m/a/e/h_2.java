package m.a.e;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for ksoap2's SoapObject under its shrunk name (ksoap2 is not served): an operation with
 * its namespace and named values, in the order they were added.
 */
public class h_2 {

    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public h_2(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public h_2 i(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}

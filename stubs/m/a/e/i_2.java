package m.a.e;

/**
 * Stand-in for ksoap2's SoapPrimitive under its shrunk name: d holds the result text.
 */
public class i_2 {

    public final String d;

    public i_2(String text) {
        this.d = text;
    }
}

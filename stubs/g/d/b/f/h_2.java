package g.d.b.f;

/**
 * Stand-in for Firebase's component factory under its shrunk name.
 */
public interface h_2 {

    Object a(e_2 container);
}

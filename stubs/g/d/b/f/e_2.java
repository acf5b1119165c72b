package g.d.b.f;

/**
 * Stand-in for Firebase's component container under its shrunk name.
 */
public interface e_2 {
}

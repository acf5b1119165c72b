package g.d.b.p;

/**
 * Describes the known libraries as text.
 */
public interface f_2 {
    /**
     * c_2 returns space-separated "name/version" pairs.
     */
    String a();
}

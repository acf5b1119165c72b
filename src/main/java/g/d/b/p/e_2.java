package g.d.b.p;

/**
 * Base type of the library entries (a_2) that a container holds and c_2 lists.
 */
public abstract class e_2
{
}

package g.d.b.p;

import static org.junit.Assert.assertEquals;

import g.d.b.f.x;

import org.junit.Test;

/** J18: the library-version text. */
public class LibraryVersionTest {

    @Test
    public void factoryListsTheContainersLibrariesThenTheRegistrys() {
        c_2 text = (c_2) b_2.a.a(new x(new a_2("fire-core", "19.0.0"), "not a library", new a_2("fire-iid", "20.0.0")));
        assertEquals("fire-core/19.0.0 fire-iid/20.0.0", text.a());
        d_2.b.a.add(new a_2("kotlin", "1.3.50"));
        assertEquals("fire-core/19.0.0 fire-iid/20.0.0 kotlin/1.3.50", text.a());
    }
}

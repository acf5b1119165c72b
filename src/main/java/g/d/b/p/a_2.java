package g.d.b.p;

/**
 * Value holding a library name and version. Both fields are never null because the constructor
 * rejects null for either.
 */
public final class a_2 extends e_2
{

    public final String a;

    public final String b;

    /**
     * Two instances are equal when both the name and the version match.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof e_2) {
            e_2 library = (e_2) obj;
            if (!a.equals(((a_2) library).a)) {
                return false;
            }
            if (!b.equals(((a_2) library).b)) {
                return false;
            }
        } else {
            equal = false;
        }
        return equal;
    }

    /**
     * Checks libraryName first, so if both arguments are null the message names libraryName.
     */
    public a_2(String libraryName, String version) {
        if (libraryName != null) {
            this.a = libraryName;
            if (version != null) {
                this.b = version;
            } else {
                throw new NullPointerException("Null version");
            }
        } else {
            throw new NullPointerException("Null libraryName");
        }
    }

    /**
     * The multiply wraps on int overflow. If both field hashes were 0, this gives 1000003 *
     * 1000003 wrapped to -721379959.
     */
    public int hashCode() {
        return ((a.hashCode() ^ 1000003) * 1000003) ^ b.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(a);
        sb.append(", version=");
        sb.append(b);
        sb.append("}");
        return sb.toString();
    }
}

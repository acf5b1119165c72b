/*
 * Immutable pair of a library name and its version, with equality, hashing and text built from
 * both fields. The constructor rejects a null for either field, so equals, hashCode and toString
 * can call methods on both fields without null checks.
 */
package com.google.firebase.platforminfo;

public final class AutoValue_LibraryVersion extends LibraryVersion
{

    public final String libraryName;

    public final String version;

    /**
     * Returns true for the same reference. Otherwise it returns true only when obj is a
     * LibraryVersion whose name and version strings both match this one's.
     */
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        if (obj instanceof LibraryVersion) {
            LibraryVersion library = (LibraryVersion) obj;
            if (!libraryName.equals(((AutoValue_LibraryVersion) library).libraryName)) {
                return false;
            }
            if (!version.equals(((AutoValue_LibraryVersion) library).version)) {
                return false;
            }
        } else {
            equal = false;
        }
        return equal;
    }

    /**
     * libraryName is checked first, so when both arguments are null the exception names
     * libraryName.
     */
    public AutoValue_LibraryVersion(String libraryName, String version) {
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
            } else {
                throw new NullPointerException("Null version");
            }
        } else {
            throw new NullPointerException("Null libraryName");
        }
    }

    /**
     * Mixes the two field hashes with the constant 1000003 in int arithmetic that wraps on
     * overflow. For example, if both hashes were 0, the result is (0 ^ 1000003) * 1000003 =
     * 1000006000009, which wraps to -721379959, and XOR with 0 leaves it unchanged.
     */
    public int hashCode() {
        return ((libraryName.hashCode() ^ 1000003) * 1000003) ^ version.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("LibraryVersion{libraryName=");
        sb.append(libraryName);
        sb.append(", version=");
        sb.append(version);
        sb.append("}");
        return sb.toString();
    }
}

/*
 * A value pair of two mutable ints whose equality and hash depend only on those two fields, so
 * equal pairs can serve as map or set keys.
 */
package com.brilerix.fxcenter.pack;

public final class IntPair {

    public int first;
    public int second;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || IntPair.class != obj.getClass()) {
            return false;
        }
        IntPair other = (IntPair) obj;
        if (first != other.first) {
            return false;
        }
        return second == other.second;
    }

    @Override
    public int hashCode() {
        // For example, first=2 and second=3 hash to 2*31+3 = 65; equal pairs always give equal
        // hashes.
        return first * 31 + second;
    }
}

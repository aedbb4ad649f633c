package com.aldelio.notecal.model;

/**
 * Generic check for whether another value counts as equivalent to this one.
 */
public interface EquivalenceComparable<T> {

    boolean isEquivalent(T another);

}

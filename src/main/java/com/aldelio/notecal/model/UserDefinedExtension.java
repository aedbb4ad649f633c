package com.aldelio.notecal.model;

import android.os.Parcelable;

/**
 * Common contract for user-made functions and lists: parcelable, cloneable and comparable by
 * equivalence.
 */
public interface UserDefinedExtension<T> extends Parcelable, Cloneable, EquivalenceComparable<T> {
    /**
     * Returns the name
     * @return name
     */
    String getName();
    /**
     * Returns the id
     * @return id
     */
    String getId();
}

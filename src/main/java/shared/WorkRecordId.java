/*
 * Value form of a work record's id and generation, usable as a map key.
 */
package shared;

import java.util.Objects;

/** Id and generation of a WorkRecord, as a value. */
public final class WorkRecordId {
    public final String id;
    public final int generation;

    public WorkRecordId(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only when both the generation and the id match; Objects.equals lets two null ids
        // match.
        return o instanceof WorkRecordId && ((WorkRecordId) o).generation == generation && Objects.equals(((WorkRecordId) o).id, id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, generation);
    }
}

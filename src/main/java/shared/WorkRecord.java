package shared;

/** A unit of scheduled work: its id and which generation of it this is. */
public class WorkRecord {
    public final String id;
    public final int generation;

    public WorkRecord(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }
}

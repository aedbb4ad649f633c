package tasks;

/** A named queue of work, as named in log lines. */
public class WorkQueue {
    public final String name;

    public WorkQueue(String name) {
        this.name = name;
    }
}

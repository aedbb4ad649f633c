package tasks;

/** A named piece of work, as named in log lines. */
public class WorkTask {
    public final String name;

    public WorkTask(String name) {
        this.name = name;
    }
}

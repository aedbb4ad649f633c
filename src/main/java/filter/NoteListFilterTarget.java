package filter;

/** What ViewDelegate.openConnection returns. */
public interface NoteListFilterTarget {
}

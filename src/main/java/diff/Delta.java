package diff;

import java.util.List;

import app.diff.DiffOperation;
import difflib.Chunk;
import difflib.PatchFailedException;

/** One change between two versions of a note's lines: java-diff-utils' Delta, seen through its kinds below. */
public interface Delta extends DiffOperation {
    Chunk<String> getOriginal();

    Chunk<String> getRevised();

    @Override
    void applyTo(List<String> target) throws PatchFailedException;

    @Override
    void restore(List<String> target);
}

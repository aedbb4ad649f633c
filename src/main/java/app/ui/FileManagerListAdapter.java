package app.ui;

import android.app.Activity;

import com.aldelio.notecal.ui.activity.FileManagerActivity;
import com.aldelio.notecal.ui.activity.FileManagerAdapter;

import java.util.AbstractList;
import java.util.List;

import support.FormatKey;

/**
 * The file manager's list adapter. released is the row list the loader refills (it reads and writes
 * items, also after the filter replaced that list); data.notes holds the notes the filter searches.
 */
public final class FileManagerListAdapter extends FileManagerAdapter {

    public final FileManagerActivity activity;

    public final Notes data = new Notes();

    public final List<FormatKey> released = new AbstractList<FormatKey>() {
        @Override
        public FormatKey get(int index) {
            return items.get(index);
        }

        @Override
        public int size() {
            return items.size();
        }

        @Override
        public void add(int index, FormatKey element) {
            items.add(index, element);
        }

        @Override
        public FormatKey set(int index, FormatKey element) {
            return items.set(index, element);
        }

        @Override
        public FormatKey remove(int index) {
            return items.remove(index);
        }
    };

    public FileManagerListAdapter(FileManagerActivity activity, Activity parent) {
        super(activity, parent);
        this.activity = activity;
    }

    /** The loaded notes, before filtering. */
    public static final class Notes {
        public List notes;
    }
}

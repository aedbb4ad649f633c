package androidx.appcompat.widget;

/**
 * Bridge for SearchView.OnQueryTextListener: t is onQueryTextChange;
 * a submitted query is left to the search view (false).
 */
public interface QueryTextChangeListener extends SearchView.OnQueryTextListener {

  boolean t(String query);

  @Override
  default boolean onQueryTextChange(String newText) {
    return t(newText);
  }

  @Override
  default boolean onQueryTextSubmit(String query) {
    return false;
  }
}

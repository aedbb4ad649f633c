/*
 * Implemented by objects that set their screen's title to match their content.
 */
package app.ui;

public interface TitleUpdatable {

  void updateTitle();
}

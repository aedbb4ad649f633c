/*
 * Callback that receives a chosen file name together with the caller's action code.
 */
package app.keypad;

public interface FilenameResultListener
{
	void onFilenameChosen(int action, String filename);
}

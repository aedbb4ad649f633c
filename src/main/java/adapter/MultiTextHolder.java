/*
 * Caches up to five text views of one list row.
 */
package adapter;

import android.widget.TextView;

public final class MultiTextHolder {

    public TextView firstText;
    public TextView secondText;
    public TextView thirdText;
    public TextView fourthText;
    public TextView fifthText;


}

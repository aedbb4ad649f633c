package base;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.aldelio.notecal.ui.activity.FragmentAccess;

/**
 * The base activity of the app's screens (main screen, file screens and the settings screens).
 * The screens reach their fragment manager as F.a(), mFragments.getSupportFragmentManager() or
 * fragments.getSupportFragmentManager().
 */
public abstract class BaseActivity extends AppCompatActivity {

    public final FragmentAccess F = new FragmentAccess(this);

    public final FragmentAccess mFragments = this.F;

    public final FragmentAccess fragments = this.F;

    /** Uses the screen's toolbar as its action bar. */
    public void setupToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }
}

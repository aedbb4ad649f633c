package base;

import android.view.MenuItem;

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

    /** Uses the toolbar as the action bar, with an Up arrow that closes the screen. */
    public void setupToolbarWithUp(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

package tv.talnolio.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import tv.talnolio.R;

/**
 * Base of the sub screens: a toolbar with home-up over one fragment holder. Subclasses set their
 * title and fragment; they never call setContentView.
 */
public abstract class AbstractSurpriseSubActivity extends AbstractAppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surprise_sub);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * Through the activity's title, which the toolbar action bar shows; a title set on the toolbar
     * alone is replaced by the activity's label when the screen starts.
     */
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /**
     * Replaces whatever the holder shows.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.holder_fragment, fragment).commit();
    }

    public void addFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.holder_fragment, fragment).commit();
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

package tv.talnolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The generated R and the ids pinned for the code's raw numbers meet in one resource table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void shareViaDialogLayoutHoldsTheListTheCodeLooksUp() {
        Application context = RuntimeEnvironment.getApplication();
        context.setTheme(R.style.AppTheme);
        assertEquals(2130903168, R.layout.dialog_share_via_social);

        View dialog = LayoutInflater.from(context).inflate(R.layout.dialog_share_via_social, null);

        // the list answers to the raw id pinned for it, as the injectors write ids
        assertTrue(dialog.findViewById(2131624414) instanceof ListView);
    }
}

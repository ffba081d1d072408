package all.solutionnotoapps.batau.NavigiationDrawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import all.solutionnotoapps.batau.AppStart;
import all.solutionnotoapps.batau.R;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    @Before
    public void setUp() throws Exception {
        AppStart.forgetLink();
    }

    @Test
    public void opensWithTitleWaitDialogSpinnerAndLinkOption() {
        Invite invite = AppStart.invite().get();
        Toolbar toolbar = invite.findViewById(R.id.tool_bar);
        assertEquals("Invite Friends", toolbar.getTitle().toString());
        assertTrue((invite.getSupportActionBar().getDisplayOptions() & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, invite.findViewById(R.id.linkProgressBar).getVisibility());
        assertTrue(((RadioButton) invite.findViewById(R.id.shareLink)).isChecked());
        assertEquals("share invite link", ((TextView) invite.findViewById(R.id.shareButtonText)).getText().toString());
    }
}

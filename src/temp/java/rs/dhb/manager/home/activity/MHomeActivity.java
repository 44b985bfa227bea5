package rs.dhb.manager.home.activity;

import androidx.fragment.app.FragmentActivity;

/**
 * TEMP issue 7: placeholder until issue 6 lands (the lead removes src/temp at merge)
 */
public class MHomeActivity extends FragmentActivity {
}

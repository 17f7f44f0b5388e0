package unnamed;

import androidx.fragment.app.Fragment;

/**
 * The account screens' "need help" page. Its contact action (the click action with id 2 of
 * {@code ViewActionListener}) writes to the support address, {@code R.string.pmc_pms_need_help_email},
 * with the subject {@code R.string.pmc_pms_need_help_subject}, through the user's email app.
 */
public class NeedHelpFragment extends Fragment {
}

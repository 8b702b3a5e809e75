package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

/**
 * Small replacement for the Fragmentation library's SupportFragment: a support fragment that may
 * take the back key.
 */
public class SupportFragment extends Fragment {

    /**
     * @return true if the fragment used the back key; the activity then does nothing more
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}

package me.yokeyword.fragmentation;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Small replacement for the Fragmentation library's SupportFragment: a support fragment that keeps
 * its activity in _mActivity and may take the back key.
 */
public class SupportFragment extends Fragment {

    protected FragmentActivity _mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    /**
     * @return true if the fragment used the back key; the activity then does nothing more
     */
    public boolean onBackPressedSupport() {
        return false;
    }
}

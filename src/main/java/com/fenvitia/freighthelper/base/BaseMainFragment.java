package com.fenvitia.freighthelper.base;

import android.content.Context;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the root fragment of a fragment screen: the back key first pops the fragment's own
 * stack; on the root it tells the screen, which decides (usually it closes).
 */
public abstract class BaseMainFragment extends SupportFragment {

    protected OnBackToFirstListener _mBackToFirstListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnBackToFirstListener, or this cast throws ClassCastException.
        _mBackToFirstListener = (OnBackToFirstListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        } else {
            _mBackToFirstListener.onBackToFirstFragment();
        }
        // Always true: the back key is consumed here in both cases.
        return true;
    }

    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}

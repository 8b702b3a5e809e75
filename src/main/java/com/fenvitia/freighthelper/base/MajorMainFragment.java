package com.fenvitia.freighthelper.base;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the pages of the main screen (home, truck); the main screen shows one and hides the
 * other, and the back key on either closes the main screen.
 */
public abstract class MajorMainFragment extends SupportFragment {
}

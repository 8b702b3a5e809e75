package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

/**
 * Small replacement for the Fragmentation library's SupportActivity: it loads the root fragment
 * into a container and hands the back key to the fragment on top before finishing itself.
 */
public class SupportActivity extends AppCompatActivity {

    /**
     * Puts the root fragment into the container, unless one is there already (after a restore).
     */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        if (getSupportFragmentManager().findFragmentById(containerId) == null) {
            getSupportFragmentManager().beginTransaction().add(containerId, toFragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof SupportFragment && fragment.isVisible()) {
                if (((SupportFragment) fragment).onBackPressedSupport()) {
                    return;
                }
                break;
            }
        }
        onBackPressedSupport();
    }

    /**
     * Runs when no fragment took the back key.
     */
    public void onBackPressedSupport() {
        finish();
    }
}

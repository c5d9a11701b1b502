package com.normevia.base.fragmentNavigator;

import android.support.v4.app.Fragment;

/**
 * Supplies the pages of a {@link FragmentNavigator}; tags must be distinct.
 */
public interface FragmentNavigatorAdapter {

    Fragment onCreateFragment(int position);

    String getTag(int position);

    int getCount();
}

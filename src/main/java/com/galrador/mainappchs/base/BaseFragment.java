package com.galrador.mainappchs.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the old app's settings panels shown inside ControlActivity.
 */
public class BaseFragment extends Fragment {
}

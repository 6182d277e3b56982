/*
 * Empty abstract base fragment that adds nothing to StarterFragment, for fragments to extend.
 */
package tech.talberex.apps.android.ykxing.common.ui.fragment;

import com.smartydroid.android.starter.kit.app.StarterFragment;

public abstract class BaseFragment extends StarterFragment {}

// Stand-in for the android-starter-kit's StarterFragment, which no registry here serves: written
// from this app's calls. Inflates getFragmentLayout(), binds ButterKnife and shows a loading HUD.
package com.smartydroid.android.starter.kit.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import work.wanghao.simplehud.SimpleHUD;

public abstract class StarterFragment extends Fragment {

    protected abstract int getFragmentLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getFragmentLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void showHud() {
        showHud("");
    }

    public void showHud(String message) {
        SimpleHUD.showLoadingMessage(getActivity(), message, false);
    }

    public void dismissHud() {
        SimpleHUD.dismiss();
    }
}

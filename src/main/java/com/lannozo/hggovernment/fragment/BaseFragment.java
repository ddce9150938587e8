/*
 * Base fragment that inflates its view once and reuses it on later onCreateView calls. initData
 * and setListener still run on every call, in that order, so subclasses must tolerate repeated
 * runs. startActivity(Class) opens an activity by class from the hosting activity.
 */
package com.lannozo.hggovernment.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannozo.hggovernment.view.IBaseView;

public abstract class BaseFragment extends Fragment implements IBaseView {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflateView(inflater, container);
        }
        initData();
        setListener();
        return view;
    }

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);


    protected abstract void initData();

    protected abstract void setListener();



    protected void startActivity(Class activity) {
        startActivity(new Intent(getActivity(), activity));

    }


}

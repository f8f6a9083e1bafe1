package com.lz.localgameqwzgl.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.utils.ShakeUtils.AntiShake;

/**
 * Tab page of IndexActivity, which shows and hides its tabs. The root view is inflated once
 * (initView runs once with it); onPageVisible runs each time the tab becomes visible: on resume
 * while shown, and when it is shown again.
 */
public abstract class BaseLazyFragment extends Fragment {

    protected IndexActivity mActivity;
    protected Gson mGson = new Gson();
    protected AntiShake mAntiShake = new AntiShake();
    private View mRootView;

    protected abstract int onLayoutRes();

    protected abstract void initView(View rootView);

    protected abstract void onPageVisible();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (IndexActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(onLayoutRes(), container, false);
            initView(mRootView);
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            onPageVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onPageVisible();
        }
    }
}

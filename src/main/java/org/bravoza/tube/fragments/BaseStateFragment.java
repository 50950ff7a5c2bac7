/*
 * Base for pages that fetch one result of type I. It keeps the hosting activity, finds an optional
 * loading bar and empty-state view in the layout, and fades them through AnimationUtils.
 * Subclasses call startLoading, then handleResult or showEmptyState, and hide the bar themselves
 * with hideLoading, since handleResult only hides the empty state.
 */
package org.bravoza.tube.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.movie.hkys.R;

import org.bravoza.tube.util.AnimationUtils;

/** A page that loads a result of type I, with a loading view and an empty state. */
public abstract class BaseStateFragment<I> extends Fragment {
    protected final String TAG = getClass().getSimpleName();
    protected AppCompatActivity activity;
    private View loadingProgressBar;
    private View emptyStateView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws if the host is not an AppCompatActivity; setTitle relies on this field.
        activity = (AppCompatActivity) context;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        initViews(rootView, savedInstanceState);
    }

    protected void initViews(View rootView, Bundle savedInstanceState) {
        loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar);
        // Either id may be absent; animateView ignores null views, so the show and hide calls then
        // do nothing.
        emptyStateView = rootView.findViewById(R.id.empty_state_view);
    }

    public void setTitle(String title) {
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setTitle(title);
        }
    }

    public void startLoading(boolean forceLoad) {
        showLoading();
    }

    public void showLoading() {
        // The empty state vanishes at once while the bar fades in over 400 ms, so the two do not
        // overlap.
        AnimationUtils.animateView(emptyStateView, false, 0);
        AnimationUtils.animateView(loadingProgressBar, true, 400);
    }

    public void hideLoading() {
        AnimationUtils.animateView(loadingProgressBar, false, 0);
    }

    public void showEmptyState() {
        AnimationUtils.animateView(loadingProgressBar, false, 0);
        AnimationUtils.animateView(emptyStateView, true, 200);
    }

    public void handleResult(I result) {
        AnimationUtils.animateView(emptyStateView, false, 0);
    }
}

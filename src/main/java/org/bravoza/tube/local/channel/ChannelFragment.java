/*
 * Shows a list of channels fetched from the network and opens a chosen channel's page. The view is
 * built first, and then fetchData asks the Apis service for the channel list. The reply body is
 * turned into a JSON tree, the array under "Subscription|" is mapped to ChannelData, and the
 * result goes to the adapter. Any failure swaps the list for a retry panel whose button runs the
 * same fetch again. mCall holds the pending request so the view's teardown can cancel it, and
 * mData backs item clicks so a clicked position maps to a channel URL.
 */
package org.bravoza.tube.local.channel;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.movie.hkys.R;

import java.util.ArrayList;
import java.util.List;

import org.bravoza.tube.Apis;
import org.bravoza.tube.ListItemClickListener;
import org.bravoza.tube.fragments.BaseStateFragment;
import org.bravoza.tube.util.HttpJsonManager;
import org.bravoza.tube.util.NavigationHelper;
import org.bravoza.tube.xuefeng.Global;
import org.bravoza.tube.xuefeng.InterstitialUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChannelFragment extends BaseStateFragment implements ListItemClickListener {
    private View mRootView;
    private RecyclerView mItemList;
    private ChannelAdapter mAdapter;
    private View mRetryPanel;
    private View mRetry;
    private List<ChannelData> mData;
    private Call<Object> mCall;

    Global myGlobal = Global.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (activity != null) {
            if (activity.getSupportActionBar() != null) {
                activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
                activity.setTitle(R.string.tab_recommend);
            }
        }

        mRootView = inflater.inflate(R.layout.fragment_channel_new, null);
        initView();
        return mRootView;
    }

    private void initView() {
        mItemList = mRootView.findViewById(R.id.items_list);
        mRetryPanel = mRootView.findViewById(R.id.error_panel);
        mRetry = mRootView.findViewById(R.id.error_button_retry);
        // The error panel starts hidden and appears only when a request or its parsing fails.
        mRetryPanel.setVisibility(View.GONE);

        mRetry.setOnClickListener(v -> retry());

        mData = new ArrayList<>();
        mAdapter = new ChannelAdapter(getContext(), mData, this);
        mItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mItemList.setAdapter(mAdapter);
        setTitle(getString(R.string.channel));
        // A load starts only when the adapter reports no items.
        if (mAdapter.getItemCount() == 0) {
            fetchData();
        }
    }

    private void fetchData() {
        // The panel is hidden and both the backing list and the adapter are emptied first, so a
        // retry shows no stale rows while the new request is pending.
        mRetryPanel.setVisibility(View.GONE);
        mData.clear();
        mAdapter.clearAll();
        Apis apis = HttpJsonManager.getInstance().getRetrofit().create(Apis.class);
        // The call is kept in a field so onDestroyView can cancel it if the view goes away before
        // the reply.
        mCall = apis.getChannel();
        mCall.enqueue(new Callback<Object>() {
            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // A transport failure such as no network replaces the list with the retry panel.
                mRetryPanel.setVisibility(View.VISIBLE);
                mItemList.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                mRetryPanel.setVisibility(View.GONE);
                mItemList.setVisibility(View.VISIBLE);
                if (response != null && response.code() == 200 && response.body() != null) {
                    try {
                        final JsonParser parser = new JsonParser();
                        final Gson gson = new Gson();
                        // The body is typed only as Object, so it is written back to JSON text
                        // with Gson and parsed again to reach its members as a tree.
                        final JsonElement jsonTree = parser.parse(gson.toJson(response.body()));
                        // A body that is not a JSON object throws here, and the catch below turns
                        // that into the retry state.
                        JsonObject obj = jsonTree.getAsJsonObject();
                        // A missing key yields null and takes the else branch; a member that is
                        // present but not an array throws and is caught below.
                        if (obj != null && obj.getAsJsonArray("Subscription|") != null) {
                            JsonArray array = obj.getAsJsonArray("Subscription|");
                            List<ChannelData> channelList = gson.fromJson(
                                    array,
                                    new TypeToken<List<ChannelData>>() {}.getType());
                            if (channelList != null) {
                                // mData is replaced rather than filled so that onItemClickListener
                                // indexes the same list the adapter now shows.
                                mData = channelList;
                                mAdapter.setData(mData);
                            }
                        } else {
                            // The reply came back but lacked the channel array, so a short error
                            // toast is shown along with the retry panel.
                            Toast.makeText(getContext(), "数据获取失败", Toast.LENGTH_SHORT).show();
                            mRetryPanel.setVisibility(View.VISIBLE);
                            mItemList.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        // Any exception from tree parsing or from mapping to ChannelData ends
                        // here, so bad data never reaches the adapter.
                        ex.printStackTrace();
                        mRetryPanel.setVisibility(View.VISIBLE);
                        mItemList.setVisibility(View.GONE);
                        Toast.makeText(getContext(), "数据解析失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A code other than 200 or an empty body is treated like a failed request.
                    mRetryPanel.setVisibility(View.VISIBLE);
                    mItemList.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A reply that arrives after the view is gone is dropped; a new view fetches again.
        if (mCall != null) mCall.cancel();
    }

    private void retry() {
        fetchData();
    }

    @Override
    public void onItemClickListener(int position) {
        // Navigation runs in the callback passed to showInterstitialAd. The position is read from
        // mData, so it must match the adapter's current list.
        InterstitialUtils.getSharedInstance().showInterstitialAd(() -> NavigationHelper.openChannelNewFragment(getActivity().getSupportFragmentManager(),
                mData.get(position).getUrl()));
    }
}

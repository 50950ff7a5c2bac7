/*
 * Shows a recommended-video feed: it fetches the feed over Retrofit, decodes and filters its
 * items, lays them out in a grid, and mixes native ads into the list before display. initViews
 * builds the adapter and calls initData. Its callback does one of three things: it switches to a
 * backup server through changeServer while failedCount is below two, falls back to a bundled raw
 * JSON feed, or passes the body to handleResult. handleResult fills myData, picks the column count
 * and grid, and mirrors the list into the shared Global recomResultObject as history. It then
 * either finishes or loads native ads, which addAd counts until insertAndDisplay places them.
 * Clicking an item that has a child path loads that sub-feed and keeps the parent list in
 * subCategory, which onBackPressed restores; clicking any other item opens the player.
 */
package org.bravoza.tube.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.movie.hkys.R;

import icepick.State;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

import org.bravoza.tube.Apis;
import org.bravoza.tube.ListItemClickListener;
import org.bravoza.tube.player.MainVideoPlayerCopy;
import org.bravoza.tube.util.AnimationUtils;
import org.bravoza.tube.util.HttpJsonManager;
import org.bravoza.tube.xuefeng.Common;
import org.bravoza.tube.xuefeng.ConfigEntity;
import org.bravoza.tube.xuefeng.Global;
import org.bravoza.tube.xuefeng.Helper;
import org.bravoza.tube.xuefeng.InterstitialUtils;
import org.bravoza.tube.xuefeng.coder.AESEncodeAndDecode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import us.shandian.giga.util.MarketUtils;

public final class RecomFragment extends BaseStateFragment<RecomResultBean> implements ListItemClickListener, BackPressable {
    private RecyclerView itemsListRecyView;
    @State
    protected Parcelable itemsListState;
    private RecomAdapter adapter;
    /**
     * Backs the adapter; it holds RecomBean entries and, after insertAndDisplay, native ad objects
     * too, so every reader checks types with instanceof.
     */
    private List<Object> myData = new ArrayList<>();
    Global myGlobal = Global.getInstance();
    /**
     * Snapshot of the parent list taken when an item with a child path is opened; onBackPressed
     * restores it.
     */
    private List<Object> subCategory = new ArrayList<>();
    private int subCategoryColumn = 1;
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Counts server switches for the current feed; once it reaches 2, the next failure uses the
     * raw fallback feed.
     */
    private int failedCount = 0;
    /**
     * Adapter position of the clicked parent item, used on back to find its child path and to
     * scroll back to it.
     */
    int scrollPosition = 0;
    ConfigEntity configEntity = myGlobal.configEntity;

    private boolean interIsLoading = false;

    /**
     * Minutes since first run, computed once here; below 720 (twelve hours), together with
     * Helper.todaySmallerThanADate, it suppresses ads in handleResult.
     */
    int installedMins = 0;

    int columns = 1;
    /**
     * Number of ads requested from the loader, and the number of addAd callbacks to wait for
     * before display.
     */
    int nativeAdsCount = 5;
    int addedAdCount = 0;
    private List<Object> nativeAdsList = new ArrayList<>();
    /**
     * The position computed for each ad, recorded even when it lies past the end of the list;
     * clicks use it to strip ads from the shared history.
     */
    private List<Integer> adsPosList = new ArrayList<>();
    /**
     * Latest feed request, kept so onDestroyView can cancel it.
     */
    private Call<RecomResultBean> feedCall;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());

        Helper helper = new Helper(null, getContext());
        Date firstRunTime = helper.readFirstRunDate();

        Date now = new Date();
        // Reading the first-run date needs a Context, so this runs in onCreate rather than in a
        // field initializer.
        installedMins = Helper.getMinsDifference(firstRunTime, now);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity != null && activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(true);
            activity.setTitle(R.string.tab_recommend);
        }

        return inflater.inflate(R.layout.fragment_recommedn, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activity != null && isVisibleToUser) {
            setTitle(activity.getString(R.string.tab_recommend));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The manager is replaced with a grid using the last column count, a state saved in
        // onPause is restored into that grid, and the state is cleared so this runs once per pause.
        if (itemsListState != null) {
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
            layoutManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Ads span the whole row; video items take one cell.
                            return adapter.getData().get(position) instanceof RecomBean ? 1 : columns;
                        }
                    });
            itemsListRecyView.setLayoutManager(layoutManager);
            layoutManager.onRestoreInstanceState(itemsListState);
            itemsListState = null;
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        itemsListRecyView = rootView.findViewById(R.id.items_list);
        // A plain linear manager is used until handleResult knows the column count and installs a
        // grid.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        itemsListRecyView.setLayoutManager(layoutManager);
        myData = new ArrayList<>();
        adapter = new RecomAdapter(getContext(), myData, this);
        itemsListRecyView.setAdapter(adapter);
        initData();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        AnimationUtils.animateView(itemsListRecyView, false, 100);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        AnimationUtils.animateView(itemsListRecyView, true, 200);
    }

    /**
     * An empty server selects the default HttpJsonManager instance; any other value builds a
     * client for that host.
     */
    private void initData(String server) {
        showLoading();
        Call<RecomResultBean> call;
        if (!server.isEmpty()) {
            // The feed path requested is whatever Global.curDrawMenu holds, so sub-category
            // navigation only needs to change that field before calling here.
            call = HttpJsonManager.getInstance(server).getRetrofit().create(Apis.class).getFeed(Global.getInstance().curDrawMenu);
        } else {
            call = HttpJsonManager.getInstance().getRetrofit().create(Apis.class).getFeed(Global.getInstance().curDrawMenu);
        }

        feedCall = call;
        call.enqueue(new Callback<RecomResultBean>() {
            @Override
            public void onResponse(Call<RecomResultBean> call, Response<RecomResultBean> response) {
                Log.i("Call:", response.raw().request().url().toString());
                // Retry chain example: a first non-200 calls changeServer(0), which sets bakServer
                // and raises failedCount to 1; a second calls changeServer(1) for thirdServer; a
                // third failure, with failedCount at 2, loads the raw feed.
                if (response.code() != 200) {
                    if (failedCount < 2) {
                        changeServer(failedCount);
                        Bundle param = new Bundle();
                        param.putString("URL", response.raw().request().url().toString());
                        mFirebaseAnalytics.logEvent("Server_Failed", param);
                    } else {

                        // Get the JSON data from the RAW resources folder
                        String feedJson = Helper.readFromRaw(getContext(), R.raw.youtubefeed);
                        handleResult(new Gson().fromJson(feedJson, RecomResultBean.class));
                    }
                } else {
                    RecomResultBean recomResultBean = response.body();
                    // A feed without items stops here, after hiding the loading state.
                    if (recomResultBean.getItems() == null) {
                        hideLoading();
                        Toast.makeText(getContext(), "Invaid feed", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // verify version
                    if (MarketUtils.getVersionCode(getContext()) > 0 &&
                            recomResultBean.getPageInfo().getVersionCode() > MarketUtils.getVersionCode(getContext())) {
                        if (recomResultBean.getPageInfo().getResultsPerPage() == -2)
                            handleVersion("forceupdate", recomResultBean.getPageInfo().getNewMarketUrl());
                        else
                            handleVersion("update", recomResultBean.getPageInfo().getNewMarketUrl());
                    }

                    // switch ad ids depending on the feed's resultsPerPage marker
                    if (recomResultBean.getPageInfo().getResultsPerPage() == -1) {
                        myGlobal.configEntity.setAdmob_APP_ID("ca-app-pub-0000000000000000~0000000000");
                        myGlobal.configEntity.setAdmob_Banner_List("ca-app-pub-0000000000000000/0000000001");
                        myGlobal.configEntity.setAdmobInterID("ca-app-pub-0000000000000000/0000000002");
                    } else if (recomResultBean.getPageInfo().getResultsPerPage() == -3) {
                        // switch in 7 of 10 cases
                        int rand = new Random().nextInt(10);                    // 0-9
                        if (rand < 7) {
                            myGlobal.configEntity.setAdmob_APP_ID("ca-app-pub-0000000000000000~0000000000");
                            myGlobal.configEntity.setAdmob_Banner_List("ca-app-pub-0000000000000000/0000000001");
                            myGlobal.configEntity.setAdmobInterID("ca-app-pub-0000000000000000/0000000002");
                        }
                    }

                    // Reached both when no version dialog was shown and after one was shown; the
                    // dialog does not block loading the list.
                    handleResult(recomResultBean);

                }
            }

            @Override
            public void onFailure(final Call<RecomResultBean> call, final Throwable ex) {
                // A request cancelled with the view is not a server failure.
                if (call.isCanceled()) return;
                // Network errors follow the same two-step server switch as non-200 responses
                // before falling back to the raw feed.
                if (failedCount < 2) changeServer(failedCount);
                else {
                    hideLoading();
                    // Get the JSON data from the RAW resources folder
                    String feedJson = Helper.readFromRaw(getContext(), R.raw.youtubefeed);
                    handleResult(new Gson().fromJson(feedJson, RecomResultBean.class));
                    Log.i(TAG, "http call failed");
                }
            }
        });
    }


    /**
     * Compares the host of the default client's base URL with mainServer; if mainServer does not
     * contain that host, the request goes explicitly to mainServer, otherwise to the default
     * client.
     */
    private void initData() {
        if (!myGlobal.mainServer.contains(HttpJsonManager.getInstance().getRetrofit().baseUrl().url().getHost()))
            initData(myGlobal.mainServer);
        else initData("");
    }

    /**
     * Step 0 selects bakServer and step 1 selects thirdServer; any other step keeps curServer as
     * it is, but still counts as a failure and retries.
     */
    void changeServer(int step) {
        if (step == 0)
            myGlobal.curServer = myGlobal.bakServer;
        else if (step == 1)
            myGlobal.curServer = myGlobal.thirdServer;

        failedCount++;
        initData(myGlobal.curServer);
    }

    @Override
    public void startLoading(boolean forceLoad) {
        super.startLoading(forceLoad);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving ListView onPause
        itemsListState = itemsListRecyView
                .getLayoutManager()
                .onSaveInstanceState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling makes the pending callback land in onFailure with isCanceled true, which
        // returns before any retry or UI work.
        if (feedCall != null) feedCall.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the saved state means a newly created view starts at the top.
        itemsListState = null;
    }

    @Override
    public void handleResult(RecomResultBean result) {

        // Everything below runs only for a non-empty item list; otherwise the empty state is
        // shown.
        super.handleResult(result);

        if (result != null && result.getItems() != null && result.getItems().size() != 0) {
            RecomBean videoItem;

            // Walks backwards so that removing index i never shifts an item that is still to be
            // visited.
            for (int i = result.getItems().size() - 1; i >= 0; i--) {
                videoItem = result.getItems().get(i);
                // An id that is exactly 11 characters long is used as it is; any other id, and its
                // title, are decrypted with the keys in Common.
                if (videoItem.getId().length() != 11) {
                    videoItem.setId(AESEncodeAndDecode.decrypt(videoItem.getId(), Common.idkey));
                    videoItem.setTitle(AESEncodeAndDecode.decrypt(videoItem.getTitle(), Common.titlekey));
                }

                // country code allowed / blocked
                if (videoItem.getAllowed() != null && videoItem.getAllowed().length > 0) {
                    boolean ok = false;
                    for (int k = 0; k < videoItem.getAllowed().length; k++)
                        if (videoItem.getAllowed()[k].equals(myGlobal.countryCode))
                            ok = true;
                    if (!ok) {
                        result.getItems().remove(i);
                        continue;
                    }
                }
                if (videoItem.getBlocked() != null && videoItem.getBlocked().length > 0)
                    for (int l = 0; l < videoItem.getBlocked().length; l++) {
                        String country = videoItem.getBlocked()[l];
                        if (country.equals(myGlobal.countryCode))
                            result.getItems().remove(i);
                    }
            }


            // randomize
            int randomTake = result.getPageInfo().getRandomTake();
            // With randomTake set and enough items, the list is cut to its first randomTake
            // entries, e.g. 30 items with randomTake 10 leaves 10; it is shuffled first only once
            // at least one minute has passed since first run.
            if (randomTake != 0 && result.getItems().size() >= randomTake) {
                Helper helper = new Helper(getActivity(), getContext());
                Date firstRunTime = helper.readFirstRunDate();
                Date now = new Date();
                int mins = Helper.getMinsDifference(firstRunTime, now);
                if (mins > 0)
                    Collections.shuffle(result.getItems());

                result.setItems(result.getItems().subList(0, randomTake));

            }


            this.myData.clear();
            myData.addAll(result.getItems());

            myGlobal.recomResultObject.setPageInfo(result.getPageInfo());

            // Tablets double the feed's column count and cap it at 4, e.g. 3 becomes 6 and then 4;
            // a count of 0 becomes 1, so the grid always has at least one span.
            columns = result.getPageInfo().getColumns();
            if (getContext() != null && Helper.isTablet(getContext())) {
                columns = columns * 2;
                if (columns >= 4)
                    columns = 4;
            }
            if (columns == 0)
                columns = 1;

            // Restarts the callback count so a new ad load can reach nativeAdsCount again.
            addedAdCount = 0;

            // The column count is saved for back navigation only when this list is a category
            // list, which is detected by its first item having a child path.
            if (myData != null && myData.size() > 0 && ((RecomBean) myData.get(0)).getChildPath() != null) {
                subCategoryColumn = columns;
            }

            adapter.setData(myData, columns);

            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), columns);
            layoutManager
                    .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            // Reads myData rather than the adapter, so the lookup follows the same
                            // list that insertAndDisplay mutates.
                            return myData.get(position) instanceof RecomBean ? 1 : columns;
                        }
                    });

            itemsListRecyView.setLayoutManager(layoutManager);

            // No ads during the first twelve hours while the date check holds, or whenever config
            // disables them; history then gets the plain list.
            if ((installedMins < 720 && Helper.todaySmallerThanADate()) || configEntity.isDisableAds()) {
                //no ads, add to history

                myGlobal.recomResultObject.getItems().clear();
                myGlobal.recomResultObject.getItems().addAll(myData);

                hideLoading();
            } else {

                String nativeAdsID = configEntity.getNativeID();

                // Ads are requested once per fragment instance; later results reuse the loaded ads
                // through insertAndDisplay.
                if (nativeAdsList.size() == 0) {
                    AdLoader adLoader = new AdLoader.Builder(MarketUtils.getContext(getContext()), nativeAdsID)
                            .forUnifiedNativeAd(unifiedNativeAd -> {
                                addAd(unifiedNativeAd);
                            }).withAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    Log.e(TAG, "onAdFailedToLoad: " + errorCode);
                                    addAd(null);
                                }
                            }).withNativeAdOptions(new NativeAdOptions.Builder().build())
                            .build();

                    FacebookAdapter.FacebookExtrasBundleBuilder facebookArgs = new FacebookAdapter.FacebookExtrasBundleBuilder();
                    facebookArgs.setNativeAdChoicesIconExpandable(false);
                    Bundle facebookExtras = facebookArgs.build();

                    // Requests nativeAdsCount ads, with the listed test device ids and the
                    // Facebook extras bundle attached.
                    adLoader.loadAds(new AdRequest.Builder().addTestDevice("42703C8E95579BB5A08D37338FD8A749")
                            .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                            .addTestDevice("EF06B57965A9779D992D0955FB6217F7")
                            .addTestDevice("DAF466E43FD845C31EE25F3430DE8BD1")
                            .addTestDevice("12FF153DF00233D72E2804B4C639031C")
                            .addTestDevice("FECD181C6F7C60874D5F48440236F8D6")
                            .addTestDevice("B2ED2892D88499693B69910F310271F0")
                            .addTestDevice("C3D8D3A5A56B03C9793B73022736F5AC")
                            .addTestDevice("3265C6CB118FC14C013AA7531E4BF657")
                            .addTestDevice("915226250DE36DEEC02D6A589CB75F5E")
                            .addTestDevice("D15BF67B5885ED3F845825BD75DA594F")
                            .addNetworkExtrasBundle(FacebookAdapter.class, facebookExtras)
                            .build(), nativeAdsCount);
                } else {
                    insertAndDisplay();
                }

                Log.i("NativeID", configEntity.getNativeID());
            }
            return;
        }
        showEmptyState();
    }


    /**
     * Synchronized so ad callbacks update the list and the counter together; a null adds nothing
     * but still counts. With nativeAdsCount 5, display happens on the fifth callback.
     */
    private synchronized void addAd(Object unifiedNativeAd) {
        if (unifiedNativeAd != null)
            this.nativeAdsList.add(unifiedNativeAd);
        addedAdCount++;
        if (this.nativeAdsCount == addedAdCount) {
            insertAndDisplay();
        }
    }

    void insertAndDisplay() {
        // Copy History
        myGlobal.recomResultObject.getItems().clear();
        myGlobal.recomResultObject.getItems().addAll(myData);

        adsPosList.clear();
        int pos, itemPerRow = 8;
        // Each formula adds i because earlier ads have already shifted the list by i. Phone, one
        // column: 4, 13, 22. Phone, two columns: 8, 17, 26. Phone, three columns: 9, 28. Tablet,
        // two columns: 10, 21; four columns: 20, 41; other counts: 18, 37. Phone layouts with
        // other column counts put every ad at position 3.
        for (int i = 0; i < nativeAdsList.size(); i++) {
            pos = 3;
            Object ads = nativeAdsList.get(i);
            if (!Helper.isTablet(getContext())) {
                if (columns == 3) {
                    itemPerRow = 9;
                    pos = ((i * 2) + 1) * itemPerRow + i;
                } else if (columns == 2) {
                    itemPerRow = 8;
                    pos = (i + 1) * itemPerRow + i;
                } else if (columns == 1) {
                    itemPerRow = 4;
                    pos = ((i * 2) + 1) * itemPerRow + i;
                }
            } else {
                if (columns == 2) {
                    itemPerRow = 10;
                    pos = (i + 1) * itemPerRow + i;
                } else if (columns == 4) {
                    itemPerRow = 20;
                    pos = (i + 1) * itemPerRow + i;
                } else {
                    itemPerRow = 18;
                    pos = (i + 1) * itemPerRow + i;
                }
            }
            // Positions past the end of the list are not inserted, yet they are still recorded in
            // adsPosList.
            if (pos < myData.size()) {
                myData.add(pos, ads);
            }
            adsPosList.add(pos);
        }

        adapter.setData(myData, columns);
        hideLoading();
    }

    /**
     * A forced update opens the given store page and then kills the process; an optional update
     * opens the given page, or the generic store page when marketUrl is null.
     */
    void handleVersion(String type, String marketUrl) {
        DialogInterface.OnClickListener dialogClickListener = (dialog, which) -> {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    if (type.equals("forceupdate")) {
                        MarketUtils.gotoMarketPage(getContext(), marketUrl);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    } else if (marketUrl == null)
                        MarketUtils.openApplicationMarket(getContext());
                    else
                        MarketUtils.gotoMarketPage(getContext(), marketUrl);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    //No button clicked
                    break;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // The dialog cannot be dismissed by back or an outside tap, only by its buttons; an optional
        // update also has a cancel button.
        builder.setCancelable(false);
        if (type.equals("forceupdate")) {
            builder.setMessage(R.string.datedversion).setPositiveButton(R.string.update, dialogClickListener).show();
        } else {
            builder.setMessage(R.string.newversionfound).setPositiveButton(R.string.update, dialogClickListener)
                    .setNegativeButton(R.string.cancel, dialogClickListener).show();
        }
    }

    // Menu selection logic
    @Override
    public void onItemClickListener(int position) {

        // Ad rows ignore clicks.
        Object itemEntity = myData.get(position);
        if (itemEntity instanceof UnifiedNativeAd) return;

        RecomBean playlistItem = (RecomBean) itemEntity;
        // The navigation runs inside the interstitial callback, so it happens only when
        // InterstitialUtils invokes it.
        InterstitialUtils.getSharedInstance().showInterstitialAd(() -> {
            if (playlistItem.getChildPath() != null) {
                //get subcategory and copy to previous item list
                myGlobal.curDrawMenu = playlistItem.getChildPath();
                failedCount = 0;
                scrollPosition = position;
                subCategory.clear();
                subCategory.addAll(adapter.getData());

                initData(myGlobal.mainServer);

                Bundle param = new Bundle();
                param.putString("Playlist_Name", myGlobal.curDrawMenu);
                mFirebaseAnalytics.logEvent("Playlist_Opened", param);
            } else {
                // remove all positioned ads saved in history; a position that holds a video stays
                for (int i = 0; i < adsPosList.size(); i++) {
                    // Each earlier removal shifts later history entries down by one, hence the
                    // minus i; e.g. recorded positions 4 and 13 check indexes 4 and 12.
                    int ad_pos = adsPosList.get(i) - i;
                    if (ad_pos < myGlobal.recomResultObject.getItems().size()
                            && myGlobal.recomResultObject.getItems().get(ad_pos) instanceof UnifiedNativeAd)
                        myGlobal.recomResultObject.getItems().remove(ad_pos);
                }

                Intent mainVideoPlayer = new Intent();

                mainVideoPlayer.putExtra("serviceId", 0);
                mainVideoPlayer.putExtra("url", playlistItem.getUrl());
                mainVideoPlayer.putExtra("title", playlistItem.getTitle());
                mainVideoPlayer.putExtra("autoPlay", false);
                mainVideoPlayer.putExtra("isReco", false);
                // The index is the adapter position, which counts any ads that were inserted above
                // the item.
                mainVideoPlayer.putExtra("index", position);
                mainVideoPlayer.setClass(activity, MainVideoPlayerCopy.class);
                startActivity(mainVideoPlayer);
            }
        });

    }

    @Override
    public boolean onBackPressed() {
        // Back is handled only when the current list is a leaf list (its first item has no child
        // path), a parent snapshot exists, and the saved position lies inside it.
        if (myData != null && myData.size() > 0 && myData.get(0) instanceof RecomBean && ((RecomBean) myData.get(0)).getChildPath() == null && subCategory != null && subCategory.size() > 0 && scrollPosition < subCategory.size()) {
            //get parent list and pinned position
            final RecomBean playlistItem = (RecomBean) subCategory.get(scrollPosition);
            if (playlistItem.getChildPath() != null) {

                adapter.setData(subCategory, subCategoryColumn);
                myData.clear();
                myData.addAll(subCategory);
                // Keeps the first path segment plus a slash, e.g. "music/pop" becomes "music/".
                myGlobal.curDrawMenu = playlistItem.getChildPath().split("/")[0] + "/";
                // Copied into a final local so the span lookup keeps the parent's column count.
                final int myColumns = subCategoryColumn;
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), myColumns);
                layoutManager
                        .setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                return myData.get(position) instanceof RecomBean ? 1 : myColumns;
                            }
                        });
                itemsListRecyView.setLayoutManager(layoutManager);
                itemsListRecyView.scrollToPosition(scrollPosition);

                myGlobal.recomResultObject.getItems().clear();
                myGlobal.recomResultObject.getItems().addAll(myData);
                // Returning true consumes the back press; returning false lets the host handle it.
                return true;
            }
        }
        return false;
    }
}

/*
 * Builds paged list requests from the stored hunting and home types, the current location and the
 * shared search flags, and relays the results to the view. refreshData restarts at page 1 and the
 * view replaces its rows. loadMoreData advances the page counter first and the view appends. Both
 * ask for pages of 10 and, after success, pass the server total to checkNoMoreData.
 */
package com.normevia.ui.home.hunting;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.FindMarriageListBean;
import com.normevia.location.Location;
import com.normevia.request.FindMarriageListRequest;
import com.normevia.ui.main.MainFragment;

public class HuntingPresenter implements HuntingContract.Presenter {

    private HuntingContract.View view;

    /**
     * Set from the fragment arguments before the first request. It is sent as the request type and
     * read by the fragment when binding and clicking rows.
     */
    private int huntingType;

    /**
     * Sent as homeType; HuntingModel picks its endpoints by this value.
     */
    private int homeType;

    /**
     * Page of the most recent request. A refresh resets it to 1, and a failed load-more steps it
     * back.
     */
    private int page = 1;

    HuntingPresenter(HuntingContract.View view) {
        this.view = view;
        // Registers itself with the view, so constructing the presenter is all the view has to do.
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void loadMoreData() {
        // The counter moves before the request is sent, and requestedPage remembers which page
        // this call asked for.
        page = page + 1;
        final int requestedPage = page;
        FindMarriageListRequest request = new FindMarriageListRequest();
        // City and coordinates are read fresh for each request.
        request.setCityId(Location.getInstance().getCityId());
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        request.setPage(page);
        request.setPageSize(10);
        request.setType(huntingType);
        request.setHomeType(homeType);
        // Flags apply in order, so a later flag overwrites an earlier one of the same kind.
        // "20~30" sets age start "20" and age end "30", "全部" clears the title, and any other
        // unmatched text becomes the title.
        for (String tempFlag : MainFragment.nowSearchFlag) {
            switch (tempFlag) {
                case "男":
                    request.setSex(1);
                    break;
                case "女":
                    request.setSex(2);
                    break;
                case "全部":
                    request.setTitle("");
                    break;
                default:
                    if (tempFlag.contains("~")) {
                        String[] split = tempFlag.split("~");
                        request.setAgeStart(split[0]);
                        request.setAgeEnd(split[1]);
                        break;
                    }
                    request.setTitle(tempFlag);
                    break;
            }
        }
        new HuntingModel(request, new CallBack<FindMarriageListBean>() {
            @Override
            public void onSuccess(FindMarriageListBean result) {
                view.loadMoreSuccess(result.getRows());
                checkNoMoreData(result.getTotal());
            }

            @Override
            public void onError(String msg) {
                // Rolls back only if no later refresh or load-more has moved the counter. For
                // example, page 1 moves to 2 on load-more, and a failure returns it to 1. If a
                // refresh had already reset it to 1, it stays as it is.
                if (page == requestedPage) {
                    page = requestedPage - 1;
                }
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData() {
        // Starts over from the first page; the fragment then replaces all rows with the result.
        page = 1;
        FindMarriageListRequest request = new FindMarriageListRequest();
        request.setCityId(Location.getInstance().getCityId());
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        request.setPage(page);
        request.setPageSize(10);
        request.setType(huntingType);
        request.setHomeType(homeType);
        for (String tempFlag : MainFragment.nowSearchFlag) {
            switch (tempFlag) {
                case "男":
                    request.setSex(1);
                    break;
                case "女":
                    request.setSex(2);
                    break;
                case "全部":
                    request.setTitle("");
                    break;
                default:
                    if (tempFlag.contains("~")) {
                        String[] split = tempFlag.split("~");
                        request.setAgeStart(split[0]);
                        request.setAgeEnd(split[1]);
                        break;
                    }
                    request.setTitle(tempFlag);
                    break;
            }
        }
        new HuntingModel(request, new CallBack<FindMarriageListBean>() {
            @Override
            public void onSuccess(FindMarriageListBean result) {
                view.refreshSuccess(result.getRows());
                checkNoMoreData(result.getTotal());
            }

            @Override
            public void onError(String msg) {
                // No page correction is needed here, since the counter is already 1.
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void setHuntingType(int type) {
        this.huntingType = type;
    }

    @Override
    public int getHuntingType() {
        return huntingType;
    }

    @Override
    public void setMainType(int type) {
        this.homeType = type;
    }

    /**
     * total <= page * 10 means the loaded pages cover every row. A total of 25 ends at page 3 (25
     * <= 30) but not at page 2 (25 <= 20 is false).
     */
    private void checkNoMoreData(int total) {
        if (total <= page * 10) {
            view.noMoreData();
        }
    }
}

/*
 * Builds paged list requests from the current location, the home type and the search flags shared
 * in MainFragment.nowSearchFlag, then sends them through a HuntingModel. Results go back to the
 * view, and refresh resets the shared page counter while load-more advances it. After each
 * success, checkNoMoreData compares the reported total with the rows that the pages so far could
 * hold.
 */
package com.normevia.ui.home.advertisement;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.FindMarriageListBean;
import com.normevia.location.Location;
import com.normevia.request.FindMarriageListRequest;
import com.normevia.ui.home.hunting.HuntingModel;
import com.normevia.ui.main.MainFragment;

public class AdvertisementPresenter implements AdvertisementContract.Presenter {

    private AdvertisementContract.View view;
    private int homeType;
    /**
     * One-based number of the last page requested, shared by refresh, load-more and the
     * end-of-data check.
     */
    private int page = 1;

    AdvertisementPresenter(AdvertisementContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadMoreHomeData() {
        page++;
        // Captured so that a failure rolls back only its own increment; if a refresh has reset
        // page to 1 in the meantime, the error leaves it at 1.
        final int requestedPage = page;
        FindMarriageListRequest request = new FindMarriageListRequest();
        request.setCityId(Location.getInstance().getCityId());
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        request.setPage(page);
        request.setPageSize(10);
        request.setType(2);
        request.setHomeType(homeType);
        // Flags are applied in order, so a later flag overwrites an earlier one for the same
        // field; "20~30" sets ages "20" and "30", and any other unmatched string becomes the
        // title.
        for (String str : MainFragment.nowSearchFlag) {
            switch (str) {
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
                    if (str.contains("~")) {
                        String[] ageStr = str.split("~");
                        request.setAgeStart(ageStr[0]);
                        request.setAgeEnd(ageStr[1]);
                    } else {
                        request.setTitle(str);
                    }
                    break;
            }
        }
        new HuntingModel(request, new CallBack<FindMarriageListBean>() {
            @Override
            public void onSuccess(FindMarriageListBean data) {
                view.loadMoreSuccess(data.getRows());
                // Runs after the rows are delivered and uses the page counter as it stands at
                // callback time.
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String msg) {
                if (page == requestedPage) {
                    page--;
                }
                view.loadMoreError(msg);
            }
        });
    }


    @Override
    public void refreshHomeData() {
        // Resetting to 1 means the next load-more asks for page 2.
        page = 1;
        FindMarriageListRequest request = new FindMarriageListRequest();
        request.setCityId(Location.getInstance().getCityId());
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        request.setPage(page);
        request.setPageSize(10);
        request.setType(2);
        request.setHomeType(homeType);
        for (String str : MainFragment.nowSearchFlag) {
            switch (str) {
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
                    if (str.contains("~")) {
                        String[] ageStr = str.split("~");
                        request.setAgeStart(ageStr[0]);
                        request.setAgeEnd(ageStr[1]);
                    } else {
                        request.setTitle(str);
                    }
                    break;
            }
        }
        new HuntingModel(request, new CallBack<FindMarriageListBean>() {
            @Override
            public void onSuccess(FindMarriageListBean data) {
                view.refreshSuccess(data.getRows());
                checkNoMoreData(data.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    @Override
    public void setMainType(int homeType) {
        this.homeType = homeType;
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    private void checkNoMoreData(int total) {
        // Assumes 10 rows per page to match setPageSize(10); with a total of 25, page 2 covers 20
        // and loading continues, while page 3 covers 30 and the view is told no more data exists.
        if (total <= (page * 10)) {
            view.noMoreData();
        }
    }
}

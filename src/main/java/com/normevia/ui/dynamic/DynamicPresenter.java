/*
 * Turns the view's filter flags into a paged feed request and routes the answer back to the view.
 * page is the only state: refreshData resets it to 1, and loadMoreData advances it before sending.
 * Both methods use a fixed page size of 10 along with the current location and user id. After a
 * success, checkNoMoreData compares the server's total with page * 10 to tell the view when the
 * end is reached.
 */
package com.normevia.ui.dynamic;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.DynamicInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.location.Location;
import com.normevia.request.DynamicInfoListRequest;

import java.util.List;

public class DynamicPresenter implements DynamicContract.Presenter {

    private DynamicContract.View view;
    /**
     * The page last requested; load-more advances it before the answer arrives and rolls it back
     * only on failure.
     */
    private int page = 1;

    DynamicPresenter(DynamicContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadMoreData(List<String> searchFlag) {
        page++;
        // Captured so the failure path can tell whether page has moved since, for example through
        // a refresh that reset it to 1.
        final int requestedPage = page;
        DynamicInfoListRequest request = new DynamicInfoListRequest();
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        request.setPage(page);
        request.setPageSize(10);
        request.setMemberId(UserModel.getUser().getId());
        //分析flag
        for (String flag : searchFlag) {//栏目标志
            // Flags are applied in list order, and later ones overwrite earlier settings of the
            // same field. null, "全部" and unrecognised flags change nothing. An age range such as
            // "18~25" sets start age "18" and end age "25".
            if (flag == null || flag.equals("全部")) {
            } else if (flag.equals("同城")) {
                request.setCityId(Location.getInstance().getCityId());//同城
            } else if (flag.equals("男")) {
                request.setSex(1);
            } else if (flag.equals("女")) {
                request.setSex(2);
            } else if (flag.equals("交友")) {
                request.setType(1);
            } else if (flag.equals("相亲")) {
                request.setType(2);
            } else if (flag.contains("~")) {
                String[] ages = flag.split("~");
                request.setStartAge(ages[0]);
                request.setEndAge(ages[1]);
            }
        }

        new DynamicModel(request, new CallBack<DynamicInfoListBean>() {
            @Override
            public void onSuccess(DynamicInfoListBean bean) {
                view.loadMoreSuccess(bean.getRows());
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String msg) {
                // Example: page 2 advances to 3 and the call fails; page is still 3, so it drops
                // back to 2 and the next load-more asks for page 3 again. If a refresh has reset
                // page to 1 in the meantime, page is left alone.
                if (page == requestedPage) page--;
                view.loadMoreError(msg);
            }
        });
    }

    @Override
    public void refreshData(List<String> searchFlag) {
        // Resetting here also makes the next load-more ask for page 2.
        this.page = 1;
        DynamicInfoListRequest request = new DynamicInfoListRequest();
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        request.setPage(page);
        request.setPageSize(10);
        request.setMemberId(UserModel.getUser().getId());
        //分析flag
        for (String flag : searchFlag) {//栏目标志
            if (flag == null || flag.equals("全部")) {
            } else if (flag.equals("同城")) {
                request.setCityId(Location.getInstance().getCityId());//同城
            } else if (flag.equals("男")) {
                request.setSex(1);
            } else if (flag.equals("女")) {
                request.setSex(2);
            } else if (flag.equals("交友")) {
                request.setType(1);
            } else if (flag.equals("相亲")) {
                request.setType(2);
            } else if (flag.contains("~")) {
                String[] ages = flag.split("~");
                request.setStartAge(ages[0]);
                request.setEndAge(ages[1]);
            }
        }
        new DynamicModel(request, new CallBack<DynamicInfoListBean>() {
            @Override
            public void onSuccess(DynamicInfoListBean bean) {
                view.refreshSuccess(bean.getRows());
                checkNoMoreData(bean.getTotal());
            }

            @Override
            public void onError(String msg) {
                view.refreshError(msg);
            }
        });
    }

    private void checkNoMoreData(int total) {
        // Example: a total of 23 gives no signal at page 1 or 2 (23 > 20), but at page 3, 23 <=
        // 30, so the view is told there is nothing more. A total of 0 sends the signal right after
        // the first page.
        if (total <= page * 10) view.noMoreData();
    }

    /**
     * Nothing is loaded here; loads start only from the view's refreshData and loadMoreData calls.
     */
    @Override
    public void start(FragmentActivity fragmentActivity) {

    }
}

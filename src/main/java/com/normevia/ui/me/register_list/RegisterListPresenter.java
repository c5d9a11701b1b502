/*
 * Drives the register list screen. It builds request objects from the logged-in user's id, the
 * current page and an optional time range, hands them to the model classes, and forwards each
 * outcome to the View. page and the beginAt/endAt pair are the shared state: refresh resets page
 * to 1, loadMore advances it, and setTime only stores the range, which takes effect on the next
 * refresh or loadMore.
 */
package com.normevia.ui.me.register_list;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.RegisterListBean;
import com.normevia.bean.TodayRegisterNumberBean;
import com.normevia.http.UserModel;
import com.normevia.request.RegisterListDeleteRequest;
import com.normevia.request.RegisterListRequest;
import com.normevia.request.TodayIncomeRequest;

public class RegisterListPresenter implements RegisterListContract.Present {
    private RegisterListContract.View view;
    /**
     * Page number of the latest list request, starting at 1 to match the first refresh.
     */
    private int page=1;

    RegisterListPresenter(RegisterListContract.View view) {
        this.view=view;
        // The presenter registers itself with the view, so creating it is enough to connect the
        // two.
        view.setPresenter(this);
    }


    @Override
    public void loadMore() {
        // The page is advanced before the request and stepped back on failure, so the next
        // loadMore asks for the same page again.
        page=page+1;
        // Captured so that onError can tell whether page has moved since this request was sent.
        final int requestedPage=page;
        RegisterListRequest request=new RegisterListRequest();
        request.setPage(page);
        // Ten rows per page, the same size refresh uses.
        request.setPageSize(10);
        request.setInvitationId(UserModel.getUser().getId());
        // Until setTime is called both bounds are null and the request has no date filter; setTime
        // always sets both together.
        if(beginAt!=null){
            request.setBeginAt(beginAt);
            request.setEndAt(endAt);
        }
        new RegisterListModel(request, new CallBack<RegisterListBean>() {
            @Override
            public void onSuccess(RegisterListBean data) {
                view.loadmoreSuccess(data.getRows());

            }

            @Override
            public void onError(String msgCode) {
                // Rolls back only if nothing changed page in the meantime. If a refresh reset page
                // to 1 while page 3 was loading, page is 1, not 3, and is left alone.
                if(page==requestedPage){
                    page=requestedPage-1;
                }
                view.loadmoreFail(msgCode);
            }
        });
    }

    @Override
    public void refresh() {
        page=1;
        RegisterListRequest request=new RegisterListRequest();
        request.setPage(page);
        request.setPageSize(10);
        request.setInvitationId(UserModel.getUser().getId());
        if(beginAt!=null){
            request.setBeginAt(beginAt);
            request.setEndAt(endAt);
        }
        new RegisterListModel(request, new CallBack<RegisterListBean>() {
            @Override
            public void onSuccess(RegisterListBean data) {
                view.refreshSuccess(data.getRows());

            }

            @Override
            public void onError(String msgCode) {
                view.refreshFail(msgCode);
            }
        });
    }

    @Override
    public void delete(String strings) {
        RegisterListDeleteRequest request=new RegisterListDeleteRequest();
        // strings is the comma-joined id list the activity builds, for example "3,7".
        request.setIds(strings);
        new DeleteModel(request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.deleteSuccess(data);
            }

            @Override
            public void onError(String msgCode) {
                view.deleteFail(msgCode);
            }
        });
    }

    @Override
    public void selectRegisterCountByDay(String s) {
        TodayIncomeRequest request=new TodayIncomeRequest();
        request.setInvitationId(UserModel.getUser().getId());
        // s is a date-time string; the activity passes either TimeUtil's current time or a picked
        // day at 00:00:00.
        request.setCreateDate(s);
        new RegisterCountModel(request, new CallBack<TodayRegisterNumberBean>() {
            @Override
            public void onSuccess(TodayRegisterNumberBean data) {
                view.selectRegisterCountByDaySuccess(data);
            }

            @Override
            public void onError(String msgCode) {
                view.selectRegisterCountByDayFail(msgCode);
            }
        });
    }

    @Override
    public void selectRegisterCountAll() {
        // No creation date is set here, which is the only difference from
        // selectRegisterCountByDay.
        TodayIncomeRequest request=new TodayIncomeRequest();
        request.setInvitationId(UserModel.getUser().getId());
        new RegisterCountModel(request, new CallBack<TodayRegisterNumberBean>() {
            @Override
            public void onSuccess(TodayRegisterNumberBean data) {
                view.selectRegisterCountAllSuccess(data);

            }

            @Override
            public void onError(String msgCode) {
                view.selectRegisterCountAllFail(msgCode);
            }
        });
    }

    private String beginAt;
    private String endAt;

    @Override
    public void setTime(String s, String s1) {
        this.beginAt=s;
        this.endAt=s1;
    }

    /**
     * Left empty; loading is started by the activity's calls instead.
     */
    @Override
    public void start(FragmentActivity activity) {

    }
}

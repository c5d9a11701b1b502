/*
 * Runs the main screen: it hosts one MainFragment, and on every resume it refreshes the city
 * label, checks whether the location city has changed and reloads the unread letter count. The
 * city id saved in initView is compared with the current one in onResume. A change stores the new
 * id and posts an OnRefreshEvent, which MainFragment and its pages act on. The letter count comes
 * from MainModel and is drawn as a badge on the letter entry; the badge is created once and only
 * updated after that.
 */
package com.normevia.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BasePresenter;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.bean.ReadCountBean;
import com.normevia.event.OnRefreshEvent;
import com.normevia.http.UserModel;
import com.normevia.request.ReadCountRequest;
import com.normevia.ui.city.CityActivity;
import com.normevia.ui.dynamic.DynamicActivity;
import com.normevia.ui.letter.LetterActivity;
import com.normevia.ui.me.mine.MineActivity;
import com.normevia.util.Dialog;
import com.normevia.util.Toast;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * The main screen: the current city, the home lists of {@link MainFragment} and the entries to
 * dynamics, publishing, letters (with the unread count) and "Me".
 */
@AFI(contentViewId = R.layout.activity_main, titleResId = R.string.title_main)
public class MainActivity extends BaseActivity<BasePresenter> {

    @BindView(R.id.main_city)
    TextView mainCity;
    @BindView(R.id.main_dynamic)
    TextView mainDynamic;
    @BindView(R.id.main_release)
    TextView mainRelease;
    @BindView(R.id.main_letter)
    TextView mainLetter;
    @BindView(R.id.main_mine)
    TextView mainMine;

    /**
     * Created on the first showLetterCount call and reused after that, so repeated resumes never
     * stack a second badge on the letter entry.
     */
    private Badge letterBadge;
    /**
     * The city id the lists were last loaded for.
     */
    private String cityId;

    /**
     * Brings the main screen to the front, closing the screens above it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity in the task back to the front,
        // closing what is above it, instead of creating a second instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // A Context that is not an Activity, such as the application, cannot start an activity
            // unless NEW_TASK is set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Only on first creation. After recreation the fragment manager restores MainFragment, and
        // adding it again would put a second copy in main_content. Type 0 is the main type.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, MainFragment.newInstance(0))
                    .commit();
        }
        // Seeds the comparison in onResume, so the first resume after creation posts no refresh.
        cityId = UserModel.getLocationCityId();
        mainCity.setOnClickListener(v -> CityActivity.start(this));
        mainDynamic.setOnClickListener(v -> DynamicActivity.start(this));
        mainRelease.setOnClickListener(v -> Dialog.showReleaseDialog(this, null));
        mainLetter.setOnClickListener(v -> {
            // When the user is not logged in, the tap does nothing.
            if (UserModel.isLogin()) {
                LetterActivity.start(this);
            }
        });
        mainMine.setOnClickListener(v -> MineActivity.start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        String name = UserModel.getCity().getNameCn();
        // A missing or empty city name is shown as "全部".
        mainCity.setText(name == null || name.isEmpty() ? "全部" : name);
        // A city picked meanwhile: the lists reload for it.
        String nowCityId = UserModel.getLocationCityId();
        // nowCityId is the receiver here, so getLocationCityId must return non-null. cityId may be
        // null, and that case counts as a change.
        if (!nowCityId.equals(cityId)) {
            cityId = nowCityId;
            EventBus.getDefault().post(new OnRefreshEvent());
        }
        String id = UserModel.getUser().getId();
        // With no user id there is no member to ask about. The badge is set to 0 and no request is
        // sent.
        if (id == null || id.isEmpty()) {
            showLetterCount(0);
            return;
        }
        ReadCountRequest request = new ReadCountRequest();
        request.setMemberId(id);
        // Constructing the model is the whole call. On success the badge takes
        // data.getLetterCount(), so data must be non-null there. On error only a toast appears,
        // and the badge keeps its last number.
        new MainModel(request, new CallBack<ReadCountBean>() {
            @Override
            public void onSuccess(ReadCountBean data) {
                showLetterCount(data.getLetterCount());
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });
    }

    private void showLetterCount(int count) {
        if (letterBadge == null) {
            // The badge is bound to the letter entry, centred vertically at its end and moved
            // inward by an offset of 20.
            letterBadge = new QBadgeView(this)
                    .bindTarget(mainLetter).setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.END)
                    .setGravityOffset(20, true)
                    .setBadgeNumber(count);
        } else {
            letterBadge.setBadgeNumber(count);
        }
    }
}

/*
 * A filter picker. It receives the current list of filter strings, highlights the fixed tags that
 * are active, and on a tag tap or typed query returns an updated list through setResult, then
 * closes. The paired tags "男"/"女" and "交友"/"相亲" replace each other, and a new age range replaces
 * the old one. "全部" resets the list to hold only itself, and choosing any other tag removes "全部".
 */
package com.normevia.ui.dynamic.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@AFI(
        contentViewId = R.layout.activity_search,
        titleResId = R.string.title_search
)
public class SearchActivity extends BaseActivity<SearchContract.Presenter> implements SearchContract.View {

    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tag)
    TagFlowLayout searchTag;

    /**
     * The list passed in by the caller. setResultFinish edits it and returns it as the result.
     */
    private ArrayList<String> nowSearchList;
    /**
     * There is one flag per fixed tag. Each is set from the incoming list so that tag is drawn
     * highlighted.
     */
    private boolean isAll;
    private boolean isMan;
    private boolean isWo;
    private boolean isSame;
    private boolean isFriend;
    private boolean isMarry;
    private boolean isAge;

    /**
     * The current age range text, shown on the age tag in place of its placeholder.
     */
    private String ageString;

    public static final String SEARCH_NOW = "search_now";
    public static final String SEARCH_RESULT = "search_result";

    /**
     * The caller reads SEARCH_RESULT in its onActivityResult for the same requestCode.
     */
    public static void start(Activity activity, int requestCode, ArrayList<String> nowSearchList) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra(SEARCH_NOW, nowSearchList);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initPresenter() {
        new SearchPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The loop below needs this extra to be present, which start always supplies.
        nowSearchList = getIntent().getStringArrayListExtra(SEARCH_NOW);
        searchEt.setVisibility(View.GONE);
        // Empty text shows a toast and keeps the screen open. Otherwise the typed text is returned
        // as a filter.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            if (searchEt.getText().toString().isEmpty()) {
                Toast.show("请输入搜索内容");
                return false;
            } else {
                setResultFinish(searchEt.getText().toString());
            }
            return false;
        });
        for (String nowSearch : nowSearchList) {
            // A null or empty entry counts as "全部".
            if (nowSearch == null || nowSearch.isEmpty()) {
                isAll = true;
                continue;
            }
            if (nowSearch.equals("男")) isMan = true;
            if (nowSearch.equals("女")) isWo = true;
            if (nowSearch.equals("全部")) isAll = true;
            if (nowSearch.equals("同城")) isSame = true;
            if (nowSearch.equals("交友")) isFriend = true;
            if (nowSearch.equals("相亲")) isMarry = true;
            // Any entry containing "~" is treated as an age range. If there are several, the last
            // one wins.
            if (nowSearch.contains("~")) {
                isAge = true;
                ageString = nowSearch;
            }
        }
        initTag();
    }

    private void initTag() {
        // Seven tags in a fixed order. The click listener reads the tapped tag back from this same
        // list by position.
        List<TagData> data = new ArrayList<>();
        data.add(new TagData("全部", isAll));
        data.add(new TagData("男", isMan));
        data.add(new TagData("女", isWo));
        data.add(new TagData("同城", isSame));
        data.add(new TagData("交友", isFriend));
        data.add(new TagData("相亲", isMarry));
        data.add(new TagData(isAge ? ageString : "年龄段", isAge));
        int mar = UiUtils.dipToPx(this, 5);
        TagAdapter<TagData> adapter = new TagAdapter<TagData>(data) {
            @Override
            public View getView(FlowLayout parent, int position, TagData data) {
                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_text_search, parent, false);
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.setMargins(mar, mar, mar, mar);
                textView.setLayoutParams(margin);
                textView.setText(data.msg);
                // Active tags get the primary color as background, and the rest keep the layout's
                // default.
                if (data.isC) {
                    textView.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                }
                return textView;
            }
        };
        searchTag.setAdapter(adapter);
        searchTag.setOnTagClickListener((view, position, parent) -> {
            // The age tag opens a two-column picker with values 1 to 99 in each column. For
            // example, options1 = 17 and option2 = 29 return "18~30". The minimum is not required
            // to be at most the maximum.
            if (data.get(position).msg.equals("年龄段") || data.get(position).msg.contains("~")) {
                List<String> minAge = new ArrayList<>();
                for (int i = 1; i < 100; i++) {
                    minAge.add(String.valueOf(i));
                }
                List<String> maxAge = new ArrayList<>();
                for (int i = 1; i < 100; i++) {
                    maxAge.add(String.valueOf(i));
                }
                PickerViewUtil.showOptionsViewToString(activity, minAge, maxAge, (options1, option2, options3, v) -> setResultFinish(minAge.get(options1) + "~" + maxAge.get(option2)));
            } else {
                setResultFinish(data.get(position).msg);
            }
            return false;
        });
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 点击确认  根据需求查找数据
     */
    private void setResultFinish(String data) {
        // Removing any equal entry first keeps each filter in the list once. Tapping a tag that is
        // already active moves it to the end instead of turning it off.
        nowSearchList.remove(data);
        if (!data.equals("全部")) {
            // At most one conflicting entry is removed. The break is needed because removing
            // inside a for-each loop would otherwise throw ConcurrentModificationException on the
            // next step.
            for (String old : nowSearchList) {
                if (old == null) continue;
                if (old.contains("~") && data.contains("~")) {
                    nowSearchList.remove(old);
                    break;
                }
                if (old.equals("男") && data.equals("女")) {
                    nowSearchList.remove(old);
                    break;
                }
                if (old.equals("女") && data.equals("男")) {
                    nowSearchList.remove(old);
                    break;
                }
                if (old.equals("交友") && data.equals("相亲")) {
                    nowSearchList.remove(old);
                    break;
                }
                if (old.equals("相亲") && data.equals("交友")) {
                    nowSearchList.remove(old);
                    break;
                }
            }
            // For example, ["全部"] plus "男" gives ["男"], and ["男", "交友"] plus "女" gives ["交友",
            // "女"].
            nowSearchList.add(data);
            nowSearchList.remove("全部");
        } else {
            // A fresh list holds only "全部", and every earlier filter is dropped.
            nowSearchList = new ArrayList<>();
            nowSearchList.add(data);
        }
        Intent intent = new Intent();
        intent.putExtra(SEARCH_RESULT, nowSearchList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A tag's text and whether it starts highlighted.
     */
    private class TagData {
        public String msg;
        boolean isC;

        TagData(String msg, boolean isC) {
            this.msg = msg;
            this.isC = isC;
        }

    }
}

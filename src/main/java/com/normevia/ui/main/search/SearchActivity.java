/*
 * Lets the user edit a list of search filter strings handed over from a fragment, then returns the
 * edited list as the activity result. initView sorts the incoming list into four kinds of entry:
 * flags for the "全部", "男" and "女" tags, an age range (any entry containing "~"), and free text,
 * which moves into the edit box and leaves the list. initTag shows four tags and highlights the
 * ones already chosen. Every way out goes through setResultFinish: a tag tap, an age pick or an
 * editor action on the text field. setResultFinish merges the one new choice into nowSearchList
 * and finishes with RESULT_OK.
 */
package com.normevia.ui.main.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.normevia.util.UiUtils;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_search, titleResId = R.string.title_search)
public class SearchActivity extends BaseActivity<SearchContract.Presenter> implements SearchContract.View {

    /**
     * Intent extra key for the incoming filter list; start puts it and initView reads it.
     */
    public static final String SEARCH_NOW = "search_now";
    /**
     * Result extra key under which setResultFinish returns the edited list to the calling
     * fragment.
     */
    public static final String SEARCH_RESULT = "search_result";
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_tag)
    TagFlowLayout searchTag;

    /**
     * Working copy of the filters; initView replaces it with the incoming list, and
     * setResultFinish edits and returns it.
     */
    private ArrayList<String> nowSearchList = new ArrayList<>();
    /**
     * Selection flags set in initView from the incoming list; they only choose which tags start
     * highlighted, and ageString holds the incoming range text shown on the fourth tag.
     */
    private boolean isAll;
    private boolean isMan;
    private boolean isWo;
    private boolean isAge;

    private String ageString;

    /**
     * Starts the screen from a fragment for a result, so that fragment gets SEARCH_RESULT in its
     * onActivityResult with the same requestCode.
     */
    public static void start(Fragment context, int requestCode, ArrayList<String> nowSearchList) {
        Intent intent = new Intent(context.getActivity(), SearchActivity.class);
        intent.putExtra(SEARCH_NOW, nowSearchList);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initPresenter() {
        new SearchPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        nowSearchList = getIntent().getStringArrayListExtra(SEARCH_NOW);
        // Without the extra the list starts empty, so later remove and add calls still work.
        if (nowSearchList == null) nowSearchList = new ArrayList<>();
        // Loops over a copy because the free-text branch removes entries from nowSearchList
        // itself; an empty or null entry counts as "全部". Example: ["男", "18~30", "abc"] sets
        // isMan, and sets isAge with ageString "18~30". It puts "abc" in the edit box and leaves
        // ["男", "18~30"].
        for (String s : new ArrayList<>(nowSearchList)) {
            if (s == null || s.isEmpty()) {
                isAll = true;
            } else {
                if (s.equals("男")) {
                    isMan = true;
                } else if (s.equals("女")) {
                    isWo = true;
                } else if (s.equals("全部")) {
                    isAll = true;
                } else if (s.contains("~")) {
                    isAge = true;
                    ageString = s;
                } else {
                    searchEt.setText(s);
                    nowSearchList.remove(s);
                }
            }
        }
        // Any editor action on the field submits the typed text as the new filter and closes the
        // screen, for example the keyboard's search or done key. An empty text leaves the list
        // unchanged apart from dropping empty entries.
        searchEt.setOnEditorActionListener((v, actionId, event) -> {
            setResultFinish(searchEt.getText().toString());
            return false;
        });
        initTag();
    }

    private void initTag() {
        // Tag order is fixed: index 0 is "全部", 1 and 2 are the gender tags and 3 is the age tag.
        // The age tag shows the current range when one came in and the "年龄段" placeholder
        // otherwise.
        final List<TagData> list = new ArrayList<>();
        list.add(new TagData("全部", isAll));
        list.add(new TagData("男", isMan));
        list.add(new TagData("女", isWo));
        list.add(new TagData(isAge ? ageString : "年龄段", isAge));
        // A 5dp margin converted to pixels, applied on all four sides of each tag view.
        final int ten = UiUtils.dipToPx(this, 5);
        TagAdapter<TagData> adapter = new TagAdapter<TagData>(list) {
            @Override
            public View getView(FlowLayout parent, int position, TagData data) {
                TextView tv = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_text_search, parent, false);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(ten, ten, ten, ten);
                tv.setLayoutParams(params);
                tv.setText(data.msg);
                // Selected tags get the primary colour as background; the others keep whatever the
                // inflated layout defines.
                if (data.isC) tv.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                return tv;
            }
        };
        searchTag.setAdapter(adapter);
        searchTag.setOnTagClickListener((view, position, parent) -> {
            // The age tag is recognised by its text, either the placeholder or a range containing
            // "~"; every other tag returns its own text directly.
            if (list.get(position).msg.equals("年龄段")||list.get(position).msg.contains("~")) {
                // Both picker columns list 1 to 99 and the chosen indexes map to those values, so
                // indexes 17 and 29 give the range "18~30".
                List<String> option1 = new ArrayList<>();
                for (int i = 1; i < 100; i++) {
                    option1.add(String.valueOf(i));
                }
                List<String> option2 = new ArrayList<>();
                for (int i = 1; i < 100; i++) {
                    option2.add(String.valueOf(i));
                }
                PickerViewUtil.showOptionsViewToString(activity, option1, option2, (options1, op2, option3, v) -> {
                    String age = option1.get(options1) + "~" + option2.get(op2);
                    // The old range is removed first so only the new range remains after
                    // setResultFinish appends it.
                    nowSearchList.remove(ageString);
                    setResultFinish(age);
                });
            } else {
                setResultFinish(list.get(position).msg);
            }
            return false;
        });
    }

    @Override
    public void setPresenter(SearchContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * One tag's display text and whether it starts highlighted.
     */
    private class TagData {
        boolean isC;
        public String msg;

        TagData(String msg, boolean isC) {
            this.msg = msg;
            this.isC = isC;
        }
    }

    /**
     * Merges one choice s into nowSearchList and returns the list; an empty or null s skips the
     * merge. s is removed first, so a repeated choice moves to the end instead of appearing twice.
     * A non-empty choice other than "全部" drops one opposite gender entry, is appended, and removes
     * "全部"; choosing "全部" replaces the list with that entry alone. Example: ["全部", "男"] with s "女"
     * becomes ["全部", "女"], then ["女"].
     */
    private void setResultFinish(String s) {
        nowSearchList.remove(s);
        if (s != null && !s.isEmpty()) {
            if (!s.equals("全部")) {
                // The loop stops right after its single removal, so the list is not changed while
                // the iteration goes on.
                for (String i : nowSearchList) {
                    if (i.equals("男") && s.equals("女")) {
                        nowSearchList.remove(i);
                        break;
                    } else if (i.equals("女") && s.equals("男")) {
                        nowSearchList.remove(i);
                        break;
                    }
                }
                nowSearchList.add(s);
                nowSearchList.remove("全部");
            } else {
                nowSearchList = new ArrayList<>();
                nowSearchList.add(s);
            }
        }
        Intent intent = new Intent();
        intent.putExtra(SEARCH_RESULT, nowSearchList);
        setResult(RESULT_OK, intent);
        finish();
    }
}

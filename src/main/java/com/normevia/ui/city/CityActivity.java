/*
 * Lets the user pick a city from a searchable, letter-indexed list, a header of hot cities, the
 * located city, or an all option. Each pick from the list, a hot tag or the located city writes
 * the chosen city, its code and the province whose code equals the city's parent code into
 * UserModel, then closes the screen. The city list comes from CityModel and the hot tags from
 * HotCityModel, each read once when the view is built. A side letter bar scrolls the list to the
 * first row of a letter, and text in the search box drives the list's text filter, which the
 * adapter's SearchFilter answers by matching Chinese names. Location events refresh the located
 * city that is shown and used on click.
 */
package com.normevia.ui.city;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.HotCityListBean;
import com.normevia.bean.SystemCityRegionAjaxAllBean;
import com.normevia.http.UserModel;
import com.normevia.location.Location;
import com.normevia.util.PinyinUtils;
import com.normevia.util.UiUtils;
import com.normevia.widget.SideLetterBar;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("unchecked")
@AFI(contentViewId = R.layout.activity_city, regEvent = true, titleResId = R.string.city_title)
public class CityActivity extends BaseActivity<CityContract.Presenter> implements CityContract.View{
    /**
     * Header label for the located city; it is null until initHeader runs, which onBDLocation
     * checks before writing to it.
     */
    private TextView nowLoc;
    /**
     * Latest located city name; it is compared with each city's Chinese name when the label is
     * tapped.
     */
    private String nowCity;
    @BindView(R.id.city_list)
    ListView mList;
    @BindView(R.id.city_bar)
    SideLetterBar cityBar;
    @BindView(R.id.city_overlay)
    TextView cityOverlay;
    @BindView(R.id.city_search)
    EditText citySearch;

    /**
     * Created in initList; initBar's letter listener null-checks it before use.
     */
    private CityListAdapter adapter;

    /**
     * Launches this screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CityActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this view, so the new object needs no
        // assignment here.
        new CityPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initList runs first so the adapter is set before initBar adds listeners that read it.
        initList();
        initBar();
    }

    private void initList() {
        // The adapter keeps CityModel's city list as it is now; if that list has not loaded yet,
        // getCount treats it as empty.
        adapter = new CityListAdapter(activity, CityModel.getInstance().getCity());
        // Enables the ListView text filter, which asks the adapter's Filterable filter for results
        // when setFilterText is called from the search watcher.
        mList.setTextFilterEnabled(true);
        mList.setAdapter(adapter);
        View view = LayoutInflater.from(this).inflate(R.layout.item_city_header, null);
        // The header counts as a list row, so adapter indexes are offset by getHeaderViewsCount,
        // which the letter bar adds back.
        mList.addHeaderView(view);
        initHeader(view);
    }

    @SuppressLint("SetTextI18n")
    private void initHeader(View view) {
        TagFlowLayout flowLayout = view.findViewById(R.id.item_city_header_tab);
        // 10 dp converted to pixels and used as the left and top margin of each hot tag, spacing
        // it from the previous tag and the row above.
        int margin = UiUtils.dipToPx(this, 10);
        // Read once; getHotCityListBean yields a new empty list if the hot cities have not
        // arrived, which leaves the tag area empty.
        List<HotCityListBean> hotCityListBean = HotCityModel.getInstance().getHotCityListBean();
        flowLayout.setAdapter(new TagAdapter<HotCityListBean>(hotCityListBean) {
            @Override
            public View getView(FlowLayout parent, int position, HotCityListBean hotCityListBean) {
                TextView textView = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_hot_city, parent, false);
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT,
                        ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, 0, 0);
                textView.setLayoutParams(params);
                textView.setText(hotCityListBean.getCityName());
                return textView;
            }
        });
        // A hot tag is matched to the city list by exact Chinese name; the first match is stored
        // and the screen closes, while a tag with no match does nothing.
        flowLayout.setOnTagClickListener((view1, position, parent) -> {
            HotCityListBean bean = hotCityListBean.get(position);
            for (SystemCityRegionAjaxAllBean bean1 : CityModel.getCity()){
                if (bean1.getNameCn().equals(bean.getCityName())){
                    UserModel.setCity(bean1);
                    UserModel.setLocationCityId(bean1.getCode());
                    // Every province is scanned without stopping, so if several share the parent
                    // code the last one is stored; no match leaves the stored province unchanged.
                    for (SystemCityRegionAjaxAllBean bean2 : CityModel.getProvince()){
                        if (bean2.getCode().equals(bean1.getParentCode())){
                            UserModel.setProvince(bean2);
                        }
                    }
                    finish();
                    return false;
                }
            }
            return false;
        });
        nowLoc = view.findViewById(R.id.item_city_header_now);
        // Reads the last location held by Location; its city may be null before a fix, in which
        // case a placeholder is shown until onBDLocation supplies it.
        BDLocation bdLocation = Location.getInstance().getLocation();
        String city = bdLocation.getCity();
        nowCity = city;
        nowLoc.setText("当前城市: "+(city==null?"正在定位":city));
        // Matches the latest known city name against the city list.
        nowLoc.setOnClickListener(v -> {
            // A city whose name equals nowCity is stored and the screen closes; when nowCity is
            // null or unmatched the tap has no effect.
            for (SystemCityRegionAjaxAllBean bean1 : CityModel.getCity()){
                if (bean1.getNameCn().equals(nowCity)){
                    UserModel.setCity(bean1);
                    UserModel.setLocationCityId(bean1.getCode());
                    for (SystemCityRegionAjaxAllBean bean2 : CityModel.getProvince()){
                        if (bean2.getCode().equals(bean1.getParentCode())){
                            UserModel.setProvince(bean2);
                        }
                    }
                    finish();
                }
            }
        });
        TextView all = view.findViewById(R.id.item_city_header_all);
        // The all option clears the stored city and province and sets the city id to an empty
        // string before closing.
        all.setOnClickListener(v -> {
            UserModel.setCity(null);
            UserModel.setProvince(null);
            UserModel.setLocationCityId("");
            finish();
        });
    }

    /**
     * Receives location events on the main thread, so the label can be changed directly; the text
     * becomes the bare city name without the header prefix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBDLocation(BDLocation bdLocation) {
        if (nowLoc != null && bdLocation !=null) {
            String city = bdLocation.getCity();
            // Updating nowCity keeps the label's tap lookup in step with the newest location.
            nowCity = city;
            nowLoc.setText(city);
        }
    }

    private void initBar() {
        cityBar.setOverlay(cityOverlay);
        // Scrolls the list so the first row whose pinyin initial equals the chosen letter is at
        // the top.
        cityBar.setOnLetterChangedListener(letter -> {
            if (this.adapter != null) {
                // The position is -1 when no city starts with the chosen letter. A found data
                // index is shifted past the list's header rows.
                int position = this.adapter.getLetterPosition(letter);
                mList.setSelection(position < 0 ? position : position + mList.getHeaderViewsCount());
            }
        });

        citySearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text is sent to the adapter's filter; empty text removes the list's
                // filter.
                if(!TextUtils.isEmpty(s.toString()))
                    mList.setFilterText(s.toString());
                else
                    mList.clearTextFilter();
                // Runs after every change so the list's own filter popup, which setFilterText can
                // bring up, stays hidden.
                changeSearch(mList);
            }
        });
    }

    // Hides the list's built-in filter text popup, reached through its private field.
    private void changeSearch(ListView listView){
        try {
            // The field is looked up on ListView's superclass because getDeclaredField sees only
            // fields declared by that exact class; any failure is printed and the popup is left as
            // it is.
            Field field = listView.getClass().getSuperclass().getDeclaredField("mTextFilter");
            field.setAccessible(true);
            Object mFilter = field.get(listView);
            ((EditText) mFilter).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(CityContract.Presenter presenter) {
        // Stores the presenter in the field inherited from BaseActivity; CityPresenter's
        // constructor makes this call.
        this.presenter = presenter;
    }

    /**
     * data holds the rows currently shown, which may be filtered. list is a full copy taken for
     * filtering. A letter is looked up among the rows shown.
     */
    public class CityListAdapter extends BaseAdapter implements Filterable {

        private LayoutInflater inflater;
        /**
         * Rows in display order, read by every row method and replaced by each filter result;
         * getCount and getItem treat null as empty.
         */
        private List<SystemCityRegionAjaxAllBean> data;

        /**
         * Stays null until the first filtering, then holds the full list copied from data at that
         * moment; every later query filters this copy.
         */
        private List<SystemCityRegionAjaxAllBean> list;

        /**
         * The list is kept by reference, not copied, until filtering starts.
         */
        CityListAdapter(Context context, List<SystemCityRegionAjaxAllBean> list) {
            data = list;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Linear scan of the rows shown, returning the first index whose English name yields the
         * letter, or -1. Example: initials A, A, B and letter B give 2.
         */
        int getLetterPosition(String letter) {
            for (int i = 0; i < getCount(); i++) {
                if (TextUtils.equals(PinyinUtils.getFirstLetter(data.get(i).getNameEn()), letter))
                    return i;
            }
            return -1;
        }

        @Override
        public Filter getFilter() {
            // One filter instance is created on first request and serves all later queries.
            if (_filter == null) {
                _filter = new SearchFilter();
            }
            return _filter;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public SystemCityRegionAjaxAllBean getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder viewHolder;
            // A recycled row reuses the holder stored as its tag, so the child views are looked up
            // only when a row is first inflated.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_city, parent, false);
                viewHolder = new CityViewHolder();
                viewHolder.title = convertView.findViewById(R.id.item_city_head);
                viewHolder.letter = convertView.findViewById(R.id.item_city_title);
                viewHolder.name = convertView.findViewById(R.id.item_city_text);
                viewHolder.item = convertView.findViewById(R.id.item_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (CityViewHolder) convertView.getTag();
            }
            viewHolder.name.setText(data.get(position).getNameCn());

            // A row shows its letter header only when its initial differs from the row above; row
            // 0 compares with an empty string. Example: initials A, A, B show headers at rows 0
            // and 2.
            String letter = PinyinUtils.getFirstLetter(data.get(position).getNameEn());
            String preLetter = position >= 1 ? PinyinUtils.getFirstLetter(data.get(position - 1).getNameEn()) : "";
            if (!TextUtils.equals(letter, preLetter)) {
                viewHolder.title.setVisibility(View.VISIBLE);
                viewHolder.letter.setText(letter);
            } else {
                viewHolder.title.setVisibility(View.GONE);
            }
            // The click reads data through the captured position at click time, so it uses
            // whatever rows are shown then.
            viewHolder.item.setOnClickListener(v -> {
                UserModel.setCity(data.get(position));
                UserModel.setLocationCityId(data.get(position).getCode());
                for (SystemCityRegionAjaxAllBean bean : CityModel.getProvince()){
                    if (bean.getCode().equals(data.get(position).getParentCode())){
                        UserModel.setProvince(bean);
                    }
                }
                CityActivity.this.finish();
            });
            return convertView;
        }

        /**
         * Filter runs performFiltering on a worker thread and publishResults on the UI thread, so
         * data is only swapped on the UI thread.
         */
        class SearchFilter extends Filter {
            private final Object _lock = new Object();

            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults result = new FilterResults();
                // The first query snapshots data, which is still the full list because no result
                // has been published yet.
                if (list == null) {
                    synchronized (_lock) {
                        list = new ArrayList<>(data);
                    }
                }
                // An empty query returns the whole snapshot, restoring every row.
                if (TextUtils.isEmpty(prefix)) {
                    synchronized (_lock) {
                        result.values = list;
                        result.count = list.size();
                    }
                } else {
                    // The query is trimmed and lower-cased, and a city matches when its Chinese
                    // name contains it anywhere, not only at the start.
                    String prefixString = prefix.toString().trim().toLowerCase(Locale.US);
                    ArrayList<SystemCityRegionAjaxAllBean> values = new ArrayList<>();
                    for (SystemCityRegionAjaxAllBean value : list) {
                        if (value.getNameCn().toLowerCase(Locale.US).contains(prefixString)) {
                            values.add(value);
                        }
                        // Assigned on every pass, so a non-empty snapshot gives a result even when
                        // nothing matched, an empty list with count 0; only an empty snapshot
                        // leaves values null.
                        result.values = values;
                        result.count = values.size();
                    }
                }
                return result;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {

                // Swaps the rows shown; getLetterPosition and getView then work on the filtered
                // rows.
                data = (ArrayList<SystemCityRegionAjaxAllBean>) results.values;
                // A non-empty result refreshes the list, and an empty one invalidates it.
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }

        private class CityViewHolder {
            View title;
            TextView letter;
            TextView name;
            View item;
        }

        /**
         * Set lazily by getFilter.
         */
        private SearchFilter _filter;
    }
}

/*
 * Reads an int type from the starting Intent and uses it twice: as the index of the title in
 * R.array.web_titles, and as the file name of the bundled page loaded into the WebView.
 */
package com.normevia.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BasePresenter;
import com.normevia.base.BindView;

/**
 * Shows one of the app's local help and agreement pages, assets/web/&lt;type&gt;.html, titled
 * from R.array.web_titles[type].
 */
@AFI(contentViewId = R.layout.activity_web)
public class WebActivity extends BaseActivity<BasePresenter> {

    /**
     * Intent extra key written by start and read in initView.
     */
    private static final String WEB_TYPE = "web_type";

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.web_view)
    WebView webView;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WEB_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * No presenter is created; this screen only loads a local page.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Falls back to 1 when the screen is started without the extra.
        int type = getIntent().getIntExtra(WEB_TYPE, 1);
        titleTv.setText(getResources().getStringArray(R.array.web_titles)[type]);
        webView.loadUrl("file:///android_asset/web/" + type + ".html");
    }
}

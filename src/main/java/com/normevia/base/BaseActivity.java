package com.normevia.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Base of the app's screens: puts the {@link AFI} layout under the common title bar, binds the
 * {@link BindView} fields, fills the title bar, creates and starts the presenter, then calls
 * initView.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity {

    public AppCompatActivity activity;
    protected P presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AFI afi = getClass().getAnnotation(AFI.class);
        setContentView(R.layout.activity_base);
        getLayoutInflater().inflate(afi.contentViewId(), (ViewGroup) findViewById(R.id.base_content), true);
        activity = this;
        bindViews(this, BaseActivity.class, getWindow().getDecorView());
        if (afi.titleResId() != 0) {
            ((TextView) findViewById(R.id.titleTv)).setText(afi.titleResId());
        }
        TextView text = findViewById(R.id.text);
        if (afi.textResId() != 0) {
            text.setText(afi.textResId());
        } else {
            text.setText(afi.text());
        }
        if (afi.imgResId() != 0) {
            ImageView img = findViewById(R.id.img);
            img.setImageResource(afi.imgResId());
            img.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.back).setOnClickListener(v -> onBackPressed());
        if (afi.regEvent()) {
            EventBus.getDefault().register(this);
        }
        initPresenter();
        if (presenter != null) {
            presenter.start(this);
        }
        initView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (getClass().getAnnotation(AFI.class).regEvent()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Creates the presenter, whose constructor hands itself to setPresenter. */
    protected abstract void initPresenter();

    /** Sets up the screen; views, title bar and presenter are ready. */
    protected abstract void initView(@Nullable Bundle savedInstanceState);

    /**
     * Assigns root's view of each {@link BindView} id to the annotated fields declared by
     * target's class and its superclasses below base.
     */
    static void bindViews(Object target, Class<?> base, View root) {
        for (Class<?> c = target.getClass(); c != base; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                BindView bind = field.getAnnotation(BindView.class);
                if (bind == null) {
                    continue;
                }
                field.setAccessible(true);
                try {
                    field.set(target, root.findViewById(bind.value()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

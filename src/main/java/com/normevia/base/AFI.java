package com.normevia.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Screen settings read by {@link BaseActivity} and {@link BaseFragment}: the content layout, the
 * title bar contents (activities only) and whether the screen subscribes to EventBus.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AFI {

    /** Layout set as the screen's content. */
    int contentViewId();

    /** String shown in the title bar's centre; 0 for none. */
    int titleResId() default 0;

    /** String shown in the title bar's right-hand text; 0 for none. */
    int textResId() default 0;

    /** Literal text for the title bar's right-hand text, used when textResId is 0. */
    String text() default "";

    /** Drawable shown in the title bar's right-hand image; 0 keeps the image hidden. */
    int imgResId() default 0;

    /** Registers the screen on EventBus while it lives; it must then have @Subscribe methods. */
    boolean regEvent() default false;
}

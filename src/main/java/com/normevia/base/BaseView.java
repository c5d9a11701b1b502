package com.normevia.base;

/**
 * View of an MVP screen; the presenter hands itself over from its constructor.
 */
public interface BaseView<P> {

    void setPresenter(P presenter);
}

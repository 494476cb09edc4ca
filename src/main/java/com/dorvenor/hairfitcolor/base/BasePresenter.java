/*
 * Generic presenter that holds a view and a model; the view can be detached, and isAttachView
 * reports whether it is still set.
 */
package com.dorvenor.hairfitcolor.base;

public abstract class BasePresenter<T, M> {

    T view;
    M model;

    public BasePresenter(T view, M model) {
        this.view = view;
        this.model = model;
        // Runs inside the constructor, before any subclass field initializers, so init must not
        // rely on a subclass's own fields.
        init();
    }

    public abstract void init();

    public void detachView() {
        view = null;
    }

    protected M getModel() {
        return model;
    }

    protected T getView() {
        return view;
    }

    protected boolean isAttachView() {
        return view != null;
    }

    public void setModel(M model) {
        this.model = model;
    }
}

package com.dalrinia.news.base;

public interface BaseContract {


    //View绑定
    interface RootView {
    }

    //Presenter绑定和解绑,这里可以确保泛型参数实现了特定的接口。
    /*RootPresenter<V extends RootView>
      继承它的接口需要声明泛型，这个泛型往往是绑定它的View，
      这样做是为了让RootPresenter绑定的是特定的View。
      */
    interface RootPresenter<V extends  RootView> {
        //绑定View
        void attachView(V view);
        //解绑View
        void detachView();
    }

}

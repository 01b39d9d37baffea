/*
 * Backs the feedback screen with gallery picker setup. galleryCallBack forwards picked image paths
 * to the View. getGalleryConfig builds a picker config wired to that callback, with cropping on, a
 * camera entry shown and the external cache directory as the file path.
 */
package com.dalrinia.news.ui.user.presenter;

import android.content.Context;

import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.ui.user.contract.FeedbackContract;
import com.dalrinia.news.widget.GalleryGlideImageLoader;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.util.List;

public class FeedbackPresenter extends BasePresenter<FeedbackContract.View> implements FeedbackContract.Presenter {

    public FeedbackPresenter(Context context) {
        super(context);
    }

    /**
     * Of the picker callbacks only onSuccess acts; start, cancel, finish and error do nothing.
     * mView is read only when a pick succeeds, so it must be set by then.
     */
    private IHandlerCallBack galleryCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {}

        @Override
        public void onSuccess(List<String> photoList) {
            mView.galleryResult(photoList);
        }

        @Override
        public void onCancel() {}

        @Override
        public void onFinish() {}

        @Override
        public void onError() {}
    };

    /**
     * 获取Gallery配置信息
     */
    private GalleryConfig getGalleryConfig(){
        // A fresh config is built on each call, so every picker opened with it reports back to
        // this presenter's galleryCallBack.
        return new GalleryConfig.Builder()
                .imageLoader(new GalleryGlideImageLoader())
                .iHandlerCallBack(galleryCallBack)
                .provider("com.hugo.gallery.fileprovider")
                .crop(true)
                .isShowCamera(true)
                .filePath(context.getExternalCacheDir().getPath())
                .build();
    }

}

// Stand-in for GalleryPick (com.yancy.gallerypick): written from this app's calls only.
package com.yancy.gallerypick.inter;

import java.util.List;

/** Hears how a pick goes: onStart, then onSuccess or onCancel (or onError), then onFinish. */
public interface IHandlerCallBack {
    void onStart();

    void onSuccess(List<String> photoList);

    void onCancel();

    void onFinish();

    void onError();
}

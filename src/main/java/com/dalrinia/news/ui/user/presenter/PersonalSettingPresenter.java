/*
 * Drives the profile settings screen. selectPhoto opens the GalleryPick picker or camera with a
 * config whose callback compresses the first picked image and returns it to the View as a File.
 * modifyHeadImg then uploads such a File as multipart form data. modifySex and modifyBirthday each
 * send one field with the stored token through modifyUserInfo. On success each change copies the
 * returned field and token into the shared UserInfo on AppApplication and passes that object to
 * the View; otherwise the parsed status and message go to modifyFailed.
 */
package com.dalrinia.news.ui.user.presenter;

import android.app.Activity;
import android.content.Context;

import com.dalrinia.news.app.AppApplication;
import com.dalrinia.news.base.BasePresenter;
import com.dalrinia.news.http.bean.DataEntity;
import com.dalrinia.news.http.bean.UserInfo;
import com.dalrinia.news.http.daoImp.RetrofitManager;
import com.dalrinia.news.http.daoImp.SuccessSubscribe;
import com.dalrinia.news.ui.user.contract.PersonalSettingContract;
import com.dalrinia.news.utils.PhotoUtils;
import com.dalrinia.news.widget.GalleryGlideImageLoader;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class PersonalSettingPresenter extends BasePresenter<PersonalSettingContract.View> implements PersonalSettingContract.Presenter {


    public PersonalSettingPresenter(Context context) {
        super(context);

    }

    /**
     * Of the picker callbacks only onSuccess acts, and mView must be set by the time a pick
     * finishes.
     */
    private IHandlerCallBack galleryCallBack = new IHandlerCallBack() {
        @Override
        public void onStart() {}

        @Override
        public void onSuccess(List<String> photoList) {
            // Only the first path is used even when several come back, and PhotoUtils.compressFile
            // turns it into the File given to the View.
            mView.galleryResult(PhotoUtils.compressFile(photoList.get(0)));
        }

        @Override
        public void onCancel() {}

        @Override
        public void onFinish() {}

        @Override
        public void onError() {}
    };

    @Override
    public void modifySex(int sex) {
        Map<String, Object> params = new HashMap<>();
        // A stored user is required here, because its token is read directly.
        params.put("token", AppApplication.getAppInstance().getUserInfo().getToken());
        // The sex goes out as an int under gender, and it is the gender in the reply that gets
        // stored, not the value sent.
        params.put("gender", sex);
        Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).modifyUserInfo(params);
        call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();
                // Here the status is parsed before the check, so success is decided by number: "1"
                // and "01" both give code 1.
                int code = Integer.parseInt(dataEntity.getStatus());
                if(code == 1){
                    UserInfo data = dataEntity.getData();
                    UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
                    // Token and gender are written into the shared user in place, so any other
                    // holder of that object sees them.
                    userInfo.setToken(data.getToken());
                    userInfo.setGender(data.getGender());
                    mView.modifySuccess(userInfo);
                }else {
                    mView.modifyFailed(code, dataEntity.getMessage());
                }
            }
        });
    }

    /**
     * 打开相册或者拍摄
     *
     */
    @Override
    public void selectPhoto(Activity activity, boolean isOpenCamera) {
        // The config is set on every call, so the picker reports to this presenter's
        // galleryCallBack whichever way it is opened.
        GalleryPick galleryPick = GalleryPick.getInstance().setGalleryConfig(getGalleryConfig());
        if(isOpenCamera){
            galleryPick.openCamera(activity);
        }else {
            // The gallery path can still reach the camera, because the config sets
            // isShowCamera(true).
            galleryPick.open(activity);
        }

    }

    @Override
    public void modifyBirthday(String birthday) {
        Map<String, Object> params = new HashMap<>();
        // As in modifySex, a stored user must exist before this call.
        params.put("token", AppApplication.getAppInstance().getUserInfo().getToken());
        params.put("birthday", birthday);
        Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).modifyUserInfo(params);
        call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();
                // This check is a string compare, so only the exact text "1" counts, unlike the
                // numeric check in modifySex.
                if(dataEntity.getStatus().equals("1")){
                    UserInfo data = dataEntity.getData();
                    UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
                    userInfo.setToken(data.getToken());
                    userInfo.setBirthday(data.getBirthday());
                    mView.modifySuccess(userInfo);
                }else{
                    // A status that is not "1" is parsed to an int for modifyFailed; for example
                    // "2" reaches the View as 2.
                    mView.modifyFailed(Integer.parseInt(dataEntity.getStatus()), dataEntity.getMessage());
                }
            }
        });
    }

    @Override
    public void modifyHeadImg(File file) {
        // The file is labelled image/png whatever its actual format.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        // head_img is the form field name, and the file's own name becomes the part's filename.
        MultipartBody.Part part = MultipartBody.Part.createFormData("head_img", file.getName(), requestBody);

        Map<String, RequestBody> params = new HashMap<>();
        // The token goes as a separate text/plain part, so it travels in the same multipart
        // request as the image.
        params.put("token", RequestBody.create(MediaType.parse("text/plain"),
                AppApplication.getAppInstance().getUserInfo().getToken()));

        Call<DataEntity<UserInfo>> call = RetrofitManager.getInstance(context).modifyUserInfo(part, params);
        call.enqueue(new SuccessSubscribe<DataEntity<UserInfo>>() {
            @Override
            public void onResponse(Call<DataEntity<UserInfo>> call, Response<DataEntity<UserInfo>> response) {
                DataEntity<UserInfo> dataEntity = response.body();
                if(dataEntity.getStatus().equals("1")){
                    UserInfo userInfo = AppApplication.getAppInstance().getUserInfo();
                    // Only head_img and token are copied from the reply, and the rest of the
                    // stored user stays as it was.
                    userInfo.setHead_img(dataEntity.getData().getHead_img());
                    userInfo.setToken(dataEntity.getData().getToken());
                    mView.modifyHeadImgSuccess(userInfo);
                }else{
                    // Failure goes to modifyFailed, shared with the sex and birthday changes,
                    // while success has its own modifyHeadImgSuccess.
                    mView.modifyFailed(Integer.parseInt(dataEntity.getStatus()), dataEntity.getMessage());
                }
            }
        });
    }

    /**
     * 获取Gallery配置信息
     */
    private GalleryConfig getGalleryConfig(){
        // The config turns cropping on, shows a camera entry and writes files under the app's
        // external cache directory; provider names the FileProvider authority given to the picker.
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

/*
 * Edits the user's profile: nickname, phone and avatar. At start the screen asks for storage and
 * camera permissions. Only a grant sets hasPermissions and fills the form from the shared
 * BaseApplication.userBean. Tapping the avatar or its label opens ShowPicDialog, which starts
 * either the camera or the gallery. onActivityResult then decodes, compresses and saves a copy of
 * the image and uploads it as multipart form data. Saving validates the two text fields and sends
 * them as a JSON body. After a successful update, userBean is changed in place and
 * ProductBottomTab(4, "userinfo") is posted on EventBus, so other subscribers can refresh.
 */
package com.talnetra.zhaoniu.ui.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.yanzhenjie.permission.AndPermission;
import com.talnetra.zhaoniu.R;
import com.talnetra.zhaoniu.base.BaseApplication;
import com.talnetra.zhaoniu.base.NewBaseActivity;
import com.talnetra.zhaoniu.common.AppConfig;
import com.talnetra.zhaoniu.dialog.ShowPicDialog;
import com.talnetra.zhaoniu.listener.DialogClickListener;
import com.talnetra.zhaoniu.model.Result;
import com.talnetra.zhaoniu.model.bean.CashInfo;
import com.talnetra.zhaoniu.model.bean.UserBean;
import com.talnetra.zhaoniu.model.evenbusbean.ProductBottomTab;
import com.talnetra.zhaoniu.net.ApiService;
import com.talnetra.zhaoniu.utils.CameraUtils;
import com.talnetra.zhaoniu.utils.LogS;
import com.talnetra.zhaoniu.utils.SPUtils;
import com.talnetra.zhaoniu.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class PersonalInformationActivity extends NewBaseActivity implements DialogClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.iv_head)
    ShapeableImageView iv_head;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Both are set by toTakePhoto; outputImagePath is read again when the camera result arrives,
     * so it must still hold the file the camera wrote to: it is kept in the saved state, since this
     * screen may be recreated while the camera app is in front.
     */
    private Uri imageUri;
    private File outputImagePath;//图片保存路径
    /**
     * These request codes tell apart the results that come back in onActivityResult.
     */
    private static final int CODE_CAMERA_REQUEST = 0x00A1;
    private static final int CODE_GALLERY_REQUEST = 0x00A0;
    private static final int CODE_RESULT_REQUEST = 0x00A2;
    private static int output_X = 480;
    private static int output_Y = 480;

    /**
     * Becomes true only in start(), after the permission grant, and is never reset to false here.
     */
    private boolean hasPermissions = false;//是否已获取到权限

    @OnClick(R.id.ll_back)
    void close() {
        finish();
    }

    @OnClick(R.id.iv_head)
    void chooseImg() {
        // The dialog is created lazily and then reused; the avatar image and its text label share
        // the same instance.
        if (showPicDialog == null) {
            showPicDialog = new ShowPicDialog(this);
            showPicDialog.setDialogClickListener(this::toDialogClick);
        }
        showPicDialog.show();
    }

    @OnClick(R.id.iv_camera)
    void chooseImgToo() {
        if (showPicDialog == null) {
            showPicDialog = new ShowPicDialog(this);
            showPicDialog.setDialogClickListener(this::toDialogClick);
        }
        showPicDialog.show();
    }

    @OnClick(R.id.tv_save)
    void toSaveUserInfo() {
        // Checks run in order (name non-empty, then phone non-empty, then phone starting with
        // "1"); the first failure shows a toast and stops, so at most one message appears.
        String name = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请填写您的姓名");
            return;
        }
        String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入您的手机号");
            return;
        }
        if (!phone.startsWith("1")) {
            ToastUtils.showToast("手机号不正确");
            return;
        }

        updateUserinfo(name, phone);
    }

    @Override
    public void init(Bundle savedInstanceState) {
        toolbar_title.setText("个人信息");
        if (savedInstanceState != null && savedInstanceState.getString("outputImagePath") != null) {
            outputImagePath = new File(savedInstanceState.getString("outputImagePath"));
        }
        // init does not fill the form itself; the fields stay empty until the grant path reaches
        // start().
        registerPermission();
    }

    private void start() {
        // The flag is set before filling the form, so the camera and gallery actions work from
        // this point on.
        hasPermissions = true;
        initData();
    }

    private void getMyUserInfo() {
        execute(new ActivityTask<UserBean>() {
            @Override
            public Observable<Result<UserBean>> doInBackground(Map<String, Object> actionParams, ApiService apiService) {
                return apiService.getUserInfo(SPUtils.get().getInt(AppConfig.USERID, 0));
            }

            @Override
            public void postResult(Result<UserBean> result) {
                if (result.success() && result.data != null) {
                    BaseApplication.userBean = result.data;
                    initData();
                }
            }

            @Override
            public void errorResult(int code, String msg) {

            }
        });
    }

    private void getMyUserCash() {
        execute(new ActivityTask<CashInfo>() {
            @Override
            public Observable<Result<CashInfo>> doInBackground(Map<String, Object> actionParams, ApiService apiService) {
                actionParams.put("userId", SPUtils.get().getInt(AppConfig.USERID, 0));

                return apiService.getUserCash(actionParams);
            }

            @Override
            public void postResult(Result<CashInfo> result) {
                if (result.success()) {

                }
            }

            @Override
            public void errorResult(int code, String msg) {

            }
        });
    }

    private void updateUserHead(String fileStr) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> actionParams, ApiService apiService) {
                File file = new File(fileStr);
                // The file length is logged to help check what is being uploaded.
                LogS.i("==-File sizie  " + file.length());
                //图片以 multipart 表单形式上传
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // The image is sent as a part named "array" with the file's own name; the user id
                // goes as a string.
                MultipartBody.Part body = MultipartBody.Part.createFormData("array", file.getName(), requestBody);
                return apiService.updateUserHead(SPUtils.get().getInt(AppConfig.USERID, 0) + "", body);
            }

            @Override
            public void postResult(Result<Object> result) {
                // On success the avatar is redrawn from the local file, with no reload from the
                // server, and the server's returned data is stored as the new head image name.
                if (result.success() && result.data != null) {
                    ToastUtils.showToast("更新成功");

                    Glide.with(PersonalInformationActivity.this)
                            .load(fileStr)
                            .into(iv_head);
                    // Assumes BaseApplication.userBean is already set, since it is used here
                    // without a null check.
                    BaseApplication.userBean.setHeadImage(result.data.toString());
                    EventBus.getDefault().post(new ProductBottomTab(4, "userinfo"));
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    private void updateUserinfo(String nickName, String phone) {
        execute(new ActivityTask<Object>() {
            @Override
            public Observable<Result<Object>> doInBackground(Map<String, Object> actionParams, ApiService apiService) {
                // The keys are the capitalised JSON names sent to the server; Sex and BirthDay are
                // copied unchanged from the cached userBean, so it must be non-null before saving.
                actionParams.put("NickName", nickName);
                actionParams.put("Sex", BaseApplication.userBean.getSex());
                actionParams.put("BirthDay", BaseApplication.userBean.getBirthDay());
                actionParams.put("Phone", phone);
                // Gson turns the whole parameter map into the JSON request body.
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(actionParams));
                return apiService.updateUserInfo(SPUtils.get().getInt(AppConfig.USERID, 0), body);
            }

            @Override
            public void postResult(Result<Object> result) {
                // The cached profile is updated with the values that were submitted only after the
                // server confirms with non-null data.
                if (result.success() && result.data != null) {
                    ToastUtils.showToast("更新成功");
                    BaseApplication.userBean.setNickName(nickName);
                    BaseApplication.userBean.setPhone(phone);
                    EventBus.getDefault().post(new ProductBottomTab(4, "userinfo"));
                }
            }

            @Override
            public void errorResult(int code, String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }

    public void initData() {
        // Does nothing while userBean is null; each field is filled only when its value is
        // non-empty, with the cursor placed at the end via setSelection(length).
        if (BaseApplication.userBean != null) {
            if (!TextUtils.isEmpty(BaseApplication.userBean.getNickName())) {
                et_name.setText(BaseApplication.userBean.getNickName());
                et_name.setSelection(BaseApplication.userBean.getNickName().length());
            }
            if (!TextUtils.isEmpty(BaseApplication.userBean.getPhone())) {
                et_phone.setText(BaseApplication.userBean.getPhone());
                et_phone.setSelection(BaseApplication.userBean.getPhone().length());
            }
            if (!TextUtils.isEmpty(BaseApplication.userBean.getHeadImage())) {
                // The avatar URL is AppConfig.HOST_IMG_HEAD followed by the stored head image
                // name; the placeholder image shows if loading fails.
                Glide.with(this)
                        .load(AppConfig.HOST_IMG_HEAD + BaseApplication.userBean.getHeadImage())
                        .error(R.drawable.placeholder_default_img)
                        .into(iv_head);
            }
        }
    }

    private void registerPermission() {
        // Asks for storage and camera permissions together. A grant goes to start(). A denial
        // opens the system settings page when a denied permission is permanently refused, and
        // otherwise shows the retry dialog.
        AndPermission.with(this)
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .rationale((context, permissions, executor) -> {
                    executor.execute(); // 需要则弹窗申请
                }).onGranted(data -> {
            //同意后调用
            start();
        }).onDenied(data -> {
            //拒绝后调用
            if (AndPermission.hasAlwaysDeniedPermission(this, data)) {
                // 这些权限被用户总是拒绝。
                AndPermission.permissionSetting(PersonalInformationActivity.this).execute(10086);
            } else {
                showDialog();
            }
        }).start();
    }

    /**
     * 权限弹框
     */
    private void showDialog() {
        // "Exit" closes the screen and "retry" runs registerPermission again, so the prompt
        // repeats until the user grants access or leaves.
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalInformationActivity.this);
        builder.setTitle("提示");
        builder.setMessage("权限被拒绝，是否继续申请？");
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                registerPermission();
            }
        });
        builder.show();
    }

    private ShowPicDialog showPicDialog;

    @Override
    public void toDialogClick(int position, String type) {
        // The choice arrives as a type string from ShowPicDialog; any value other than "take" or
        // "pick" is ignored, and position is not used.
        if ("take".equals(type)) {
            takePhoto();
        } else if ("pick".equals(type)) {
            openAlbum();
        }
    }

    private void takePhoto() {
        // Without permission, the request is started again and no photo action runs.
        if (!hasPermissions) {
            ToastUtils.showToast("未获取到权限");
            registerPermission();
            return;
        }
        toTakePhoto();
    }

    private void openAlbum() {
        if (!hasPermissions) {
            ToastUtils.showToast("未获取到权限");
            registerPermission();
            return;
        }
        // The result comes back under CODE_GALLERY_REQUEST.
        startActivityForResult(CameraUtils.getSelectPhotoIntent(), CODE_GALLERY_REQUEST);
    }

    //处理拍照和相册返回的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any resultCode other than RESULT_OK, such as a cancel, are ignored for both
        // request codes.
        switch (requestCode) {
            case CODE_CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    LogS.i("==-  tt  :  " + outputImagePath.getAbsolutePath());
                    if (!TextUtils.isEmpty(outputImagePath.getAbsolutePath())) {
                        // Decodes the photo the camera wrote, compresses it, and saves it under a
                        // name made from the current time in milliseconds; the saved path is
                        // uploaded only if saving returned a non-empty path.
                        String savedPath = CameraUtils.saveBitmapM(this, CameraUtils.compressImageM(BitmapFactory.decodeFile(outputImagePath.getAbsolutePath())), System.currentTimeMillis() + ".jpg");
                        LogS.i("==-  tt  :  " + savedPath);
                        if (!TextUtils.isEmpty(savedPath))
                            updateUserHead(savedPath);
                    } else {
                        ToastUtils.showToast("图片获取失败");
                    }
                }
                break;
            case CODE_GALLERY_REQUEST:
                if (resultCode == Activity.RESULT_OK) {
                    // The gallery result is turned into a file path by a helper that depends on
                    // the SDK level, then goes through the same compress, save and upload steps as
                    // a camera photo.
                    String imagePath;
                    //判断手机系统版本号
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        //4.4及以上系统使用这个方法处理图片
                        imagePath = CameraUtils.getImageOnKitKatPath(data, this);
                    } else {
                        //4.4以下系统使用这个方法处理图片
                        imagePath = CameraUtils.getImageBeforeKitKatPath(data, this);
                    }
                    LogS.i("==-  tt  :  " + imagePath);

                    String savedPath = CameraUtils.saveBitmapM(this, CameraUtils.compressImageM(BitmapFactory.decodeFile(imagePath)), System.currentTimeMillis() + ".jpg");
                    LogS.i("==-  tt  :  " + savedPath);
                    if (!TextUtils.isEmpty(savedPath))
                        updateUserHead(savedPath);
                }
                break;
        }
    }

    private void displayImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast("图片获取失败");
            return;
        }
        String saveStr = CameraUtils.saveBitmapToSD(this, CameraUtils.compressImage(BitmapFactory.decodeFile(imagePath)), System.currentTimeMillis() + ".jpg");
        if (!TextUtils.isEmpty(saveStr)) {
            updateUserHead(saveStr);
        }
    }

    public void cropRawPhoto(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", output_X);
        intent.putExtra("outputY", output_Y);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CODE_RESULT_REQUEST);
    }

    private void setImageToHeadView(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            iv_head.setImageBitmap(bitmap);//在这里获取了剪裁后的bitmap
        }
    }

    /**
     * 跳转步骤：
     * 1. 创建拍照Intent
     * 2. 设置图片存储路径
     * 3. 启动拍照Intent
     * 4. 重写onActivityResult,用于处理拍照返回的图片
     */
    public void toTakePhoto() {
        //获取应用的外部文件目录
        File sdcardDir = getApplicationContext().getExternalFilesDir(null);
        // If the app's external files directory is unavailable, the method only logs and returns,
        // so no camera is launched.
        if (sdcardDir == null) {
            LogS.i("sdcardDir is null");
            return;
        } else {
            //设置时间格式
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
            //设置最终图片时间
            String timestamp = sdf.format(new Date());
            //生成名为head的文件目录
            String headDirPath = sdcardDir.getPath() + File.separator + "head";
            // Photos go into a "head" subfolder, which is created on first use.
            File headDir = new File(headDirPath);
            if (!headDir.exists()) {
                headDir.mkdirs();
            }
            //以时间命名图片文件
            outputImagePath = new File(headDirPath, timestamp + ".jpg");
            // Creates the empty target file ahead of time; if creation fails, the error is only
            // logged and the camera is still launched.
            if (!outputImagePath.exists()) {
                try {
                    outputImagePath.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                    LogS.i("saveBitmap is null" + e.toString());
                }
            }
            //如果你是7.0的全新系统下进行以下操作
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(
                        this, "com.talnetra.zhaoniu.fileprovider", outputImagePath);
            } else {
                //如果是7.0以下的系统则用原来的方式
                imageUri = Uri.fromFile(outputImagePath);
            }

            //创建隐式Intent
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //设置拍照结果输出到sd中
            //MediaStore.EXTRA_OUTPUT为常量"output"
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // The camera writes into imageUri, and the result is handled under CODE_CAMERA_REQUEST
            // using outputImagePath.
            startActivityForResult(intent, CODE_CAMERA_REQUEST);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outputImagePath != null) {
            outState.putString("outputImagePath", outputImagePath.getAbsolutePath());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_information;
    }
}

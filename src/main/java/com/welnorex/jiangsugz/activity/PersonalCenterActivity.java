/*
 * Shows the signed-in user's profile from values kept in preferences and lets the user change the
 * profile picture, sign out, or open the screens that change name, phone, email or password.
 * onCreate binds the views, asks for camera and storage access through the permission dispatcher,
 * and fills the account rows once; onResume redraws the header, login text and avatar each time
 * the screen returns. A new picture comes from the in-app album picker, or from a Matisse result,
 * and is posted as a multipart upload; on success the returned picture URL is shown and saved
 * under accountHeader. Name, phone and email edits made on other screens arrive as EventBus events
 * and update the matching rows. Sign-out clears the account keys and the shared user model and
 * redraws the screen in its logged-out state.
 */
package com.welnorex.jiangsugz.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welnorex.jiangsugz.MyApplication;
import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.callback.StringDialogCallback;
import com.welnorex.jiangsugz.event.ChangeEmailEvent;
import com.welnorex.jiangsugz.event.ChangeNameEvent;
import com.welnorex.jiangsugz.event.PhoneEvent;
import com.welnorex.jiangsugz.model.HeaderModel;
import com.welnorex.jiangsugz.tool.CustomHelper;
import com.welnorex.jiangsugz.tool.HttpUrl;
import com.welnorex.jiangsugz.tool.tools.GsonUtils;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.welnorex.jiangsugz.tool.tools.ToastUtils;
import com.lzy.okgo.OkGo;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.api.widget.Widget;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class PersonalCenterActivity extends AppCompatActivity {
    @BindView(R.id.image_head)
    ImageView imageHead;

    @BindView(R.id.iv_smallheader)
    ImageView iv_smallheader;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_back)
    ImageView tvBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.layout0)
    LinearLayout layout0;
    @BindView(R.id.tv_name2)
    TextView tvName2;
    @BindView(R.id.layout1)
    LinearLayout layout1;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.layout2)
    LinearLayout layout2;
    @BindView(R.id.tv_mail)
    TextView tvMail;
    @BindView(R.id.layout3)
    LinearLayout layout3;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.layout4)
    LinearLayout layout4;
    @BindView(R.id.DashLineView)
    View DashLineView;


    /**
     * True when the saved account has only an email, false when it has only a phone. It decides
     * which change screen layout2 opens, and it keeps its initial true when both or neither are
     * saved.
     */
    private boolean isEmail = true;
    public static final int REQUEST_CODE_CHOOSE = 1;
    private CustomHelper customHelper;
    /**
     * Uris returned from the Matisse picker; only the first is uploaded.
     */
    private List<Uri> mSelected = new ArrayList<>();
    /**
     * The album picker's last result, passed back in as its checked list so the previous choice
     * shows as selected next time.
     */
    private ArrayList<AlbumFile> mAlbumFiles = new ArrayList<>();


    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws when the same subscriber registers twice, and onStart runs on every
        // return to the screen, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart; the change screens post while this one is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the text views can be set directly
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeEmailEvent(ChangeEmailEvent event) {
        tvMail.setText(event.getEmail());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ChangeNameEvent(ChangeNameEvent event) {
        // The new name goes to both the account row and the header name.
        tvName2.setText(event.getName());
        tvUserName.setText(event.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void PhoneEvent(PhoneEvent event) {
        tvPhone.setText(event.getPhone());
    }

    /**
     * Runs once from onCreate after binding. It reads the saved phone and email to pick what the
     * top row shows and to set isEmail, then fills the nickname row.
     */
    protected void initView() {
        customHelper = new CustomHelper();
        Log.e("PreferencesUtils", PreferencesUtils.getString(this, "accountPhone")+","+
                TextUtils.isEmpty(PreferencesUtils.getString(this, "accountEmail")));
        // Either branch runs only when exactly one of phone and email is saved; with both or
        // neither, tvName and tv_type keep their layout text.
        if (TextUtils.isEmpty(PreferencesUtils.getString(this, "accountPhone")) && !TextUtils.isEmpty(PreferencesUtils.getString(this, "accountEmail"))) {
            isEmail = true;
            tvName.setText(PreferencesUtils.getString(this, "accountEmail"));
            tv_type.setText("手机号码");
        } else if (!TextUtils.isEmpty(PreferencesUtils.getString(this, "accountPhone")) && TextUtils.isEmpty(PreferencesUtils.getString(this, "accountEmail"))) {
            isEmail = false;
            // Keeps the first three characters and those at 7 to 10, so 12345678901 shows as
            // 123****8901; substring needs the number to be at least 11 characters long.
            tvName.setText(PreferencesUtils.getString(this, "accountPhone").substring(0, 3) + "****" + PreferencesUtils.getString(this, "accountPhone").substring(7, 11));
            tv_type.setText("邮箱");
        }
        tvName2.setText(PreferencesUtils.getString(this, "accountNickname"));
        // The phone row starts with the bind prompt; a later PhoneEvent replaces it.
        tvPhone.setText("去绑定");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // Asks for camera and storage access as soon as the screen opens. Denial ends in denied or
        // notAsk, and both of them make layout0 stop taking clicks.
        PersonalCenterActivityPermissionsDispatcher.requestCameraPermissionWithCheck(this);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code this method treats as a Matisse picker result. The first picked
        // Uri is turned into a File and uploaded, an empty pick shows a toast, and a null result
        // is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            mSelected = Matisse.obtainResult(data);
            if (mSelected != null) {
                if (mSelected.size() > 0) {
                    postHeader(getFileByUri(mSelected.get(0)));
                } else {
                    ToastUtils.show(PersonalCenterActivity.this, "未选择图片");
                }
            }
        }
    }

    public boolean isLogin() {
        if (MyApplication.userModel == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both branches load the saved accountHeader into the large and the small avatar, falling
        // back to def_header on error; they differ only in the name line and the login button
        // text.
        if (PreferencesUtils.getBoolean(this, "is_login")) {
            tvUserName.setText(PreferencesUtils.getString(this, "accountNickname"));
            tvLogin.setText("退出登录");
            Glide.with(this)
                    .load(PreferencesUtils.getString(this, "accountHeader"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.def_header)
                    .crossFade()
                    .fitCenter()
                    .into(imageHead);
            Glide.with(this)
                    .load(PreferencesUtils.getString(this, "accountHeader"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.def_header)
                    .crossFade()
                    .fitCenter()
                    .into(iv_smallheader);
        } else {
            tvUserName.setText("您还没有登录，马上登录获取更多信息");
            tvLogin.setText("登录");
            Glide.with(this)
                    .load(PreferencesUtils.getString(this, "accountHeader"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.def_header)
                    .crossFade()
                    .fitCenter()
                    .into(imageHead);
            Glide.with(this)
                    .load(PreferencesUtils.getString(this, "accountHeader"))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.mipmap.def_header)
                    .crossFade()
                    .fitCenter()
                    .into(iv_smallheader);
        }
    }


    /**
     * Sends accountId and the picture file as a multipart POST while StringDialogCallback shows a
     * progress dialog with the given text.
     */
    private void postHeader(File headerFile) {
        OkGo.<String>post(HttpUrl.getPicUapte())
                .isMultipart(true)
                .params("accountId", PreferencesUtils.getString(PersonalCenterActivity.this, "accountId"))
                .params("accountPic", headerFile)
                .execute(new StringDialogCallback(PersonalCenterActivity.this, "正在上传头像") {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.e("getPicUapte", "getPicUapte=" + s);
                            // On a successful reply the returned URL is shown in both avatars and
                            // saved under accountHeader, so onResume shows the new picture on
                            // later visits. Exceptions thrown while parsing or loading are caught
                            // and dropped.
                            HeaderModel model = GsonUtils.parseFromJson(s, HeaderModel.class);
                            if (model != null && model.isSuccess()) {
                                Glide.with(PersonalCenterActivity.this)
                                        .load(model.getHeadPortrait())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.def_header)
                                        .crossFade()
                                        .fitCenter()
                                        .into(imageHead);

                                Glide.with(PersonalCenterActivity.this)
                                        .load(model.getHeadPortrait())
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .error(R.mipmap.def_header)
                                        .crossFade()
                                        .fitCenter()
                                        .into(iv_smallheader);
                                PreferencesUtils.putString(PersonalCenterActivity.this, "accountHeader", model.getHeadPortrait());
                            } else {
                                ToastUtils.show(PersonalCenterActivity.this, model.getMsg());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Shows the exception's message to the user after the callback's own error
                        // handling.
                        ToastUtils.show(PersonalCenterActivity.this, e.getMessage());
                    }
                });
    }


    /**
     * 根据Uri获取图片文件的绝对路径
     */
    public File getFileByUri(Uri uri) {

        String path = null;

        // Handles only file and content Uris; any other scheme returns null.
        String scheme = uri.getScheme();
        Log.e("aaaaaaa", "" + scheme);
        // For a file Uri the decoded path is looked up in MediaStore by its DATA column. When rows
        // match, the loop leaves path and index set from the last one, and the content Uri built
        // from index is only logged.
        if ("file".equals(scheme)) {
            path = uri.getEncodedPath();
            if (path != null) {
                path = Uri.decode(path);
                ContentResolver cr = getContentResolver();
                StringBuffer buff = new StringBuffer();
                buff.append("(")
                        .append(MediaStore.Images.ImageColumns.DATA)
                        .append("=")
                        .append("?")
                        .append(")");
                Cursor cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA},
                        buff.toString(), new String[]{path}, null);
                int index = 0;
                int dataIdx;
                for (cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext()) {
                    index = cur.getColumnIndex(MediaStore.Images.ImageColumns._ID);
                    // set _id value
                    index = cur.getInt(index);
                    // set _data value
                    dataIdx = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cur.getString(dataIdx);
                }
                cur.close();
                if (index != 0) {
                    Uri u = Uri.parse("content://media/external/images/media/" + index);
                    System.out.println("temp uri is :" + u);
                }
            }
            // The returned File uses the MediaStore path if a row matched, otherwise the decoded
            // Uri path itself.
            if (path != null) {
                return new File(path);
            }
        } else if ("content".equals(scheme)) {
            // For a content Uri the DATA column of the first row gives the file path.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

            if (cursor.moveToFirst()) {

                int columnIndex = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(columnIndex);
            }
            cursor.close();

            return new File(path);
        }
        return null;
    }

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the dispatcher call requestCameraPermission, denied or notAsk depending
        // on what was granted.
        PersonalCenterActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs when the system says a rationale should be shown; proceed asks for the permissions
     * again once the dialog button is pressed.
     */
    @OnShowRationale({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})//设置拒绝后再次弹框提示
    void showWhy(final PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage("你的手机需要获取相机和读取相册权限才能打开相机哟")
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        request.proceed();
                    }
                }).show();
    }

    @OnPermissionDenied({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})//设置拒绝后提示
    void denied() {
        ToastUtils.show(this, "你的手机需要获取相机和读取相册权限才能打开相机哟");
        // Without camera and storage access, layout0 stops taking clicks; image_head is not
        // changed here.
        layout0.setClickable(false);
    }

    @OnNeverAskAgain({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})//设置不再提示后提示
    void notAsk() {
        Toast.makeText(this, "你可以在系统设置里找到本app再次打开相机和读取相册权限", Toast.LENGTH_SHORT).show();
        layout0.setClickable(false);
    }

    /**
     * Runs once both permissions are granted; all the granting work happens in the dispatcher.
     */
    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    void requestCameraPermission() {

    }

    /**
     * Each bound id arrives here and is told apart by view id.
     */
    @OnClick({R.id.tv_logout, R.id.tv_back, R.id.tv_login, R.id.layout0, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.image_head, R.id.layout00})
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_logout:
                // Sign-out does nothing unless is_login is set. Otherwise every account key is
                // blanked, is_login is cleared and the shared user model is dropped, so isLogin
                // also reports logged out.
                if (!PreferencesUtils.getBoolean(this, "is_login")) {
                    return;
                }
                PreferencesUtils.putBoolean(this, "is_login", false);
                PreferencesUtils.putString(this, "accountId", "");
                PreferencesUtils.putString(this, "accountHeader", "");
                PreferencesUtils.putString(this, "accountNickname", "");
                PreferencesUtils.putString(this, "accountName", "");
                PreferencesUtils.putString(this, "accountPhone", "");
                PreferencesUtils.putString(this, "accountEmail", "");
                MyApplication.userModel = null;
                // The account rows go back to what a logged-out initView shows, and onResume is
                // called directly to redraw the logged-out header and texts.
                tvName.setText("-");
                tv_type.setText("邮箱");
                tvName2.setText("");
                tvPhone.setText("去绑定");
                tvMail.setText("");
                onResume();
                ToastUtils.show(this, "退出登录成功");
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_login:
                // When logged in, the login button acts as sign-out by running the tv_logout
                // branch.
                if (PreferencesUtils.getBoolean(this, "is_login")) {
                    onViewClicked(tvLogout);
                } else {
                    startActivity(new Intent(this, UserPhoneLoginActivity.class));
                }
                break;
            // layout0 has no statements and falls through, so it behaves exactly like a tap on the
            // avatar: the login screen when logged out, the picture picker when logged in.
            case R.id.layout0:

            case R.id.image_head:
                if (!PreferencesUtils.getBoolean(this, "is_login")) {
                    startActivity(new Intent(this, UserPhoneLoginActivity.class));
                } else {
                    selectImage();
                }
                break;
            case R.id.layout2:
                // Opens the kind of contact the account lacks: email change when the account was
                // set up with a phone, phone change otherwise.
                if (!isEmail) {
                    startActivity(new Intent(this, ChangeEmailActivity.class));
                } else {
                    startActivity(new Intent(this, ChangePhoneActivity.class));
                }
                break;
            case R.id.layout3:
                startActivity(new Intent(this, ChangeEmailActivity.class));
                break;
            case R.id.layout4:
                startActivity(new Intent(this, ChangePwdActivity.class));
                break;
            case R.id.layout00:
                startActivity(new Intent(this, ChangeNameActivity.class));
                break;
        }
    }

    /**
     * Opens the album picker in multiple-choice mode but capped at one picture, with a camera
     * tile, two columns and the previous choice pre-checked.
     */
    private void selectImage() {
        Album.image(this)
                .multipleChoice()
                .camera(true)
                .columnCount(2)
                .selectCount(1)
                .checkedList(mAlbumFiles)
                .widget(
                        Widget.newDarkBuilder(PersonalCenterActivity.this)
                                .title("选择一张图片")
                                .build()
                )
                .onResult(new Action<ArrayList<AlbumFile>>() {
                    @Override
                    public void onAction(@NonNull ArrayList<AlbumFile> result) {
                        // The result replaces the stored selection and only its first file is
                        // uploaded; an empty result shows a toast.
                        mAlbumFiles = result;
                        if (mAlbumFiles.size() > 0) {
                            Log.e("kkkkk", "" + mAlbumFiles.get(0).getPath());
                            postHeader(new File(mAlbumFiles.get(0).getPath()));
                        } else {
                            ToastUtils.show(PersonalCenterActivity.this, "未选择图片");
                        }
                    }
                })
                .onCancel(new Action<String>() {
                    // Cancelling leaves the current picture and selection as they are.
                    @Override
                    public void onAction(@NonNull String result) {
                    }
                })
                .start();
    }
}

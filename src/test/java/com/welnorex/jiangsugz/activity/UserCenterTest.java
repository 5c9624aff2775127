/*
 * Drives the account screens reached from the user centre (profile, nickname, avatar upload,
 * e-mail and phone binding, password change, log out) in Robolectric against a stub server started
 * once for the class. Each test starts on the weather page, moves from screen to screen through
 * the UserScreens helpers, and checks toasts, view texts and the stored preferences. The field
 * main keeps the weather page so later steps can reopen the centre from it. After each test the
 * code-button countdowns are stopped before the app is reset. OnePhoto stands in for the media
 * store so the album screen finds exactly one picture.
 */
package com.welnorex.jiangsugz.activity;

import static com.welnorex.jiangsugz.activity.UserScreens.follow;
import static com.welnorex.jiangsugz.activity.UserScreens.requestCode;
import static com.welnorex.jiangsugz.activity.UserScreens.tap;
import static com.welnorex.jiangsugz.activity.UserScreens.tapForToast;
import static com.welnorex.jiangsugz.activity.UserScreens.text;
import static com.welnorex.jiangsugz.activity.UserScreens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import com.welnorex.jiangsugz.R;
import com.welnorex.jiangsugz.TestApp;
import com.welnorex.jiangsugz.tool.Constant;
import com.welnorex.jiangsugz.tool.tools.PreferencesUtils;
import com.yanzhenjie.album.app.album.AlbumActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** J17 user centre: profile, name, avatar, e-mail, phone, password, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    @BeforeClass
    public static void server() {
        // One server serves every test in the class, so server-side changes such as bound
        // addresses or a changed password carry over from one test to the next.
        TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The countdown threads started by the code buttons would otherwise keep posting to the
        // main looper during the next test.
        UserScreens.stopCountdowns();
        TestApp.reset();
    }

    /**
     * Set only by loggedInCentre; the binding test reopens the centre from this same weather page.
     */
    private Activity main;

    /** Logs in from the user centre, then opens the user centre again from the weather page. */
    private PersonalCenterActivity loggedInCentre(String phone) throws Exception {
        main = TestApp.launch().get();
        ActivityController<PersonalCenterActivity> first = UserScreens.userCentre(main);
        UserScreens.logIn(first, phone);
        // The centre used for logging in is closed and a new one is built, so the returned screen
        // is one created after the login.
        first.get().finish();
        return UserScreens.userCentre(main).get();
    }

    @Test
    public void profileNameAvatarAndLogOut() throws Exception {
        PersonalCenterActivity centre = loggedInCentre("13911110010");
        String nickname = PreferencesUtils.getString(centre, "accountNickname");
        // The phone shows masked: for 13911110010 the first three and last four digits stay and
        // the middle four become stars, giving 139****0010.
        assertEquals("139****0010", text(centre, R.id.tv_name));
        assertEquals(nickname, text(centre, R.id.tv_name2));
        assertEquals(nickname, text(centre, R.id.tv_userName));
        // With only a phone bound, this row offers 邮箱.
        assertEquals("邮箱", text(centre, R.id.tv_type));

        tap(centre, R.id.layout00);
        ChangeNameActivity name = follow(ChangeNameActivity.class).get();
        assertEquals(nickname, text(name, R.id.edit_name));
        // A single space is refused just like an empty field, so the nickname check looks past
        // whitespace.
        type(name, R.id.edit_name, " ");
        tapForToast(name, R.id.tv_submit, "请输入昵称");
        type(name, R.id.edit_name, "看云的人");
        tapForToast(name, R.id.tv_submit, "修改成功");
        // Saving closes the change screen and the still-open centre updates both labels and the
        // stored nickname without being restarted.
        assertTrue(name.isFinishing());
        assertEquals("看云的人", text(centre, R.id.tv_name2));
        assertEquals("看云的人", text(centre, R.id.tv_userName));
        assertEquals("看云的人", PreferencesUtils.getString(centre, "accountNickname"));

        // the head picture: one photo in the album, picked and uploaded
        File photo = new File(centre.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8×8 PNG whose bytes are compared at the end with the file the server serves back.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Queries the album makes to the media authority now reach OnePhoto.
        ShadowContentResolver.registerProviderInternal("media", new OnePhoto(photo));
        // Granted up front so the album can read storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(centre, R.id.image_head);
        AlbumActivity album = follow(AlbumActivity.class).get();
        RecyclerView grid = album.findViewById(com.yanzhenjie.album.R.id.recycler_view);
        // the camera button, then the photo
        TestApp.waitFor("the album", () -> grid.getAdapter().getItemCount() == 2 && grid.getChildCount() == 2);
        // Checking the box and then firing the toolbar's finish action returns the selection to
        // the centre, which uploads it.
        grid.getChildAt(1).findViewById(com.yanzhenjie.album.R.id.check_box).performClick();
        ((Toolbar) album.findViewById(com.yanzhenjie.album.R.id.toolbar)).getMenu()
                .performIdentifierAction(com.yanzhenjie.album.R.id.album_menu_finish, 0);
        // The upload runs asynchronously; the stored head address only points into the server's
        // avatar folder once it has finished.
        TestApp.waitFor("the upload", () -> PreferencesUtils.getString(centre, "accountHeader").startsWith(Constant.SERVER_PATH + "files/avatar/"));
        ByteArrayOutputStream served = new ByteArrayOutputStream();
        try (InputStream in = new URL(PreferencesUtils.getString(centre, "accountHeader")).openStream()) {
            byte[] buffer = new byte[4096];
            // Reads 4096 bytes at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                served.write(buffer, 0, n);
            }
        }
        // Equal bytes show the picked file reached the server and is served back unchanged.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), served.toByteArray());

        // the header's 退出登录 logs out as the button below the rows does
        assertEquals("退出登录", text(centre, R.id.tv_login));
        tapForToast(centre, R.id.tv_login, "退出登录成功");
        // Logging out clears the login flag and empties the account id.
        assertFalse(PreferencesUtils.getBoolean(centre, "is_login"));
        assertEquals("", PreferencesUtils.getString(centre, "accountId"));
        assertEquals("登录", text(centre, R.id.tv_login));
        assertEquals("您还没有登录，马上登录获取更多信息", text(centre, R.id.tv_userName));
        assertEquals("-", text(centre, R.id.tv_name));
        assertEquals("", text(centre, R.id.tv_name2));
    }

    @Test
    public void bindEmailThenPhoneWithCodes() throws Exception {
        // Uses a number that no other test in these classes uses.
        PersonalCenterActivity centre = loggedInCentre("13911110011");
        // with a phone only, the row beside 邮箱 binds an e-mail address
        tap(centre, R.id.layout2);
        ChangeEmailActivity email = follow(ChangeEmailActivity.class).get();
        type(email, R.id.edit_email, "not-an-address");
        tapForToast(email, R.id.tv_code, "请输入正确的邮箱号");
        String code = requestCode(email, R.id.edit_email, R.id.tv_code, R.id.edit_code, "rain11@example.com");
        // Picks a code that surely differs from the issued one: 222222 when the server sent
        // 111111, otherwise 111111.
        type(email, R.id.edit_code, code.equals("111111") ? "222222" : "111111");
        tapForToast(email, R.id.tv_submit, "验证码错误或已过期");
        type(email, R.id.edit_code, code);
        tapForToast(email, R.id.tv_submit, "绑定成功");
        // The centre shows the bound address at once, while it is still open.
        assertEquals("rain11@example.com", text(centre, R.id.tv_mail));
        assertEquals("rain11@example.com", PreferencesUtils.getString(centre, "accountEmail"));

        // with both stored, the row opens the phone screen
        centre.finish();
        // A fresh centre is opened so the row is seen with both a phone and an e-mail stored.
        PersonalCenterActivity again = UserScreens.userCentre(main).get();
        tap(again, R.id.layout2);
        ChangePhoneActivity phone = follow(ChangePhoneActivity.class).get();
        // requestCode types the new number, waits for the sent toast and types the issued code
        // into the code field.
        requestCode(phone, R.id.edit_phone, R.id.tv_code, R.id.edit_code, "13911110012");
        tapForToast(phone, R.id.tv_submit, "绑定成功");
        assertEquals("13911110012", text(again, R.id.tv_phone));
        assertEquals("13911110012", PreferencesUtils.getString(again, "accountPhone"));

        tap(again, R.id.layout00);
        ChangeNameActivity name = follow(ChangeNameActivity.class).get();
        // withServerDown points the server setting at a closed loopback port only while the submit
        // runs, then restores it; the failed save leaves the name screen open.
        UserScreens.withServerDown(() -> tapForToast(name, R.id.tv_submit, "网络异常，请检查网络"));
        assertFalse(name.isFinishing());

        // an e-mail bound on this screen too; logging out empties both bound rows at once
        tap(again, R.id.layout3);
        ChangeEmailActivity email2 = follow(ChangeEmailActivity.class).get();
        requestCode(email2, R.id.edit_email, R.id.tv_code, R.id.edit_code, "rain12@example.com");
        tapForToast(email2, R.id.tv_submit, "绑定成功");
        assertEquals("rain12@example.com", text(again, R.id.tv_mail));
        // tv_logout, below the rows, is a second logout control beside the header's tv_login.
        tapForToast(again, R.id.tv_logout, "退出登录成功");
        assertEquals("去绑定", text(again, R.id.tv_phone));
        assertEquals("", text(again, R.id.tv_mail));
        // a centre opened later shows no account either
        assertEquals("-", text(UserScreens.userCentre(main).get(), R.id.tv_name));
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        // the demo account of the server's data file (password 123456)
        PersonalCenterActivity centre = loggedInCentre("13800000000");
        // The password screen checks its fields in order: an empty old password first.
        tap(centre, R.id.layout4);
        ChangePwdActivity pwd = follow(ChangePwdActivity.class).get();
        tapForToast(pwd, R.id.tv_submit, "请输入原密码");
        type(pwd, R.id.edit_old_pwd, "123456");
        type(pwd, R.id.edit_new_pwd, "654321");
        type(pwd, R.id.edit_new_pwd2, "654320");
        // The old password here is correct, so the mismatch is caught before the server is asked.
        tapForToast(pwd, R.id.tv_submit, "两次输入的密码不一致");
        type(pwd, R.id.edit_old_pwd, "000000");
        type(pwd, R.id.edit_new_pwd2, "654321");
        // With matching new passwords, the server itself rejects the wrong old one.
        tapForToast(pwd, R.id.tv_submit, "原密码错误");
        type(pwd, R.id.edit_old_pwd, "123456");
        tapForToast(pwd, R.id.tv_submit, "密码修改成功");
        assertTrue(pwd.isFinishing());

        // the new password is the one the server now checks: change it back
        tap(centre, R.id.layout4);
        ChangePwdActivity back = follow(ChangePwdActivity.class).get();
        type(back, R.id.edit_old_pwd, "654321");
        type(back, R.id.edit_new_pwd, "123456");
        type(back, R.id.edit_new_pwd2, "123456");
        // Restores 123456 as the demo account's password.
        tapForToast(back, R.id.tv_submit, "密码修改成功");
    }

    @Test
    public void loggedOutTapsLeadToLoginAndRefusedPermissionsLockTheHeadRow() throws Exception {
        // No login happens in this test, so the centre opens logged out.
        ActivityController<PersonalCenterActivity> opened = UserScreens.userCentre(TestApp.launch().get());
        PersonalCenterActivity centre = opened.get();
        // logged out: the head picture leads to the login screen and 退出登录 does nothing
        tap(centre, R.id.image_head);
        // follow asserts that the next started screen is the login screen.
        follow(UserPhoneLoginActivity.class);
        ShadowToast.reset();
        tap(centre, R.id.tv_logout);
        // With the toast record cleared, a null text shows the logout tap toasted nothing.
        assertNull(ShadowToast.getTextOfLatestToast());

        // camera and album access were asked for at the start; a refusal toasts why and locks layout0
        String[] asked = shadowOf(centre).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
        int code = shadowOf(centre).getLastRequestedPermission().requestCode;
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // When a rationale should be shown for the camera, a refusal toasts the explanation and
        // makes layout0 unclickable.
        shadowOf(centre.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        centre.onRequestPermissionsResult(code, asked, refused);
        assertEquals("你的手机需要获取相机和读取相册权限才能打开相机哟", ShadowToast.getTextOfLatestToast());
        assertFalse(centre.findViewById(R.id.layout0).isClickable());
        // Without a rationale, the same refusal toasts the hint to turn the permissions on in the
        // system settings instead.
        shadowOf(centre.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        centre.onRequestPermissionsResult(code, asked, refused);
        assertEquals("你可以在系统设置里找到本app再次打开相机和读取相册权限", ShadowToast.getTextOfLatestToast());

        // a closed centre no longer takes the change screens' events
        opened.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(centre));
    }

    /** The media store of a device with one photo. */
    private static class OnePhoto extends ContentProvider {
        /**
         * The file whose path and size the cursor reports.
         */
        private final File photo;

        OnePhoto(File photo) {
            this.photo = photo;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Built on the caller's projection, so a query for any other URI gets an empty cursor
            // with the same columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the external images table holds the one row.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    String column = projection[i];
                    // Each requested column is filled in turn: DATA gets the file path, the bucket
                    // is Camera, the MIME type is image/png, SIZE is the file length, and any
                    // other column gets 0.
                    row[i] = column.equals(MediaStore.Images.Media.DATA) ? photo.getAbsolutePath()
                            : column.equals(MediaStore.Images.Media.BUCKET_DISPLAY_NAME) ? "Camera"
                            : column.equals(MediaStore.Images.Media.MIME_TYPE) ? "image/png"
                            : column.equals(MediaStore.Images.Media.SIZE) ? photo.length() : 0;
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Returning true marks the provider as loaded.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}

/*
 * Drives the profile avatar end to end under native graphics. A one-picture MediaStore provider
 * feeds PhotoPickerActivity, the picked file goes through UCropActivity, the cropped image is
 * saved to the server, and a second profile screen opens it large. Each test calls profile()
 * first, which logs user 5 in, waits for the profile and taps the avatar row; asked() then reads
 * the permission request that tap made. The picker's and cropper's results are handed back to the
 * profile by hand with receiveResult, so the steps must run in this order.
 */
package com.ixrozo.administrator.helpmake;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoActivity;
import com.ixrozo.administrator.helpmake.GetUserInfo.UserInfoDbUtil;
import com.ixrozo.administrator.helpmake.utils.SPutil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.UCropView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;
import standin.backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The avatar: the real uCrop crops, which needs native graphics, another sandbox with its
 * own statics; so this class runs its own stand-in, on a free port.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest extends AppTestCase {

    @Override
    public void pointAppAtStandIn() throws Exception {
        // Starting on port 0 before the base method runs means the base's null check finds the
        // server already set and never opens the default port.
        if (server == null) server = StandInServer.start(0);
        super.pointAppAtStandIn();
        // Zeroed before every test, and again before the second profile screen below, because a
        // static keeps its value across tests in the same sandbox.
        UserInfoActivity.isFirstGet = 0;
    }

    /** The device's pictures as MediaStore lists them to the photo picker: one picture. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the test sets it before
         * registering the provider.
         */
        static String path;

        public boolean onCreate() { return true; }

        /**
         * Uri, projection, selection and order are all ignored: every query yields one row with
         * only the DATA column, holding path.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        public String getType(Uri u) { return null; }

        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * Waiting for userinfo_name to read 新人 makes sure the server's profile answer has arrived
     * before the avatar row is tapped.
     */
    private UserInfoActivity profile() throws Exception {
        login("5", "pass");
        UserInfoActivity a = start(UserInfoActivity.class);
        waitFor(() -> "新人".equals(text(a.getWindow().getDecorView(), R.id.userinfo_name)));
        click(a, R.id.userinfo_img_relv);
        return a;
    }

    /** The permissions asked for (the system's permission screen is taken off the started ones). */
    private ShadowActivity.PermissionsRequest asked(UserInfoActivity a) {
        // Without this pop, the pick step below would read the permission screen's intent instead
        // of the picker's.
        shadowOf(a).getNextStartedActivityForResult();
        return shadowOf(a).getLastRequestedPermission();
    }

    @Test
    public void avatarIsPickedCroppedUploadedAndOpensLarge() throws Exception {
        File pic = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        // A 400×300 picture, wider than tall, so the square upload checked later must come from
        // the crop.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", pic);
        Photos.path = pic.getPath();
        // Registered under MediaStore's authority so the picker's MediaStore queries reach Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        UserInfoActivity a = profile();
        ShadowActivity.PermissionsRequest ask = asked(a);
        assertEquals(0xC8, ask.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ask.requestedPermissions);
        // Robolectric does not answer the request itself, so the callback is called by hand with
        // one zero, PERMISSION_GRANTED, for each of the three expected permissions.
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[3]);
        assertEquals("已授权", ShadowToast.getTextOfLatestToast());

        click(a, R.id.userinfo_img);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        PhotoPickerActivity picker = start(PhotoPickerActivity.class, pick.intent);
        GridView photos = (GridView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // Item 1 is clicked, not 0; Photos lists a single picture, and this is the cell the test
        // relies on to select it.
        photos.performItemClick(null, 1, 1);
        // A finished activity's result is not routed back automatically, so the picker's result
        // code and intent are delivered to the profile here.
        shadowOf(a).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("裁剪", ShadowToast.getTextOfLatestToast());

        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        UCropActivity cropper = start(UCropActivity.class, crop.intent);
        // The crop menu only works once uCrop has decoded the picture into its image view, so the
        // test waits for a drawable there.
        waitFor(() -> ((UCropView) cropper.findViewById(com.yalantis.ucrop.R.id.ucrop)).getCropImageView().getDrawable() != null);
        shadowOf(cropper).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        // The cropper's result is read only after it is finishing.
        waitFor(cropper::isFinishing);
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        ImageView img = a.findViewById(R.id.userinfo_img);
        // Done once the avatar holds a drawable not made from the default portrait resource, that
        // is, the cropped file is shown.
        waitFor(() -> img.getDrawable() != null && shadowOf(img.getDrawable()).getCreatedFromResId() != R.mipmap.personal_center_sign_head_portrait);

        click(a, R.id.user_info_baocun);
        waitForToast("保存成功");
        // The server must store the upload under avatar/5.png, as a square no wider than 250 px,
        // though the source was 400×300.
        assertEquals("avatar/5.png", server.store().users.get("5").avatar);
        BufferedImage up = ImageIO.read(new ByteArrayInputStream(server.store().avatars.get("5")));
        assertTrue(up.getWidth() <= 250 && up.getWidth() == up.getHeight());
        assertFalse(SPutil.getInstance("IMG").getString("head_signature").isEmpty());

        UserInfoActivity.isFirstGet = 0;
        UserInfoActivity b = start(UserInfoActivity.class);
        // Waits until the profile's local database copy has a headimg, so the tap below has an
        // image to enlarge.
        waitFor(() -> new UserInfoDbUtil(b).searchJosn().getHeadimg() != null);
        click(b, R.id.userinfo_img);
        AlertDialog big = ShadowAlertDialog.getLatestAlertDialog();
        ImageView large = big.findViewById(R.id.img);
        // The enlarged image must span the screen width, and a tap on its parent must close the
        // dialog.
        assertEquals(b.getResources().getDisplayMetrics().widthPixels, large.getLayoutParams().width);
        ((View) large.getParent()).performClick();
        assertFalse(big.isShowing());
    }

    @Test
    public void deniedPermissionsOpenNoPicker() throws Exception {
        UserInfoActivity a = profile();
        ShadowActivity.PermissionsRequest ask = asked(a);
        // Each -1 is PackageManager.PERMISSION_DENIED, one per requested permission.
        int[] denied = {-1, -1, -1};
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        // The first denial, with no rationale flagged, must show the 必需权限 dialog; once every
        // permission is flagged for rationale, the same denial must give the toast instead.
        assertEquals("必需权限", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        for (String p : ask.requestedPermissions) {
            shadowOf(a.getPackageManager()).setShouldShowRequestPermissionRationale(p, true);
        }
        a.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, denied);
        assertEquals("没有该权限，此功能无法使用!", ShadowToast.getTextOfLatestToast());
        // Neither denial may have started the picker.
        assertEquals(null, shadowOf(a).getNextStartedActivityForResult());
    }
}

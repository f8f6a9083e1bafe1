package com.lz.localgameqwzgl.utils.ShareSdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Sharing to WeChat friends. No WeChat share SDK is in this build, so it hands the picture or the text to
 * the system share sheet (ACTION_SEND), from which WeChat can be chosen when it is installed.
 */
public class MyShareSdkUtil {

    /**
     * shareType "PIC_LOCAL" shares the picture (the bitmap, or else the file at localImagePath); any other
     * type shares title, text and url as text. Returns whether the share sheet was opened.
     */
    public static boolean shareWeChatFriendSDk(Activity activity, String title, String text, String localImagePath,
                                               Bitmap bitmap, String url, String shareType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if ("PIC_LOCAL".equals(shareType)) {
            if (bitmap == null && !TextUtils.isEmpty(localImagePath)) {
                bitmap = BitmapFactory.decodeFile(localImagePath);
            }
            String uri = bitmap == null ? null
                    : MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, "share", null);
            if (uri == null) {
                return false;
            }
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String content = join(join(title, text), url);
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, content);
        }
        try {
            activity.startActivity(Intent.createChooser(intent, "分享到微信"));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static String join(String a, String b) {
        if (TextUtils.isEmpty(a)) {
            return b == null ? "" : b;
        }
        return TextUtils.isEmpty(b) ? a : a + "\n" + b;
    }
}

// Stand-in for Umeng share SDK (can't run here: closed SDK): sends the share to the WeChat client for a result.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    public static final String ACTION_SHARE = "com.tencent.mm.action.SHARE";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private String text;
    private UMWeb web;
    private UMImage image;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    /** Starts the WeChat client; UMShareAPI.onActivityResult answers the callback. */
    public void share() {
        Intent intent = new Intent(ACTION_SHARE).setPackage(UMShareAPI.WECHAT_PACKAGE);
        intent.putExtra("platform", String.valueOf(platform));
        intent.putExtra("text", text);
        if (web != null) {
            intent.putExtra("url", web.url);
            intent.putExtra("title", web.title);
            intent.putExtra("description", web.description);
            if (web.thumb != null) {
                // Only the image's path or url is passed on, so its compressStyle has no effect
                // here, unlike Umeng's SDK, which compresses the image (by scaling or by quality)
                // before sending it to WeChat.
                intent.putExtra("image", web.thumb.location());
            }
        } else if (image != null) {
            intent.putExtra("image", image.location());
        }
        UMShareAPI api = UMShareAPI.get(activity);
        api.pendingShare = listener;
        api.sharePlatform = platform;
        if (listener != null) {
            listener.onStart(platform);
        }
        activity.startActivityForResult(intent, UMShareAPI.REQUEST_SHARE);
    }
}

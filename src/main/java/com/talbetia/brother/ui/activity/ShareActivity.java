/*
 * Bottom share sheet that sends text, an image or a web page to WeChat friends or moments through
 * the Umeng share SDK. The static starters pack the share data into Intent extras. onCreate reads
 * those extras back into fields, and share() builds Umeng media from whichever fields are set. The
 * option panel slides up on open, and it slides down before the activity finishes on cancel, a
 * background tap or back. On destroy the file at the local image path is deleted, and after the
 * storage permission with request code 200 is granted, that image is copied into the camera album.
 */
package com.talbetia.brother.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.util.FileUtils;
import com.talbetia.brother.util.LogUtils;
import com.talbetia.brother.util.ToastUtils;
import com.talbetia.brother.ui.other.AnimationEndListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

/**
 * 分享
 */
public class ShareActivity extends BaseDialogActivity {

    @BindView(R.id.layout_opt)
    View optView;

    // 分享的内容、标题和图片Url地址
    private String content;
    private String title;
    private String imageUrl;
    /**
     * Page to share; when set, share() sends a web card that uses title and content as its title
     * and description.
     */
    private String h5Url;
    // 分享的图片路径
    private String imagePath;

    private UMShareAPI mShareAPI;

    /**
     * Time in ms of the last accepted share click; it starts at 0, so the first click always
     * passes.
     */
    private long time;

    /**
     * 跳转到分享界面（分享文本）
     *
     * @param context
     * @param content
     */
    public static void shareText(Context context, String content) {
        Intent intent = new Intent(context, ShareActivity.class);
        // 传递文本
        intent.putExtra("share_content", content);
        context.startActivity(intent);
    }

    /**
     * 跳转到分享界面（分享图片）
     *
     * @param context
     * @param imagePath
     */
    public static void shareImage(Context context, String imagePath) {
        Intent intent = new Intent(context, ShareActivity.class);
        // 传递图片的路径
        intent.putExtra("share_image_path", imagePath);
        context.startActivity(intent);
    }

    /**
     * 跳转到分享界面（分享页面）
     *
     * @param context
     * @param title
     * @param content
     * @param imageUrl
     * @param h5Url
     */
    public static void sharePage(Context context, String title, String content, String imageUrl,
                                 String h5Url) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("share_title", title);
        intent.putExtra("share_content", content);

        // 内容是远程，直接存储远程地址
        if (StringUtils.startsWithIgnoreCase(imageUrl, "http")) {
            intent.putExtra("share_image_url", imageUrl);
        } else {
            // 存储本地图片路径
            intent.putExtra("share_image_path", imageUrl);
        }

        // 传递分享的网页地址
        intent.putExtra("share_h5_url", h5Url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        // Any missing extra reads as null; share() checks each field with isNotEmpty, so null and
        // "" are handled the same.
        Intent intent = getIntent();
        //跳转分享页面网络图片地址
        imageUrl = intent.getStringExtra("share_image_url");
        // 分享的网页
        h5Url = intent.getStringExtra("share_h5_url");
        // 分享的标题
        title = intent.getStringExtra("share_title");

        // 文本
        content = intent.getStringExtra("share_content");
        // 图片路径
        imagePath = intent.getStringExtra("share_image_path");

        setupView();
        startAnim();
    }

    private void setupView() {
    }

    @OnClick({R.id.layout_parent, R.id.layout_opt, R.id.btn_share_cancel,
            R.id.item_share_wx_friend, R.id.item_share_wx_circle})
    void onClick(View view) {
        switch (view.getId()) {
            // layout_opt has no case of its own. It is bound only so that taps inside the panel
            // end up in default and do not close the sheet.
            case R.id.layout_parent:  //父容器
            case R.id.btn_share_cancel:
                // 取消
                exitAnim();
                break;
            case R.id.item_share_wx_friend:
                share(SHARE_MEDIA.WEIXIN, "微信");
                break;
            case R.id.item_share_wx_circle:
                // Both WeChat targets pass the same name, which appears only in the not-installed
                // toast.
                share(SHARE_MEDIA.WEIXIN_CIRCLE, "微信");
                break;
            default:
                break;
        }

    }

    private void share(SHARE_MEDIA platformType, String platformName) {
        // 限制一秒内只能点击一次
        if (System.currentTimeMillis() - time < 1000) {
            return;
        }
        time = System.currentTimeMillis();

        // The share API is created on the first share and reused after that.
        if (null == mShareAPI) {
            mShareAPI = UMShareAPI.get(ShareActivity.this);
        }

        // 判断用户是否安装了该客户端
        try {
            if (!mShareAPI.isInstall(ShareActivity.this, platformType)) {
                ToastUtils.showToast(String.format("您未安装%s客户端", platformName));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 分享的图片
        UMImage umImage = null;
        // 分享的页面地址
        UMWeb umWeb = null;

        // 判断分享的内容
        if (StringUtils.isNotEmpty(imageUrl)) {
            // 传递的是图片的网络地址
            umImage = new UMImage(ShareActivity.this, imageUrl);
            // 缩略图
            umImage.setThumb((new UMImage(ShareActivity.this, imageUrl)));
        } else if (StringUtils.isNotEmpty(imagePath)) {
            File file = new File(imagePath);

            if (file.exists()) {
                umImage = new UMImage(ShareActivity.this, file);
                // 缩略图
                umImage.setThumb((new UMImage(ShareActivity.this, file)));
                // 压缩质量优先
                umImage.compressStyle = UMImage.CompressStyle.QUALITY;
            }
        }

        // The web card reuses umImage as its thumbnail when there is one, whether that image is
        // remote or local.
        if (StringUtils.isNotEmpty(h5Url)) {
            // 网页
            umWeb = new UMWeb(h5Url);

            // 网址的缩略图
            if (null != umImage) {
                umWeb.setThumb(umImage);
            }

            umWeb.setTitle(title);
            umWeb.setDescription(content);
        }

        ShareAction shareAction = new ShareAction(ShareActivity.this)
                .setPlatform(platformType).setCallback(shareListener);

        // 标题为空的话不显示
        if (StringUtils.isNotEmpty(title)) {
            shareAction.withText(title);
        }

        // 设置分享内容
        if (null != umWeb) {
            shareAction.withMedia(umWeb);
        } else if (null != umImage) {
            shareAction.withMedia(umImage);
            // 添加文本内容
            shareAction.withText(content);
        } else {
            shareAction.withText(content);
        }
        shareAction.share();
    }

    /**
     * Only a successful share shows a toast; start, error and cancel produce no feedback.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // 分享成功
            ToastUtils.showToast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // 分享失败
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            // 取消分享
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results are passed on to the share SDK so it can deliver its callbacks to shareListener.
        UMShareAPI.get(ShareActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 进入弹起
     */
    private void startAnim() {
        // A relative-to-self Y offset going from 1 to 0 slides the panel up from one panel height
        // below into its place over 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(200);
        optView.startAnimation(translateAnimation);
    }

    /**
     * 退回隐藏
     */
    private void exitAnim() {
        // This is the reverse slide, Y from 0 to 1. The panel is hidden and the activity finished
        // only when the slide ends, so finish never cuts the animation short.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);

        animation.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                optView.setVisibility(View.GONE);
                finish();
            }
        });

        optView.startAnimation(animation);
    }

    /**
     * Back runs the same slide-out rather than finishing at once.
     */
    @Override
    public void onBackPressed() {
        exitAnim();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //保存文件的临时路径
        if (canWriteFile() && StringUtils.isNotEmpty(imagePath)) {
            FileUtils.deleteFile(new File(imagePath));
        }
    }

    @Override
    protected void onPermissionsResult(int requestCode, boolean granted) {
        super.onPermissionsResult(requestCode, granted);

        // Only request code 200 is handled here; a result with any other code is passed to super
        // and nothing more.
        if (requestCode == 200) {
            if (granted) {
                // 读写授权发生变化
                saveBitmapToAlbum();
            } else {
                ToastUtils.showToast("请请允许存储权限请求");
            }
        }
    }

    /**
     * 保存图片到相册
     */
    private void saveBitmapToAlbum() {

        //源图片路径
        File oldFile = new File(imagePath);
        //新路径
        String newPath = Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DCIM +
                File.separator + "Camera" + File.separator + oldFile.getName();
        // newPath keeps the source file's name under DCIM/Camera on external storage, so
        // /x/y/a.jpg becomes <external>/DCIM/Camera/a.jpg.
        LogUtils.logInfo("ShareActivity", "wxn--path = " + newPath);
        //新文件
        File newFile = new File(newPath);

        //保存文件
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        // FileOutputStream replaces any file already at newPath. If the source is missing,
        // FileNotFoundException is thrown before the output is opened.
        try {
            //源文件输入流
            inputStream = new FileInputStream(oldFile);
            //新文件的输出流
            outputStream = new FileOutputStream(newFile);
            //每次的缓存的字节数
            byte[] buffer = new byte[1024];
            // read fills up to 1024 bytes; only the first len bytes are written, so the last,
            // shorter chunk is copied exactly.
            int len;

            //FileInputStream的read方法默认返回-1为输入流被读完了
            while ((len = inputStream.read(buffer)) != -1) {
                //读取输入流到输出流
                outputStream.write(buffer, 0, len);
            }

            //获取到指定的系统图片拍照路径相册可以直接刷新到
            Uri uri = Uri.parse("file://" + newPath);
            //截获图库图片改变广播
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            //发送到图库
            sendBroadcast(intent);

            // Shown only when the copy completes; a failure shows its own toast.
            ToastUtils.showToast("保存成功");
        } catch (FileNotFoundException e) {
            // Both failure types print the trace and show the same failure toast, and the streams
            // are still closed in finally.
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
        } finally {
            //关闭输入流
            if (null != inputStream) {
                // Each close has its own try, so an error closing the input does not stop the
                // output from being closed.
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            //关闭输出流
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

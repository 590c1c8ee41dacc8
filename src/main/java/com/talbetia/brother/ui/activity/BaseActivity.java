/*
 * Shared base for the app's screens: on creation each one gets a light status bar and a fixed
 * portrait orientation, and its resume and pause are reported to the analytics agent. It gives
 * subclasses helpers for the logged-in user (read from the app's data manager), screen launching,
 * a lazily built loading dialog, toasts, runtime permissions, the soft keyboard and view text.
 * Permission outcomes reach subclasses only through onPermissionsResult. They come either from the
 * AndPermission grant callback or from the system callback for request codes of 100 and up. On
 * destroy it leaves the activity manager and EventBus and closes the loading dialog.
 */
package com.talbetia.brother.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talbetia.brother.ui.dialog.LoadingDialog;
import com.talbetia.brother.model.entity.UserEntity;
import com.talbetia.brother.ui.app.OMApp;
import com.talbetia.brother.util.InputMethodUtils;
import com.talbetia.brother.util.StatusBarUtils;
import com.talbetia.brother.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.checker.StandardChecker;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends AppCompatActivity {

    /**
     * Uses the runtime class, so each subclass logs under its own simple name rather than
     * "BaseActivity".
     */
    protected String TAG = getClass().getSimpleName();
    protected int pageIndex = 0;
    protected int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全局设置状态栏
        StatusBarUtils.setStatusBarLightMode(this, true);
        // Orientation is fixed after super.onCreate for every subclass; a subclass that needs
        // rotation has to request another orientation itself after calling super.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The resume and pause calls to the analytics agent are paired across the lifecycle;
        // overriding either without calling super leaves that screen's pair unmatched.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected long getLoginUserId() {
        // Reads the id straight from the data manager without checking isLogin first, so callers
        // decide what an absent user means.
        return OMApp.getDataManager().getUserId();
    }

    protected boolean isLogin() {
        // Logged in means only that the data manager holds a current user object; the stored user
        // id is not consulted.
        return getLoginUser() != null;
    }


    protected UserEntity getLoginUser() {
        return OMApp.getDataManager().getCurrentUser();
    }

    protected void showToast(String message){
        ToastUtils.showToast(message);
    }

    protected void launch(Class activity) {
        startActivity(new Intent(this, activity));
    }

    protected void launch(Class activity, int requestCode) {
        // The result comes back to onActivityResult with this requestCode.
        startActivityForResult(new Intent(this, activity), requestCode);
    }

    protected void showUmenuChannel() {
        try {
            // GET_META_DATA is needed, otherwise the metaData bundle on the returned info is not
            // filled in.
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            String msg = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created on first use and reused for the life of the activity, so repeated show calls never
     * stack dialogs.
     */
    private LoadingDialog mProgressDialog;

    public void showLoadingView() {
        if (mProgressDialog == null) {
            mProgressDialog = new LoadingDialog(this);
            // The back key may cancel the dialog, but a touch outside it does not.
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // This check keeps a second show from being issued while the dialog is already visible.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void dismissLoadingView() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Does nothing if the dialog was never created or is already hidden, so callers such
            // as onDestroy may call it at any time.
            mProgressDialog.cancel();
        }
    }


    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Request Permission.
     */
    protected void requestPermissions(final int requestCode, final String... permissions) {
        // On denial the user gets a toast and is sent to the app's permission settings, and
        // onPermissionsResult is not called with false on this path. The rationale step resumes
        // the request at once without showing anything. A grant reports true with the given
        // requestCode.
        AndPermission.with(this).permission(permissions).onDenied(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                ToastUtils.showToast("请允许请求权限");
                AndPermission.permissionSetting(BaseActivity.this).execute();
            }
        }).rationale(new Rationale() {
            @Override
            public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
                executor.execute();
            }
        }).onGranted(new Action() {
            @Override
            public void onAction(@NonNull List<String> permissions) {
                onPermissionsResult(requestCode, true);
            }
        }).start();
    }

    /**
     * 请求码不小于100时在此处理权限结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int
            [] grantResults) {
        // Only codes of 100 and up are routed to onPermissionsResult; lower codes go to the
        // superclass unchanged.
        if (requestCode >= 100) {
            // Only the first entry decides the outcome: for requestCode 100 with results [GRANTED,
            // DENIED] the subclass gets true, and an empty array gives false.
            if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onPermissionsResult(requestCode, true);
            } else {
                onPermissionsResult(requestCode, false);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 权限请求回调
     *
     * @param requestCode       请求Code
     * @param isPermissionGrant 是否有权限
     */
    protected void onPermissionsResult(int requestCode, boolean isPermissionGrant) {

    }

    /**
     * 权限提醒框
     */
    protected void showPermissionRationaleDialog() {

    }

    /**
     * 跳转至系统设置页面
     */
    protected void showAppDetailActivity() {
        Intent intent = new Intent();
        // NEW_TASK lets the settings screen start in a task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // GINGERBREAD and later open the app details page addressed by a package: URI; older
        // systems open the settings app's installed-app screen by class name, with the package
        // name as an extra.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }
        startActivity(intent);
    }


    protected void showSoftInput(EditText editView) {
        if (editView != null) {
            // Focusability is forced on first, because requestFocus has no effect on a view that
            // cannot take focus.
            editView.setFocusable(true);
            editView.setFocusableInTouchMode(true);
            editView.requestFocus();
            // ALWAYS_VISIBLE asks for the keyboard whenever the window gains focus, and
            // SHOW_FORCED shows it now for this field.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED);
        }
    }

    protected void hideSoftInput(View editView) {
        if (editView != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The window token comes from the given view, so any view attached to this window
                // works, not only an EditText.
                imm.hideSoftInputFromWindow(editView.getWindowToken(), 0);
            }
        }
    }

    public void setUnderline(TextView tv) {
        // setFlags replaces every existing paint flag with the underline flag, which is why
        // anti-aliasing is switched back on right after.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    public void setDeleteLine(TextView tv) {
        // Same replacement as setUnderline, with strike-through instead, so a view cannot carry
        // both through these helpers.
        tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }


    public TextView setText(int id, String text) {
        return setText(id, text, false);
    }

    public TextView setText(int id, String text, boolean html) {
        TextView view = null;
        View temp = findViewById(id);
        // Returns null when the id is not in the layout or is not a TextView, leaving the screen
        // unchanged; with html true the text is parsed by Html.fromHtml before display.
        if (temp != null && temp instanceof TextView) {
            view = (TextView) temp;
            view.setText(html ? Html.fromHtml(text) : text);
        }
        return view;
    }

    public void setImageResource(int id, int resId) {
        View temp = findViewById(id);
        // Ids missing from the layout or not belonging to an ImageView are ignored.
        if (temp != null && temp instanceof ImageView) {
            ((ImageView) temp).setImageResource(resId);
        }
    }

    /**
     * 获取颜色int值
     */
    public int getIntColor(int resId) {
        return ContextCompat.getColor(this, resId);
    }


    /**
     * 是否允许写文件
     */
    public boolean canWriteFile() {
        // Checks the storage write permission against the application instance rather than this
        // activity.
        return new StandardChecker().hasPermission(OMApp.getInstance(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removed by simple class name, so two live instances of the same screen share one entry.
        OMApp.getDataManager().getActivityManager().removeActivity(this.getClass().getSimpleName());
        dismissLoadingView();
        // Subclasses may register with EventBus; unregistering here covers them without each
        // needing its own unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        //输入法内存泄漏
        try {
            // Any exception from the workaround is swallowed so that teardown always completes.
            InputMethodUtils.fixInputMethodLeak(this);
        } catch (Exception e) {

        }
    }

    /**
     * 全屏显示状态栏
     */
    protected void fullStatusBar(Activity activity) {
        // Below KITKAT nothing changes. LOLLIPOP and later draw the layout under a transparent
        // status bar, adding dark status icons from M on. KITKAT alone falls back to the
        // translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.getDecorView().setSystemUiVisibility(
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                );
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // ORs the translucent flag into the current flags so the window's other flags are
                // kept.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }
}

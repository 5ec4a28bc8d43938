/*
 * Hosts this full-screen layout inside a focusable PopupWindow and shows or hides it with
 * animations. show and showOnDialog both funnel into showByAnimation, which stores the callback
 * and then returns early unless the popup is idle, the activity is marked ready in the
 * application's show map, its window has a token and it is neither finishing nor destroyed. The
 * actual showAtLocation is posted to the anchor's message queue, followed by the enter animation.
 * Dismissal plays an exit animation, disables the content view and posts dismiss, and destroy
 * nulls the popup so the null-checking show and dismiss paths become no-ops.
 */
package com.bm.android.thermometer.sys.widgets.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.basic.application.BaseApplication;
import com.bm.android.thermometer.sys.widgets.R;
import com.bm.android.thermometer.sys.widgets.skin.BmLinearLayout;
import com.orhanobut.logger.Logger;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class BaseAlertViewPopup extends BmLinearLayout {

    /**
     * Replaced on every showByAnimation call, even when the popup then stays hidden; subclasses
     * read it when confirming.
     */
    protected BaseAlertCallback callback;

    /**
     * Null after destroy; the show and dismiss paths check for this.
     */
    protected PopupWindow dialog;

    public BaseAlertViewPopup(Context context) {
        super(context);

        // 设置自身(LinearLayout)作为背景铺满
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // 创建一个PopupWindow，关联上面的LinearLayout
        dialog = new PopupWindow(this, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup receive key events such as back while it is on screen.
        dialog.setFocusable(true);
        dialog.setTouchable(true);
        // Default background; setBackgroundDrawable(int) swaps it later.
        dialog.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.alert_view_bg));
    }

    /**
     * 设置Diallog的背景
     */
    public void setBackgroundDrawable(int resId){
        dialog.setBackgroundDrawable(getContext().getResources().getDrawable(resId));
    }

    /**
     * 从底部上升的动画显示
     */
    public void show(BaseAlertCallback callback) {
        // Anchors to the activity's decor view and slides in from the bottom.
        showByAnimation(callback, R.anim.popup_from_bottom, null);
    }

    /**
     * 显示在指定View基础上
     */
    public void showOnDialog(View anchor, BaseAlertCallback callback) {
        // Uses the given anchor and switches the popup to wrap-content layout mode.
        showByAnimation(callback, R.anim.popup_from_bottom, anchor);
    }

    /**
     * 带回调的动画显示
     */
    public void showByAnimation(BaseAlertCallback callback, int animations, View anchor) {
        // Set before the early returns, so an ignored show call still replaces the previous
        // callback.
        this.callback = callback;
        // Calling show while already visible does nothing, so the popup is never added twice.
        if (dialog == null || dialog.isShowing())
            return;

        // The context must be an Activity whose application is a BaseApplication, or these casts
        // throw.
        Activity activity = (Activity)getContext();
        BaseApplication application = (BaseApplication) activity.getApplication();
        // The map needs an entry for this activity's local class name; the check below unboxes the
        // value, so a missing entry (null) would throw instead of returning.
        Boolean shouldShow = application.getActivityShowMap().get(activity.getLocalClassName());

        // 新开出来的activity,页面未完全显示,不能显示
        if (!shouldShow) {
            return ;
        }

        // The decor view serves both as the default anchor and as the readiness check through its
        // window token.
        View rootView = activity.getWindow().getDecorView();

        // 当前activity的Window 尚未初始化完毕, 对新的Dialog显示有影响.
        if ((rootView == null ) || (rootView.getWindowToken() == null)) {
            return;
        }

        // Mode 0, 0 keeps the MATCH_PARENT size given to the constructor; with an explicit anchor
        // both dimensions wrap their content.
        if(anchor == null){
            anchor = rootView;
            dialog.setWindowLayoutMode(0, 0);
        }else{
            dialog.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        if(activity.isDestroyed() || activity.isFinishing() ){
            return ;
        }

        // Checked last, so the layout mode above may already be changed when this returns early.
        anchorPopupWindow(anchor, animations);
    }

    private void anchorPopupWindow(final View anchor, final int animations){
        // Posting defers showing to a later turn of the anchor's message queue instead of doing it
        // inside the caller.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                Logger.d("BaseAlertViewPopup show");
                dialog.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                // A value of 0 means no animation; any positive value is treated as an animation
                // resource id.
                if (animations > 0)
                    dialog.getContentView().startAnimation(AnimationUtils.loadAnimation(getContext(), animations));
                // Re-enables the content view that dismissByAnimation disabled, because the same
                // popup can be shown again.
                dialog.getContentView().setEnabled(true);
            }
        });
    }

    /**
     * 通过反射替换PopupWindow内部的WindowManager为代理对象
     */
    private void reflectAndInvoke() {
        try {
            Field windowManagerField = dialog.getClass().getDeclaredField("mWindowManager");
            windowManagerField.setAccessible(true);
            WindowManager wm = (WindowManager) windowManagerField.get(dialog);
            PopupWindowInvokeProxy proxy = new PopupWindowInvokeProxy();
            windowManagerField.set(dialog, proxy.getInstance(wm));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 以默认的向底部消失动画取消
     */
    public void dismissByAnimation() {
        // Default exit slides the content down before dismissing.
        dismissByAnimation(R.anim.dismiss_to_bottom);
    }

    /**
     * 带动画的取消
     */
    public void dismissByAnimation(int animations) {
        // Nothing to do when the popup is hidden or already destroyed.
        if (dialog == null || !dialog.isShowing())
            return;

        // With 0 the popup closes on the next queue turn without animating.
        if(animations == 0){
            dialog.getContentView().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            dialog.getContentView().setEnabled(false);
        }else{
            Animation animation = AnimationUtils.loadAnimation(getContext(), animations);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // 必须使用post
                    dialog.getContentView().post(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            dialog.getContentView().startAnimation(animation);
            // The content stays disabled from the start of the exit animation until the next show
            // re-enables it.
            dialog.getContentView().setEnabled(false);
        }

    }

    /**
     * 取消
     */
    public void dismiss() {
        // Guarded like the other paths, so repeated or post-destroy calls are harmless.
        if (dialog == null || !dialog.isShowing())
            return;
        dialog.dismiss();
        // Clears any leftover exit animation so a later show starts from a clean state.
        dialog.getContentView().clearAnimation();
    }

    /**
     * 设置弹出框是否可取消
     *
     * @param cancelable true or false
     */
    public void setCancelable(boolean cancelable) {
        // 设置外面是否可点击
        dialog.setOutsideTouchable(cancelable);
    }

    /**
     * 设置PopupWindow消失监听
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    /**
     * 销毁
     */
    public void destroy() {
        // Dismisses while the popup reference still exists; after nulling it, later show and
        // dismiss calls return early.
        dismiss();
        dialog = null;
    }

    /**
     * 拿到PopupWindow中的ContentView,以便于进行对ContentView进行自定义操作
     * @return PopupWindow的ContentView
     */
    public View getContentView() {
        // The PopupWindow was built with this layout as its content, so this returns this same
        // view.
        return dialog.getContentView();
    }

    private class PopupWindowInvokeProxy implements InvocationHandler {

        private WindowManager targetWindowManager;

        public WindowManager getInstance(WindowManager wm) {
            this.targetWindowManager = wm;
            return (WindowManager) Proxy.newProxyInstance(wm.getClass().getClassLoader(), wm.getClass().getInterfaces(), this);
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if ("addView".equals(method.getName())) {
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) args[1];
                if (Build.VERSION.SDK_INT >= 19) {
                    params.flags = params.flags | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                }

                return method.invoke(targetWindowManager, args[0], params);
            } else {
                return method.invoke(targetWindowManager, args);
            }
        }
    }
}

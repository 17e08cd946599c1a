/*
 * Shared base for fragments. onAttach stores the host activity as context. onCreateView inflates
 * the layout from getLayoutResId and builds the loading dialog, and onViewCreated binds
 * ButterKnife fields before calling finishCreateView. Visibility changes reported through
 * setUserVisibleHint call onVisible or onInvisble, and onVisible calls the subclass's lazyLoad.
 * Toasts, key-value storage and activity launches mirror BaseActivity but use the attached
 * context, so they need the fragment to be attached.
 */
package com.dorvarel.push.activity.base;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.dorvarel.push.R;
import com.dorvarel.push.config.MySharedPreferences;
import com.dorvarel.push.views.LoadingDialog;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 *
 * fragment的基类
 */
public abstract class BaseFragment extends RxFragment {

    /**
     * Root of the inflated layout, set in onCreateView; $ and getParentView read it, so neither is
     * usable before then.
     */
    private View mParentView;
    protected Context mContext;
    //是否可视
    protected boolean isVisible;
    protected boolean isPrepared;
    public Gson mGson = new Gson();
    protected LoadingDialog mLoadingDialog;
    protected Toast mToast;
    protected LayoutInflater mLayoutInflater;
    /**
     * Host activity, set in onAttach and again in onCreateView, and cleared in onDetach.
     */
    private FragmentActivity mActivity;
    private boolean isWaitingForOnMyResume = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mLayoutInflater = inflater;
        // With attachToRoot false, the view is only inflated here and not added to container.
        mParentView = inflater.inflate(getLayoutResId(), container,false);//子界面以此为父控件创建实例
        mActivity = getSupportActivity();
        // initDialog uses mContext from onAttach, which runs before onCreateView.
        initDialog();
        return mParentView;
    }

    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 根据主题样式 改变状态栏的颜色
     */
    public void getBarColor() {
        Window window = getActivity().getWindow();
        if ("1".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme));
        } else if ("blue.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_blue));
        } else if ("green.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_green));
        } else if ("red.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_red));
        } else if ("orange.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_orange));
        } else if ("rose.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_roseRed));
        } else if ("night.skin".equals(getShardValue("theme"))) {
            window.setStatusBarColor(getResources().getColor(R.color.skin_theme_night));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Binding comes first so that the bound fields are ready when finishCreateView runs.
        finishCreateView(savedInstanceState);

    }

    @Nullable
    public FragmentActivity getSupportActivity() {
        return super.getActivity();
    }

    public ActionBar getSupportActionBar() {
        // Returns the framework ActionBar of the host, not an AppCompat one, and fails when the
        // fragment is detached because getSupportActivity is then null.
        return getSupportActivity().getActionBar();
    }


    protected abstract void finishCreateView(Bundle state);


    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mContext keeps the activity after onDetach, while mActivity is cleared there.
        this.mContext = activity;
        mActivity = ((FragmentActivity) activity);

    }


    @Override
    public void onDetach() {
        super.onDetach();
        mActivity = null;
    }

    public Context getApplicationContext() {
        // Prefers the cached host, then getActivity, and otherwise returns null; e.g. after
        // onDetach with no host, both are null and the result is null.
        return mActivity == null ? (this.getActivity() == null ? null : this.getActivity().getApplicationContext()) : mActivity.getApplicationContext();
    }

    protected LayoutInflater getmLayoutInflater() {
        return mLayoutInflater;
    }

    protected View getParentView() {
        return mParentView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just set, so every change to visible calls onVisible, and with it
        // lazyLoad, not only the first one.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisble();

        }
    }


    protected void onVisible() {
        // The default visible hook loads data; a subclass that overrides it must call lazyLoad
        // itself.
        lazyLoad();
    }

    /**
     * 加载数据
     */
    protected abstract void lazyLoad();

    /**
     * 当不可见的时候执行的方法
     */
    protected void onInvisble() {
    }

    /**
     * 根据id查找view
     */
    public <T extends View> T $(int id) {
        // The result type is inferred from the caller's target, so a wrong type fails with
        // ClassCastException at the assignment.
        return mParentView.findViewById(id);
    }

    private void initDialog() {
        mLoadingDialog = new LoadingDialog(mContext, R.style.LoadingDialog);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        // Unlike BaseActivity's dialog, this one cannot be cancelled with the back key either.
        mLoadingDialog.setCancelable(false);
    }

    public void showToast(String msg, int duration) {
        // Same toast layout, placement and new-Toast-per-call behaviour as BaseActivity.showToast.
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button textView = (Button) view.findViewById(R.id.toast_text);
        textView.setText(msg);
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        mToast.setView(view);
        mToast.setDuration(duration);
        mToast.show();
    }

    public void showToast(String msg) {
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.layout_toast, null);
        Button textView = (Button) view.findViewById(R.id.toast_text);
        textView.setText(msg);
        mToast = new Toast(mContext);
        mToast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 150);
        mToast.setView(view);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.show();
    }

    public void showLoadingDialog() {
        mLoadingDialog.show();
    }
    public void dismissLoadingDialog() {
        // Calls dismiss without an isShowing check, unlike BaseActivity.
        mLoadingDialog.dismiss();
    }
    public boolean isLogin() {
        // A non-empty stored "ID" counts as logged in; null or "" does not.
        String userId = getShardValue("ID");
        if (!TextUtils.isEmpty(userId)) {
            return true;
        }else {
            return false;
        }
    }
    public String getShardValue(String key) {
        return MySharedPreferences.getValueByKey(mContext, key);
    }
    public void saveShardValue(String key, String value) {
        MySharedPreferences.save(mContext, key, value);
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(mContext, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
        // Sets the animation on the host activity, so the fragment must be attached for this call.
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }

    protected void openActivity(String pAction) {
        openActivity(pAction, null);
    }

    protected void openActivity(String pAction, Bundle pBundle) {
        Intent intent = new Intent(pAction);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }



}

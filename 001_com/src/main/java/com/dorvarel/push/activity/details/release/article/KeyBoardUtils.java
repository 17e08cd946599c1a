/*
 * Helpers for the soft keyboard: showing it for an EditText with a forced toggle as fallback,
 * hiding it through the field's window token, and deciding from a touch position whether the touch
 * fell outside an EditText so a caller can hide the keyboard.
 */
package com.dorvarel.push.activity.details.release.article;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * @类说明键盘工具
 */
public class KeyBoardUtils {
    /**
     * 打开软键盘
     * @param mEditText        输入框
     * @param mContext    上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the input method did not accept the request; only in
        // that case is the global toggle tried.
        boolean shown = imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);
        //强制输出键盘
        if (!shown) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * 关闭软键盘
     * @param mEditText        输入框
     * @param mContext    上下文
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        // A null context skips hiding quietly instead of failing.
        if (mContext!=null){
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    /**
     * 判断是否隐藏 软键盘
     * @param v        v
     * @param event    事件
     * @return 点击位置在输入框之外时返回 true
     */
    public static boolean isShouldHideInput(View v, MotionEvent event) {
        if (v !=null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Strict comparisons in window coordinates: with left 100 and width 200, right is 300,
            // so a touch at x 300 counts as outside and returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // A null view or any view that is not an EditText never asks for hiding.
        return false;
    }
}

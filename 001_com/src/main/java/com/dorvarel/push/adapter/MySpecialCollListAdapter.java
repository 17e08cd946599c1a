/*
 * Binds ColumnListBean rows of four layouts for a collection list that has an edit mode. The
 * constructor maps item types 1 to 4 to layouts, and convert fills each row by its view type. In
 * types 1 to 3, a check box icon shows the item's selection and is visible only while the bean's
 * isShow flag is set; hiding it also clears the selection. When the single keyword is non-empty,
 * setKeyWordColor colours each literal occurrence in the title with skin_theme_red. Read titles
 * get the secondary text colour and unread ones the common text colour, with no check of the
 * current skin.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.ColumnListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySpecialCollListAdapter extends BaseMultiItemQuickAdapter<ColumnListBean, BaseViewHolder> {
    private Context mContext;
    /**
     * A single keyword, matched literally by setKeyWordColor.
     */
    private String mKeywords;

    /**
     * A null or empty keyword turns off highlighting. The grid type is never highlighted.
     */
    public MySpecialCollListAdapter(Context context, List<ColumnListBean> data, String keywords) {
        super(data);
        mContext = context;
        mKeywords = keywords;
        // Types 1 to 4 use the same layouts as types 1 to 4 in MyHomePageListAdapter.
        addItemType(1, R.layout.layout_column_item_list_text);
        addItemType(2, R.layout.layout_column_item_list_one_img);
        addItemType(3, R.layout.layout_column_item_list_more_img);
        addItemType(4, R.layout.layout_column_item_grid);
    }

    /**
     * The checkbox icon reflects isSelect() at bind time. Outside edit mode the item is then reset
     * to unselected, so the next bind of the same item shows the empty icon.
     */
    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean item) {

        // Any view type other than 1 to 4 reaches default and binds nothing.
        switch (helper.getItemViewType()) {
            case 1: {
                // Check box taps are reported through the adapter's item-child click listener. The
                // listener, not this adapter, changes the selection and asks for a rebind.
                helper.addOnClickListener(R.id.check_box);
                ImageView viewById = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    viewById.setImageResource(R.drawable.remember_password);
                }else {
                    viewById.setImageResource(R.drawable.not_remember_password);
                }
                // Outside edit mode the selection is cleared; in edit mode it is kept so the item
                // matches the check box.
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }

                TextView title = helper.getView(R.id.item_list_text_title);
                // With a keyword the highlighted getTitle() is shown. Without one the text comes
                // from getColumnname() instead of getTitle().
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title.setText(setKeyWordColor(item.getTitle(), mKeywords));
                }else {
                    title.setText(item.getColumnname());
                }
                helper.setText(R.id.item_list_text_source, item.getSource())
                        .setText(R.id.item_list_text_time, item.getTime());
                // Every bind sets a colour, so a recycled view never keeps the previous row's
                // colour.
                if (item.isWhetherread()) {
                    title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                }else {
                    title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }


                break;
            }
            case 2: {
                helper.addOnClickListener(R.id.check_box);
                ImageView viewById = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    viewById.setImageResource(R.drawable.remember_password);
                }else {
                    viewById.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView title = helper.getView(R.id.item_list_one_img_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title.setText(setKeyWordColor(item.getTitle(), mKeywords));
                }else {
                    title.setText(item.getTitle());
                }
                helper.setText(R.id.item_list_one_img_source, item.getSource())
                        .setText(R.id.item_list_one_img_time, item.getTime());
                // getImages() must be non-null with at least one entry, or get(0) throws.
                Glide.with(mContext).load(item.getImages().get(0))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_one_img_image));
                if (item.isWhetherread()) {
                    title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                }else {
                    title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            }
            case 3: {
                helper.addOnClickListener(R.id.check_box);
                ImageView viewById = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    viewById.setImageResource(R.drawable.remember_password);
                }else {
                    viewById.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
               TextView title = helper.getView(R.id.item_list_more_img_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title.setText(setKeyWordColor(item.getTitle(), mKeywords));
                }else {
                    title.setText(item.getTitle());
                }
                helper.setText(R.id.item_list_more_img_source, item.getSource())
                        .setText(R.id.item_list_more_img_time, item.getTime());
                // This layout needs at least three images; get(2) throws on a shorter list, and
                // entries past the third are ignored.
                Glide.with(mContext).load(item.getImages().get(0))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image1));
                Glide.with(mContext).load(item.getImages().get(1))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image2));
                Glide.with(mContext).load(item.getImages().get(2))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image3));
                if (item.isWhetherread()) {
                    title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                }else {
                    title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            }
            case 4: {
                // Grid rows have no check box and no highlighting, and their selection is neither
                // shown nor cleared here.
                if (item.getImages() != null && !item.getImages().isEmpty()) {
                    helper.getView(R.id.item_list_grid_image).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getImages().get(0))
                            .apply(RequestOptions.errorOf(R.drawable.place_holder_image).placeholder(R.drawable.place_holder_image))
                            .into((ImageView) helper.getView(R.id.item_list_grid_image));
                } else {
                    helper.getView(R.id.item_list_grid_image).setVisibility(View.GONE);

                }
                helper.setText(R.id.item_list_grid_title, item.getTitle())
                        .setText(R.id.item_list_grid_source, item.getSource())
                        .setText(R.id.item_list_grid_time, item.getTime());
                if (item.isWhetherread()) {
                    ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                }else {
                    ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * 改变字体颜色方法
     *
     * @param target 字符串
     * @param search 要修改的字符
     */
    private SpannableString setKeyWordColor(String target, String search) {
        // Colours every literal occurrence of search with skin_theme_red.
        SpannableString spannable = new SpannableString(target);
        // Quoting makes the keyword literal, so "c++" matches only the text "c++" and not "cc".
        Pattern p = Pattern.compile(Pattern.quote(search));
        Matcher m = p.matcher(spannable);
        // Matches do not overlap: searching "aa" in "aaa" colours only positions 0–2.
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            // The colour is looked up again for every match.
            spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_theme_red)),
                    start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /**
     * Each keyword is compiled as a regular expression. An invalid pattern makes Pattern.compile
     * throw PatternSyntaxException, which is not caught here and leaves the method.
     */
    private SpannableString matcherSearchTitle(String str, ArrayList<String> search) {
        SpannableString spannable = new SpannableString(str);
        for (int i = 0; i < search.size(); i++) {
            Pattern p = Pattern.compile(search.get(i));
            Matcher m = p.matcher(spannable);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_theme_red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

}

/*
 * Binds column entries to one of four row layouts, chosen by the view type each entry reports:
 * text only, one image, three images, or a grid cell. The first three types share an edit mode. In
 * it a check box, whose taps go to the item child click listener, is shown only while the entry's
 * isShow flag is set and is ticked from its select flag. In those types the title is coloured red
 * wherever it contains the search keyword given at construction. Every type greys the title of
 * entries already read, and images come from the entry's image list through Glide with a shared
 * placeholder.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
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

public class TestListAdapter extends BaseMultiItemQuickAdapter<ColumnListBean, BaseViewHolder> {

    /**
     * Context used for Glide requests and for resolving colours.
     */
    private Context mContext;
    /**
     * Search keyword to highlight. The constructor replaces the empty default with its argument,
     * which may be null, so convert checks for both null and empty.
     */
    private String mKeywords = "";


    /**
     * The list is handed to the base adapter, which displays it; each entry's type must be one of
     * the four registered below.
     */
    public TestListAdapter(Context mContext, List<ColumnListBean> list, String mKeywords) {
        super(list);
        this.mContext = mContext;
        this.mKeywords = mKeywords;
        // Types 1 to 4 map to the text, one-image, three-image and grid layouts. convert switches
        // on the same numbers, so both must change together.
        addItemType(1, R.layout.layout_column_item_list_text);
        addItemType(2, R.layout.layout_column_item_list_one_img);
        addItemType(3, R.layout.layout_column_item_list_more_img);
        addItemType(4, R.layout.layout_column_item_grid);
    }

    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean item) {
        // The switch uses the holder's view type, which is the type the row was created for, so
        // the ids looked up below exist in that layout; any other type binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                // Registering the box routes its taps to the item child click listener. The
                // adapter only draws the select flag, so that listener has to change the flag and
                // refresh the row for the tick to change.
                helper.addOnClickListener(R.id.check_box);
                ImageView viewById = helper.getView(R.id.check_box);
                // Each branch sets the image explicitly so a recycled row does not keep the
                // previous entry's tick.
                if (item.isSelect()) {
                    viewById.setImageResource(R.drawable.remember_password);
                } else {
                    viewById.setImageResource(R.drawable.not_remember_password);
                }
                // Outside edit mode the selection is cleared; in edit mode it is kept, so a bind of
                // the row keeps the item's tick.
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView itemListTitle = helper.getView(R.id.item_list_text_title);
                // An empty keyword is skipped because an empty pattern matches at every position
                // and would only add zero-length spans.
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    itemListTitle.setText(setKeyWordColor(item.getTitle(), mKeywords));
                } else {
                    itemListTitle.setText(item.getTitle());
                }
                helper.setText(R.id.item_list_text_source, item.getSource())
                        .setText(R.id.item_list_text_time, item.getTime());
                // Read entries get the secondary colour. Keyword spans carry their own colour, so
                // highlighted parts stay red either way.
                if (item.isWhetherread()) {
                    itemListTitle.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                } else {
                    itemListTitle.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            case 2:
                helper.addOnClickListener(R.id.check_box);
                ImageView viewById2 = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    viewById2.setImageResource(R.drawable.remember_password);
                } else {
                    viewById2.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView oneImageTitle = helper.getView(R.id.item_list_one_img_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    oneImageTitle.setText(setKeyWordColor(item.getTitle(), mKeywords));
                } else {
                    oneImageTitle.setText(item.getTitle());
                }
                helper.setText(R.id.item_list_one_img_source, item.getSource())
                        .setText(R.id.item_list_one_img_time, item.getTime());
                // Requires at least one image URL; an empty list makes get(0) throw, unlike the
                // grid case, which checks first.
                Glide.with(mContext)
                        .load(item.getImages().get(0))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                .placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_one_img_image));
                if (item.isWhetherread()) {
                    oneImageTitle.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                } else {
                    oneImageTitle.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            case 3:
                helper.addOnClickListener(R.id.check_box);
                ImageView viewById3 = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    viewById3.setImageResource(R.drawable.remember_password);
                } else {
                    viewById3.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView threeImage = helper.getView(R.id.item_list_more_img_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    threeImage.setText(setKeyWordColor(item.getTitle(), mKeywords));
                } else {
                    threeImage.setText(item.getTitle());
                }
                helper.setText(R.id.item_list_more_img_source, item.getSource())
                        .setText(R.id.item_list_more_img_time, item.getTime());

                // Requires at least three image URLs, one per image view; a shorter list makes the
                // later get calls throw.
                Glide.with(mContext)
                        .load(item.getImages().get(0))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                .placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image1));

                Glide.with(mContext)
                        .load(item.getImages().get(1))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                .placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image2));

                Glide.with(mContext)
                        .load(item.getImages().get(2))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                .placeholder(R.drawable.place_holder_image))
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image3));
                if (item.isWhetherread()) {
                    threeImage.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                } else {
                    threeImage.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            case 4:
                // Grid cells have no check box. The image is hidden when the list is null or
                // empty, and both branches set visibility so a recycled cell does not keep an
                // earlier state.
                if (item.getImages() != null && !item.getImages().isEmpty()) {
                    helper.getView(R.id.item_list_grid_image).setVisibility(View.VISIBLE);
                    Glide.with(mContext)
                            .load(item.getImages().get(0))
                            .apply(RequestOptions.errorOf(R.drawable.place_holder_image)
                                    .placeholder(R.drawable.place_holder_image))
                            .into((ImageView) helper.getView(R.id.item_list_grid_image));
                } else {
                    helper.getView(R.id.item_list_grid_image).setVisibility(View.GONE);
                }
                // Grid titles are set as plain text, without keyword highlighting.
                helper.setText(R.id.item_list_grid_title, item.getTitle())
                        .setText(R.id.item_list_grid_source, item.getSource())
                        .setText(R.id.item_list_grid_time, item.getTime());
                if (item.isWhetherread()) {
                    ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                } else {
                    ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Wraps the title and puts a red foreground span on each occurrence of the keyword. The match
     * is literal and case-sensitive because Pattern.quote escapes regex characters, and matches
     * are found left to right without overlap. For example, with title "news and news" and keyword
     * "news" the spans cover 0 to 4 and 9 to 13. Each match gets a new span object, since setting
     * the same object again would move it rather than add another.
     */
    private SpannableString setKeyWordColor(String title, String keyword) {
        SpannableString spannableString = new SpannableString(title);
        Matcher matcher = Pattern.compile(Pattern.quote(keyword)).matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_theme_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The text itself is unchanged and only spans are added, so the result can be set directly
        // on the TextView.
        return spannableString;
    }

    private SpannableString matcherSearchTitle(String text, ArrayList<String> keyWord) {
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < keyWord.size(); i++) {
            Matcher matcher = Pattern.compile(Pattern.quote(keyWord.get(i))).matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.skin_theme_red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}

/*
 * Binds a list of ColumnListBean rows to one of seven layouts, which the constructor registers by
 * the item type each bean reports. convert fills a row according to its type: title, time, source
 * or user name, images through Glide, and a title color that depends on the read flag and the
 * current skin. Types 1, 7, 2 and 3 also have a check box whose clicks are reported as child
 * clicks. Their titles pass through matcherSearchTitle, which colors search keywords red. Type 6
 * rows set up a video player and use loadCover for its thumbnail.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.ColumnListBean;
import com.dorvarel.push.views.ExpandableTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import skin.support.SkinCompatManager;

/**
 * 功能：多 item 列表
 */

public class InformationListAdapter extends BaseMultiItemQuickAdapter<ColumnListBean, BaseViewHolder> {

    /**
     * Used for every Glide request and to resolve color resources during each bind.
     */
    private Context mContext;
    /**
     * Null or empty means titles are shown as plain text. Otherwise each keyword is colored in the
     * titles of types 1, 7, 2 and 3.
     */
    private ArrayList<String> mKeywords; //搜索关键词
    /**
     * Refers to the same list object that was given to the constructor.
     */
    List<ColumnListBean> aaa;

    /**
     * Each type number is tied to a layout here, and convert switches on the same numbers, so a
     * new type needs both a registration and a case. mKeywords is kept by reference, so changes
     * the caller makes to that list show on the next bind.
     */
    public InformationListAdapter(Context mContext, List<ColumnListBean> data, ArrayList<String> mKeywords) {
        super(data);
        this.mContext = mContext;
        this.mKeywords = mKeywords;
        this.aaa = data;
        addItemType(1, R.layout.layout_column_item_list_text);
        addItemType(2, R.layout.layout_column_item_list_one_img);
        addItemType(3, R.layout.layout_column_item_list_more_img);
        addItemType(5, R.layout.layout_pic_list_item);
        addItemType(4, R.layout.layout_column_item_grid);
        addItemType(6, R.layout.layout_video_list_item);
        addItemType(7, R.layout.layout_column_item_list_text_top);
    }

    /**
     * Each case reads its own view ids because the layouts differ. The title color rule is shared:
     * a read item is always common_second_text_color, and an unread one is underline_color under
     * the night.skin skin and common_text_color otherwise.
     */
    @Override
    protected void convert(BaseViewHolder helper, ColumnListBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Taps on the check box are delivered to the adapter's child-click listener with
                // this row's position, not as an item click.
                helper.addOnClickListener(R.id.check_box);
                // The check box is an ImageView whose icon stands for the selection. It is rebound
                // on every convert so that a recycled row does not keep another item's icon.
                ImageView img = helper.getView(R.id.check_box);
                // The icon is chosen from the selection state before it is cleared outside edit
                // mode just below, so one bind still shows the old selection.
                if (item.isSelect()) {
                    img.setImageResource(R.drawable.remember_password);
                } else {
                    img.setImageResource(R.drawable.not_remember_password);
                }
                // Outside edit mode the selection is reset; in edit mode it is kept so the item
                // matches the check box.
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView title = helper.getView(R.id.item_list_text_title);
                // Highlighting runs only when keywords exist, and matcherSearchTitle builds a new
                // span string on every bind.
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title.setText(matcherSearchTitle(item.getTitle(), mKeywords));
                } else {
                    title.setText(item.getTitle());
                }
                helper.setText(R.id.item_list_text_time, item.getTime());
                // A non-empty user name takes precedence over the source; both null and "" fall
                // back to getSource().
                if (item.getUserName() != null && !"".equals(item.getUserName())) {
                    helper.setText(R.id.item_list_text_source, item.getUserName());
                } else {
                    helper.setText(R.id.item_list_text_source, item.getSource());
                }
                // Only the unread color depends on the skin. The read color is the same in both
                // branches.
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
                    if (item.isWhetherread()) {
                        title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title.setTextColor(mContext.getResources().getColor(R.color.underline_color));
                    }
                } else {
                    if (item.isWhetherread()) {
                        title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                    }
                }
                break;
            // Type 7 repeats type 1 on its own layout, except that the source line always shows
            // getSource() and never the user name.
            case 7:
                helper.addOnClickListener(R.id.check_box);
                ImageView img7 = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    img7.setImageResource(R.drawable.remember_password);
                } else {
                    img7.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView title7 = helper.getView(R.id.item_list_text_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title7.setText(matcherSearchTitle(item.getTitle(), mKeywords));
                } else {
                    title7.setText(item.getTitle());
                }

                helper.setText(R.id.item_list_text_source, item.getSource());
                helper.setText(R.id.item_list_text_time, item.getTime());
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
                    if (item.isWhetherread()) {
                        title7.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title7.setTextColor(mContext.getResources().getColor(R.color.underline_color));
                    }
                } else {
                    if (item.isWhetherread()) {
                        title7.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title7.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                    }
                }
                break;
            // Type 2 shows a single image, getImages().get(0), so items of this type need a
            // non-empty image list.
            case 2:
                helper.addOnClickListener(R.id.check_box);
                ImageView img2 = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    img2.setImageResource(R.drawable.remember_password);
                } else {
                    img2.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }

                TextView title2 = helper.getView(R.id.item_list_one_img_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title2.setText(matcherSearchTitle(item.getTitle(), mKeywords));
                } else {
                    title2.setText(item.getTitle());
                }
                if (item.getUserName() != null && !"".equals(item.getUserName())) {
                    helper.setText(R.id.item_list_one_img_source, item.getUserName());
                } else {
                    helper.setText(R.id.item_list_one_img_source, item.getSource());
                }
                helper.setText(R.id.item_list_one_img_time, item.getTime());
                // The error and placeholder images are both place_holder_image, so a slow load and
                // a failed load look the same. Calling into() on a recycled ImageView replaces
                // whatever load was last aimed at it.
                Glide.with(mContext).load(item.getImages().get(0))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                                .placeholder(R.drawable.place_holder_image))//加载过程占位图
                        .into((ImageView) helper.getView(R.id.item_list_one_img_image));
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
                    if (item.isWhetherread()) {
                        title2.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title2.setTextColor(mContext.getResources().getColor(R.color.underline_color));
                    }
                } else {
                    if (item.isWhetherread()) {
                        title2.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title2.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                    }
                }
                break;
            // Type 3 loads images 0, 1 and 2 into three separate views, so its items need at least
            // three images. Any images beyond the third are not shown.
            case 3:
                helper.addOnClickListener(R.id.check_box);
                ImageView img3 = helper.getView(R.id.check_box);
                if (item.isSelect()) {
                    img3.setImageResource(R.drawable.remember_password);
                } else {
                    img3.setImageResource(R.drawable.not_remember_password);
                }
                if (item.isShow) {
                    helper.getView(R.id.check_box).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_box).setVisibility(View.GONE);
                    item.setSelect(false);
                }
                TextView title3 = helper.getView(R.id.item_list_more_img_title);
                if (mKeywords != null && !mKeywords.isEmpty()) {
                    title3.setText(matcherSearchTitle(item.getTitle(), mKeywords));
                } else {
                    title3.setText(item.getTitle());
                }
                if (item.getUserName() != null && !"".equals(item.getUserName())) {
                    helper.setText(R.id.item_list_more_img_source, item.getUserName());
                } else {
                    helper.setText(R.id.item_list_more_img_source, item.getSource());
                }
                helper.setText(R.id.item_list_more_img_time, item.getTime());
                Glide.with(mContext).load(item.getImages().get(0))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                                .placeholder(R.drawable.place_holder_image))//加载过程占位图
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image1));
                Glide.with(mContext).load(item.getImages().get(1))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                                .placeholder(R.drawable.place_holder_image))//加载过程占位图
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image2));
                Glide.with(mContext).load(item.getImages().get(2))
                        .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                                .placeholder(R.drawable.place_holder_image))//加载过程占位图
                        .into((ImageView) helper.getView(R.id.item_list_more_img_image3));
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
                    if (item.isWhetherread()) {
                        title3.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title3.setTextColor(mContext.getResources().getColor(R.color.underline_color));
                    }
                } else {
                    if (item.isWhetherread()) {
                        title3.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title3.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                    }
                }
                break;
            // Type 4 has neither a check box nor keyword highlighting. Its image view is hidden
            // when the list is null or empty; otherwise it shows the first image.
            case 4:
                if (item.getImages() != null && !item.getImages().isEmpty()) {
                    helper.getView(R.id.item_list_grid_image).setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(item.getImages().get(0))
                            .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                                    .placeholder(R.drawable.place_holder_image))//加载过程占位图
                            .into((ImageView) helper.getView(R.id.item_list_grid_image));
                } else {
                    helper.getView(R.id.item_list_grid_image).setVisibility(View.GONE);
                }


                // setText returns the holder, so the title and time are set in one chain. The
                // title here is plain text even when keywords exist.
                helper.setText(R.id.item_list_grid_title, item.getTitle())
                        .setText(R.id.item_list_grid_time, item.getTime());
                if (item.getUserName() != null && !"".equals(item.getUserName())) {
                    helper.setText(R.id.item_list_grid_source, item.getUserName());
                } else {
                    helper.setText(R.id.item_list_grid_source, item.getSource());
                }
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
                    if (item.isWhetherread()) {
                        ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.underline_color));
                    }
                } else {
                    if (item.isWhetherread()) {
                        ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                    }
                }
                break;
            // Type 5 also sets its title with plain setText, so search keywords are not
            // highlighted on this layout.
            case 5:
                TextView title5 = helper.getView(R.id.item_list_pic_img_title);
                if (item.getUserName() != null && !"".equals(item.getUserName())) {
                    helper.setText(R.id.item_list_pic_img_source, item.getUserName());
                } else {
                    helper.setText(R.id.item_list_pic_img_source, item.getSource());
                }
                helper.setText(R.id.item_list_pic_img_time, item.getTime())
                        .setText(R.id.item_list_pic_img_title, item.getTitle());
                // With no images the count and cover are reset, so a recycled view shows nothing
                // from an earlier item.
                if (item.getImages() != null && item.getImages().size() > 0) {
                    // The count label is the list size followed by 图; for example, four images
                    // give "4 图". Only the first image is loaded, as the cover.
                    helper.setText(R.id.item_list_pic_num, item.getImages().size() + " 图");
                    Glide.with(mContext).load(item.getImages().get(0))
                            .apply(RequestOptions.errorOf(R.drawable.place_holder_image)//错误加载占位图
                                    .placeholder(R.drawable.place_holder_image))//加载过程占位图
                            .into((ImageView) helper.getView(R.id.item_list_pic_img));
                } else {
                    helper.setText(R.id.item_list_pic_num, "");
                    // clear() cancels any pending load for this view before the placeholder is
                    // set, so a late request for the previous item cannot overwrite it.
                    Glide.with(mContext).clear((View) helper.getView(R.id.item_list_pic_img));
                    ((ImageView) helper.getView(R.id.item_list_pic_img)).setImageResource(R.drawable.place_holder_image);
                }
                if (SkinCompatManager.getInstance().getCurSkinName().equals("night.skin")) {
                    if (item.isWhetherread()) {
                        title5.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title5.setTextColor(mContext.getResources().getColor(R.color.underline_color));
                    }
                } else {
                    if (item.isWhetherread()) {
                        title5.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                    } else {
                        title5.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                    }
                }
                break;
            // Type 6 has no check box logic, and the collect icon is hidden on every bind.
            case 6:
                ((ImageView) helper.itemView.findViewById(R.id.m_collect)).setVisibility(View.GONE);
                TextView item_list_day = helper.itemView.findViewById(R.id.item_list_day);
                JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) helper.itemView.findViewById(R.id.videoplayer);
                helper.setText(R.id.item_list_one_img_title, item.getTitle());

                // In this layout the user name, or the source when the name is empty, is written
                // into the view with id item_list_text_time.
                if (item.getUserName() != null && !"".equals(item.getUserName())) {
                    helper.setText(R.id.item_list_text_time, item.getUserName()); //用户名
                } else {
                    helper.setText(R.id.item_list_text_time, item.getSource());
                }
                // The day line is hidden when createtime is the text "null"; any other value is
                // shown as it is.
                if ("null".equals(item.getCreatetime())) {
                    item_list_day.setVisibility(View.GONE);
                } else {
                    item_list_day.setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_list_day, item.getCreatetime());
                }

                ExpandableTextView expandableTextView = helper.getView(R.id.etv);
                // An empty introduction hides the expandable text view, and any other value is
                // shown in it.
                if ("".equals(item.getIntroduce())) {
                    expandableTextView.setVisibility(View.GONE);
                } else {
                    expandableTextView.setVisibility(View.VISIBLE);
                    helper.setText(R.id.etv, item.getIntroduce());
                }
                // The player is set up with the item's URL on every bind. The same URL feeds
                // loadCover, so the thumbnail is a frame taken from that video.
                jzVideoPlayerStandard.setUp(item.getVideourl(), 0, "");
                loadCover(jzVideoPlayerStandard.thumbImageView, item.getVideourl(), mContext);
                break;
        }
    }

    /**
     * Colors every literal occurrence of a single keyword red in a new SpannableString;
     * matcherSearchTitle does the same for a list of keywords. Pattern.quote keeps characters such
     * as '.' or '+' from acting as regex syntax, so the keyword "c++" matches only that exact
     * text.
     */
    private SpannableString setKeyWordColor(String content, String keyword) {
        SpannableString spannableString = new SpannableString(content);
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher matcher = p.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            //替换颜色
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /*
     * 功能: 在content中匹配所有的关键词,并将其设置为红色
     * 参数: @content
     * 参数: @mKeywords
     * 返回: SpannableString
     */
    private SpannableString matcherSearchTitle(String content, ArrayList<String> mKeywords) {
        // Spans are added keyword by keyword onto the same string. setSpan leaves the text
        // unchanged, so the matcher can keep searching it. Where two keywords overlap in a title,
        // the shared characters get two red spans.
        SpannableString spannableString = new SpannableString(content);
        for (int i = 0; i < mKeywords.size(); i++) {
            // 关键词按普通文本匹配
            Pattern pattern = Pattern.compile(Pattern.quote(mKeywords.get(i)));
            Matcher matcher = pattern.matcher(spannableString);
            while (matcher.find()) {
                int start = matcher.start();
                // Because the pattern is the quoted keyword, start plus its length equals
                // matcher.end(). For example, the title "Java news" with keyword "news" gives
                // start 5 and end 9.
                int end = start + mKeywords.get(i).length();
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * @param imageView 封面ImageView
     * @param url       视频地址
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        // Public and static so that any caller with a Context can load a video cover. The scale
        // type is set first so that the frame fills the view, cropped.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame(2000000) takes the frame at 2,000,000 microseconds, two seconds into the video.
        // These options are set as the defaults of the request manager from Glide.with(context),
        // not applied to this one request alone.
        Glide.with(context)
                .setDefaultRequestOptions(
                        new RequestOptions()
                                .frame(2000000)
                                .centerCrop()
                )
                .load(url)
                .into(imageView);
    }

}

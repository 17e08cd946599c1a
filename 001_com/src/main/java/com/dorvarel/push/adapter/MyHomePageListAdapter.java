/*
 * Binds ColumnListBean rows of six layouts into a list. The constructor maps item types 1 to 6 to
 * layouts, and convert switches on the holder's view type to fill the views of that layout. For
 * types 1 to 3, when search keywords are given, the title goes through matcherSearchTitle, which
 * colours each regex match red; types 4 to 6 show the plain title. Types 1 to 5 pick the title
 * colour from the current skin name and the read flag. Types 2 to 5 load pictures with Glide, and
 * type 6 sets up a JZVideoPlayerStandard whose thumbnail comes from the static loadCover. Taps on
 * the delete and collect views are reported through the adapter's item-child click listener.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.regex.PatternSyntaxException;

import skin.support.SkinCompatManager;

/**
 * 首页适配器
 */

public class MyHomePageListAdapter extends BaseMultiItemQuickAdapter<ColumnListBean, BaseViewHolder> {
        /**
         * Used for colour lookups through getResources() and as the scope of each Glide request.
         */
        private Context mContext;
        /**
         * Null or empty turns off highlighting for types 1 to 3. The list is kept by reference,
         * not copied, so changes the caller makes to it show at the next bind.
         */
        private ArrayList<String> mKeywords;
         List<ColumnListBean> aaa;
        /**
         * The data list goes to the base adapter, and each bean's item type selects one of the
         * layouts registered below.
         */
        public MyHomePageListAdapter(Context context,List<ColumnListBean> data,ArrayList<String> keywords) {
            super(data);
            mContext = context;
            mKeywords = keywords;
            aaa = data;

            // These numbers must match the cases in convert. A new row type needs both a layout
            // here and a case there, or its rows fall to the default branch and are left unfilled.
            addItemType(1, R.layout.layout_column_item_list_text);
            addItemType(2, R.layout.layout_column_item_list_one_img);
            addItemType(3, R.layout.layout_column_item_list_more_img);
            addItemType(5, R.layout.layout_pic_list_item);
            addItemType(4, R.layout.layout_column_item_grid);
            addItemType(6, R.layout.layout_video_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper,ColumnListBean item) {
            // Looked up once for every view type before the switch, but only cases 1, 2, 3 and 6
            // use it.
            LinearLayout del = (LinearLayout) helper.getView(R.id.item_list_del);
            // The view type is the bean's item type. Any value outside 1 to 6 reaches default and
            // binds nothing.
            switch (helper.getItemViewType()) {
                case 1: {
                    del.setVisibility(View.VISIBLE);
                    // The adapter does not delete anything itself. The tap only reaches whoever
                    // listens for child clicks, and that listener decides what removal means.
                    helper.addOnClickListener(R.id.item_list_del);
                    TextView title = helper.getView(R.id.item_list_text_title);

                    // Each keyword is compiled as a regular expression. A keyword that is not a
                    // valid pattern is skipped and not highlighted.
                    if(mKeywords != null && !mKeywords.isEmpty()) {
                        // The keywords are applied to the full title each time the row is bound,
                        // so a recycled view never keeps spans from an earlier row.
                        title.setText(matcherSearchTitle(item.getTitle(),mKeywords));
                    }else {

                        title.setText(item.getTitle());
                    }
                    // A null or empty userName falls back to getSource(). The same rule is used
                    // for the source line in every case below.
                    if(item.getUserName()!=null&&!"".equals(item.getUserName())){
                        helper.setText(R.id.item_list_text_source,item.getUserName());
                    }else {
                        helper.setText(R.id.item_list_text_source,item.getSource());
                    }
                    helper.setText(R.id.item_list_text_time,item.getTime());
                    // In the night skin an unread title uses underline_color, and in any other
                    // skin it uses common_text_color. A read title uses common_second_text_color
                    // in both skins, so only unread rows change with the skin. Both branches set a
                    // colour on every bind, which overwrites the colour left by the view's
                    // previous row.
                    String skinName = SkinCompatManager.getInstance().getCurSkinName();
                    if (skinName.equals("night.skin")){
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.underline_color));
                        }
                    }else {
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));
                        }
                    }


                    break;
                }
                case 2: {
                    del.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.item_list_del);
                    TextView title = helper.getView(R.id.item_list_one_img_title);
                    if(mKeywords != null && !mKeywords.isEmpty()) {
                        title.setText(matcherSearchTitle(item.getTitle(), mKeywords));
                    }else {
                        title.setText(item.getTitle());
                    }
                    if(item.getUserName()!=null&&!"".equals(item.getUserName())){
                        helper.setText(R.id.item_list_one_img_source,item.getUserName());
                    }else {
                        helper.setText(R.id.item_list_one_img_source,item.getSource());
                    }
                    helper.setText(R.id.item_list_one_img_time,item.getTime());
                    // getImages() must be non-null with at least one entry, or get(0) throws. The
                    // placeholder shows while loading, and errorOf shows the same drawable if the
                    // load fails.
                    Glide.with(mContext).load(item.getImages().get(0)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).
                            placeholder(R.drawable.place_holder_image)).into((ImageView) helper.getView(R.id.item_list_one_img_image));


                    // Same read and skin colour rule as type 1.
                    String skinName = SkinCompatManager.getInstance().getCurSkinName();
                    if (skinName.equals("night.skin")){
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.underline_color));

                        }
                    }else {
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));

                        }
                    }


                    break;
                }
                case 3: {
                    TextView title = helper.getView(R.id.item_list_more_img_title);
                    del.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.item_list_del);
                    if(mKeywords != null && !mKeywords.isEmpty()) {
                        title.setText(matcherSearchTitle(item.getTitle(), mKeywords));
                    }else {
                        title.setText(item.getTitle());
                    }
                    if(item.getUserName()!=null&&!"".equals(item.getUserName())){
                        helper.setText(R.id.item_list_more_img_source,item.getUserName());
                    }else {
                        helper.setText(R.id.item_list_more_img_source,item.getSource());
                    }
                    helper.setText(R.id.item_list_more_img_time,item.getTime());
                    // This layout needs at least three images; get(2) throws on a shorter list.
                    // Extra entries are ignored: with 5 images only the first three are shown.
                    Glide.with(mContext).load(item.getImages().get(0)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).
                            placeholder(R.drawable.place_holder_image)).into((ImageView)  helper.getView(R.id.item_list_more_img_image1));
                    Glide.with(mContext).load(item.getImages().get(1)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).
                            placeholder(R.drawable.place_holder_image)).into((ImageView)  helper.getView(R.id.item_list_more_img_image2));
                    Glide.with(mContext).load(item.getImages().get(2)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).
                            placeholder(R.drawable.place_holder_image)).into((ImageView)  helper.getView(R.id.item_list_more_img_image3));

                    String skinName = SkinCompatManager.getInstance().getCurSkinName();
                    if (skinName.equals("night.skin")){
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.underline_color));

                        }
                    }else {
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));

                        }
                    }



                    break;
                }
                case 4: {

                    // Both branches set the visibility because row views are recycled. Without the
                    // VISIBLE branch, a row bound after one with no images would keep its picture
                    // hidden.
                    if (item.getImages()!=null&&!item.getImages().isEmpty()){
                        helper.getView(R.id.item_list_grid_image).setVisibility(View.VISIBLE);
                        Glide.with(mContext).load(item.getImages().get(0)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).
                                placeholder(R.drawable.place_holder_image)).into( (ImageView)  helper.getView(R.id.item_list_grid_image));
                    }else {
                        helper.getView(R.id.item_list_grid_image).setVisibility(View.GONE);
                    }
                    if(item.getUserName()!=null&&!"".equals(item.getUserName())){
                        helper.setText(R.id.item_list_grid_source,item.getUserName());
                    }else {
                        helper.setText(R.id.item_list_grid_source,item.getSource());
                    }
                    // Grid rows get no keyword highlighting and no delete view or click.
                    helper.setText(R.id.item_list_grid_title, item.getTitle())
                            .setText(R.id.item_list_grid_time, item.getTime());
                    // Same read and skin colour rule as type 1, applied to the grid title.
                    String skinName = SkinCompatManager.getInstance().getCurSkinName();
                    if (skinName.equals("night.skin")){
                        if (item.isWhetherread()) {
                            ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.underline_color));

                        }
                    }else {
                        if (item.isWhetherread()) {
                            ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            ((TextView) helper.getView(R.id.item_list_grid_title)).setTextColor(mContext.getResources().getColor(R.color.common_text_color));

                        }
                    }


                    break;
                }
                case 5: {
                    // This reference is used only for colouring. The title text itself is set
                    // through the holder below, without highlighting.
                    TextView title = helper.getView(R.id.item_list_pic_img_title);

                    if(item.getUserName()!=null&&!"".equals(item.getUserName())){
                        helper.setText(R.id.item_list_pic_img_source,item.getUserName());
                    }else {
                        helper.setText(R.id.item_list_pic_img_source,item.getSource());
                    }
                    helper.setText(R.id.item_list_pic_img_time, item.getTime())
                            .setText(R.id.item_list_pic_img_title, item.getTitle());
                    // With no images, the count label is emptied and the image view is reset to
                    // the placeholder. For example, 4 images produce the label "4 图".
                    if (item.getImages() != null && item.getImages().size() > 0) {
                        helper.setText(R.id.item_list_pic_num,item.getImages().size()+" 图");
                        Glide.with(mContext).load(item.getImages().get(0)).apply(RequestOptions.errorOf(R.drawable.place_holder_image).
                                placeholder(R.drawable.place_holder_image)).into((ImageView) helper.getView(R.id.item_list_pic_img));

                    } else {
                        helper.setText(R.id.item_list_pic_num, "");
                        // Clearing cancels any load still running for this view from its previous
                        // row, so a late result cannot replace the placeholder set on the next
                        // line.
                        Glide.with(mContext).clear((View) helper.getView(R.id.item_list_pic_img));
                        ((ImageView) helper.getView(R.id.item_list_pic_img)).setImageResource(R.drawable.place_holder_image);
                    }
                    String skinName = SkinCompatManager.getInstance().getCurSkinName();
                    if (skinName.equals("night.skin")){
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.underline_color));

                        }
                    }else {
                        if (item.isWhetherread()) {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_second_text_color));
                        }else {
                            title.setTextColor(mContext.getResources().getColor(R.color.common_text_color));

                        }
                    }


                    break;
                }
                case 6:

                    // The collect view is registered for taps but then hidden with GONE, so it
                    // receives no taps in this list.
                    helper.addOnClickListener(R.id.m_collect);
                    View viewById = helper.itemView.findViewById(R.id.m_collect);
                    ((ImageView) viewById).setVisibility(View.GONE);

                    del.setVisibility(View.VISIBLE);
                    helper.addOnClickListener(R.id.item_list_del);
                    // These views are found directly on itemView rather than through the holder's
                    // view cache.
                    TextView itemDay = (TextView)helper.itemView.findViewById(R.id.item_list_day);
                    JZVideoPlayerStandard viewById1 = (JZVideoPlayerStandard)helper.itemView.findViewById(R.id.videoplayer);
                    // In the video layout the user name or source is written to the view with id
                    // item_list_text_time, and the title to item_list_one_img_title.
                    helper.setText(R.id.item_list_one_img_title,item.getTitle());
                    if(item.getUserName()!=null&&!"".equals(item.getUserName())){
                        helper.setText(R.id.item_list_text_time,item.getUserName());
                    }else {
                        helper.setText(R.id.item_list_text_time,item.getSource());
                    }
                    // Only the literal text "null" hides the day view. A real null value reaches
                    // setText instead. Any other value sets the view back to VISIBLE.
                    if("null".equals(item.getCreatetime())){
                        itemDay.setVisibility(View.GONE);
                    }else {
                        itemDay.setVisibility(View.VISIBLE);
                        helper.setText(R.id.item_list_day,item.getCreatetime());
                    }
                    ExpandableTextView viewById2 = helper.getView(R.id.etv);
                    // Only the exact empty string hides the introduction. A null value takes the
                    // other branch and is passed to setText.
                    if ("" .equals(item.getIntroduce())){
                        viewById2.setVisibility(View.GONE);
                    }else {
                        viewById2.setVisibility(View.VISIBLE);
                        helper.setText(R.id.etv,item.getIntroduce());
                    }

                    // The same URL feeds both the player and loadCover, which draws a frame of
                    // that video into the player's thumbnail view.
                    viewById1.setUp(item.getVideourl(),0,"");
                    loadCover(viewById1.thumbImageView, item.getVideourl(), mContext);

                    break;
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
            // Highlights every literal occurrence of search in red. The span covers the
            // full match.
            SpannableString spannable = new SpannableString(target);
            // Pattern.quote makes the text literal, so a search such as "a+b" matches only the
            // three characters "a+b" and never "aab".
            Pattern p = Pattern.compile(Pattern.quote(search));
            Matcher m = p.matcher(spannable);
            // Each find resumes after the end of the previous match, so matches do not overlap.
            // For example, "aa" in "aaaa" gives spans 0–2 and 2–4, but in "aaa" it gives only 0–2.
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                // Text inserted at either edge is not coloured.
                spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),
                        start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return spannable;
        }

        /**
         * Every keyword is matched against the same unchanged text, because spans do not alter
         * characters. Matches of different keywords may therefore overlap: the keywords "ab" and
         * "b" on "abc" give spans 0–2 and 1–2, both red.
         */
        private SpannableString matcherSearchTitle(String str, ArrayList<String> search) {
            SpannableString spannable = new SpannableString(str);
            for (int i = 0; i < search.size(); i++) {
                Pattern p;
                try {
                    p = Pattern.compile(search.get(i));
                } catch (PatternSyntaxException e) {
                    continue;
                }
                // The matcher reads the SpannableString as a CharSequence, so spans added by
                // earlier keywords have no effect on later matches.
                Matcher m = p.matcher(spannable);
                while (m.find()) {
                    int start = m.start();
                    // The span covers the full match. For a plain keyword such as "abc" this is
                    // 3 characters. For a pattern like "a+" matching "aaa", all 3 are coloured.
                    int end = m.end();
                    spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannable;
        }



    /**
     * Static so any ImageView can use it, not only rows of this adapter. The view's scale type and
     * Glide's centerCrop transform both crop the frame to fill the view.
     */
    public static void loadCover(ImageView imageView, String url, Context context) {
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // frame() takes microseconds, so 1000000 * 2 selects the frame about 2 seconds into the
        // video. These options apply to this request only.
        Glide.with(context)
                .load(url)
                .apply(
                        new RequestOptions()
                                .frame(1000000 * 2)
                                .centerCrop()
                )

                .into(imageView);
    }



    }

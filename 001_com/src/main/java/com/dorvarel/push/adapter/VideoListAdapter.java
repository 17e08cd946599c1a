/*
 * Binds each VideoListBean to the grid item layout: the title, with any search keywords coloured
 * red, the source and time texts, and a cover image taken as a frame from the video URL. The
 * keyword list handed to the constructor is shared with the caller and read on every bind.
 * matcherSearchTitle builds the highlighted title, and loadCover fetches the cover through Glide.
 */
package com.dorvarel.push.adapter;

import android.content.Context;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorvarel.push.R;
import com.dorvarel.push.bean.VideoListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoListAdapter  extends BaseQuickAdapter<VideoListBean, BaseViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list by reference, so changes the caller makes to it show on the next
     * bind of each row.
     */
    private ArrayList<String> mKeywords;



    public VideoListAdapter(Context mContext, List<VideoListBean> data, ArrayList<String> keywords) {
        super(R.layout.layout_video_item_grid, data);
        this.mContext=mContext;
        this.mKeywords=keywords;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListBean item) {
        TextView tvLeftTitle = helper.getView(R.id.item_list_grid_title);
        ImageView ivLeft = helper.getView(R.id.item_list_grid_image);

        /*关键词*/
        if (mKeywords != null && !mKeywords.isEmpty()) {
            tvLeftTitle.setText(matcherSearchTitle(item.getTitle(), mKeywords));
        } else {
            tvLeftTitle.setText(item.getTitle());
        }

        // The setText calls chain because each returns the same holder.
        helper.setText(R.id.item_list_grid_source,item.getSource()).setText(R.id.item_list_grid_time,item.getCreatetime());
        loadCover(ivLeft,item.getVideourl(),mContext);
    }



    /**
     * Matches the keyword as literal text, so characters such as '(' or '*' are found as typed.
     */
    private SpannableString setKeyWordColor(String title,String keyword){
        SpannableString ss = new SpannableString(title);  //生成一个SpannableString对象
        Pattern p = Pattern.compile(Pattern.quote(keyword));
        Matcher m=p.matcher(ss);
        // find() resumes after the previous match, so overlapping occurrences are skipped: keyword
        // "aa" in "aaa" colours only characters 0 to 2.
        while(m.find())
        {
            int start = m.start();
            int end = m.end();
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }


    /**
     * Searches for each keyword in turn on the same SpannableString, so spans add up; where two
     * keywords overlap, both spans cover the shared characters.
     */
    private SpannableString matcherSearchTitle(String title, ArrayList<String> keyword) {
        SpannableString spannableString= new SpannableString(title);  //生成一个SpannableString对象
        for (int i=0;i<keyword.size();i++){
            Pattern p = Pattern.compile(Pattern.quote(keyword.get(i)));
            Matcher m=p.matcher(spannableString);
            while(m.find())
            {
                int start = m.start();
                // Because the pattern is quoted, a match is always exactly as long as the keyword,
                // so this equals m.end(): keyword "ab" found at 4 gives end 6.
                int end = start+keyword.get(i).length();
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.red)),start,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }

    /**
     * Static, so other code can load a video cover the same way; the placeholder and the error
     * image are the same drawable.
     */
    public static void loadCover(ImageView vholder, String imageUrl, Context mContext) {
        vholder.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Glide reads frame() in microseconds, so the cover is the frame at 3 seconds into the
        // video.
        RequestOptions options = new RequestOptions()
                .frame(3000000).centerCrop().error(R.drawable.wait)
                .placeholder(R.drawable.wait);

        Glide.with(mContext)
                .setDefaultRequestOptions(options)
                .load(imageUrl)
                .into(vholder);

    }



}

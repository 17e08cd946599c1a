package com.dorvarel.push.activity.details;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dorvarel.push.R;
import com.dorvarel.push.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer for the images of a page, opened from the details pages' script bridge
 * (showImagesByScript) with extras "image_urls" (String[], the page's image addresses) and
 * "image_index" (int, the tapped image). The images can be swiped through; the counter shows
 * "n/total" and a tap on an image closes the viewer.
 */
public class ShowWebImageActivity extends BaseActivity {

    private ViewPager showImagePager;
    private TextView showImageIndex;

    private final List<String> mImageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_show_web_image);
        showImagePager = (ViewPager) findViewById(R.id.show_image_pager);
        showImageIndex = (TextView) findViewById(R.id.show_image_index);
        initView();
    }

    private void initView() {
        String[] urls = getIntent().getStringArrayExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        // Blank entries (from "#" separators with nothing between them) are dropped; the index is
        // moved to the same image among the remaining ones.
        int start = 0;
        if (urls != null) {
            for (int i = 0; i < urls.length; i++) {
                if (!TextUtils.isEmpty(urls[i]) && !TextUtils.isEmpty(urls[i].trim())) {
                    if (i < index) {
                        start++;
                    }
                    mImageUrls.add(urls[i].trim());
                }
            }
        }
        if (mImageUrls.isEmpty()) {
            showToast("没有可显示的图片");
            finish();
            return;
        }
        // The index may be out of range (split drops trailing empties), so it is clamped.
        if (start < 0) {
            start = 0;
        }
        if (start > mImageUrls.size() - 1) {
            start = mImageUrls.size() - 1;
        }
        showImagePager.setAdapter(new ImagePagerAdapter());
        showImagePager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex(position);
            }
        });
        showImagePager.setCurrentItem(start, false);
        updateIndex(start);
    }

    private void updateIndex(int position) {
        showImageIndex.setText((position + 1) + "/" + mImageUrls.size());
    }

    private void close() {
        finish();
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setContentDescription("图片" + (position + 1));
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
            container.addView(imageView);
            Glide.with(mContext)
                    .load(mImageUrls.get(position))
                    .placeholder(R.drawable.place_holder_image)
                    .error(R.drawable.place_holder_image)
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

/*
 * Reads the photo list from the intent and feeds it to a ViewPager through an inline adapter that
 * builds one ImageView per page and loads its photo from the image host. It then opens the
 * requested page. The adapter reads the images field, which is filled before the adapter is
 * attached.
 */
package com.elrira.master.client.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elrira.master.client.R;
import com.elrira.master.client.util.AsyncImage;

import java.util.List;
import java.util.Map;

/**
 * A bar's photos, one page each: "images" (a list of {"url": path}) from "image_index".
 */
public class ImagePagerActivity extends BaseActivity {

    private List<Map<String, String>> images;

    @SuppressWarnings("unchecked")
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_image_pager);
        // Unchecked cast: the extra must hold a serializable list of maps, each with a "url" entry
        // that is appended to the image host.
        images = (List<Map<String, String>>) getIntent().getSerializableExtra("images");
        ViewPager vpImages = (ViewPager) findViewById(R.id.vpImages);
        vpImages.setAdapter(new PagerAdapter() {

            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its ImageView, since instantiateItem returns the view
                // itself.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView ivImage = new ImageView(ImagePagerActivity.this);
                AsyncImage.loadPhoto(ImagePagerActivity.this,
                        "http://img.netbar-share.example/" + images.get(position).get("url"), ivImage);
                container.addView(ivImage);
                return ivImage;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // This is set after the adapter so that the index refers to pages that already exist;
        // without image_index the first photo shows.
        vpImages.setCurrentItem(getIntent().getIntExtra("image_index", 0));
    }
}

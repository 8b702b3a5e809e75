package com.fenvitia.freighthelper.ui.activity.task;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbetra.net.CldHttpClient;
import com.fenvitia.freighthelper.R;

import java.util.ArrayList;

/**
 * The pictures of an order, one per page, from extra "image_urls" (file paths or web addresses),
 * starting at extra "image_index"; a tap on a picture closes the screen.
 */
public class ImagePagerActivity extends AppCompatActivity {

    private ArrayList<String> mUrls;
    private TextView mIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pager);
        // A missing list counts as empty, so the pager has no pages.
        mUrls = getIntent().getStringArrayListExtra("image_urls");
        if (mUrls == null) {
            mUrls = new ArrayList<>();
        }
        mIndicator = (TextView) findViewById(R.id.image_pager_indicator);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own image view, as returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(ImagePagerActivity.this);
                String url = mUrls.get(position);
                // Addresses starting with "http" (https too) are loaded over the network;
                // everything else is decoded as a local file, and a file that cannot be decoded
                // leaves the page blank.
                if (url.startsWith("http")) {
                    CldHttpClient.loadImageView(url, image, 0, 0, true);
                } else {
                    image.setImageBitmap(BitmapFactory.decodeFile(url));
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The page is added here and removed in destroyItem; ViewPager does neither
                // itself.
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // Selecting the page the pager is already on fires no page change, so the indicator is set
        // here directly.
        int index = getIntent().getIntExtra("image_index", 0);
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int index) {
        // For example index 2 of 5 addresses shows "3/5".
        mIndicator.setText((index + 1) + "/" + mUrls.size());
    }
}

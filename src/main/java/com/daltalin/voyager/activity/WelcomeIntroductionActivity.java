/*
 * Presents an introduction as a ViewPager of WelcomeFragment pages, with a next button that moves
 * one page forward. The inner adapter builds each page on request, passing a label to the fragment
 * through its arguments bundle, and takes the page count from its fragment array. onCreate binds
 * views before attaching the adapter because viewPager stays null until ButterKnife.bind runs.
 */
package com.daltalin.voyager.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daltalin.voyager.R;
import com.daltalin.voyager.fragment.WelcomeFragment;
import com.daltalin.voyager.utils.MyApplication;
import com.daltalin.voyager.utils.StatusBarUtil;

public class WelcomeIntroductionActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.welcome_next_btn)
    TextView welcome_next_btn;
    private int currentItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_introduction);
        StatusBarUtil.changeStatusBarTextColor(getWindow(), true);
        ButterKnife.bind(this);
        MyApplication.addActivity(this);

        viewPager.setAdapter(new MyViewPager());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.welcome_next_btn)
    public void onViewClicked() {
        currentItem = viewPager.getCurrentItem();
        // Pressing on page 0 selects page 1, and pressing on page 1 selects page 2.
        if (currentItem <= 2) {
            viewPager.setCurrentItem(currentItem + 1);
        }
    }

    class MyViewPager extends FragmentPagerAdapter {

        /**
         * Its length, fixed at three in the constructor, is the page count; each slot holds the
         * latest fragment created for that position.
         */
        private Fragment[] fragment;

        public MyViewPager() {
            // FragmentPagerAdapter uses the activity's support fragment manager to add, detach and
            // reattach the page fragments.
            super(getSupportFragmentManager());
            fragment = new Fragment[3];
        }

        @Override
        public Fragment getItem(int position) {
            String str = "";
            switch (position) {
                case 0:
                    str = "One";
                    break;
                case 1:
                    str = "Two";
                    break;
                case 2:
                    str = "Four";
                    break;
            }
            Bundle bundle = new Bundle();
            // The fragment reads its label under the Welcome key; positions 0, 1 and 2 give One,
            // Two and Four.
            bundle.putString("Welcome", str);
            fragment[position] = new WelcomeFragment();
            fragment[position].setArguments(bundle);
            return fragment[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return fragment.length;
        }
    }
}

package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnorex.locks.R;

/**
 * 两个标签的指示器：标题取自 ViewPager 的 adapter，点击标签翻页，背景块 ll_bg 跟随翻页滑动。
 */
public class IndicatorTabView extends FrameLayout {

    @BindView(R.id.tv_tab1)
    TextView mTvTab1;
    @BindView(R.id.tv_tab2)
    TextView mTvTab2;
    @BindView(R.id.ll_bg)
    LinearLayout mLlBg;

    private ViewPager mViewPager;

    public IndicatorTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.indicator_tab_layout, this, true);
        ButterKnife.bind(this);
    }

    public void bindViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mTvTab1.setText(viewPager.getAdapter().getPageTitle(0));
        mTvTab2.setText(viewPager.getAdapter().getPageTitle(1));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mLlBg.setTranslationX((position + positionOffset) * mLlBg.getWidth());
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        mLlBg.setTranslationX(position * mLlBg.getWidth());
        mTvTab1.setTextColor(position == 0 ? Color.WHITE : Color.GRAY);
        mTvTab2.setTextColor(position == 1 ? Color.WHITE : Color.GRAY);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 背景块占一半宽度
        mLlBg.getLayoutParams().width = MeasureSpec.getSize(widthMeasureSpec) / 2;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @OnClick({R.id.tv_tab1, R.id.tv_tab2})
    public void onClick(View view) {
        mViewPager.setCurrentItem(view.getId() == R.id.tv_tab1 ? 0 : 1);
    }
}

/*
 * Shows a swipeable intro of three images with a row of page dots and a start button. setupView
 * builds one ImageView per picture, an adapter that serves those prebuilt views, and a page
 * listener; initDots adds one dot per picture, with the first highlighted. Selecting a page moves
 * the highlight and shows the start button only on the last page. Pressing that button records
 * that the guide was seen, calls launch with MainActivity and closes this screen.
 */
package com.talbetia.brother.ui.activity;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talbetia.brother.R;
import com.talbetia.brother.util.CacheUtils;
import com.talbetia.brother.util.DensityUtils;
import com.talbetia.brother.ui.other.OMOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
  @BindView(R.id.view_pager) ViewPager viewPager;
  @BindView(R.id.layout_dot) LinearLayout layoutDot;
  @BindView(R.id.btn_start) Button btnStart;

  /**
   * Holds one dot per picture, in page order, so indices match the adapter's positions.
   */
  private List<View> dots;

  private static final int[] pics = {
      R.drawable.guide_image_1,
      R.drawable.guide_image_2,
      R.drawable.guide_image_3
  };
  private static final int count = pics.length;

  /**
   * Index of the highlighted dot. It starts at 0 to match the dot that initDots highlights.
   */
  private int position = 0;
  private GuidePagerAdapter adapter;
  private List<ImageView> views;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide);
    ButterKnife.bind(this);
    setupView();
    requestPermissions(200, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
  }

  private void setupView() {
    views = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      ImageView imageView = new ImageView(this);
      imageView.setImageResource(pics[i]);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      views.add(imageView);
    }

    adapter = new GuidePagerAdapter();
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(new PageChangeListener());
    initDots();
  }

  private void initDots() {
    // The value returned for 6 dp is each dot's width and height, with half of it as the margin on
    // each side, so neighbouring dots are one full dot apart.
    int p = DensityUtils.dp2px(6.0F);
    dots = new ArrayList<>(count);
    for (int i = 0; i < pics.length; i++) {
      View view = new View(this);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      params.width = p;
      params.height = p;
      params.leftMargin = p / 2;
      params.rightMargin = p / 2;
      view.setLayoutParams(params);
      view.setBackgroundResource(i == 0 ? R.drawable.circle_main : R.drawable.circle_gray);
      dots.add(view);
      layoutDot.addView(view);
    }
  }

  public class GuidePagerAdapter extends PagerAdapter {

    public GuidePagerAdapter() {
    }

    @Override
    public int getCount() {
      return pics.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }

    /**
     * Returns the prebuilt view for the position instead of creating one, which lets
     * isViewFromObject compare by identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      ImageView image = views.get(position);
      container.addView(image);

      return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(views.get(position));
    }
  }

  private class PageChangeListener extends OMOnPageChangeListener {

    @Override
    public void onPageSelected(int position) {
      setCurrentDot(position);
      // With three pictures, only position 2 shows the button; every other page hides it.
      btnStart.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
    }
  }

  @OnClick(R.id.btn_start)
  void onClick() {
    // Saves the flag before launching, then finishes so Back from the main screen does not return
    // here.
    CacheUtils.putBoolean("app_guide", true);
    launch(MainActivity.class);
    finish();
  }

  private void setCurrentDot(int position) {
    // The old dot is greyed before the new one is highlighted, so reselecting the same position
    // leaves it highlighted.
    dots.get(this.position).setBackgroundResource(R.drawable.circle_gray);
    dots.get(position).setBackgroundResource(R.drawable.circle_main);
    this.position = position;
  }
}

/*
 * Builds a vertical game screen on demand from three children: a top bar with an elapsed-time
 * label and an auto-mark switch, a SzView grid, and a bottom bar of mode and hint buttons.
 * setSzData must run before the other public methods can do anything, because it creates those
 * children (each only once) and loads the grid. The one-second timer starts only in
 * showBottomStart and stops in onPassLevel, changeMode, clear and release. The button listeners
 * and the public methods share the elapsed seconds and the icon states, and setActionMode keeps
 * the icons in step with the grid's mode.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.interfac.IOnPassLevel;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.utils.Time2StringUtil;

import java.util.List;

public class GameSzView extends LinearLayout {

  /**
   * Set this before the first setSzData call. addMidSzView hands it to the SzView only when it
   * creates it, so a later setter call never reaches an existing SzView.
   */
  private IOnBtnClick iOnBtnClick;
  private SzView mSzView;
  private View mViewBottomBtns;
  private ImageView mImageTianSeIcon, mImageBiaoKongIcon, mImageTiShiIcon,mImageTiShiAdIcon;
  private IOnPassLevel iOnPassLevel;
  private View mViewTopTimeAndBiaoKongContent;
  private TextView mTextLevelTime;
  /**
   * Bound to the main looper, so the tick runnable can update the TextView directly.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper());
  /**
   * Elapsed seconds. setSzData, changeMode and clear set it back to 0, and onPassLevel reports it.
   */
  private long mLongJiShiSeconds;
  private FrameLayout mFrameFloat, mFrameTiShiBtnArea;
  private FitSizeTextView mTextTiShiNotice;
  /**
   * The tick re-posts itself 1000 ms after each run, so it keeps running until its callbacks are
   * removed. For example, three runs take the count from 0 to 3 and the label shows the formatted
   * value for 3.
   */
  private Runnable mRunnableTime = new Runnable() {
    @Override public void run() {
      // Ends the chain if the label has not been inflated yet, which is the case until setSzData
      // has run.
      if (mTextLevelTime == null || mHandler == null) {
        return;
      }
      mLongJiShiSeconds += 1;
      mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(mLongJiShiSeconds));
      mHandler.postDelayed(this, 1000);
    }
  };

  public GameSzView(Context context) {
    this(context, null);
  }

  public GameSzView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public GameSzView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    setOrientation(VERTICAL);
  }

  public void setiOnBtnClick(IOnBtnClick iOnBtnClick) {
    this.iOnBtnClick = iOnBtnClick;
  }

  public void setmFrameFloat(FrameLayout mFrameFloat) {
    this.mFrameFloat = mFrameFloat;
  }

  public void setiOnPassLevel(IOnPassLevel iOnPassLevel) {
    this.iOnPassLevel = iOnPassLevel;
  }

  /**
   * Builds the children first, because setActionMode(0) returns early while mSzView is null. The
   * bottom bar stays hidden until the SzView reports that its start button was clicked. The timer
   * count is reset here but not started.
   */
  public void setSzData(int rows, int cols, List<List<Integer>> szData) {
    addTopTimeAndKongSwitch();
    addMidSzView();
    addBottomBtns();
    // Has no effect if the SzView reports a touch in progress or touch disabled, so the previous
    // mode can survive a reload.
    setActionMode(0);
    mSzView.setSzData(rows, cols, szData);
    if (!mSzView.ismBooleanHasClickStartBtn()) {
      mViewBottomBtns.setVisibility(View.GONE);
    } else {
      mViewBottomBtns.setVisibility(View.VISIBLE);
    }
    mLongJiShiSeconds = 0;
    if (mTextLevelTime != null) {
      mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
    }
  }

  /**
   * Stops and zeroes the timer and clears the start flag. The mode and hint buttons then ignore
   * clicks until start is pressed again.
   */
  public void changeMode() {
    cancleJiShi();
    mLongJiShiSeconds=0;
    if (mTextLevelTime!=null) {
      mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
    }
    if (null != mSzView) {
      mSzView.setTouchEnable(false);
      mSzView.setmBooleanHasClickStartBtn(false);
    }
  }

  /**
   * Inflated only once. Later setSzData calls reuse the existing bar and switch.
   */
  private void addTopTimeAndKongSwitch() {
    if (mViewTopTimeAndBiaoKongContent != null) {
      return;
    }
    mViewTopTimeAndBiaoKongContent =
        View.inflate(getContext(), R.layout.view_top_time_and_kong_swtich, null);
    mTextLevelTime = mViewTopTimeAndBiaoKongContent.findViewById(R.id.tv_level_time);
    Switch aSwitch = mViewTopTimeAndBiaoKongContent.findViewById(R.id.switch_auto_kong);
    aSwitch.setPadding(scaleSize(5), scaleSize(5), scaleSize(8), scaleSize(5));
    // The switch starts from the stored preference, and each toggle is written back at once. This
    // class never reads the value again.
    aSwitch.setChecked(SharedPreferencesUtil.getInstance(getContext()).getAutoBiaoKong());
    aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferencesUtil.getInstance(getContext()).setAutoBiaoKong(isChecked);
      }
    });
    addView(mViewTopTimeAndBiaoKongContent);
  }

  private void addMidSzView() {
    if (mSzView != null) {
      return;
    }
    mSzView = new SzView(getContext());
    mSzView.setiOnBtnClick(iOnBtnClick);
    addView(mSzView);
  }

  private void addBottomBtns() {
    if (mViewBottomBtns != null) {
      return;
    }
    mViewBottomBtns = View.inflate(getContext(), R.layout.view_game_bottom_btns, null);
    LinearLayout llCheXiao = mViewBottomBtns.findViewById(R.id.ll_chexiao);
    LinearLayout llChongZhi = mViewBottomBtns.findViewById(R.id.ll_chongzhi);
    LinearLayout llTianSe = mViewBottomBtns.findViewById(R.id.ll_tianse);
    mImageTianSeIcon = mViewBottomBtns.findViewById(R.id.iv_tianse_icon);
    LinearLayout llBiaoKong = mViewBottomBtns.findViewById(R.id.ll_biaokong);
    mImageBiaoKongIcon = mViewBottomBtns.findViewById(R.id.iv_biaokong_icon);
    mFrameTiShiBtnArea = mViewBottomBtns.findViewById(R.id.fl_tishi_content);
    FrameLayout frameTiShi = mViewBottomBtns.findViewById(R.id.fl_tishi_click);
    mImageTiShiIcon = mViewBottomBtns.findViewById(R.id.iv_tishi_icon);
    mImageTiShiAdIcon=mViewBottomBtns.findViewById(R.id.iv_tishi_ad_icon);
    // The ad icon is shown only when the hint allowance is used up. The hint click below picks its
    // path from this icon's visibility, not by querying the allowance again.
    if (TiLiUtil.hasTili(getContext(), "ts_shuzhi")){
      mImageTiShiAdIcon.setVisibility(View.GONE);
    }else {
      mImageTiShiAdIcon.setVisibility(View.VISIBLE);
    }
    mTextTiShiNotice = mViewBottomBtns.findViewById(R.id.tv_tishi_notice);
    mTextTiShiNotice.setText(Html.fromHtml(
        "<font color=#ff4425>点击</font>数字栏选择需要提示的<font color=#ff4425>行</font>或<font color=#ff4425>列</font>"));
    mTextTiShiNotice.setVisibility(View.GONE);
    llCheXiao.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mSzView == null) {
          return;
        }
        mSzView.cheXiao();
      }
    });
    llChongZhi.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mSzView == null) {
          return;
        }
        mSzView.chongZhi();
      }
    });
    // Before start is clicked the mode buttons do nothing. If mSzView is null the click falls
    // through to setActionMode, which returns on its own.
    llTianSe.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mSzView != null) {
          if (!mSzView.ismBooleanHasClickStartBtn()) {
            return;
          }
        }
        setActionMode(0);
      }
    });
    llBiaoKong.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mSzView != null) {
          if (!mSzView.ismBooleanHasClickStartBtn()) {
            return;
          }
        }
        setActionMode(1);
      }
    });
    frameTiShi.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        if (mFrameFloat == null) {
          return;
        }
        if (mSzView != null) {
          if (!mSzView.ismBooleanHasClickStartBtn()) {
            return;
          }
        }
        // A hidden ad icon means allowance remains, so one unit is consumed and hint mode 3 is
        // entered. Otherwise the VIP float is shown. On success its callback closes the float,
        // hides the icon and enters mode 3 without consuming allowance. The czVip click is logged
        // even when iOnPassLevel is null.
        if (mImageTiShiAdIcon.getVisibility()!=View.VISIBLE){
          TiLiUtil.cutTili(getContext(), "ts_shuzhi");
          setActionMode(3);
        }else {
          FloatShowUtil.showNoTiliTiShiFloatVip(getContext(), mFrameFloat, new IOnBtnClick() {
            @Override public void onClick(Object... objects) {
              if (iOnPassLevel!=null) {
                iOnPassLevel.onCzVip(new Runnable() {
                  @Override public void run() {
                    mFrameFloat.setVisibility(View.GONE);
                    mFrameFloat.removeAllViews();
                    mImageTiShiAdIcon.setVisibility(View.GONE);
                    setActionMode(3);
                  }
                });
              }
              ClickBean clickBean = new ClickBean();
              clickBean.setMethod("czVip");
              ClickUtil.click(getContext(), clickBean);
            }
          });

        }
      }
    });
    addView(mViewBottomBtns);
  }

  public void hideTiShiBtn() {
    if (mFrameTiShiBtnArea == null) {
      return;
    }
    mFrameTiShiBtnArea.setVisibility(View.GONE);
  }

  /**
   * Besides hiding the ad icon, this re-shows the SzView start button and hides the bottom bar,
   * the same state as before start was first clicked. Nothing changes unless both the bar and the
   * SzView exist.
   */
  public void onStartPageCzVipSuccess() {
    if (mImageTiShiAdIcon!=null){
        mImageTiShiAdIcon.setVisibility(View.GONE);
    }
    if (mViewBottomBtns!=null) {
      if (mSzView!=null) {
        mSzView.showStartBtn();
        mViewBottomBtns.setVisibility(View.GONE);

      }
    }
  }

  public void onFinishPageCzVipSuccess() {
    if (mImageTiShiAdIcon!=null){
      mImageTiShiAdIcon.setVisibility(View.GONE);
    }
  }

  /**
   * Reveals the bar and resumes counting from the current value. It does not reset the count, so
   * callers wanting a fresh time must zero it first through setSzData, changeMode or clear.
   */
  public void showBottomStart() {
    if (mViewBottomBtns == null) {
      return;
    }
    mViewBottomBtns.setVisibility(View.VISIBLE);
    startJiShi();
  }

  /**
   * Only modes 0, 1 and 3 update the icons. Any other value is still passed to the SzView but
   * leaves the icons as they were. Modes 0 and 1 recompute the ad icon from the allowance, while
   * mode 3 always hides it and shows the row/column hint notice.
   */
  public void setActionMode(int mode) {
    if (mSzView == null || mSzView.ismBoleanIsTouch() || !mSzView.canTouchEnable()) {
      return;
    }
    mSzView.setActionMode(mode);
    if (mode == 0) {
      if (null != mImageTianSeIcon) {
        mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tson);
      }
      if (null != mImageBiaoKongIcon) {
        mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
      }
      if (null != mImageTiShiIcon) {
        mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
      }
      if (mImageTiShiAdIcon!=null){
        if (TiLiUtil.hasTili(getContext(), "ts_shuzhi")){
          mImageTiShiAdIcon.setVisibility(View.GONE);
        }else {
          mImageTiShiAdIcon.setVisibility(View.VISIBLE);
        }
      }
      if (mTextTiShiNotice!=null){
        mTextTiShiNotice.setVisibility(View.GONE);
      }
    } else if (mode == 1) {
      if (null != mImageTianSeIcon) {
        mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tsoff);
      }
      if (null != mImageBiaoKongIcon) {
        mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwon);
      }
      if (null != mImageTiShiIcon) {
        mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
      }
      if (mImageTiShiAdIcon!=null){
        if (TiLiUtil.hasTili(getContext(), "ts_shuzhi")){
          mImageTiShiAdIcon.setVisibility(View.GONE);
        }else {
          mImageTiShiAdIcon.setVisibility(View.VISIBLE);
        }
      }
      if (mTextTiShiNotice!=null){
        mTextTiShiNotice.setVisibility(View.GONE);
      }
    } else if (mode == 3) {
      if (null != mImageTianSeIcon) {
        mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tsoff);
      }
      if (null != mImageBiaoKongIcon) {
        mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
      }
      if (null != mImageTiShiIcon) {
        mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishion);
      }
      if (mImageTiShiAdIcon!=null){
        mImageTiShiAdIcon.setVisibility(View.GONE);
      }
      if (mTextTiShiNotice!=null){
        mTextTiShiNotice.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * The timer is cancelled first so the seconds passed to the listener are final.
   */
  public void onPassLevel() {
    cancleJiShi();
    if (iOnPassLevel != null) {
      iOnPassLevel.onPassLevel(mLongJiShiSeconds);
    }
  }

  /**
   * Calls mSzView.setActionMode(0) directly, which skips the touch guards in this class's
   * setActionMode, and then resets every icon by hand to match mode 0.
   */
  public void clear() {
    if (mSzView != null) {
      mSzView.setActionMode(0);
      mSzView.clear();
    }
    cancleJiShi();
    mLongJiShiSeconds=0;
    if (mTextLevelTime!=null) {
      mTextLevelTime.setText(Time2StringUtil.second2TimeSecond(0));
    }
    if (null != mImageTianSeIcon) {
      mImageTianSeIcon.setImageResource(R.mipmap.play_btn_tson);
    }
    if (null != mImageBiaoKongIcon) {
      mImageBiaoKongIcon.setImageResource(R.mipmap.play_btn_zwoff);
    }
    if (null != mImageTiShiIcon) {
      mImageTiShiIcon.setImageResource(R.mipmap.play_btn_tishioff);
    }
    if (mImageTiShiAdIcon!=null){
      if (TiLiUtil.hasTili(getContext(), "ts_shuzhi")){
        mImageTiShiAdIcon.setVisibility(View.GONE);
      }else {
        mImageTiShiAdIcon.setVisibility(View.VISIBLE);
      }
    }
    if (mTextTiShiNotice!=null){
      mTextTiShiNotice.setVisibility(View.GONE);
    }
  }

  private int scaleSize(float dp) {
    return ScreenUtils.getFitScreenSizeDp2Px(getContext(), dp);
  }

  /**
   * Removing before posting means repeated calls never stack two tick chains. Two chains would add
   * 2 seconds for every real second.
   */
  private void startJiShi() {
    if (mHandler != null) {
      if (mRunnableTime != null) {
        mHandler.removeCallbacks(mRunnableTime);
        mHandler.postDelayed(mRunnableTime, 1000);
      }
    }
  }

  private void cancleJiShi() {
    if (mHandler != null) {
      if (mRunnableTime != null) {
        mHandler.removeCallbacks(mRunnableTime);
      }
    }
  }

  /**
   * Drops every pending message on the handler, including the tick, but leaves the count and
   * labels as they are.
   */
  public void release() {
    if (mHandler!=null) {
      mHandler.removeCallbacksAndMessages(null);
    }
  }
}

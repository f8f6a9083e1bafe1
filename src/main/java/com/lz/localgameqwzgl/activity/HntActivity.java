/*
 * Hosts a puzzle screen built around an HntView whose state is three integer lists, with the first
 * list starting as 1..N for a chosen size N from 3 to 10. It restores or creates that level state,
 * runs a once-per-second timer, and writes the level as JSON to SharedPreferences after every move
 * and every tick, so leaving and returning resumes the same game. HntView reports back through
 * IAnswerHntStatus: onGetHntHeight drives scaling, onStepAdd counts moves, onChongZhi restarts,
 * and onAnswerSuccess records the best step count and play statistics before showing a result
 * float. Replaying after a win costs tili; without it, a purchase flow stores a runnable that
 * onActivityResult runs once payment succeeds.
 */
package com.lz.localgameqwzgl.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.bean.ClickBean;
import com.lz.localgameqwzgl.bean.HntLevelBean;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.interfac.IAnswerHntStatus;
import com.lz.localgameqwzgl.interfac.IOnBtnClick;
import com.lz.localgameqwzgl.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgameqwzgl.utils.ClickUtil;
import com.lz.localgameqwzgl.utils.FloatShowUtil;
import com.lz.localgameqwzgl.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgameqwzgl.utils.TiLiUtil;
import com.lz.localgameqwzgl.view.FitSizeFrameLayout;
import com.lz.localgameqwzgl.view.HntView;

import java.util.ArrayList;
import java.util.List;

public class HntActivity extends BaseActivity implements IAnswerHntStatus {

	/**
	 * Comes from the "differLevel" intent extra and is later replaced from MtypeManager; it sets
	 * the starting size (value + 3) and forms the statistics key "hnt_" + value.
	 */
	private String mStringDifferLevel;
	private String mStringNanDu;
	/**
	 * Pending action kept until onActivityResult reports a successful payment; it is run at most
	 * once and then cleared.
	 */
	private Runnable mRunnableAfterBuyVip;

	private FrameLayout mFrameFloat;

	private HntView mHntView;

	private TextView mTextBestStep,mTextStep,mTextLevelTime;

	private final static String G_Mtype="hnt";
	private final static String G_TlScene="tl_hnt";

	//用于根据屏幕高度设置hntVIew 大小的。
	private FrameLayout mFrameContentArea;
	private FitSizeFrameLayout mFrameSelectMode3,mFrameSelectMode4,mFrameSelectMode5,mFrameSelectMode6,mFrameSelectMode7,mFrameSelectMode8,mFrameSelectMode9,mFrameSelectMode10;
	private ImageView mImageSelectArrow;
	private LinearLayout mLinearSelectModePage;
	private TextView mTextSelectMode;
	/**
	 * Stays 0 until the content area has been laid out; onGetHntHeight treats 0 as not yet known.
	 */
	private int mIntMaxContentHeight;
	/**
	 * Current puzzle size, from 3 to 10; it keys the saved level data and the best-step record.
	 */
	private int mIntSelectMode;
	private int mIntStep;
	/**
	 * Snapshot of the current level (three lists, step count, elapsed seconds) that is saved as
	 * JSON whenever it changes.
	 */
	private HntLevelBean mHntLevelBean;
	private CustClickListener mClickListener=new CustClickListener() {
		@Override
		protected void onViewClick(View view) {
			onPageViewClick(view);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hnt);

		initView();
	}

	private void initView(){

		ScreenUtils.hideSystemUI(this);
		StatusBarUtils.setTranslucentStatusBar(this);
		//设置状态栏白底黑字
		StatusBarUtils.setStatusBarFontColor(this, true);

		mStringNanDu=getIntent().getStringExtra("nandu");
		mStringDifferLevel=getIntent().getStringExtra("differLevel");

		ImageView mImageBack=(ImageView)findViewById(R.id.iv_back);

		mFrameFloat=(FrameLayout) findViewById(R.id.fl_float);

		mTextBestStep=(TextView)findViewById(R.id.tv_step_best);
		mTextStep=(TextView)findViewById(R.id.tv_step);
		mTextLevelTime=(TextView)findViewById(R.id.tv_level_time);


		FrameLayout mFrameAboutHnt=(FrameLayout)findViewById(R.id.fl_about_hnt);

		mImageBack.setOnClickListener(mClickListener);
		mFrameAboutHnt.setOnClickListener(mClickListener);

		FrameLayout frameSelectMode=(FrameLayout)findViewById(R.id.fl_select_mode);

		// parseInt throws if the extra is missing or not numeric; an extra of "0" gives size 3.
		mIntSelectMode=Integer.parseInt(mStringDifferLevel)+3;
		mTextSelectMode=(TextView)findViewById(R.id.tv_title_mode);
		mTextSelectMode.setText(""+mIntSelectMode);
		mImageSelectArrow=(ImageView)findViewById(R.id.iv_select_mode_arrow);
		mLinearSelectModePage=(LinearLayout)findViewById(R.id.ll_select_mode_page);

		mLinearSelectModePage.setVisibility(View.GONE);
		mFrameSelectMode3=(FitSizeFrameLayout) findViewById(R.id.fl_select_mode3);
		mFrameSelectMode4=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode4);
		mFrameSelectMode5=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode5);
		mFrameSelectMode6=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode6);
		mFrameSelectMode7=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode7);
		mFrameSelectMode8=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode8);
		mFrameSelectMode9=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode9);
		mFrameSelectMode10=(FitSizeFrameLayout)findViewById(R.id.fl_select_mode10);
		mFrameSelectMode3.setOnClickListener(mClickListener);
		mFrameSelectMode4.setOnClickListener(mClickListener);
		mFrameSelectMode5.setOnClickListener(mClickListener);
		mFrameSelectMode6.setOnClickListener(mClickListener);
		mFrameSelectMode7.setOnClickListener(mClickListener);
		mFrameSelectMode8.setOnClickListener(mClickListener);
		mFrameSelectMode9.setOnClickListener(mClickListener);
		mFrameSelectMode10.setOnClickListener(mClickListener);

		findViewById(R.id.view_hide_select_page).setOnClickListener(mClickListener);
		frameSelectMode.setOnClickListener(mClickListener);

		mFrameContentArea=(FrameLayout)findViewById(R.id.fl_content_area);
		// One-shot listener that removes itself, so the maximum content height is measured only
		// once; onGetHntHeight has its own fallback in case it is called before this runs.
		mFrameContentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				mFrameContentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);

				mIntMaxContentHeight=mFrameContentArea.getHeight();
			}
		});

		mHntView=(HntView)findViewById(R.id.view_hnt);
		mHntView.setiAnswerHntStatus(this);

		// Saved level data is looked up by size, so each size keeps its own game in progress.
		String strHntHistoryLevelData=SharedPreferencesUtil.getInstance(this).getHntHistoryLevelData(mIntSelectMode);
		int intHntBestStep=SharedPreferencesUtil.getInstance(this).getHntBestStep(mIntSelectMode);
		mTextBestStep.setText(""+intHntBestStep);


		getAndSetLevel(strHntHistoryLevelData);

	}

	/**
	 * An empty string starts a new level and anything else is parsed as a saved HntLevelBean.
	 * Either way the step and time labels are refreshed, the view is loaded, the timer restarts,
	 * and the state is saved at once, so a new level immediately replaces the stored one.
	 */
	private void getAndSetLevel(String strHntHistoryLevelData) {
		if(!TextUtils.isEmpty(strHntHistoryLevelData)){
			mHntLevelBean=mGson.fromJson(strHntHistoryLevelData,HntLevelBean.class);
			mIntStep=mHntLevelBean.getStepCnt();
			mLongGameTime=mHntLevelBean.getLevelTime();
		}else{
			mHntLevelBean=new HntLevelBean();

			// For size 4 this builds [1, 2, 3, 4] in the first list, while the other two lists
			// start empty.
			List<Integer> listTa1=new ArrayList<Integer>();
			for(int i=1;i<=mIntSelectMode;i++){
				listTa1.add(i);
			}
			List<Integer> listTa2=new ArrayList<Integer>();
			List<Integer> listTa3=new ArrayList<Integer>();
			mHntLevelBean.setListTa1Data(listTa1);
			mHntLevelBean.setListTa2Data(listTa2);
			mHntLevelBean.setListTa3Data(listTa3);
			mHntLevelBean.setLevelTime(0L);
			mHntLevelBean.setStepCnt(0);


		    mLongGameTime=0L;
			mIntStep=0;
		}
		mTextLevelTime.setText(second2TimeSecond(mLongGameTime));
		mTextStep.setText(""+mIntStep);
		int intHntBestStep=SharedPreferencesUtil.getInstance(this).getHntBestStep(mIntSelectMode);
		mTextBestStep.setText(""+intHntBestStep);
		mHntView.setLevel(mHntLevelBean);
		// Also called on restore, so the timer continues from the saved seconds rather than from
		// zero.
		startAddGameTime();
		SharedPreferencesUtil.getInstance(this).setHntHistoryLevelData(mIntSelectMode,mGson.toJson(mHntLevelBean));
	}

	private void onPageViewClick(View view){
		// When the anti-shake check reports a repeated click, it is dropped before any handling.
		if(mAntiShake.check(view)){
			return;
		}
		int i = view.getId();
		if (i == R.id.iv_back) {
			finish();

		} else if (i == R.id.fl_about_hnt) {
			Intent intent = new Intent(HntActivity.this, AboutHntActivity.class);
			startActivity(intent);

		} else if (i == R.id.fl_select_mode) {
			// Toggles the size picker; the tile for the current size is highlighted each time the
			// picker opens.
			if(mLinearSelectModePage.getVisibility()==View.VISIBLE){
				mLinearSelectModePage.setVisibility(View.GONE);
				mImageSelectArrow.setImageResource(R.mipmap.play_topbtn_down);
			}else{
				lightMode(mIntSelectMode);
				mLinearSelectModePage.setVisibility(View.VISIBLE);
				mImageSelectArrow.setImageResource(R.mipmap.play_topbtn_up);

			}

		} else if (i == R.id.view_hide_select_page) {
			mLinearSelectModePage.setVisibility(View.GONE);
			mImageSelectArrow.setImageResource(R.mipmap.play_topbtn_down);

		} else if (i == R.id.fl_select_mode3) {
			selectMode(3);

		} else if (i == R.id.fl_select_mode4) {
			selectMode(4);

		} else if (i == R.id.fl_select_mode5) {
			selectMode(5);

		} else if (i == R.id.fl_select_mode6) {
			selectMode(6);

		} else if (i == R.id.fl_select_mode7) {
			selectMode(7);

		} else if (i == R.id.fl_select_mode8) {
			selectMode(8);

		} else if (i == R.id.fl_select_mode9) {
			selectMode(9);

		} else if (i == R.id.fl_select_mode10) {
			selectMode(10);

		}
	}

	/**
	 * Choosing the size that is already active only closes the picker. Any other size stops the
	 * timer, stores the new size, and reloads the difficulty strings from MtypeManager. It then
	 * always starts a fresh level rather than restoring the saved one, and that fresh state
	 * overwrites the size's stored record.
	 */
	private void selectMode(int mode) {
		if(mIntSelectMode==mode){

			mLinearSelectModePage.setVisibility(View.GONE);
			mImageSelectArrow.setImageResource(R.mipmap.play_topbtn_down);

			return;
		}

		lightMode(mode);
		mIntSelectMode=mode;

		mLinearSelectModePage.setVisibility(View.GONE);
		mImageSelectArrow.setImageResource(R.mipmap.play_topbtn_down);
		cancleAddGameTime();
		mTextSelectMode.setText(""+mode);

		SharedPreferencesUtil.getInstance(this).setHntMode(mode);
		MtypeBean currentMtypeBean = MtypeManager.getCurrentMtypeBean(this,G_Mtype);
		mStringNanDu=currentMtypeBean.getNandu();
		mStringDifferLevel=currentMtypeBean.getDifferLevel();

		getAndSetLevel("");
	}

	/**
	 * First resets all eight tiles to the unselected look, then highlights only the tile matching
	 * the argument. A value outside 3–10 leaves every tile unselected.
	 */
	private void lightMode(int intCurrentMode) {
		// The leading "00" alpha byte makes this stroke fully transparent, so unselected tiles
		// keep the same stroke width as the selected tile without a visible border.
		mFrameSelectMode3.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode3.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode4.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode4.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode5.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode5.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode6.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode6.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode7.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode7.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode8.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode8.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode9.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode9.setBackgroundColor(Color.parseColor("#dbdbdb"));

		mFrameSelectMode10.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#0025a991"));
		mFrameSelectMode10.setBackgroundColor(Color.parseColor("#dbdbdb"));

		switch (intCurrentMode){
			case 3:
				mFrameSelectMode3.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode3.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 4:
				mFrameSelectMode4.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode4.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 5:
				mFrameSelectMode5.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode5.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 6:
				mFrameSelectMode6.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode6.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 7:
				mFrameSelectMode7.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode7.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 8:
				mFrameSelectMode8.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode8.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 9:
				mFrameSelectMode9.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode9.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
			case 10:
				mFrameSelectMode10.setStroke(ScreenUtils.dp2px(this,4),Color.parseColor("#25a991"));
				mFrameSelectMode10.setBackgroundColor(Color.parseColor("#d3e9e5"));
				break;
		}

	}

	@Override
	public void onGetHntHeight(final int height) {
		final Runnable fitScreenRunnable= new Runnable() {
			@Override
			public void run() {
				FrameLayout.LayoutParams layoutParams=(FrameLayout.LayoutParams)mHntView.getLayoutParams();
				if(height<=mIntMaxContentHeight){
					layoutParams.height=FrameLayout.LayoutParams.WRAP_CONTENT;
					mHntView.setScaleX(1.0f);
					mHntView.setScaleY(1.0f);
				}else{
					layoutParams.height=height;
					// Example: with 1000 px available and 1250 px requested, scale = 1000 / 1250 =
					// 0.8.
					float scale =mIntMaxContentHeight*1.0f/height;
					mHntView.setPivotX(ScreenUtils.getScreenWidth(HntActivity.this)*0.5f);
					mHntView.setPivotY(0);

					mHntView.setScaleX(scale);
					mHntView.setScaleY(scale);

				}
				mHntView.setLayoutParams(layoutParams);
			}
		};

		// If the area has not been measured yet, scaling waits until the next layout pass has
		// recorded its height.
		if(mIntMaxContentHeight>0){
			fitScreenRunnable.run();
		}else{
			mFrameContentArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					mFrameContentArea.getViewTreeObserver().removeOnGlobalLayoutListener(this);

					mIntMaxContentHeight=mFrameContentArea.getHeight();
					fitScreenRunnable.run();
				}
			});
		}

	}

	@Override
	public void onAnswerSuccess() {

		TiLiUtil.cutTili(this,G_TlScene);
		SoundPoolUtil.getInstance().palyVoice(this,R.raw.taibangle);
		cancleAddGameTime();

		SharedPreferencesUtil.getInstance(this).setHntHistoryLevelData(mIntSelectMode,"");//清理存储内容

		int intHntBestStep=SharedPreferencesUtil.getInstance(this).getHntBestStep(mIntSelectMode);

		// The stored best is kept only if it is positive and no larger than the current count.
		// With no record (0) or a worse one, the current count is stored: best 15 and 20 steps
		// keeps 15, while 12 steps stores 12.
		if(intHntBestStep>0&&intHntBestStep<=mIntStep){

		}else{
			SharedPreferencesUtil.getInstance(this).setHntBestStep(mIntSelectMode,mIntStep);
			intHntBestStep=mIntStep;
		}
		mTextBestStep.setText(""+intHntBestStep);

		//记录过关数据
		String levelType=G_Mtype+"_"+mStringDifferLevel;
		MtypeTjBean mtypeTjBean = MtypeTjManager.getInstance(this).getMtypeTjData(levelType);

		mtypeTjBean.setPlaytimes(mtypeTjBean.getPlaytimes()+1);

		mtypeTjBean.setStep(mIntStep);

		// Value is in milliseconds, made from whole seconds × 1000 plus the clock's current
		// millisecond (0–999), so equal second counts still sort apart. For example, 75 s at clock
		// millisecond 432 gives 75432.
		long spendTime=(mLongGameTime*1000+System.currentTimeMillis()%1000);//用做时间排序
		mtypeTjBean.setLast_cj(spendTime);

		// A non-positive stored best counts as no record yet; otherwise the smaller time is kept.
		if(mtypeTjBean.getBest_cj()<=0){
			mtypeTjBean.setBest_cj(spendTime);
		}else{
			mtypeTjBean.setBest_cj(Math.min(spendTime,mtypeTjBean.getBest_cj()));
		}

		MtypeTjManager.getInstance(this).setMtypeTjData(levelType,mtypeTjBean);

		// Result float appears after 100 ms. result[0] == 0 exits the screen and 1 replays, which
		// requires tili.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				FloatShowUtil.showAllXlFinishFloat_NanDu_Time_Step(HntActivity.this,mFrameFloat, mStringNanDu, spendTime, mIntStep, new IOnBtnClick() {
					@Override
					public void onClick(Object... result) {
						if(result==null||result.length<=0){return;}
						int intType=(int)result[0];
						if(intType==0){//退出
							finish();
						}else if(intType==1){//再来一局
							if(TiLiUtil.hasTili(HntActivity.this,G_TlScene)){
								getAndSetLevel("");

							}else{
								FloatShowUtil.showNoTiliFloat(HntActivity.this, mFrameFloat, G_Mtype, G_TlScene, true, true, new IOnBtnClick() {
									@Override
									public void onClick(Object... result) {
										if(result==null||result.length<=0){return;}
										int intType=(int)result[0];

										// Only result types 0, 1 and 2 start the purchase flow;
										// any other value leaves the float as it is.
										if(intType!=0&&intType!=1&&intType!=2){
											return;
										}

										// Stored before the purchase click, so a successful
										// payment result can hide the float and start a new level.
										setmRunnableAfterBuyVip(new Runnable() {
											@Override
											public void run() {
												mFrameFloat.setVisibility(View.GONE);
												mFrameFloat.removeAllViews();
												getAndSetLevel("");
											}
										});
										ClickBean clickBean = new ClickBean();
										clickBean.setMethod("czVip");
										ClickUtil.click(HntActivity.this, clickBean);

									}
								});
							}

						}
					}
				});

			}
		},100);
	}


	@Override
	public void onStepAdd(List<Integer> listTa1Data, List<Integer> listTa2Data, List<Integer> listTa3Data) {

		mIntStep++;
		mTextStep.setText(""+mIntStep);

		if(mHntLevelBean!=null){
			mHntLevelBean.setStepCnt(mIntStep);
			mHntLevelBean.setListTa1Data(listTa1Data);
			mHntLevelBean.setListTa2Data(listTa2Data);
			mHntLevelBean.setListTa3Data(listTa3Data);

			SharedPreferencesUtil.getInstance(this).setHntHistoryLevelData(mIntSelectMode,mGson.toJson(mHntLevelBean));
		}

	}

	@Override
	public void onChongZhi() {
		cancleAddGameTime();
		getAndSetLevel("");

	}

	/**
	 * Elapsed seconds for the current level, restored from saved data and reset to 0 for a new
	 * level.
	 */
	private long mLongGameTime=0L;

	private static final int ADD_TIME_GAME =100;
	/**
	 * Removing any pending tick first keeps exactly one tick queued, even if this is called twice
	 * in a row.
	 */
	private void startAddGameTime(){
		if(mHandler==null){
			return;
		}
		mHandler.removeMessages(ADD_TIME_GAME);
		mHandler.sendEmptyMessageDelayed(ADD_TIME_GAME,1000);
	}

	private void cancleAddGameTime(){
		if(mHandler==null){
			return;
		}
		mHandler.removeMessages(ADD_TIME_GAME);
	}


	/**
	 * Each tick adds one second, updates the label, saves the level, and queues the next tick, so
	 * the timer keeps running until its messages are removed.
	 */
	private Handler mHandler =new Handler(Looper.getMainLooper()){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what== ADD_TIME_GAME){
				mLongGameTime++;
				if(mTextLevelTime!=null){
					mTextLevelTime.setText(second2TimeSecond(mLongGameTime));
				}
				if(mHntLevelBean!=null){
					mHntLevelBean.setLevelTime(mLongGameTime);
					SharedPreferencesUtil.getInstance(HntActivity.this).setHntHistoryLevelData(mIntSelectMode,mGson.toJson(mHntLevelBean));
				}
				startAddGameTime();
			}
		}
	};


	@Override
	public void finish() {
		super.finish();

		mHntView.release();
		mHandler.removeCallbacksAndMessages(null);
		SoundPoolUtil.getInstance().release();
	}

	@Override
	protected void onDestroy() {
		mHntView.release();
		mHandler.removeCallbacksAndMessages(null);
		SoundPoolUtil.getInstance().release();
		super.onDestroy();
	}

	/**
	 * 将秒数转换成“00:00”或“00:00:00”格式
	 */
	private String second2TimeSecond(long seconds) {
		// Example: 3725 s gives hour 1, minute 2, second 5, which prints as "01:02:05"; 75 s
		// prints as "01:15" because hours are shown only when positive. Hours of 100 or more are
		// printed without truncation.
		long hour=seconds/3600;
		long minute=(seconds%3600)/60;
		long second=seconds%60;

		String strHour;
		if(hour<10){
			if(hour==0){
				strHour="00";
			}else{
				strHour="0"+String.valueOf(hour);
			}
		}else{
			strHour=String.valueOf(hour);
		}

		String strMinute;
		if(minute<10){
			if(minute==0){
				strMinute="00";
			}else{
				strMinute="0"+String.valueOf(minute);
			}
		}else{
			strMinute=String.valueOf(minute);
		}

		String strSecond;
		if(second<10){
			if(second==0){
				strSecond="00";
			}else{
				strSecond="0"+String.valueOf(second);
			}
		}else{
			strSecond=String.valueOf(second);
		}

		if(hour>0){
			return strHour+":"+strMinute+":"+strSecond;
		}

		return strMinute+":"+strSecond;
	}

	public void setmRunnableAfterBuyVip(Runnable mRunnableAfterBuyVip) {
		this.mRunnableAfterBuyVip = mRunnableAfterBuyVip;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(data==null){
			return;
		}
		if(1==requestCode){
			if(RESULT_OK == resultCode){
				boolean paysuccess = data.getBooleanExtra("paysuccess", false);
				if(paysuccess){
					if(mRunnableAfterBuyVip!=null){
						mRunnableAfterBuyVip.run();
						mRunnableAfterBuyVip=null;
					}
				}
			}
		}

	}
}

/*
 * Fills a home-page card from MtypeManager, MtypeTjManager and LockUtil for the mtype set through
 * setMtype, which stores it and calls resumeItem at once. The card reads that data only while
 * resumeItem runs, so the owner calls it again to show changes such as a new difficulty or more
 * plays. Until an mtype is set, both resumeItem and taps do nothing.
 */
package com.lz.localgameqwzgl.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.WanFaIntroActivity;
import com.lz.localgameqwzgl.bean.MtypeBean;
import com.lz.localgameqwzgl.bean.MtypeTjBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.LockUtil;
import com.lz.localgameqwzgl.utils.MtypeManager;
import com.lz.localgameqwzgl.utils.MtypeTjManager;

/**
 * Training-zone card of the home page for one mtype: picture, name, ages, current difficulty,
 * how often it was played at that difficulty and a VIP mark while the game is locked. A tap opens
 * WanFaIntroActivity for the mtype.
 */
public class XlzqItemView extends FitSizeFrameLayout {

    private ImageView mImageIcon;
    private TextView mTextName;
    private TextView mTextAge;
    private TextView mTextNanDu;
    private TextView mTextPlayTimes;
    private ImageView mImageVipIcon;
    /**
     * Key for every lookup and for the intent extra; null until setMtype.
     */
    private String mStringMtype;

    public XlzqItemView(Context context) {
        this(context, null);
    }

    public XlzqItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XlzqItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflated without a parent, so its layout params come from the addView call below: -1 is
        // MATCH_PARENT width, -2 WRAP_CONTENT height.
        View root = View.inflate(context, R.layout.view_xlzq_item, null);
        mImageIcon = root.findViewById(R.id.iv_icon);
        mTextName = root.findViewById(R.id.tv_name);
        mTextAge = root.findViewById(R.id.tv_age);
        mTextNanDu = root.findViewById(R.id.tv_nandu);
        mTextPlayTimes = root.findViewById(R.id.tv_play_times);
        mImageVipIcon = root.findViewById(R.id.iv_vip_icon);
        addView(root, -1, -2);
        // The listener reads mStringMtype at tap time, so it opens the mtype set last.
        root.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (TextUtils.isEmpty(mStringMtype)) {
                    return;
                }
                Intent intent = new Intent(context, WanFaIntroActivity.class);
                intent.putExtra("mtype", mStringMtype);
                context.startActivity(intent);
            }
        });
    }

    public void setMtype(String mtype) {
        mStringMtype = mtype;
        resumeItem();
    }

    /**
     * Reads the difficulty chosen for the game, its local stats and its lock state again.
     */
    public void resumeItem() {
        if (TextUtils.isEmpty(mStringMtype)) {
            return;
        }
        MtypeBean mtypeBean = MtypeManager.getCurrentMtypeBean(getContext(), mStringMtype);
        mImageIcon.setImageResource(mtypeBean.getImg_b());
        mTextName.setText(mtypeBean.getName());
        String age = mtypeBean.getAge();
        if (age == null) {
            age = "";
        }
        // An age that already says 及以上 is shown as it is; any other gets 岁, so "3-6" shows as
        // "3-6岁" and a null age shows only 岁.
        mTextAge.setText(age.contains("及以上") ? age : age + "岁");
        mTextNanDu.setText("难度：" + mtypeBean.getNandu());

        // Stats are kept per mtype and difficulty, keyed as mtype + "_" + differLevel, e.g.
        // "hnt_2", so the count shown is for the current difficulty only.
        MtypeTjBean tjBean = MtypeTjManager.getInstance(getContext())
                .getMtypeTjData(mStringMtype + "_" + mtypeBean.getDifferLevel());
        int playTimes = tjBean.getPlaytimes();
        // A count of 0 or less shows 未训练.
        mTextPlayTimes.setText(playTimes > 0 ? "已训练" + playTimes + "次" : "未训练");

        // The VIP mark shows while LockUtil reports the game locked.
        mImageVipIcon.setVisibility(LockUtil.checkUnLockStatus(mStringMtype).isUnlock() ? View.GONE : View.VISIBLE);
    }
}

/*
 * Shows one item as an icon, name and age range looked up through MtypeManager for a type key, and
 * opens WanFaIntroActivity with that key when tapped. The key is stored by
 * setItemMtypeAndRefreshUi and read by the click handler through mStringMtype, so taps do nothing
 * until that method has been given a non-empty key.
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
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.MtypeManager;

public class AllXlItemView extends FitSizeFrameLayout {

    private ImageView mImageIcon;
    private TextView mTextName;
    private TextView mTextAge;

    public AllXlItemView(Context context) {
        this(context,null);
    }

    public AllXlItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AllXlItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        setClipChildren(false);
        View root = View.inflate(context, R.layout.item_all_xl,null);
        mImageIcon = root.findViewById(R.id.iv_icon);
        mTextName = root.findViewById(R.id.tv_name);
        mTextAge = root.findViewById(R.id.tv_age);
        // -1 is MATCH_PARENT for both width and height, so the inflated row fills this frame.
        addView(root,-1,-1);
        root.setOnClickListener(new CustClickListener() {
            @Override
            protected void onViewClick(View v) {
                // Ignores taps made before any key has been set.
                if(TextUtils.isEmpty(mStringMtype)){
                    return;
                }
                Intent intent = new Intent(context, WanFaIntroActivity.class);
                intent.putExtra("mtype",mStringMtype);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Last non-empty key passed to setItemMtypeAndRefreshUi, used as the "mtype" Intent extra on
     * click.
     */
    private String mStringMtype;

    public void setItemMtypeAndRefreshUi(String mtype){
        // A null or empty key returns early, leaving the previous key and UI unchanged.
        if(TextUtils.isEmpty(mtype)){
            return;
        }
        mStringMtype = mtype;
        MtypeBean mtypeBean = MtypeManager.getCurrentMtypeBean(getContext(),mtype);
        mImageIcon.setImageResource(mtypeBean.getImg_n());
        mTextName.setText(mtypeBean.getName());

        String strAge = mtypeBean.getAge();
        // Age text that already contains "及以上" is shown as it is; otherwise "岁" is appended, so
        // "3-6" becomes "3-6岁".
        if(strAge.contains("及以上")){
            mTextAge.setText(strAge);
        }else{
            mTextAge.setText(strAge+"岁");
        }
    }
}

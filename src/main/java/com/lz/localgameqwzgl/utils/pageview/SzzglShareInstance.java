/*
 * Shows a level's share card inside a floating FrameLayout and, on request, saves a snapshot of it
 * as a PNG and passes it to the WeChat share helper. The level's comma-separated question and
 * answer strings are URL-decoded. Question items are laid out into horizontal rows that wrap at
 * the available screen width. "_" blanks are sized to fit the matching answer. The singleton keeps
 * the inflated page, item views and row layouts and reuses them on later calls. clearPage detaches
 * the page and resets it before each rebuild. A share tap reveals the QR block, waits for one
 * layout pass, draws the card into a bitmap, then hides the block again.
 */
package com.lz.localgameqwzgl.utils.pageview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lz.localgameqwzgl.R;
import com.lz.localgameqwzgl.activity.IndexActivity;
import com.lz.localgameqwzgl.bean.LevelBean;
import com.lz.localgameqwzgl.interfac.CustClickListener;
import com.lz.localgameqwzgl.utils.AppManager;
import com.lz.localgameqwzgl.utils.QRCodeUtils.QRCodeUtil;
import com.lz.localgameqwzgl.utils.ScreenUtils;
import com.lz.localgameqwzgl.utils.ShareSdk.MyShareSdkUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class SzzglShareInstance {

    /**
     * Created on the first getInstance call; release() drops it, so the next call starts with
     * empty view pools.
     */
    private static SzzglShareInstance instance;
    /**
     * Inflated once and reused on every later show; clearPage detaches it from any previous
     * container.
     */
    private View mViewPage;

    /**
     * Pool of item views indexed by position in the question; entry i is reused for the i-th item
     * on each show.
     */
    private List<View> mListAllRecycleViews;
    /**
     * Pool of row layouts indexed by row number (recycleLen); each row is emptied and detached
     * before reuse.
     */
    private List<LinearLayout> mListAllRecycleRows;
    /**
     * Decoded answer pieces, taken in order by the "_" blanks of the question.
     */
    private List<String> mListAnswerStrings;
    private SzzglShareInstance() {}

    public static SzzglShareInstance getInstance() {
        if (instance == null) {
            instance = new SzzglShareInstance();
        }
        return instance;
    }

    public void showSzzglSharePage(final Context context, final FrameLayout frameFloat, LevelBean level) {
        if (context == null || frameFloat == null || level == null) {
            return;
        }
        // A container that already holds any child makes the call a no-op, so overlays never
        // stack.
        if (frameFloat.getChildCount() <= 0) {
            frameFloat.setVisibility(View.VISIBLE);
        }else{
            return;
        }

        // Must run before addView: mViewPage may still sit in an earlier container, and addView
        // throws for a view that already has a parent.
        clearPage();
        if (mViewPage == null) {
            mViewPage = View.inflate(context, R.layout.view_szzgl_share, null);
        }
        frameFloat.addView(mViewPage);

        if (mListAllRecycleViews == null) {
            mListAllRecycleViews = new ArrayList<>();
        }
        if (mListAllRecycleRows == null) {
            mListAllRecycleRows = new ArrayList<>();
        }
        if (mListAnswerStrings == null) {
            mListAnswerStrings = new ArrayList<>();
        }
        mListAnswerStrings.clear();


        String timu = "";
        String answer = level.getAnswer();
        String[] answersStr = new String[0];
        if (!TextUtils.isEmpty(answer)) {
            answer = URLDecoder.decode(answer);
        } else {
            answer = "";
        }
        // For an empty answer, split yields one empty element, so the list holds a single "" and
        // the method goes on.
        answersStr = answer.split(",");
        if (answersStr != null && answersStr.length > 0) {
            for (String answerStr : answersStr) {
                mListAnswerStrings.add(answerStr);
            }
        } else {
            return;
        }

        String[] timuStrs = new String[0];
        timu = level.getTimu();
        if (!TextUtils.isEmpty(timu)) {
            timu = URLDecoder.decode(timu);
        } else {
            timu = "";
        }

        // An empty question yields one empty element; the isEmpty check in the loop skips it, so
        // no rows are built.
        timuStrs = timu.split(",");
        if (timuStrs == null || timuStrs.length <= 0) {
            return;
        }

        LinearLayout ll_timu_num_container = (LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container);

        // Row width budget: screen width minus 58 dp of horizontal insets.
        float maxRowWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 58);

        // Running width of the current row; recycleLen counts rows used so far, and recycleAnswer
        // is the index of the next answer for a blank.
        float recordRowSpace = 0;
        int recycleLen = 0;
        int recycleAnswer = 0;
        LinearLayout ll_row = null;
        for (int i = 0; i < timuStrs.length; i++) {
            View viewTimuItem = null;
            if (i < mListAllRecycleViews.size()) {
                viewTimuItem = mListAllRecycleViews.get(i);
            }else{
                viewTimuItem = View.inflate(context, R.layout.view_szzgl_timu_num, null);
                mListAllRecycleViews.add(viewTimuItem);
            }
            // A pooled item may still be attached to its old row, so it is detached before being
            // added to a row again.
            ViewParent viewParent = viewTimuItem.getParent();
            if (viewParent != null) {
                ((ViewGroup)viewParent).removeView(viewTimuItem);
            }
            FrameLayout fl_timu_item = (FrameLayout) viewTimuItem.findViewById(R.id.fl_szzgl_timu_item);
            TextView tv_timu_num = (TextView) viewTimuItem.findViewById(R.id.tv_szzgl_timu_num);
            tv_timu_num.setTextColor(Color.parseColor("#1f1f1f"));
            TextView tv_comma = (TextView) viewTimuItem.findViewById(R.id.tv_douhao);
            View view_line = viewTimuItem.findViewById(R.id.view_szzgl_timu_line);
            View view_select = viewTimuItem.findViewById(R.id.view_szzgl_timu_select_area);
            View view_content = viewTimuItem.findViewById(R.id.view_szzgl_timu_click_area);
            String timuNum = timuStrs[i];
            if (!TextUtils.isEmpty(timuNum)) {
                view_select.setVisibility(View.GONE);
                String answerNum = "";
                // A "_" blank shows an underline and no text, but is measured on its answer so the
                // slot fits it. With more blanks than answers, answerNum stays "" and the slot is
                // padding only.
                if ("_".equals(timuNum)) {
                    if (recycleAnswer < mListAnswerStrings.size()) {
                        answerNum = mListAnswerStrings.get(recycleAnswer);
                    }

                    view_line.setVisibility(View.VISIBLE);
                    tv_timu_num.setText("");

                    recycleAnswer++;
                } else {
                    view_line.setVisibility(View.GONE);
                    // Clears any click listener on non-blank items.
                    view_content.setOnClickListener(null);
                    tv_timu_num.setText(timuNum);
                    answerNum = timuNum;
                }

                float paddingWidth = ScreenUtils.dp2px(context, 10);
                // Item width is text width plus 10 dp padding plus 1 px. Example: a 40 px answer
                // with 10 dp = 30 px gives 71 px.
                float itemWidth = tv_timu_num.getPaint().measureText(answerNum) + paddingWidth + 1;
                recordRowSpace += itemWidth;
                if (i == timuStrs.length - 1) {
                    tv_comma.setVisibility(View.GONE);
                }else{
                    tv_comma.setVisibility(View.VISIBLE);
                    // The separator's width counts toward the row for every item except the last,
                    // whose comma is hidden.
                    recordRowSpace += tv_comma.getPaint().measureText(" , ");
                }


                // A new row starts for the first visible item or when the running width reaches
                // the limit. The item that crosses the limit opens the new row. Example: limit
                // 600, running 560, item plus comma 60 → 620 ≥ 600, so a new row starts with a
                // running width of 60.
                if (recordRowSpace >= maxRowWidth || recycleLen == 0) {
                    if (recycleLen < mListAllRecycleRows.size()) {
                        ll_row = mListAllRecycleRows.get(recycleLen);
                    }else{
                        ll_row = new LinearLayout(context);
                        mListAllRecycleRows.add(ll_row);
                    }

                    ll_row.removeAllViews();
                    ViewParent LayoutParent = ll_row.getParent();
                    if (LayoutParent != null) {
                        ((ViewGroup)LayoutParent).removeView(ll_row);
                    }
                    ll_row.setOrientation(LinearLayout.HORIZONTAL);
                    ll_timu_num_container.addView(ll_row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    LinearLayout.LayoutParams rowParams = (LinearLayout.LayoutParams) ll_row.getLayoutParams();
                    // Rows started by a wrap get a 5 dp top gap, and the running width restarts at
                    // the wrapped item's width.
                    if (recordRowSpace >= maxRowWidth) {
                        rowParams.topMargin = ScreenUtils.dp2px(context, 5);
                        recordRowSpace = itemWidth + (i == timuStrs.length - 1 ? 0 : tv_comma.getPaint().measureText(" , "));
                    }else{
                        rowParams.topMargin = 0;
                    }
                    ll_row.setLayoutParams(rowParams);
                    recycleLen++;
                }
                // ll_row is set before this point, because the first non-empty item always takes
                // the recycleLen == 0 branch.
                ll_row.addView(viewTimuItem);

                LinearLayout.LayoutParams flParam = (LinearLayout.LayoutParams) fl_timu_item.getLayoutParams();
                // Fixes the item frame to the measured width so blanks and text items keep their
                // computed size.
                flParam.width = (int) itemWidth;
                fl_timu_item.setLayoutParams(flParam);
            }
        }

        final LinearLayout ll_save_share_container = (LinearLayout) mViewPage.findViewById(R.id.ll_root);
        // Tapping the root hides and empties the container; this detaches mViewPage, which is
        // reused on the next show.
        ll_save_share_container.setOnClickListener(new CustClickListener() {
            @Override
            public void onViewClick(View v) {
                frameFloat.setVisibility(View.GONE);
                frameFloat.removeAllViews();
            }
        });
        LinearLayout ll_float = (LinearLayout) mViewPage.findViewById(R.id.ll_float);
        ll_float.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));

        final ImageView iv_erweima = (ImageView) mViewPage.findViewById(R.id.iv_erweima);
        // The QR code is drawn only when AppManager holds an IndexActivity that returns a
        // non-empty share URL.
        final Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        String shareUrl = "";
        if (activity != null) {
            shareUrl = ((IndexActivity)activity).getmStringShareUrl();
        }
        if (!TextUtils.isEmpty(shareUrl)) {
            int qrcodeWidth = ScreenUtils.dp2px(context, 50);
            int qrcodeHeight = ScreenUtils.dp2px(context, 50);
            shareUrl = URLDecoder.decode(shareUrl);
            Bitmap qrcodeBitmap = QRCodeUtil.createQRCodeBitmap(shareUrl, qrcodeWidth, qrcodeHeight
                    , ErrorCorrectionLevel.H, Color.BLACK, Color.WHITE, null, 0, null);
            if (qrcodeBitmap != null) {
                iv_erweima.setImageBitmap(qrcodeBitmap);
            }
        }
        final LinearLayout ll_erweima_content = (LinearLayout) mViewPage.findViewById(R.id.ll_erweima_content);
        // The QR block stays hidden on screen and is shown only for the snapshot.
        ll_erweima_content.setVisibility(View.INVISIBLE);
        TextView tv_start_share = (TextView) mViewPage.findViewById(R.id.tv_start_share);
        final LinearLayout ll_share_content = (LinearLayout) mViewPage.findViewById(R.id.ll_share_content);
        tv_start_share.setOnClickListener(new CustClickListener() {
            // Blocks repeat taps until the current tap's snapshot callback has run; a new
            // listener, and so a new flag, is made on each show.
            private boolean isShareClick;
            @Override
            public void onViewClick(View v) {
                if (isShareClick) {
                    return;
                }
                isShareClick = true;
                ll_erweima_content.setVisibility(View.VISIBLE);
                // Making the QR block visible triggers a layout pass. The listener runs after it,
                // so the measured size includes the block, and the listener removes itself so it
                // runs only once.
                ViewTreeObserver viewTreeObserver = ll_share_content.getViewTreeObserver();
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ll_share_content.getViewTreeObserver().removeOnGlobalLayoutListener(this); //移除观察者
                        // The "out" background is used only while drawing the snapshot; the normal
                        // one is restored right after.
                        ll_share_content.setBackgroundResource(R.drawable.bg_level_share_out);
                        // Relies on the layout pass having given the view a non-zero size, since
                        // Bitmap.createBitmap rejects zero dimensions.
                        Bitmap paintTempBitmap = Bitmap.createBitmap(ll_share_content.getWidth(), ll_share_content.getHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(paintTempBitmap);
                        ll_share_content.draw(canvas);
                        ll_erweima_content.setVisibility(View.INVISIBLE);
                        ll_share_content.setBackgroundResource(R.drawable.bg_level_share);


                        String sharePath = context.getFilesDir() + "/qwzgl_share/";
                        File dir = new File(sharePath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        // Removes every plain file in the folder, so only the newest share image
                        // remains.
                        deleteDir(dir);
                        String fileName = "qwzgl_share_" + System.currentTimeMillis() + ".png";
                        String shareFilePath = sharePath + fileName;
                        boolean isSave = saveBitmapToFile(shareFilePath, paintTempBitmap);
                        if (isSave) {
                            // Sharing happens only after a successful save; both the file path and
                            // the bitmap are handed over.
                            MyShareSdkUtil.shareWeChatFriendSDk(activity, "", "", shareFilePath, paintTempBitmap, "", "PIC_LOCAL");
                        }

                        isShareClick = false;
                    }
                });
            }
        });
    }

    /**
     * Deletes only plain files directly inside dir and does not recurse. Returns true whenever dir
     * is an existing directory, whatever the individual deletes return.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            for (File fileEntry : dir.listFiles()) {
                if (fileEntry != null && fileEntry.isFile()) {
                    fileEntry.delete();
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Writes the bitmap as PNG, where the quality of 100 has no effect because PNG is lossless.
     * Returns true once writing and closing finish without an exception; any exception is printed
     * and yields false. The parent directory must already exist.
     */
    public static boolean saveBitmapToFile(String savePath, Bitmap newBitmap) {
        boolean isSave = false;
        if (!TextUtils.isEmpty(savePath) && newBitmap != null) {
            try {
                File file = new File(savePath);
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    newBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.flush();
                } finally {
                    fos.close();
                }
                isSave = true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSave;
    }
    /**
     * Detaches the page and empties the row container. Pooled items stay inside their rows until
     * reuse detaches them. Also restores the hidden QR block and the normal background.
     */
    private void clearPage() {
        if (mViewPage != null) {
            ViewParent viewParentPage = mViewPage.getParent();
            if (viewParentPage != null) {
                ((ViewGroup)viewParentPage).removeView(mViewPage);
            }
            ((LinearLayout) mViewPage.findViewById(R.id.ll_timu_num_container)).removeAllViews();
            ((LinearLayout) mViewPage.findViewById(R.id.ll_erweima_content)).setVisibility(View.INVISIBLE);
            ((LinearLayout) mViewPage.findViewById(R.id.ll_share_content)).setBackgroundResource(R.drawable.bg_level_share);
        }
    }

    public void release() {
        instance = null;
    }



}

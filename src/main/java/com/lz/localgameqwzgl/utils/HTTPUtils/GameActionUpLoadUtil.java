package com.lz.localgameqwzgl.utils.HTTPUtils;

import android.content.Context;

import com.lz.localgameqwzgl.bean.UrlFianl;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Reports ad actions (which ad played where, and how often it was clicked) to the statistics
 * endpoint. The answer is not read.
 */
public class GameActionUpLoadUtil {

    public static void submitAdAction(Context context, String adScene, String type, String codeId, int clickCnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "adaction");
        params.put("adscene", adScene);
        params.put("adtype", type);
        params.put("codeid", codeId);
        params.put("clickcnt", "" + clickCnt);
        HttpUtil.getInstance().postFormRequest(context, UrlFianl.TONGJI, params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }
}

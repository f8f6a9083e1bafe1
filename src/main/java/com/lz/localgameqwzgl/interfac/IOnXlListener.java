/*
 * Three callbacks: success and failure both carry an XlResultBean, and onXlDoAction passes an
 * ActionBean.
 */
package com.lz.localgameqwzgl.interfac;

import com.lz.localgameqwzgl.bean.ActionBean;
import com.lz.localgameqwzgl.bean.XlResultBean;

public interface IOnXlListener {
    void onXlSuccess(XlResultBean xlResultBean);

    void onXlFailed(XlResultBean xlResultBean);

    void onXlDoAction(ActionBean actionBean);
}

package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.commonbiz.iconfont.bean.CssTtfBean;

/**
 * Asks the cloud for the icon font: the current font version, and the font file's description.
 */
public class RequestManager extends Business {
    public static final String API_TTF_VERSION = "tuya.m.icon.font.version";
    public static final String API_CSS_TTF = "tuya.m.icon.font.get";

    public void requestTtfVersion(ResultListener<String> listener) {
        asyncRequest(new ApiParams(API_TTF_VERSION, "1.0"), String.class, listener);
    }

    public void requestCssTtf(String name, ResultListener<CssTtfBean> listener) {
        ApiParams params = new ApiParams(API_CSS_TTF, "1.0");
        params.putPostData("name", name);
        asyncRequest(params, CssTtfBean.class, listener);
    }
}

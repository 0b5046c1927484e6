/*
 * Runs an image search against a base URL stored in settings and parses the reply into a
 * BingPictureJson. Callers set the search term, count and offset. run then sends a GET with a
 * subscription key header and reports through notifyInit, then notifyFinish or notifyError.
 */
package com.veldatia.forcemanager.client;

import android.content.Context;

import com.veldatia.forcemanager.Settings;
import com.veldatia.forcemanager.client.rest.GetBaseRest;
import com.veldatia.forcemanager.managers.NetManager;
import com.veldatia.forcemanager.model.DTO.BingPictureJson;
import com.veldatia.forcemanager.shareProjectClasses.MainThreadImpl;
import com.veldatia.forcemanager.shareProjectClasses.ThreadExecutor;
import com.veldatia.forcemanager.utils.CryptUtils;
import com.veldatia.forcemanager.utils.DebugLog;

import java.security.GeneralSecurityException;
import java.util.LinkedHashMap;

public class PictureNetClient extends BaseClient {
    Context context;
    private int offset;
    private int count;
    private String search;
    /**
     * Null until a run succeeds; getResult returns it as it is.
     */
    BingPictureJson bingPictureJson;

    public PictureNetClient(Context context, ThreadExecutor threadExecutor, MainThreadImpl mainThread) {
        super(threadExecutor, mainThread);
        this.context = context;
    }

    @Override
    public Object getResult() {
        return bingPictureJson;
    }

    @Override
    public void run() {
        notifyInit();
        try {
            String url = Settings.getParameter(context, "logoImageProviderUrl", "");
            String term = search;
            String offs = String.valueOf(offset);
            String sz = String.valueOf(count);

            LinkedHashMap<String, String> map = new LinkedHashMap<>();
            map.put("Ocp-Apim-Subscription-Key", getLogoProviderToken(context));

            // The term is appended directly after the stored URL, then count and offset. For the
            // term cafe, count 10 and offset 20, the request goes to url +
            // "cafe&count=10&offset=20".
            String result = NetManager.getString(url + term + "&count=" + sz + "&offset=" + offs,
                    GetBaseRest.RequestMetod.GET.name(), "", map);
            bingPictureJson = new BingPictureJson(result);

            notifyFinish();
        } catch (Exception e) {
            e.printStackTrace();
            notifyError(e);
        }
    }

    /**
     * Decrypts the stored token with a fixed key. On a GeneralSecurityException it logs the
     * message and returns an empty string, so the request still goes out with an empty header
     * value.
     */
    private String getLogoProviderToken(Context context) {
        try {
            String key = "YOUR_LOGO_PROVIDER_KEY";
            String logoImageProviderToken = Settings.getParameter(context, "logoImageProviderToken", "");
            return CryptUtils.decrypt(key, logoImageProviderToken);

        } catch (GeneralSecurityException e) {
            DebugLog.e(this.getClass().getSimpleName(), e.getMessage());
            return "";
        }
    }

    public void setSearch(String query) {
        this.search = query;
    }

    /**
     * Unset count and offset stay 0 and are sent as 0.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}

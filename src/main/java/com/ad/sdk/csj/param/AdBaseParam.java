/*
 * Holds a request's code id, event descriptor, download events and optional size. Strings start
 * empty and the objects start null.
 */
package com.ad.sdk.csj.param;

import com.ad.sdk.csj.evt.AdBaseEvt;
import com.ad.sdk.csj.evt.AdDownloadEvt;

public class AdBaseParam {
    public String codeId;
    public AdBaseEvt adBaseEvt;
    public AdDownloadEvt adDownloadEvt;
    public AdExtendParam adExtendParam;

    public AdBaseParam() {
        codeId = "";
        adBaseEvt = null;
        adDownloadEvt = null;
        adExtendParam = null;
    }
}

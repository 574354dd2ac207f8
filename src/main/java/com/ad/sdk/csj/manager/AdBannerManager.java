/*
 * Loads banner ads of the TTAdSdk library and places each one in a shared RelativeLayout from the
 * activity, keyed by a caller-chosen integer banner id. init must run first: it stores the request
 * settings through the base class, finds the container and, when extension params are present,
 * loads one banner. Each load records its id in idList, requests one ad, renders it, and on render
 * success adds the view with that id at a position scaled from game-stage coordinates. onDestroy
 * removes an id's view and hides the container once it is empty. Each outcome is reported to
 * script through callJS under a name from AdBannerEvt.
 */
package com.ad.sdk.csj.manager;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.R;
import com.ad.sdk.csj.evt.AdBannerEvt;
import com.ad.sdk.csj.param.AdBaseParam;
import com.ad.sdk.csj.param.AdExtendParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.ArrayList;
import java.util.List;

/**
 * 横幅广告
 */
public class AdBannerManager extends AdBaseManager {
    private static AdBannerManager instance = null;

    /**
     * Creates the single shared manager on the first call and returns that same object afterwards.
     */
    public static AdBannerManager getInstance() {
        if (instance == null) {
            instance = new AdBannerManager();
        }
        return instance;
    }

    private TTNativeExpressAd ttNativeExpressAd;
    /**
     * Same object as the base adBaseEvt, cast in init so that the banner event names can be read;
     * a param holding another event type makes that cast throw ClassCastException.
     */
    private AdBannerEvt adBannerEvt;
    //横幅场景
    private RelativeLayout viewContainer;
    //视图列表
    private ArrayList<Integer> idList = new ArrayList<Integer>();
    //容器与舞台的比例
    private double widthDiff;
    private double heightDiff;
    /**
     * Set once the container-to-stage ratios have been computed, so they come from the container's
     * size at the first load and are reused by every later load and placement.
     */
    private boolean isGet = false;
    private int selectViewId = 0;

    @Override
    public void init(AdBaseParam adBaseParam, AdClass adClass) {
        super.init(adBaseParam, adClass);
        adBannerEvt = (AdBannerEvt) adBaseParam.adBaseEvt;
        viewContainer = mAdClass.mActivity.findViewById(R.id.banner_container);
        if (adExtendParam != null) {
            loadBannerAd(adExtendParam.width, adExtendParam.height, adExtendParam.bannerId);
        }
    }

    //注册广告
    public void loadBannerAd(int width, int height, final int bannerId) {
        // Example: container 1080 px wide on a 720-wide stage gives widthDiff 1.5; a requested
        // width of 600 with dpDiff 3 then gives adWidth 600 * 1.5 / 3 = 300.
        if (!isGet) {
            widthDiff = (double) viewContainer.getWidth() / mAdClass.gameStageWidth;
            heightDiff = (double) viewContainer.getHeight() / mAdClass.gameStageHeight;
            isGet = true;
        }

        final float adWidth = width * (float) widthDiff / (float) mAdClass.dpDiff;
        final float adHeight = height * (float) heightDiff / (float) mAdClass.dpDiff;

        //添加指定索引
        selectViewId = bannerId;
        // selectViewId keeps only the latest bannerId, so each load result is placed under the
        // bannerId and extension params of its own call. Duplicate ids are added again, and
        // onDestroy removes one entry per call.
        idList.add(bannerId);
        final AdExtendParam bannerParam = adExtendParam;
        // Asks for a single ad, and the load callback uses only the first entry of the returned
        // list.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setImageAcceptedSize((int) adWidth, (int) adHeight)
                .build();
        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mAdClass.callJS(adBannerEvt.onError, message);
                Log.e("Banner", "onError:" + code + "/" + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    Log.e("Banner", "onNativeExpressAdLoad:" + ads);
                    return;
                }

                //已销毁
                int index = idList.indexOf(bannerId);
                // An id missing from idList has been removed by onDestroy while the request was
                // running, so the loaded ad is dropped before it is rendered or added.
                if (index == -1) {
                    return;
                }

                // The field holds only the latest loaded ad; onDestroy destroys this one ad, and
                // only when the container has no views left.
                ttNativeExpressAd = ads.get(0);
                // Sets a 30-second interval (30 * 1000 ms) between slides of this ad.
                ttNativeExpressAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(ttNativeExpressAd, bannerId, bannerParam);
                ttNativeExpressAd.render();
            }
        });
    }

    private void bindAdListener(TTNativeExpressAd ad, final int bannerId, final AdExtendParam bannerParam) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                mAdClass.callJS(adBannerEvt.onAdClicked, "");
                Log.e("Banner", "onAdClicked:" + i);
            }

            @Override
            public void onAdShow(View view, int i) {
                mAdClass.callJS(adBannerEvt.onAdShow, "");
                Log.e("Banner", "onAdShow:" + i);
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                mAdClass.callJS(adBannerEvt.onRenderFail, s);
                Log.e("Banner", "onRenderFail:" + i + "/" + s);
            }

            @Override
            public void onRenderSuccess(final View view, float v, final float v1) {
                // The view is added on the UI thread, since the container is a view of the
                // activity.
                mAdClass.mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //查找同ID的视图
                        View oldView = viewContainer.findViewById(bannerId);
                        if (oldView != null) {
                            //存在同ID的视图，移除
                            viewContainer.removeView(oldView);
                        }

                        //设置id
                        view.setId(bannerId);
                        viewContainer.addView(view);

                        // A coordinate of 0 leaves the view where the layout puts it; any other
                        // value is scaled by the ratio, e.g. x = 100 with widthDiff 1.5 puts the
                        // view at 150 px.
                        if (bannerParam.x != 0) {
                            double x = widthDiff * bannerParam.x;
                            view.setX((float) x);
                        }

                        if (bannerParam.y != 0) {
                            double y = heightDiff * bannerParam.y;
                            view.setY((float) y);
                        }

                        // Shown again here because onDestroy sets the container to GONE once its
                        // last view is removed.
                        viewContainer.setVisibility(View.VISIBLE);
                    }
                });
                // Sent right after posting the Runnable, so when this callback is off the UI
                // thread, script may get the id before the view has been added.
                mAdClass.callJS(adBannerEvt.onRenderSuccess, Integer.toString(bannerId));
                Log.e("Banner", "onRenderSuccess:" + v + "/" + v1);
            }
        });

        //下载类广告设置下载监听
        if (ad.getInteractionType() == 4) {
            ad.setDownloadListener(initDownloadListener());
        }
    }

    //销毁横幅
    public void onDestroy(final int selectViewId) {
        // Runs on the UI thread, like the add in onRenderSuccess, so it removes a view only after
        // any add already queued ahead of it.
        mAdClass.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //从列表中删除指定id
                int index = idList.indexOf(selectViewId);
                if (index != -1) {
                    // Removing the id first means a load for it that is still running is dropped
                    // at the idList check when its result arrives.
                    idList.remove(index);
                }
                View view = viewContainer.findViewById(selectViewId);
                if (view != null) {
                    viewContainer.removeView(view);
                }
                // Sent even when no view with this id was found.
                mAdClass.callJS(adBannerEvt.onHide, Integer.toString(selectViewId));

                //如果容器中还有广告，不在进行后续操作
                if (viewContainer.getChildCount() > 0) {
                    return;
                }

                //容器中已无广告，隐藏
                viewContainer.setVisibility(View.GONE);
                // The field is cleared after destroy, so a later call made while the container is
                // empty does not destroy the same ad a second time.
                if (ttNativeExpressAd != null) {
                    ttNativeExpressAd.destroy();
                    ttNativeExpressAd = null;
                }
            }
        });
    }
}

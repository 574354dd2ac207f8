/*
 * Shows splash ads as a lazily created singleton. init first casts the event descriptor. Then, on
 * the UI thread, it inflates the splash layout, gives its root the id layoutId, adds it to
 * mAdClass.mRelativeLayout and finds splash_container. Only after that does it request an ad, and
 * only when adExtendParam is present. A loaded ad's view replaces whatever the container held. A
 * skip or the end of the countdown removes both the ad view and the inflated layout. Each callback
 * also calls callJS with the matching descriptor field.
 */
package com.ad.sdk.csj.manager;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;

import com.ad.sdk.base.AdClass;
import com.ad.sdk.csj.R;
import com.ad.sdk.csj.evt.AdSplashEvt;
import com.ad.sdk.csj.param.AdBaseParam;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 开屏
 */
public class AdSplashManager extends AdBaseManager {
    /**
     * Passed to loadSplashAd as the load timeout in milliseconds; when it is exceeded, onTimeout
     * fires.
     */
    private static final int AD_TIME_OUT = 4000;
    private static AdSplashManager instance = null;
    /**
     * Found in init after the layout is attached. loadSplashAd runs inside the same Runnable, so
     * the field is set before any callback uses it.
     */
    private RelativeLayout viewContainer; //view容器
    private AdSplashEvt adSplashEvt;
    /**
     * Set on the inflated root so that onAdSkip and onAdTimeOver can find that layout again and
     * remove it.
     */
    private int layoutId = 99;

    public static AdSplashManager getInstance() {
        if (instance == null) {
            instance = new AdSplashManager();
        }
        return instance;
    }

    /**
     * width and height serve as both the express view size and the image size.
     */
    private void loadSplashAd(int width, int height) {
        //创建开屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setExpressViewAcceptedSize(width, height) //期望模板广告view的size
                .setImageAcceptedSize(width, height)
                .build();

        //请求广告，调用开屏广告异步请求接口，对请求回调的广告作渲染处理
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                mAdClass.callJS(adSplashEvt.onError, message);
                Log.e("Splash", "onError:" + code + "/" + message);
            }

            @MainThread
            @Override
            public void onTimeout() {
                mAdClass.callJS(adSplashEvt.onTimeout, "");
                Log.e("Splash", "onTimeout:");
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                // Sent before the view is attached, and even when getSplashView returns null.
                mAdClass.callJS(adSplashEvt.onSplashAdLoad, "");
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // Clearing first keeps a second load from stacking its view on top of an
                    // earlier one.
                    viewContainer.removeAllViews();
                    //把SplashView 添加到ViewGroup中
                    viewContainer.addView(view);
                }

                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(final View view, final int type) {
                        mAdClass.callJS(adSplashEvt.onAdClicked, "");
                        Log.e("Splash", "onError:" + type);

                    }

                    @Override
                    public void onAdShow(final View view, final int type) {
                        mAdClass.callJS(adSplashEvt.onAdShow, "");
                        Log.e("Splash", "onAdShow:" + type);

                    }

                    @Override
                    public void onAdSkip() {
                        mAdClass.callJS(adSplashEvt.onAdSkip, "");
                        // Skipping removes the ad view and the whole inflated layout, as
                        // onAdTimeOver does when the countdown ends.
                        viewContainer.removeAllViews();
                        View splashLayout = mAdClass.mRelativeLayout.findViewById(layoutId);
                        // Null once the layout has already been removed, so a later skip or
                        // time-over does nothing extra.
                        if (null != splashLayout) {
                            mAdClass.mRelativeLayout.removeView(splashLayout);
                        }
                        Log.e("Splash", "onAdSkip:");

                    }

                    @Override
                    public void onAdTimeOver() {
                        mAdClass.callJS(adSplashEvt.onAdTimeOver, "");
                        viewContainer.removeAllViews();
                        // Looked up by id rather than kept in a field, so the same lookup works
                        // from both listeners.
                        View splashLayout = mAdClass.mRelativeLayout.findViewById(layoutId);
                        if (null != splashLayout) {
                            mAdClass.mRelativeLayout.removeView(splashLayout);
                        }
                        Log.e("Splash", "TimeOver:");
                    }
                });
                // 下载类广告
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(initDownloadListener()); // 注册下载监听器
                }
            }
        }, AD_TIME_OUT);
    }

    @Override
    public void init(AdBaseParam adBaseParam, AdClass adClass) {
        super.init(adBaseParam, adClass);

        adSplashEvt = (AdSplashEvt) adBaseParam.adBaseEvt;

        // Inflating and adding views has to happen on the UI thread.
        mAdClass.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //加载布局
                View view = LayoutInflater.from(mAdClass.mActivity).inflate(R.layout.activity_splash, null);
                view.setId(layoutId);
                // Must come before the lookup below, because the activity's findViewById only
                // finds views that are attached.
                mAdClass.mRelativeLayout.addView(view);

                viewContainer = mAdClass.mActivity.findViewById(R.id.splash_container);

                // With no extended params, the layout stays on screen but no ad is requested.
                if (null != adExtendParam) {
                    loadSplashAd(adExtendParam.width, adExtendParam.height);
                }
            }
        });
    }


}

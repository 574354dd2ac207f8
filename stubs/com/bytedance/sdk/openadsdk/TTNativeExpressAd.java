/*
 * Stand-in for the ad service's express ad (banner, interstitial): a plain solid-coloured view of
 * the requested size (dp); render reports onRenderSuccess, the view on screen onAdShow, a click on
 * it onAdClicked. An interstitial is shown in a dialog; destroy takes the view away.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

public class TTNativeExpressAd extends StandInAd {
    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final View view;
    private ExpressAdInteractionListener listener;
    private Dialog dialog;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        float density = context.getResources().getDisplayMetrics().density;
        view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams((int) (slot.width * density), (int) (slot.height * density)));
        view.setOnClickListener(v -> {
            listener.onAdClicked(v, getInteractionType());
            download();
        });
        whenShown(view, () -> listener.onAdShow(view, getInteractionType()));
    }

    // One ad only: there is nothing to rotate.
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void render() {
        main.post(() -> listener.onRenderSuccess(view, slot.width, slot.height));
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(view, view.getLayoutParams());
        dialog.show();
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
        if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
    }
}

/*
 * Adapts callbacks from the ad SDK's native, interstitial, splash, express and video listeners,
 * and also serves as a media-period combiner, single-segment index, one-event subtitle, Gson
 * context, byte writer and cache-file helper. One class covers all of these: the int type fixed at
 * construction chooses between branches inside shared callbacks, and the untyped target field
 * holds the object the chosen role acts on. Most methods cast target to the class they expect, so
 * an instance works only for the methods that match the target it was given. Ad callbacks find a
 * holder or item on target and forward an event code and an optional value set through its Caller.
 * Load callbacks build those items lazily, so later click, exposure and close events can reach
 * them.
 */
package adapter.gdt;

import util.FlagSet;
import media.Support;
import media.Util;

import app.bridge.EventDispatcher;

import codec.TrackFormat;

import renderer.AudioRendererHost;
import renderer.ErrorDispatchTask;

import internal.ObjectFactory;
import construct.ObjectConstructor;

import json.JsonCodec;

import mediation.AdapterContext;
import mediation.BitmapTask;
import mediation.InitConfigHolder;
import mediation.GdtMediationNativeAd;

import ads.NativeAdWrapper;
import adn.ExpressAdHolder;
import ads.NativeAdLoader;
import ads.NativeAdItem;
import ads.AdErrorWrapper;
import ads.VideoAdHolder;
import adn.InterstitialAdHolder;
import adn.InterstitialAdItem;
import adn.SplashAdItem;
import adn.SplashAdHolder;

import ads.support.AdConfigProvider;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.os.Handler;
import android.text.TextUtils;

import com.bykv.vk.openvk.api.proto.Caller;
import com.bytedance.sdk.openadsdk.api.plugin.d_2;
import com.bytedance.sdk.openadsdk.core.ugeno.p_2.Callback;
import com.bytedance.sdk.openadsdk.mediation.MediationApiLog;
import com.bytedance.sdk.openadsdk.mediation.bridge.MediationValueSetBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.qq.e.ads.dfa.GDTAppDialogClickListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;

import content.TrimPathContent;

import path.PathUtils;

import drm.CommonDrmUuid;

import mediaformat.MediaFormatHolder;

import thread.MainThreadPoster;

import support.AdLogger;

import device.DeviceInfoHolder;

import wrapper.TypedAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import source.PeriodCallback;
import source.CompositeMediaPeriod;
import source.TrackGroup;
import source.TrackGroupArray;

import dash.SegmentIndex;

import manifest.SegmentUrl;

import playlist.PlaylistLoader;
import playlist.TrackRenderer;

import text.Subtitle;

import core.ContextHolder;

/**
 * Because target is cast inside most methods, calling a method whose expected target class differs
 * from the stored object throws ClassCastException instead of being ignored.
 */
public final class AdListenerAdapter implements ContextHolder, ObjectConstructor, JsonSerializationContext, JsonDeserializationContext, NativeADEventListener, NativeADMediaListener, GDTAppDialogClickListener, NativeADUnifiedListener, UnifiedInterstitialMediaListener, UnifiedInterstitialADListener, NativeExpressMediaListener, SplashADZoomOutListener, Callback, CompositeMediaPeriod, SegmentIndex, PeriodCallback, Subtitle {
    // Selects which behaviour the shared callbacks follow.
    public final int type;
    // Object the callbacks act on; its concrete type depends on the type above.
    public Object target;

    /**
     * Logs first and then hands the exception to the renderer host's dispatcher as an
     * ErrorDispatchTask with code 6; the task runs later on the dispatcher's handler thread, not
     * on the calling thread.
     */
    public final void onAudioSinkError(Exception exc) {
        Support.logError("MediaCodecAudioRenderer", "Audio sink error", exc);
        EventDispatcher eventDispatcher = ((AudioRendererHost) this.target).eventDispatcher;
        Handler handler = eventDispatcher.handler;
        // With no handler the error is only logged and no listener hears of it.
        if (handler != null) {
            handler.post(new ErrorDispatchTask(eventDispatcher, exc, 6));
        }
    }

    public final int getTrackCount() {
        // The adapter always reports exactly one track.
        return 1;
    }

    public final UUID getDrmUuid() {
        return CommonDrmUuid.value;
    }

    public final void onDecoderReady(TrackFormat trackFormat) {
    }

    public final void onFormatChanged(TrackFormat trackFormat) {
    }

    @Override
    public final void onContinueLoadingRequested(CompositeMediaPeriod compositeMediaPeriod) {
        // Forwards to the loader's own callback and passes the loader, not the period argument, so
        // the callback sees the loader as the source of the request.
        PlaylistLoader playlistLoader = (PlaylistLoader) this.target;
        playlistLoader.callback.onContinueLoadingRequested(playlistLoader);
    }

    @Override
    public final void dq(Bitmap bitmap) {
        // A null bitmap is dropped; otherwise the bitmap is handed to the main thread inside a
        // BitmapTask tagged 5, with this adapter passed along.
        if (bitmap == null) {
            return;
        }
        MainThreadPoster.post(new BitmapTask(this, bitmap, 5));
    }

    @Override
    public final void onADClicked() {
        // Type 9 reports clicks to a GdtMediationNativeAd and type 16 to an interstitial holder. Any
        // other type is treated as a splash holder.
        Object obj = this.target;
        switch (this.type) {
            case 9:
                ((GdtMediationNativeAd) obj).notifyOnClickAd();
                return;
            case 16: {
                AdLogger.log("onADClicked");
                InterstitialAdItem interstitialAdItem = ((InterstitialAdHolder) obj).item;
                if (interstitialAdItem != null) {
                    Caller caller = interstitialAdItem.caller;
                    if (caller != null) {
                        // The click reaches nothing until an item exists and has a caller;
                        // onADReceive creates the item, but item.caller is not set in this class.
                        caller.call(60004, null, Void.class);
                    }
                }
                return;
            }
            default: {
                AdLogger.log("onADClicked");
                SplashAdItem splashAdItem = ((SplashAdHolder) obj).item;
                if (splashAdItem != null) {
                    Caller caller = splashAdItem.caller;
                    if (caller != null) {
                        caller.call(60004, null, Void.class);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onADClosed() {
        AdLogger.log("onADClose");
        // Reads target as an interstitial holder whatever the type, then sends 60006 with no
        // payload through the item's caller.
        InterstitialAdItem interstitialAdItem = ((InterstitialAdHolder) this.target).item;
        if (interstitialAdItem != null) {
            Caller caller = interstitialAdItem.caller;
            if (caller != null) {
                caller.call(60006, null, Void.class);
            }
        }
    }

    @Override
    public final void onADDismissed() {
        AdLogger.log("onADDismissed");
        // Splash dismissal sends 60013 through the splash item's caller; with no item yet, nothing
        // is sent.
        SplashAdItem splashAdItem = ((SplashAdHolder) this.target).item;
        if (splashAdItem != null) {
            Caller caller = splashAdItem.caller;
            if (caller != null) {
                caller.call(60013, null, Void.class);
            }
        }
    }

    @Override
    public final void onADError(AdError adError) {
    }

    @Override
    public final void onADExposed() {
        ((GdtMediationNativeAd) this.target).notifyOnShowAd();
    }

    @Override
    public final void onADExposure() {
        Object obj = this.target;
        // Type 16 treats target as an interstitial holder and every other type as a splash holder;
        // both paths send 60009 through the item's caller.
        switch (this.type) {
            case 16: {
                AdLogger.log("onADExposure");
                InterstitialAdItem interstitialAdItem = ((InterstitialAdHolder) obj).item;
                if (interstitialAdItem != null) {
                    Caller caller = interstitialAdItem.caller;
                    if (caller != null) {
                        caller.call(60009, null, Void.class);
                    }
                }
                return;
            }
            default: {
                AdLogger.log("onADExposure");
                SplashAdItem splashAdItem = ((SplashAdHolder) obj).item;
                if (splashAdItem != null) {
                    Caller caller = splashAdItem.caller;
                    if (caller != null) {
                        caller.call(60009, null, Void.class);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onADLeftApplication() {
        AdLogger.log("onADLeftApplication");
        // Leaving the application sends 60012 through the interstitial item's caller.
        InterstitialAdItem interstitialAdItem = ((InterstitialAdHolder) this.target).item;
        if (interstitialAdItem != null) {
            Caller caller = interstitialAdItem.caller;
            if (caller != null) {
                caller.call(60012, null, Void.class);
            }
        }
    }

    @Override
    public final void onADLoaded(long expireTimestamp) {
        AdLogger.log("onADLoaded expireTimestamp = " + expireTimestamp);
        // The holder's own caller receives the load result. Later splash events use item.caller
        // instead, which this method does not set.
        SplashAdHolder splashAdHolder = (SplashAdHolder) this.target;
        if (splashAdHolder.caller != null) {
            MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
            // Creates the item only once, links it both ways with the holder and copies the ad
            // over, so later dismiss, click, exposure and zoom callbacks find the same item
            // through holder.item.
            if (splashAdHolder.item == null) {
                SplashAdItem splashAdItem = new SplashAdItem();
                splashAdItem.ad = splashAdHolder.ad;
                splashAdItem.holder = splashAdHolder;
                splashAdHolder.item = splashAdItem;
            }
            // The payload carries the item under key 50005 and the expiry timestamp under 50012,
            // and goes out with event code 60000.
            mediationValueSetBuilder.add(50005, splashAdHolder.item);
            mediationValueSetBuilder.add(50012, expireTimestamp);
            splashAdHolder.caller.call(60000, mediationValueSetBuilder.build(), null);
        }
    }

    @Override
    public final void onADOpened() {
        AdLogger.log("onADOpened");
        InterstitialAdItem interstitialAdItem = ((InterstitialAdHolder) this.target).item;
        if (interstitialAdItem != null) {
            Caller caller = interstitialAdItem.caller;
            if (caller != null) {
                caller.call(60011, null, Void.class);
            }
        }
    }

    @Override
    public final void onADPresent() {
    }

    @Override
    public final void onADReceive() {
        AdLogger.log("adn onADReceive");
        // Mirrors the splash load path but sends code 60008 and copies only the ad into a new
        // item, without a back link to the holder.
        InterstitialAdHolder interstitialAdHolder = (InterstitialAdHolder) this.target;
        if (interstitialAdHolder.caller != null) {
            MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
            if (interstitialAdHolder.item == null) {
                InterstitialAdItem interstitialAdItem = new InterstitialAdItem();
                interstitialAdItem.ad = interstitialAdHolder.ad;
                interstitialAdHolder.item = interstitialAdItem;
            }
            mediationValueSetBuilder.add(50005, interstitialAdHolder.item);
            interstitialAdHolder.caller.call(60008, mediationValueSetBuilder.build(), null);
        }
    }

    @Override
    public final void onADStatusChanged() {
    }

    @Override
    public final void onADTick(long millisUntilFinished) {
    }

    @Override
    public final void onButtonClick(int button) {
        // Forwards the button value under key 8095 with code 8212 to the init callback, and only
        // when both the config and its callback are present.
        InitConfigHolder initConfigHolder = (InitConfigHolder) this.target;
        if (initConfigHolder.initConfig != null && initConfigHolder.initConfig.getInitCallback() != null) {
            MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
            mediationValueSetBuilder.add(8095, button);
            initConfigHolder.initConfig.getInitCallback().call(8212, mediationValueSetBuilder.build(), Void.class);
        }
    }

    @Override
    public final void onNoAD(AdError adError) {
        Object obj = this.target;
        // Type 13 lets the loader report the failure itself. Types 14 and 16 and every other type
        // wrap the error under key 50006 and send code 60001 through the loader callback,
        // interstitial caller or splash caller, each only when that caller is non-null.
        switch (this.type) {
            case 13:
                AdLogger.log("onNoAD adError = " + adError);
                NativeAdLoader.notifyLoadFailed((NativeAdLoader) obj, adError);
                return;
            case 14: {
                AdLogger.log("onNoAD adError = " + adError);
                NativeAdLoader loader = (NativeAdLoader) obj;
                if (loader.callback != null) {
                    MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
                    mediationValueSetBuilder.add(50006, new AdErrorWrapper(adError));
                    loader.callback.call(60001, mediationValueSetBuilder.build(), null);
                }
                return;
            }
            case 16: {
                AdLogger.log("adnOnError adError = " + adError);
                InterstitialAdHolder interstitialAdHolder = (InterstitialAdHolder) obj;
                if (interstitialAdHolder.caller != null) {
                    MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
                    mediationValueSetBuilder.add(50006, new AdErrorWrapper(adError));
                    interstitialAdHolder.caller.call(60001, mediationValueSetBuilder.build(), null);
                }
                return;
            }
            default: {
                AdLogger.log("onNoAD adError = " + adError);
                SplashAdHolder splashAdHolder = (SplashAdHolder) obj;
                if (splashAdHolder.caller != null) {
                    MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
                    mediationValueSetBuilder.add(50006, new AdErrorWrapper(adError));
                    splashAdHolder.caller.call(60001, mediationValueSetBuilder.build(), null);
                }
                return;
            }
        }
    }

    @Override
    public final void onRenderFail() {
    }

    @Override
    public final void onRenderSuccess() {
    }

    @Override
    public final void onVideoCached() {
    }

    @Override
    public final void onVideoCompleted() {
    }

    @Override
    public final void onVideoPageClose() {
    }

    @Override
    public final void onVideoPageOpen() {
    }

    @Override
    public final void onVideoPause() {
    }

    @Override
    public final void onVideoResume() {
    }

    @Override
    public final void onVideoInit(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoLoading(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
    }

    @Override
    public final void onVideoStart(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoCached(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPageClose(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoPause(NativeExpressADView nativeExpressADView) {
    }

    @Override
    public final void onVideoReady(long videoDuration) {
    }

    @Override
    public final void onVideoInit() {
        // Only type 10 logs, with the adapter context's tag; every other type does nothing here.
        switch (this.type) {
            case 10:
                MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoInit: ");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoLoading() {
        switch (this.type) {
            case 10:
                MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoLoading: ");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoStart() {
        switch (this.type) {
            case 10:
                MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoStart");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onVideoLoaded(int videoDuration) {
        // Logs for every type, so target must be an adapter context whenever this callback can
        // fire.
        MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoLoaded: ");
    }

    @Override
    public final void onVideoReady() {
        MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoReady");
    }

    @Override
    public final void onVideoStop() {
        MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoStop");
    }

    @Override
    public final void onADLoaded(List list) {
        Object obj = this.target;
        // Type 13 hands on just the first ad as one item under key 50005. Every other type wraps
        // all ads into a list under key 50015. For a list of 3, type 13 sends 1 item and the other
        // types send 3 wrappers.
        switch (this.type) {
            case 13: {
                AdLogger.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
                NativeAdLoader loader = (NativeAdLoader) obj;
                // An empty or null list sends nothing for type 13, so the loader callback gets
                // neither a success nor a failure event from this method.
                if (loader.callback != null && list != null && list.size() > 0) {
                    MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
                    NativeUnifiedADData data = (NativeUnifiedADData) list.get(0);
                    NativeAdItem nativeAdItem = new NativeAdItem();
                    // Each new item starts unreleased and gets a TypedAdapter of type 13 bound to
                    // it, which carries the SDK's later events for this ad back to the item.
                    nativeAdItem.released = false;
                    nativeAdItem.eventListener = new TypedAdapter(nativeAdItem, 13);
                    nativeAdItem.data = data;
                    mediationValueSetBuilder.add(50005, nativeAdItem);
                    loader.callback.call(60000, mediationValueSetBuilder.build(), null);
                }
                return;
            }
            default: {
                AdLogger.log("onADLoaded native list = " + list + " list.size = " + (list != null ? list.size() : 0));
                NativeAdLoader loader = (NativeAdLoader) obj;
                // Only a null list is skipped here; an empty list still sends code 60000 with an
                // empty list.
                if (loader.callback != null && list != null) {
                    MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
                    ArrayList arrayList = new ArrayList(list.size());
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        NativeUnifiedADData data = (NativeUnifiedADData) it.next();
                        NativeAdWrapper nativeAdWrapper = new NativeAdWrapper();
                        nativeAdWrapper.released = false;
                        // Wrappers get a TypedAdapter of type 14, so their events follow a
                        // different branch than single native items.
                        nativeAdWrapper.eventListener = new TypedAdapter(nativeAdWrapper, 14);
                        nativeAdWrapper.data = data;
                        arrayList.add(nativeAdWrapper);
                    }
                    mediationValueSetBuilder.add(50015, arrayList);
                    loader.callback.call(60000, mediationValueSetBuilder.build(), null);
                }
                return;
            }
        }
    }

    @Override
    public final void onVideoComplete() {
        AdLogger.log("onVideoComplete");
        // Video completion sends 60005 through the video holder's callback when it is set.
        Caller caller = ((VideoAdHolder) this.target).callback;
        if (caller != null) {
            caller.call(60005, null, Void.class);
        }
    }

    @Override
    public final void onVideoComplete(NativeExpressADView nativeExpressADView) {
        AdLogger.log("onVideoComplete nativeExpressADView = " + nativeExpressADView);
        // The express-view overload reads an express holder's caller instead, but sends the same
        // 60005 code.
        Caller caller = ((ExpressAdHolder) this.target).caller;
        if (caller != null) {
            caller.call(60005, null, Void.class);
        }
    }

    @Override
    public final void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
        AdLogger.log("onVideoError nativeExpressADView = " + nativeExpressADView + " adError = " + adError);
        // The error is wrapped under key 50006 and sent with code 60010, the same code the
        // non-express video error path uses.
        ExpressAdHolder expressAdHolder = (ExpressAdHolder) this.target;
        if (expressAdHolder.caller != null) {
            MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
            mediationValueSetBuilder.add(50006, new AdErrorWrapper(adError));
            expressAdHolder.caller.call(60010, mediationValueSetBuilder.build(), Void.class);
        }
    }

    @Override
    public final void onVideoError(AdError adError) {
        // Type 10 swallows video errors entirely; every other type treats target as a video holder
        // and forwards the wrapped error with code 60010.
        switch (this.type) {
            case 10:
                break;
            default: {
                AdLogger.log("onVideoError adError = " + adError);
                VideoAdHolder videoAdHolder = (VideoAdHolder) this.target;
                if (videoAdHolder.callback != null) {
                    MediationValueSetBuilder mediationValueSetBuilder = MediationValueSetBuilder.create();
                    mediationValueSetBuilder.add(50006, new AdErrorWrapper(adError));
                    videoAdHolder.callback.call(60010, mediationValueSetBuilder.build(), Void.class);
                }
                break;
            }
        }
    }

    @Override
    public final void onVideoClicked() {
        MediationApiLog.i(((AdapterContext) this.target).tag, "onVideoClicked");
    }

    @Override
    public final void onZoomOut() {
        AdLogger.log("onZoomOut");
        // Zoom-out sends 60015 and zoom-out play finish sends 60014, both through the splash
        // item's caller.
        SplashAdItem splashAdItem = ((SplashAdHolder) this.target).item;
        if (splashAdItem != null) {
            Caller caller = splashAdItem.caller;
            if (caller != null) {
                caller.call(60015, null, Void.class);
            }
        }
    }

    @Override
    public final void onZoomOutPlayFinish() {
        AdLogger.log("onZoomOutPlayFinish");
        SplashAdItem splashAdItem = ((SplashAdHolder) this.target).item;
        if (splashAdItem != null) {
            Caller caller = splashAdItem.caller;
            if (caller != null) {
                caller.call(60014, null, Void.class);
            }
        }
    }

    @Override
    public final boolean isSupportZoomOut() {
        // Zoom-out is always reported as supported, whatever the type.
        return true;
    }

    @Override
    public final boolean isExplicit() {
        return true;
    }

    // Reuses the current buffer when it is large enough, otherwise allocates a new one.
    public final void allocateBuffer(int size) {
        ByteBuffer buffer = (ByteBuffer) this.target;
        // A buffer is allocated only when none exists or the request exceeds capacity. With
        // capacity 16, size 20 allocates a new 20-byte buffer, while size 8 keeps the 16-byte one;
        // clear then sets position 0 and limit to the full capacity.
        if (buffer == null || size > buffer.capacity()) {
            ByteBuffer allocated = ByteBuffer.allocate(size);
            this.target = allocated;
            allocated.order(ByteOrder.LITTLE_ENDIAN);
        }
        ((ByteBuffer) this.target).clear();
        ((ByteBuffer) this.target).order(ByteOrder.BIG_ENDIAN);
    }

    // Writes the value most significant byte first.
    public final void putInt(int value) {
        // The mask keeps only the low eight bits after each arithmetic shift, so negative values
        // write correctly: 0x01020304 writes 01, 02, 03, 04.
        putByte((byte) (value >> 24 & 0xff));
        putByte((byte) (value >> 16 & 0xff));
        putByte((byte) (value >> 8 & 0xff));
        putByte((byte) (value & 0xff));
    }

    /**
     * Target must be a list of trim contents. They are applied from last to first, and null or
     * hidden entries are skipped.
     */
    public final void applyPathTrim(Path path) {
        ArrayList trims = (ArrayList) this.target;
        for (int i = trims.size() - 1; i >= 0; i--) {
            TrimPathContent trimPath = (TrimPathContent) trims.get(i);
            if (trimPath != null && !trimPath.hidden) {
                // Start and end are scaled by 1/100 and offset by 1/360; start 25, end 75 and
                // offset 90 become 0.25, 0.75 and 0.25.
                PathUtils.applyTrimPath(path, trimPath.start.getFloatValue() / 100.0F, trimPath.end.getFloatValue() / 100.0F, trimPath.offset.getFloatValue() / 360.0F);
            }
        }
    }

    public AdListenerAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Target stays null here, which allocateBuffer treats as a request to allocate a fresh buffer.
     */
    public AdListenerAdapter(int type, boolean flag) {
        this.type = type;
    }

    public static String buildCacheFileName(String key, FileExtension fileExtension, boolean temporary) {
        StringBuilder sb = new StringBuilder("lottie_cache_");
        sb.append(key.replaceAll("\\W+", ""));
        String suffix = fileExtension.extension;
        // Temporary names put ".temp" before the extension; with an extension of ".json" the name
        // ends in "httpabc.temp.json".
        if (temporary) {
            suffix = ".temp".concat(suffix);
        }
        sb.append(suffix);
        return sb.toString();
    }

    @Override
    public final long getDurationUs(long segmentNum, long periodDurationUs) {
        // The index describes one segment that covers the whole period, so its duration equals the
        // period duration.
        return periodDurationUs;
    }

    @Override
    public final long getEventTime(int index) {
        // As a subtitle, the adapter has a single event at time 0 and its cues are the whole
        // target list.
        return 0L;
    }

    @Override
    public final int getEventTimeCount() {
        return 1;
    }

    @Override
    public final long getFirstAvailableSegmentNum(long periodDurationUs, long nowUnixTimeUs) {
        return 0L;
    }

    @Override
    public final long getFirstSegmentNum() {
        return 0L;
    }

    @Override
    public final int getNextEventTimeIndex(long timeUs) {
        // Returns -1 whatever the time, so no later event is ever reported.
        return -1;
    }

    @Override
    public final long getNextSegmentAvailableTimeUs(long periodDurationUs, long nowUnixTimeUs) {
        // TIME_UNSET reports that no further segment will become available.
        return Util.TIME_UNSET;
    }

    @Override
    public final long getSegmentCount(long periodDurationUs) {
        return 1L;
    }

    @Override
    public final long getSegmentNum(long timeUs, long periodDurationUs) {
        // Every time maps to segment 0, the only segment.
        return 0L;
    }

    @Override
    public final long getTimeUs(long segmentNum) {
        return 0L;
    }

    public AdListenerAdapter(int type) {
        this.type = type;
        // Type 3 collects flags in a FlagSet. Every other type starts with an empty list, which
        // getCues and applyPathTrim read.
        switch (type) {
            case 3:
                this.target = new FlagSet();
                return;
            default:
                this.target = new ArrayList<>();
                return;
        }
    }

    @Override
    public final List getCues(long timeUs) {
        // The same list is returned for every time; the int-only constructor starts it empty for
        // every type except 3.
        return (List) this.target;
    }

    public final File getCacheDir() {
        AdConfigProvider adConfigProvider = (AdConfigProvider) this.target;
        // The directory sits under the path that d_2.d gives for the provider's context.
        File file = new File(d_2.d(adConfigProvider.context), "lottie_network_cache");
        // A regular file at this path would block the directory from being created, so it is
        // deleted first.
        if (file.isFile()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public String getDeviceId() {
        // An empty or null id, or the literal "0", counts as missing and falls back to the stored
        // preference, whose default is again "0".
        String deviceId = DeviceInfoHolder.instance.provider.getDeviceId();
        if (!TextUtils.isEmpty(deviceId) && !"0".equals(deviceId)) {
            return deviceId;
        }
        return ((SharedPreferences) this.target).getString("device_id", "0");
    }

    public void addIf(int flag, boolean condition) {
        // Target must be a FlagSet, which the int-only constructor creates for type 3; when the
        // condition is false nothing is added.
        FlagSet flagSet = (FlagSet) this.target;
        if (condition) {
            flagSet.add(flag);
        }
    }

    public final void putByte(byte b) {
        ((ByteBuffer) this.target).put(b);
    }

    // Writes the value least significant byte first.
    public final void putIntLittleEndian(int value) {
        // 0x01020304 is written as 04, 03, 02, 01.
        putByte((byte) (value & 0xff));
        putByte((byte) (value >> 8 & 0xff));
        putByte((byte) (value >> 16 & 0xff));
        putByte((byte) (value >> 24 & 0xff));
    }

    public final void printObject(Serializable serializable) {
        ((PrintWriter) this.target).println(serializable);
    }

    private final void onErrorStub(AdError adError) {
    }

    private final void noop() {
    }

    private final void ignoreEvent() {
    }

    private final void ignoreCallback() {
    }

    private final void ignoreUpdate() {
    }

    private final void ignoreStatus() {
    }

    public final File writeToCache(String key, InputStream inputStream, FileExtension fileExtension) throws IOException {
        // The data always lands under the temporary name; the caller must rename or promote the
        // file afterwards if it needs the final name.
        String fileName = buildCacheFileName(key, fileExtension, true);
        File cacheDir = getCacheDir();
        File file = new File(cacheDir, fileName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // The stream is copied in 1024-byte chunks until read returns -1, then the output
                // is flushed and the file returned.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read != -1) {
                        fileOutputStream.write(buffer, 0, read);
                    } else {
                        fileOutputStream.flush();
                        return file;
                    }
                }
            } finally {
                // The output stream is closed before the input stream, and both closes also run
                // when reading or writing throws; an IOException then propagates and any partly
                // written file is left in place.
                fileOutputStream.close();
            }
        } finally {
            inputStream.close();
        }
    }

    @Override
    public final SegmentUrl getSegmentUrl(long segmentNum) {
        // The same URL is returned for every segment number, matching the single-segment index.
        return (SegmentUrl) this.target;
    }

    public final MediaFormatHolder getMediaFormat() {
        return (MediaFormatHolder) this.target;
    }

    // Once every renderer is prepared, merges their track groups into one array.
    public final void combineTracks() {
        PlaylistLoader playlistLoader = (PlaylistLoader) this.target;
        // Each prepared renderer calls this once; with 3 renderers, the first two calls only count
        // down and the third builds the combined array.
        int remaining = playlistLoader.pendingCount - 1;
        playlistLoader.pendingCount = remaining;
        if (remaining > 0) {
            return;
        }
        // The first pass sizes the array; the second copies the groups in renderer order, so each
        // renderer's groups stay contiguous.
        int totalGroups = 0;
        for (TrackRenderer trackRenderer : playlistLoader.trackRenderers) {
            trackRenderer.assertPrepared();
            totalGroups += trackRenderer.trackGroups.length;
        }
        TrackGroup[] groups = new TrackGroup[totalGroups];
        int outIndex = 0;
        for (TrackRenderer trackRenderer : playlistLoader.trackRenderers) {
            trackRenderer.assertPrepared();
            int groupCount = trackRenderer.trackGroups.length;
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                trackRenderer.assertPrepared();
                groups[outIndex] = trackRenderer.trackGroups.get(groupIndex);
                outIndex++;
            }
        }
        // The array is stored before onPrepared runs so that the callback can already read it.
        playlistLoader.trackGroupArray = new TrackGroupArray(groups);
        playlistLoader.callback.onPrepared(playlistLoader);
    }

    @Override
    public final boolean isLoading() {
        // Reports loading if any child period is loading; an empty array reports false.
        for (CompositeMediaPeriod compositeMediaPeriod : (CompositeMediaPeriod[]) this.target) {
            if (compositeMediaPeriod.isLoading()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void reevaluateBuffer(long positionUs) {
        for (CompositeMediaPeriod compositeMediaPeriod : (CompositeMediaPeriod[]) this.target) {
            compositeMediaPeriod.reevaluateBuffer(positionUs);
        }
    }

    @Override
    public final long getBufferedPositionUs() {
        // Takes the minimum over children and skips Long.MIN_VALUE, which a child reports once it
        // has nothing left; children at 5000, MIN_VALUE and 3000 give 3000.
        long minPositionUs = Long.MAX_VALUE;
        for (CompositeMediaPeriod compositeMediaPeriod : (CompositeMediaPeriod[]) this.target) {
            long bufferedPositionUs = compositeMediaPeriod.getBufferedPositionUs();
            if (bufferedPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, bufferedPositionUs);
            }
        }
        // When every child has finished, or the array is empty, the combined period also reports
        // Long.MIN_VALUE.
        if (minPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPositionUs;
    }

    @Override
    public final boolean continueLoading(long positionUs) {
        boolean madeProgress;
        boolean anyProgress = false;
        // Keeps repeating rounds while some child made progress, so children that fall behind can
        // catch up; the result tells whether any round made progress.
        do {
            long nextLoadPositionUs = getNextLoadPositionUs();
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                break;
            }
            madeProgress = false;
            for (CompositeMediaPeriod compositeMediaPeriod : (CompositeMediaPeriod[]) this.target) {
                long periodNextLoadPositionUs = compositeMediaPeriod.getNextLoadPositionUs();
                // With positionUs 1000 and children at 800, 1200 and MIN_VALUE, the minimum is
                // 800; the child at 800 loads, the one at 1200 does not, and the finished child is
                // skipped.
                if (periodNextLoadPositionUs == nextLoadPositionUs
                        || (periodNextLoadPositionUs != Long.MIN_VALUE && periodNextLoadPositionUs <= positionUs)) {
                    madeProgress |= compositeMediaPeriod.continueLoading(positionUs);
                }
            }
            anyProgress |= madeProgress;
        } while (madeProgress);
        return anyProgress;
    }

    @Override
    public final long getNextLoadPositionUs() {
        // Uses the same minimum rule as the buffered position, so a finished child never holds
        // back the others.
        long minPositionUs = Long.MAX_VALUE;
        for (CompositeMediaPeriod compositeMediaPeriod : (CompositeMediaPeriod[]) this.target) {
            long nextLoadPositionUs = compositeMediaPeriod.getNextLoadPositionUs();
            if (nextLoadPositionUs != Long.MIN_VALUE) {
                minPositionUs = Math.min(minPositionUs, nextLoadPositionUs);
            }
        }
        if (minPositionUs == Long.MAX_VALUE) {
            return Long.MIN_VALUE;
        }
        return minPositionUs;
    }

    @Override
    public final long getAvailableSegmentCount(long periodDurationUs, long nowUnixTimeUs) {
        // One segment is always reported as available, whatever the time.
        return 1L;
    }

    @Override
    public final JsonElement serialize(Object src, Type typeOfSrc) {
        // Delegates to the codec's Gson instance with the declared type, while the single-argument
        // overload uses the runtime type of the object.
        return ((JsonCodec) this.target).gson.toJsonTree(src, typeOfSrc);
    }

    @Override
    public final JsonElement serialize(Object obj) {
        return ((JsonCodec) this.target).gson.toJsonTree(obj);
    }

    @Override
    public final Object construct() {
        // Target must be a Class. Any failure from the factory becomes a RuntimeException that
        // names the class and keeps the original exception as its cause.
        Class cls = (Class) this.target;
        try {
            return ObjectFactory.instance.newInstance(cls);
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder("Unable to create instance of ");
            sb.append(cls);
            sb.append(". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.");
            throw new RuntimeException(sb.toString(), e);
        }
    }

    @Override
    public final Object deserialize(JsonElement jsonElement, Type typeOfT) {
        // Parses through the same Gson instance, so the codec's registered adapters apply during
        // deserialization too.
        return ((JsonCodec) this.target).gson.fromJson(jsonElement, typeOfT);
    }
}

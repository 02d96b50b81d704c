/*
 * Suspend lambda whose only step sends the five-second request-failure message to the "JiLiAds"
 * channel method. create builds a fresh instance bound to the continuation, and invoke runs that
 * instance once with Unit.
 */
package ads.support;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import bridge.ChannelBridge;

import kotlin.Unit;

import kotlin.ResultKt;

// Coroutine body that reports a failed (timed out) ad request to Flutter.
public final class AdRequestTimeout extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Arity 2 matches the two Function2 arguments. The obj scope is not kept because the body
        // uses no state.
        return new AdRequestTimeout(2, continuation);
    }

    @Override 
    public final Object invoke(Object scope, Object continuation) {
        AdRequestTimeout request = (AdRequestTimeout) create((CoroutineScope) scope, (Continuation) continuation);
        Unit result = Unit.INSTANCE;
        // invokeSuspend is called directly and Unit is returned, since the body never suspends.
        request.invokeSuspend(result);
        return result;
    }

    @Override 
    public final Object invokeSuspend(Object result) {
        // Rethrows when the incoming result is a failure, so the message goes out only on a normal
        // start.
        ResultKt.throwOnFailure(result);
        ChannelBridge.getChannel().invokeMethod("JiLiAds", "5秒时间广告请求失败");
        return Unit.INSTANCE;
    }

    public AdRequestTimeout(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}

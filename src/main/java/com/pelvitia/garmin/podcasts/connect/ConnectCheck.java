/*
 * Wraps a ConnectRepository in a single suspending check: the three string values pass unchanged
 * to its connect call, and whatever comes back, a Boolean or the coroutine suspension marker, is
 * returned as is.
 */
package com.pelvitia.garmin.podcasts.connect;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectCheck {
    private final ConnectRepository connectRepository;

    public ConnectCheck(ConnectRepository connectRepository) {
        Intrinsics.checkNotNullParameter(connectRepository, "connectRepository");
        this.connectRepository = connectRepository;
    }

    public final Object verifyConnection(String firstValue, String secondValue, String thirdValue, Continuation<? super Boolean> continuation) {
        return this.connectRepository.connect(firstValue, secondValue, thirdValue, continuation);
    }
}

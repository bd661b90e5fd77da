package com.pelvitia.garmin.podcasts.connect2;

import com.pelvitia.garmin.podcasts.connect.ConnectRepository;
import h.u.d_2;
import h.x.d.k_2;

public final class ConnectCheck {
    private final ConnectRepository connectRepository;

    public ConnectCheck(ConnectRepository connectRepository) {
        k_2.e(connectRepository, "connectRepository");
        this.connectRepository = connectRepository;
    }

    /**
     * Forwards all three strings and the continuation to connect unchanged, and returns its result
     * as is without inspecting it.
     */
    public final Object verifyConnection(String firstValue, String secondValue, String thirdValue, d_2<? super Boolean> continuation) {
        return this.connectRepository.connect(firstValue, secondValue, thirdValue, continuation);
    }
}

/*
 * Counts pending-pay orders on the PLUTUS host, sending no parameters and decoding the reply with
 * int.class; reporting is silenced for HTTP codes and error codes.
 */
package com.solnorix.plugin.employeeservice.task;

import android.app.Activity;

import com.solnorix.plugin.admin.commons.task.BaseTask;

import java.util.HashMap;
import java.util.Map;

public class PendingPayOrderCountTask extends BaseTask<Integer> {

    public PendingPayOrderCountTask(Activity context) {
        super(context, HostTypes.plutusHost, "/mobile/order/count-pending-pay-order", emptyParams(), int.class);
    }

    /**
     * Static because it is evaluated inside the super(...) call; each call returns a new map.
     */
    private static Map<String, Object> emptyParams() {
        return new HashMap<>();
    }

    @Override
    public boolean isHttpCodeSilent() {
        return true;
    }

    @Override
    public boolean isErrorCodeSilent() {
        return true;
    }

}

/*
 * On the first broadcast that carries a phone state, registers one shared listener for call-state
 * changes. Later broadcasts only update the stored context. When a call rings and flash contact
 * ids are configured, a checker is posted to the least busy pool handler, but only if contacts
 * permission is granted. The checker is given those ids and the incoming number. With no ids
 * configured, PelsaTra.startByKey("call") is called directly, and every other call state calls
 * PelsaTra.stop.
 */
package com.jalrinia.apprai.flash.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import camera.HandlerPool;
import contacts.ContactCallChecker;
import app.pelsatra.PelsaTra;
import app.pelsatra.Schedule;
import app.permission.PermissionHelper;
import app.task.TaskExecutor;

/**
 * 来电
 */
public class PhoneReceiver extends BroadcastReceiver {

    /**
     * Static, so only the first qualifying broadcast creates and registers a listener, whichever
     * receiver instance handles it.
     */
    public static CallStateListener stateListener;
    /**
     * The listener is an inner-class instance, so it reads this field from the receiver instance
     * that created it.
     */
    public Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        this.context = context;

        // A missing or empty state extra skips registration.
        if (!TextUtils.isEmpty(state) && stateListener == null) {
            // phone state changed
            stateListener = new CallStateListener();
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(stateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 电话状态监听器
     */
    public class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Idle and offhook both stop the lamp.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // ringing

                /* 判断是否是关注通讯录 */
                String[] contactIds = Schedule.getFlashContractIds();
                // With ids configured but no contacts permission, a ringing call starts nothing.
                if (contactIds.length > 0) {
                    if(PermissionHelper.hasPermissions(context, PermissionHelper.CONTACTS_PERMISSIONS)) {
                        /* 判断是否是关注联系人来电 */
                        ContactCallChecker checker = new ContactCallChecker(PhoneReceiver.this,
                                contactIds, phoneNumber);
                        // Makes sure the handler pool exists before a handler is taken from it.
                        TaskExecutor.ensureStarted();
                        HandlerPool handlerPool = TaskExecutor.handlerPool;
                        Handler handler = handlerPool.leastBusyHandler();
                        // If no handler is available, the check is dropped for this call.
                        if (handler != null) {
                            handler.post(checker);
                        }
                    }
                }else{
                    PelsaTra.startByKey("call");
                }
            } else {
                PelsaTra.stop();
            }
        }
    }
}

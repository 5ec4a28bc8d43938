/*
 * Pushes locally stored body-status and temperature data to the server, one after the other,
 * before login continues. syncTemperatureAndBodyStatus queues a body-status item and then a
 * temperature item. syncDataFromQueue polls the queue, starts the matching manager's sync and
 * recurses from its callback, so the second sync starts only after the first reports back. The
 * base syncDataWithServer skips all of this and reports success; a subclass can override it to run
 * the queued sync.
 */
package com.bm.android.signup;

import android.content.Context;

import com.basic.util.Callback;
import com.bm.android.thermometer.bodystatus.controller.BodyStatusManager;
import com.bm.android.thermometer.temperature.controller.TemperatureManager;
import com.orhanobut.logger.Logger;

import java.util.LinkedList;
import java.util.Queue;

public class BaseSyncData {
    /**
     * Pending sync steps, shared by the recursive calls and drained to empty by each run.
     */
    private Queue<FamilyMemberItem> queue = new LinkedList<>();

    public void syncDataWithServer(final Context context, Callback cb) {
        //同步对象没有初始化,默认直接返回成功，不存在影响登录流程
        cb.doCallback(true, null);
    }

    protected void syncTemperatureAndBodyStatus(final Context context, final Callback cb) {
        Logger.i("sync data with server started!");
        //这里只同步体温和体状态到服务器
        FamilyMemberItem bodyStatusItem = new FamilyMemberItem(SaveType.BODY_STATUS);
        queue.offer(bodyStatusItem);
        FamilyMemberItem temperatureItem = new FamilyMemberItem(SaveType.TEMPERATURE);
        queue.offer(temperatureItem);
        syncDataFromQueue(context, cb);
    }

    //从队列中不断提取值，直到为空退出
    private void syncDataFromQueue(final Context context, final Callback cb) {
        FamilyMemberItem item = queue.poll();
        if (item == null) {
            Logger.i("sync data with server end!");
            cb.doCallback(true, null);
            return;
        }

        if (item.getType() == SaveType.BODY_STATUS) {
            BodyStatusManager.getInstance().syncDataWithServer(context, new Callback() {
                @Override
                public void doCallback(Boolean resutl, Object data) {
                    // The manager's result is ignored, so a failed step still moves on, and the
                    // run always ends by reporting success.
                    syncDataFromQueue(context, cb);
                }
            });
        } else {
            TemperatureManager.getInstance().syncDataWithServer(context, new Callback() {
                @Override
                public void doCallback(Boolean resutl, Object data) {
                    syncDataFromQueue(context, cb);
                }
            });
        }
    }

    private enum SaveType {
        //同步数据类型
        TEMPERATURE(1),
        /**
         * The queue logic compares these constants directly; their int values are read only
         * through getValue.
         */
        BODY_STATUS(2);
        private final int value;

        SaveType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private class FamilyMemberItem {
        //家庭成员实体类，用于保存家庭成员数据保存类型
        private SaveType type;

        FamilyMemberItem(SaveType type) {
            this.type = type;
        }

        SaveType getType() {
            return type;
        }
    }
}
